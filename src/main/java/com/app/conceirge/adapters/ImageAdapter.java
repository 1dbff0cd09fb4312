/*
 * Pages through a list of image paths for a ViewPager, one zoomable PhotoView per page. Each page
 * first looks for a copy under the app's cache folder and loads it from disk; otherwise it loads
 * the same path from the server. Either way the page's progress bar is hidden when loading ends,
 * and a toast is shown on failure. The page view itself is the key returned to the pager, which
 * isViewFromObject and destroyItem rely on.
 */
package com.app.conceirge.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.connection.Api;
import com.app.conceirge.marriottarubastudio.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImageAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Paths relative to both the cache folder and the server root; the list is assigned directly,
     * so getCount reads its size live.
     */
    ArrayList<String> urls;

    public ImageAdapter(Context context, ArrayList<String> IMAGES)
    {
        this.context = context;
        this.urls= IMAGES;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.gallery_item2, container, false);

        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.cachedImage);
        final ProgressBar bar=(ProgressBar)imageLayout.findViewById(R.id.progressBar_gal);

        // The path is appended as a string, so "/img/a.jpg" resolves to the HotelConcierge cache
        // folder plus "/img/a.jpg", the same place ImageRequest writes downloads.
        File file=new File(ContentManager.getExternalCacheDir(context) + urls.get(position));

        if(file.exists()){
            // skipMemoryCache keeps these full images out of Picasso's memory cache, so a page
            // that is recreated decodes its image again.
            Picasso.with(context).load(Uri.fromFile(file)).skipMemoryCache().into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    bar.setVisibility(View.GONE);
                    Toast.makeText(context,"Error in loading..",Toast.LENGTH_LONG).show();
                }
            });
        }
        else {
            Picasso.with(context).load(Api.SERVER_URL + urls.get(position)).skipMemoryCache().into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    bar.setVisibility(View.GONE);
                    Toast.makeText(context,"Error in loading..",Toast.LENGTH_LONG).show();
                }
            });
        }

        container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page fills the pager and is returned as its own key so isViewFromObject can match
        // it by identity.
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
