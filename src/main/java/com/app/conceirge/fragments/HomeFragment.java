/*
 * Shows the hotel's photos in a pager above its welcome message, which is rendered as HTML. The
 * hotel sits in a static field, so init can store it before the view exists, and showHotel runs
 * from whichever step comes second: onCreateView finds a stored hotel, or init finds the gallery
 * already inflated. Each photo page loads through CachedImageView and, when tapped, opens
 * PhotoGallery at that photo. animateOut slides both views off screen.
 */
package com.app.conceirge.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.app.conceirge.Home;
import com.app.conceirge.PhotoGallery;
import com.app.conceirge.connection.Constants;
import com.app.conceirge.customViews.CachedImageView;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.Hotel;

/**
 * The home screen: the hotel's photos over its welcome message. init may come before or after
 * the view exists; the hotel is kept and shown once there is a view.
 */
public class HomeFragment extends Fragment {

	/**
	 * Static, so a hotel stored through any instance is the one every instance shows.
	 */
	public static Hotel mHotel;
	public static WebView mWelcomeDiv;
	public static ProgressBar progress;
	/**
	 * Null until onCreateView runs; init uses it to tell whether the views exist yet.
	 */
	private ViewPager mGallery;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		mWelcomeDiv = (WebView) rootView.findViewById(R.id.welcome);
		progress = (ProgressBar) rootView.findViewById(R.id.progressWebView);
		mGallery = (ViewPager) rootView.findViewById(R.id.image_gallery);
		if (mHotel != null)
			showHotel();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// PhotoGallery leaves the photo it was on in Home.current_position.
		mGallery.setCurrentItem(Home.current_position);
	}

	public void init(Hotel hotel) {
		mHotel = hotel;
		if (mGallery != null)
			showHotel();
	}

	private void showHotel() {
		// The title is set only when Home's title view exists.
		if (Home.mTitleTextView != null)
			Home.mTitleTextView.setText(mHotel.getName());
		mWelcomeDiv.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));
		// The message is placed between ItemDetailsFragment's shared STYLE head and a closing body
		// and html tag. The asset base URL lets that markup refer to files in the app's assets.
		mWelcomeDiv.loadDataWithBaseURL("file:///android_asset/",
				ItemDetailsFragment.STYLE + mHotel.getWelcomeMessage() + "</body></html>",
				"text/html", "UTF-8", "file:///android_asset/");
		// A hotel without an image list gets no adapter, so the gallery stays empty.
		if (mHotel.getImageUrls() != null)
			mGallery.setAdapter(new PagerAdapter() {

				@Override
				public int getCount() {
					return mHotel.getImageUrls().size();
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, final int position) {
					View layout = LayoutInflater.from(getActivity()).inflate(R.layout.gallery_item, container, false);
					CachedImageView image = (CachedImageView) layout.findViewById(R.id.cachedImage);
					// SetLoader comes after loadUrl. If the image is already in place, SetLoader
					// hides the loader itself; otherwise the finished load hides it.
					image.loadUrl(mHotel.getImageUrls().get(position));
					image.SetLoader((ProgressBar) layout.findViewById(R.id.progressBar_gal));
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent in = new Intent(getActivity(), PhotoGallery.class);
							// Each listener keeps its own final position, so PhotoGallery opens at
							// the photo that was tapped. Item galleries send a different id, since
							// DetailsTest expects "2" there.
							in.putExtra("index", position);
							in.putExtra("id", "1");
							startActivity(in);
						}
					});
					container.addView(layout);
					return layout;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// The page view is its own key, matching isViewFromObject, so removing it is
					// the whole cleanup.
					container.removeView((View) object);
				}
			});
	}

	/**
	 * Slides the photos up and the welcome message away; the listener hears the end of the
	 * message's animation.
	 */
	public void animateOut(Animator.AnimatorListener listener) {
		// Moving up by its own measured height takes the gallery just out of view. Both animations
		// use ANIMATION_DURATION, so they end together, and only the message's animator carries
		// the listener.
		mGallery.animate().translationY(-mGallery.getMeasuredHeight())
				.setDuration(ItemDetailsFragment.ANIMATION_DURATION).start();
		mWelcomeDiv.animate().setListener(listener).translationX(mWelcomeDiv.getMeasuredWidth())
				.setDuration(ItemDetailsFragment.ANIMATION_DURATION).start();
	}
}
