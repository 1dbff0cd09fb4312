/*
 * Shows the detail screen for one category item: a swipeable image or video pager at the top, an
 * HTML body in a scroll view, and a list of PDF and external links. getInstance stores the item in
 * the arguments. onCreateView binds the views, sizes a blank spacer and calls init. init fetches
 * the full details through ContentManager and, on success, stores them in the static mDetails that
 * both pager adapters read, then builds the galleries and links and loads the HTML. Touch
 * listeners switch outer scrolling on and off, and onResume and onPause start and stop auto
 * paging.
 */
package com.app.conceirge.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.conceirge.PhotoGallery;
import com.app.conceirge.VideoPlayer;
import com.app.conceirge.WebViewActivity;
import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.connection.Api;
import com.app.conceirge.connection.Constants;
import com.app.conceirge.customViews.AutoPagingViewPager;
import com.app.conceirge.customViews.CachedImageView;
import com.app.conceirge.customViews.ObservableScrollView;
import com.app.conceirge.customViews.ObservableWebView;
import com.app.conceirge.customViews.ViewPagerIndicator;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.CategoryItem;
import com.app.conceirge.model.CategoryItemDetails;
import com.app.conceirge.model.LinkItem;

import java.io.File;

/**
 * Of the three ObservableScrollView callbacks, only onScrollChanged does any work.
 */
public class ItemDetailsFragment extends Fragment implements ObservableScrollView.Callbacks {

	/**
	 * Arguments key for the serialized CategoryItem; getInstance writes it and init reads it back.
	 */
	public static final String EXTRA_DETAILS = "details";
	private RelativeLayout mainContentLayout;
	/**
	 * Duration in milliseconds shared by every slide animation, both in and out.
	 */
	public static final int ANIMATION_DURATION = 500;
	AutoPagingViewPager mGallery;
	AutoPagingViewPager mVideoGallery;
	ViewPagerIndicator mIndicator;
	LinearLayout mTabs;
	FrameLayout mGalleryContainer;
	LinearLayout mLinks;
	ImageView arrow_down;
	ProgressBar progress;
	View mLinksDivider;
	View view_blank;
	ObservableScrollView scroll;
	TextView images_tab, videos_tab;

	ObservableWebView mDetailsHtml;
	/**
	 * Overwritten by each video page as it is built; each page copies it into a final local before
	 * making its click listener, so every page keeps its own address.
	 */
	String url = null;
	/**
	 * Full display height in pixels, kept before the percentage scaling; onPageFinished compares
	 * the scroll content height against it.
	 */
	int mTotalScreenHeight;

	/**
	 * Static, so every instance shares it. The pager adapters read it on each getCount and
	 * instantiateItem call rather than copying the lists.
	 */
	public static CategoryItemDetails mDetails;

	/**
	 * Set by the first touch on the HTML and not cleared here; after that, any outer scroll stops
	 * auto paging.
	 */
	boolean isTouch = false;

	/**
	 * Page that onResume moves the image pager to; static, so all instances share it.
	 */
	public static int current_position;

	public ItemDetailsFragment() {

	}

	/**
	 * Puts the item into the arguments so it survives fragment re-creation; init reads it back
	 * under EXTRA_DETAILS.
	 */
	public static ItemDetailsFragment getInstance(CategoryItem details) {
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_DETAILS, details);

