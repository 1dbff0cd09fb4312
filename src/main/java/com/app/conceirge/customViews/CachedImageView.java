/*
 * An ImageView for an image path of the hotel's data. loadUrl shows the copy under the cache
 * folder when there is one; otherwise ImageRequest downloads the image off the main thread and
 * saves that copy. The loader set by SetLoader is hidden once the image shows.
 */
package com.app.conceirge.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.connection.ImageRequest;

import java.io.File;

public class CachedImageView extends ImageView {
    private ProgressBar mLoader;
    private boolean mLoaded;

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(final String path) {
        final File cacheDir = ContentManager.getExternalCacheDir(getContext());
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                File file = new File(cacheDir + path);
                if (file.exists()) {
                    return BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                return new ImageRequest(path, getContext()).execute(cacheDir);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    mLoaded = true;
                    hideLoader();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void SetLoader(ProgressBar loader) {
        mLoader = loader;
        hideLoader();
    }

    private void hideLoader() {
        if (mLoaded && mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }
}