		ItemDetailsFragment frag = new ItemDetailsFragment();
		frag.setArguments(b);

		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_item_details, null);

		mDetailsHtml = (ObservableWebView) rootView.findViewById(R.id.details_html);
		mGallery = (AutoPagingViewPager) rootView.findViewById(R.id.image_gallery);
		mVideoGallery = (AutoPagingViewPager) rootView.findViewById(R.id.video_gallery);
		mIndicator = (ViewPagerIndicator) rootView.findViewById(R.id.indicator);
		mTabs = (LinearLayout) rootView.findViewById(R.id.image_video_tabs);
		mLinksDivider = rootView.findViewById(R.id.links_divider);
		mLinks = (LinearLayout) rootView.findViewById(R.id.links);
		mGalleryContainer = (FrameLayout) rootView.findViewById(R.id.gallery_container);
		arrow_down = (ImageView) rootView.findViewById(R.id.arrow_down);
		progress = (ProgressBar) rootView.findViewById(R.id.progressWebView);
		view_blank = rootView.findViewById(R.id.view_blank);

		mDetailsHtml.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));

		scroll = (ObservableScrollView) rootView.findViewById(R.id.scrollView1);

		images_tab = (TextView) rootView.findViewById(R.id.images_tab);
		videos_tab = (TextView) rootView.findViewById(R.id.videos_tab);

		mainContentLayout = (RelativeLayout) rootView.findViewById(R.id.main_content);

		/* ====== setting scroll height ======= */

		int totalHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// Unscaled height kept for the arrow check after the page loads.
		mTotalScreenHeight = totalHeight;

		// Spacer is 48% of the height in portrait and 60% in landscape, with the multiply before
		// the integer divide; for example 1920 gives 921 in portrait and 1080 gives 648 in
		// landscape.
		if ((this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
			totalHeight = (totalHeight * 48) / 100;
		} else {
			totalHeight = (totalHeight * 60) / 100;
		}
		// LinearLayout params are used, so these only take effect while the spacer's parent is a
		// LinearLayout.
		view_blank.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));

		/* ===== animation of gallery on onCreate ===== */

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Only on API 16 and up; on older devices animateIn never runs and the panels simply
			// appear at rest.
			mGallery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					// gets called after layout has been done but before
					// display
					// so we can get the height then hide the view
					mGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					animateIn();
				}
			});
		}

		// Needs mainContentLayout bound above and the arguments set by getInstance.
		init();

		scroll.setCallbacks(this);
		// This listener stays registered, so every layout pass of the scroll view scrolls it back
		// to the top and shows the HTML.
		scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				scroll.scrollTo(0, 0);
				mDetailsHtml.setVisibility(View.VISIBLE);
			}
		});

		// A touch on the spacer turns outer scrolling off. Returning false lets the event reach
		// the views underneath.
		view_blank.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scroll.setEnableScrolling(false);
				return false;
			}
		});

		images_tab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				images_tab.setBackgroundColor(Color.GRAY);
				videos_tab.setBackgroundResource(R.drawable.right_switch);
				imagesTabClick();

			}
		});

		videos_tab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				videos_tab.setBackgroundColor(Color.GRAY);
				images_tab.setBackgroundResource(R.drawable.left_switch);
				videosTabClick();

			}
		});

		// A touch on the HTML turns outer scrolling back on, lets the parent intercept again and
		// sets isTouch.
		mDetailsHtml.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(android.view.View v, MotionEvent event) {
				scroll.setEnableScrolling(true);
				v.getParent().requestDisallowInterceptTouchEvent(false);
				isTouch = true;
				return false;
			}
		});

		mDetailsHtml.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

			@Override
			public void onScroll(int l, int t) {
				// show the arrow once the html content is scrolled to its end
				int totalScrollableHeight = (int) Math.floor(mDetailsHtml.getContentHeight()
						* mDetailsHtml.getScale())
						- mDetailsHtml.getHeight() - 10;
				if (t >= totalScrollableHeight) {
					arrow_down.setVisibility(View.VISIBLE);
				} else {
					arrow_down.setVisibility(View.INVISIBLE);
				}

			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paging runs only while resumed; onPause stops both pagers.
		mGallery.startPaging();
		mVideoGallery.startPaging();
		// Any exception from setCurrentItem is swallowed, so a failed restore leaves the pager on
		// its current page.
		try {
			mGallery.setCurrentItem(current_position);
		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mGallery.stopPaging();
		mVideoGallery.stopPaging();
	}

	public void imagesTabClick() {
		// The swap happens only when the image pager is hidden. The indicator is re-bound so its
		// dots follow the pager now on screen.
		if (!(mGallery.getVisibility() == View.VISIBLE)) {
			mVideoGallery.setVisibility(View.GONE);
			mGallery.setVisibility(View.VISIBLE);
			mIndicator.setViewPager(mGallery);
		}
	}

	public void videosTabClick() {
		if (!(mVideoGallery.getVisibility() == View.VISIBLE)) {
			mGallery.setVisibility(View.GONE);
			mVideoGallery.setVisibility(View.VISIBLE);
			mIndicator.setViewPager(mVideoGallery);
		}
	}

	/**
	 * This can be called before onCreateView, while arrow_down is still null. The arrow is shown
	 * on every hint change, whether the fragment becomes visible or not.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (arrow_down != null) {
			arrow_down.setVisibility(View.VISIBLE);
		}
	}

	public void init() {
		// The background is set before the detach check, so it applies even when loading is
		// skipped.
		mainContentLayout.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));
		if (getActivity() == null)
			return;

		CategoryItem details = (CategoryItem) getArguments().getSerializable(EXTRA_DETAILS);
		ContentManager helper = new ContentManager(getActivity());

		// Results come through the callback. error does nothing, so a failure leaves the
		// galleries, links and HTML empty.
		helper.getItem(details.getId(), new ContentManager.Callback<CategoryItemDetails>() {

			@Override
			public void success(CategoryItemDetails data) {
				// mDetails is static and read by the pager adapters and PhotoGallery, so only a
				// fragment that is still shown replaces it.
				if (getActivity() != null) {
					mDetails = data;
					// Cases: images and videos show the tabs with images first; videos only hide
					// the tabs and switch to the video pager; images only or neither hide the
					// tabs.
					if (!mDetails.getVideoUrls().isEmpty()) {
						mTabs.setVisibility(View.VISIBLE);
						setupVideoGallery();
					} else {
						mTabs.setVisibility(View.GONE);
					}

					if (!mDetails.getImageUrls().isEmpty()) {
						setupImageGallery();
					} else {
						if (!mDetails.getVideoUrls().isEmpty()) {
							mTabs.setVisibility(View.GONE);
							videosTabClick();
						}
					}

					setupLinks();
					// The body is wrapped in STYLE and closing tags. The asset base URL lets the
					// font's relative src load from the app's assets.
					mDetailsHtml
							.loadDataWithBaseURL(
									"file:///android_asset/",
									STYLE
											+ mDetails.getHtmlContent()
											+ mDetails.getHtmlContent2() + "</body></html>",
									"text/html", "UTF-8", "file:///android_asset/");
					mDetailsHtml.setWebViewClient(new WebViewClient() {

						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) {
							super.onPageStarted(view, url, favicon);
							progress.setVisibility(View.VISIBLE);
						}

						@SuppressLint("NewApi")
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							progress.setVisibility(View.GONE);
							mDetailsHtml.setVisibility(View.VISIBLE);
							
								// The arrow shows when the scroll view's child is at least as tall
								// as the whole display, meaning there is more to scroll.
								if (scroll.getChildAt(0).getHeight() >= mTotalScreenHeight) {
									arrow_down.setVisibility(View.VISIBLE);
								} else {
									arrow_down.setVisibility(View.INVISIBLE);
								}
							

						}

					});

				}
			}

			@Override
			public void error(Exception e) {

			}

		});

	}

	/**
	 * Opens html, head and body, and sets a bundled font with white 0.8em text; callers append the
	 * content and close body and html themselves.
	 */
	static final String STYLE = "<html><head>"
			+ "<style>@font-face {\n" + "   font-family: 'myface';\n" + "   src: url('hypatia-sans-pro.otf'); \n"
			+ "} \n" + "\n" + "body { \n" + "   font-family: 'myface';\n" + "   color: " + "white"
			+ ";\n" + "   font-size: " + "0.8em" + ";\n" + "}\n" + "</style></head>" + "<body>";

	/**
	 * Uses measured sizes, so it must run after layout. The top panels start one gallery height
	 * above, the links one own height below and the HTML one own width to the right, then all
	 * slide to zero.
	 */
	private void animateIn() {
		mTabs.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mGalleryContainer.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mIndicator.setTranslationY(-mGalleryContainer.getMeasuredHeight());
		mLinks.setTranslationY(mLinks.getMeasuredHeight());
		mDetailsHtml.setTranslationX(mDetailsHtml.getMeasuredWidth());

		mTabs.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
		mGalleryContainer.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
		mIndicator.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
		mLinks.animate().translationY(0).setDuration(ANIMATION_DURATION).start();
		mDetailsHtml.animate().translationX(0).setDuration(ANIMATION_DURATION).start();
	}

	/**
	 * The top panels move up 1.5 gallery heights (400 px gives −600) and the divider moves down
	 * twice the links height. The listener sits only on the HTML animation, which has the same
	 * duration as the others.
	 */
	public void animateOut(Animator.AnimatorListener listener) {
		mTabs.animate().translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5)).setDuration(ANIMATION_DURATION)
				.start();
		mGalleryContainer.animate().translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
				.setDuration(ANIMATION_DURATION).start();
		mIndicator.animate().translationY((int) (-mGalleryContainer.getMeasuredHeight() * 1.5))
				.setDuration(ANIMATION_DURATION).start();
		mLinks.animate().translationY(mLinks.getMeasuredHeight()).setDuration(ANIMATION_DURATION).start();
		mLinksDivider.animate().translationY(mLinks.getMeasuredHeight() * 2).setDuration(ANIMATION_DURATION).start();
		mDetailsHtml.animate().setListener(listener).translationX(mDetailsHtml.getMeasuredWidth())
				.setDuration(ANIMATION_DURATION).start();
	}

	private void setupImageGallery() {
		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public int getCount() {
				// Read live from mDetails, so a newer mDetails changes the page count seen on the
				// next call.
				return mDetails.getImageUrls().size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {

				LayoutInflater inflater = LayoutInflater.from(getActivity());
				// Inflated against the container without attaching, then added by hand so this
				// page view can be returned as the key object.
				View layout = inflater.inflate(R.layout.gallery_item, container, false);
				final ProgressBar load = (ProgressBar) layout.findViewById(R.id.progressBar_gal);
				final CachedImageView image = (CachedImageView) layout.findViewById(R.id.cachedImage);
				image.loadUrl(mDetails.getImageUrls().get(position));
				image.SetLoader(load);
				container.addView(layout);

				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(getActivity(), PhotoGallery.class);
						// PhotoGallery gets the tapped page index and the fixed id "2".
						in.putExtra("index", position);
						in.putExtra("id", "2");
						startActivity(in);
					}
				});

				return layout;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};

		// The image pager is shown and bound to the indicator, making it the default tab.
		mGallery.setVisibility(View.VISIBLE);
		mGallery.setAdapter(adapter);
		System.out.println("Details adapter count: " + adapter.getCount());
		mIndicator.setViewPager(mGallery);
	}

	private void setupVideoGallery() {
		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return mDetails.getVideoUrls().size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {

				// The cache directory and the video path are joined as plain strings, so no
				// separator is inserted between them.
				File f = new File(ContentManager.getExternalCacheDir(getActivity())
						+ mDetails.getVideoUrls().get(position));

				View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_video_view, null);
				ImageView vidView = (ImageView) view.findViewById(R.id.video_view);

				MediaController mediaController = new MediaController(getActivity());
				mediaController.setAnchorView(vidView);
				// The controller is fixed at 200 px wide and shifted 600 px right.
				mediaController.setLayoutParams(new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.WRAP_CONTENT));
				
				
				mediaController.setTranslationX(600);
				

				
				// play the cached copy when present, otherwise stream from the server
				if (f.exists()) {
					System.out.println("loading video from disk: " + f.getAbsolutePath());
					url = ContentManager.getExternalCacheDir(getActivity()) + mDetails.getVideoUrls().get(position);
				} else {
					System.out.println("loading video from THE INTERWEBS");
					url = Api.SERVER_URL + mDetails.getVideoUrls().get(position);
				}
				System.out.println("video Urls: " + Api.SERVER_URL + mDetails.getVideoUrls().get(position));

				container.addView(view, 0);

				final String videoUrl = url;
				vidView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent in = new Intent(getActivity(), VideoPlayer.class);
						in.putExtra("url", videoUrl);
						startActivity(in);
					}
				});

				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The cast requires the root of view_video_view to be a FrameLayout.
				container.removeView((FrameLayout) object);
			}

		};

		// The video pager starts hidden; the tabs or the videos-only path make it visible.
		mVideoGallery.setVisibility(View.GONE);
		mVideoGallery.setAdapter(adapter);
	}

	private void setupLinks() {		
		// Clearing first stops repeated calls from stacking duplicate links. The links and divider
		// are hidden only when both lists are empty.
		mLinks.removeAllViews();
		if (mDetails.getPdfUrls().isEmpty() && mDetails.getExternalLinks().isEmpty()) {
			mLinks.setVisibility(View.GONE);
			mLinksDivider.setVisibility(View.GONE);
		} else {
			mLinks.setVisibility(View.VISIBLE);
			mLinksDivider.setVisibility(View.VISIBLE);
		}
		
		addPdfLinks();
		addLinks();
	}

	private void addPdfLinks() {
		System.out.println("activity is null: " + (getActivity() == null));
		// One TextView per PDF; a click opens WebViewActivity with the "pdf" extra, while addLinks
		// uses "link".
		for (final LinkItem link : mDetails.getPdfUrls()) {
			TextView v = (TextView) getLayoutInflater(null).inflate(R.layout.view_link, null);
			v.setText(link.getName());
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent in = new Intent(getActivity(), WebViewActivity.class);
					in.putExtra("pdf", link.getUrl());
					startActivity(in);
				}
			});
			mLinks.addView(v);
		}
	}

	private void addLinks() {

		for (final LinkItem link : mDetails.getExternalLinks()) {
			TextView v = (TextView) getLayoutInflater(null).inflate(R.layout.view_link, null);
			v.setText(link.getName());
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent in = new Intent(getActivity(), WebViewActivity.class);
					in.putExtra("link", link.getUrl());
					startActivity(in);
				}
			});
			mLinks.addView(v);
		}
	}

	@Override
	public void onScrollChanged(int scrollY) {
		// Outer scrolls stop paging only after the HTML has been touched; paging starts again on
		// the next onResume.
		if (isTouch) {
			mGallery.stopPaging();
			mVideoGallery.stopPaging();
		}
	}

	/**
	 * Required by the callbacks interface; no work on down, up or cancel.
	 */
	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent() {

	}
}
