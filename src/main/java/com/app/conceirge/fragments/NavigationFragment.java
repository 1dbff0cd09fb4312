/*
 * Drives the side navigation: a header with the hotel logo, a title label and a back label above a
 * non-swipeable pager whose pages are NavigationFragmentItem lists, one page per category depth
 * level. setData or onActivityCreated builds the pages. List clicks call showNextCategory to fill
 * and open the next page, and goBack reverses this using a stack of earlier titles. Each click
 * also feeds an idle timer on a main-thread Handler. After REFRESH_INTERVAL without clicks, the
 * timer acts like a logo tap: it refetches content through ContentManager, resets the pager to the
 * top level and shows the home fragment.
 */
package com.app.conceirge.fragments;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.conceirge.Home;
import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.connection.Constants;
import com.app.conceirge.customViews.NonSwipeableViewPager;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.Categories;
import com.app.conceirge.model.Category;
import com.app.conceirge.model.CategoryItem;
import com.app.conceirge.model.Hotel;
import com.app.conceirge.model.NavigationFragmentItem;
import com.app.conceirge.model.TopCategoryItems;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NavigationFragment extends Fragment {

	/**
	 * Idle timeout in milliseconds: 5 * 60 * 1000 = 300000, that is five minutes.
	 */
	public static final int REFRESH_INTERVAL = 5 * 60 * 1000;
	private Hotel mHotel;
	private Categories mCategories;
	private List<? extends CategoryItem> mItems;
	/**
	 * Holds depth + 1 pager pages and is replaced as a whole by setupNavigationFragments, so a
	 * page fetched from it earlier is not reused after a rebuild.
	 */
	private List<NavigationFragmentItem> mNavItems = new ArrayList<NavigationFragmentItem>();
	/**
	 * Stack of titles to restore on back: showNextCategory pushes the current title, goBack pops
	 * it and showHomeFragment clears it, so its size matches the current page index.
	 */
	private List<String> mNavLabels = new ArrayList<String>();
	
	
	TextView mNavLabel;
	TextView mBackLabel;
	NonSwipeableViewPager mNavPager;

	ImageView mLogo;
	private ContentManager mContentManager;
	private Handler mHandler;
	/**
	 * A value of 0 means no timer chain is running; recordLastClickTime starts one only in that
	 * state, and RefreshRunnable sets it back to 0 after it fires.
	 */
	private long mLastClickTime;
	DrawerLayout d_lay;
	ProgressBar logo_bar,list_bar;
	private LinearLayout mainContentLayout;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_nav, null);

		mNavLabel = (TextView) view.findViewById(R.id.nav_label);
		mBackLabel = (TextView) view.findViewById(R.id.back_button);
		mNavPager = (NonSwipeableViewPager) view.findViewById(R.id.nav_pager);
		mLogo = (ImageView) view.findViewById(R.id.hotel_logo);
		d_lay = (DrawerLayout) getActivity().findViewById(R.id.drawer_lay);
		logo_bar = (ProgressBar) view.findViewById(R.id.progressBarLogo);
		list_bar = (ProgressBar) view.findViewById(R.id.progressBarList);
		mainContentLayout = (LinearLayout) view
				.findViewById(R.id.main_content);

		mLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// logoClick runs whether or not closing the drawer through the static reference
				// throws, for example when that reference is null.
				try{
					Home.mDrawerLayout.closeDrawer(Gravity.LEFT);
					logoClick();
				}catch(Exception e){
					logoClick();
				}
				
			}
		});

		mBackLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		return view;
	}

	
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mHandler = new Handler(Looper.getMainLooper());
		mContentManager = new ContentManager(getActivity());

		// setData builds pages only when an activity is attached, so data set earlier is turned
		// into pages here; the logo and menu colour are not set on this path.
		if (mCategories != null && mItems != null)
			setupNavigationFragments();

	}

	public void goBack() {
		if (mNavPager.getCurrentItem() > 0) {
			mNavPager.setCurrentItem(mNavPager.getCurrentItem() - 1);
			// Worked case: on MAIN, opening "Dining" pushes "MAIN" and moves to page 1; back
			// returns to page 0, shows "MAIN" and leaves the stack empty.
			mNavLabel.setText(mNavLabels.get(mNavLabels.size() - 1));

			mNavLabels.remove(mNavLabels.size() - 1);

			if (mNavPager.getCurrentItem() == 0){
				// Back at the top level, the back label is hidden and the 20-pixel left padding
				// that showNextCategory added to the title is removed.
				mBackLabel.setVisibility(View.GONE);
				mNavLabel.setPadding(0, 0, 0, 0);
			}
			
		}
	}

	public void logoClick() {
		ItemDetailsFragment detailsFragment = (ItemDetailsFragment) getActivity()
				.getSupportFragmentManager().findFragmentByTag(
						NavigationFragmentItem.TAG_ITEM_DETAILS);

		if (detailsFragment != null) {
			// The details screen is animated out only on API 16 and later, and the home screen is
			// shown when the animation ends; older devices switch at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				detailsFragment
						.animateOut(new Animator.AnimatorListener() {
							@Override
							public void onAnimationEnd(
									Animator animator) {
								System.out.println("details out end");
								showHomeFragment();

							}

							@Override
							public void onAnimationCancel(
									Animator animator) {

							}

							@Override
							public void onAnimationRepeat(
									Animator animator) {

							}

							@Override
							public void onAnimationStart(
									Animator animator) {

							}
						});
			} else
				showHomeFragment();

		} else
			showHomeFragment();
	}

	public void setData(Hotel hotel, Categories categories,
			List<? extends CategoryItem> items) {
		mHotel = hotel;
		mCategories = categories;
		mItems = items;
		
		// Without an activity the views may not exist yet; onActivityCreated then builds the pages
		// from the stored data.
		if (getActivity() != null) {
	
			setLogoImage();
			setupNavigationFragments();
			setBackgroundMenuColor();

		}
	}

	private void setBackgroundMenuColor() {
		// Color.parseColor throws IllegalArgumentException if the configured string is not a
		// colour it can parse.
		mainContentLayout.setBackgroundColor(Color
				.parseColor(Constants.menu_BackgroundColor));

	}

	public void showNextCategory(Category category) {
		mNavLabels.add(mNavLabel.getText().toString());
		mNavLabel.setPadding(20, 0, 0, 0);
		mBackLabel.setVisibility(View.VISIBLE);
		mNavLabel.setText(category.getName());

		// The category's nesting must stay within mCategories.getDepth(): mNavItems has depth + 1
		// entries, so getPage() + 1 past the last page throws IndexOutOfBoundsException.
		NavigationFragmentItem navItem = mNavItems.get(getPage() + 1);
		navItem.setData(category.getSubCategories(), category.getItems());
		// The next page is filled and built before the pager moves, so it never shows its previous
		// list.
		navItem.buildNav();

		mNavPager.setCurrentItem(getPage() + 1);
	}

	// Stops the idle timer, which would otherwise keep posting itself for a destroyed fragment.
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	public void recordLastClickTime() {
		// The first click starts a single self-reposting timer chain; later clicks only move the
		// timestamp, and the running chain re-checks it.
		if (mLastClickTime == 0)
			mHandler.postDelayed(new RefreshRunnable(), REFRESH_INTERVAL);

		mLastClickTime = new Date().getTime();
	}

	private void showHomeFragment() {
		// These callbacks only store fields, so the logo and pages rebuilt below use whatever
		// values the fields hold at that moment.
		mContentManager.getHotel(mHotelCallback);
		mContentManager.getCategories(mCategoriesCallback);
		mContentManager.getItems(mTopItemsCallback);

		mNavPager.setCurrentItem(0, true);
		mNavLabel.setText("MAIN");
		mNavLabels.clear();
		mBackLabel.setVisibility(View.GONE);

		setLogoImage();
		setupNavigationFragments();

		HomeFragment fragment = (HomeFragment) getActivity()
				.getSupportFragmentManager().findFragmentByTag(
						"home");

		if (fragment == null)
			fragment = new HomeFragment();

		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_frame, fragment,
				"home");
		// commit only schedules the transaction, so init receives the hotel before the fragment is
		// attached.
		transaction.commit();

		fragment.init(mHotel);
		
		System.out.println("Navigation side nessage:: " + mHotel.getWelcomeMessage());

	}

	private void setLogoImage() {
		if (getActivity() != null) {

			// getLogoUrl prefixes the server URL. On success the logo spinner is hidden; on error
			// it stays visible.
			Picasso.with(getActivity()).load(mHotel.getLogoUrl())
			.into(mLogo, new Callback() {
						

						@Override
						public void onSuccess() {
							logo_bar.setVisibility(View.GONE);
							
						}

						@Override
						public void onError() {

						}

					});

		}

	}

	private void setupNavigationFragments() {

		// Worked case: depth 2 gives three pages, page 0 for the top level and pages 1 and 2 for
		// nested levels.
		mNavItems = new ArrayList<NavigationFragmentItem>();
		NavigationFragmentItem fragment = new NavigationFragmentItem();
	
		fragment.setData(mCategories.getCategories(), mItems);
		mNavItems.add(fragment);

		// Pages after the first start with no data until showNextCategory fills them.
		for (int i = 1; i <= mCategories.getDepth(); i++)
			mNavItems.add(new NavigationFragmentItem());

		FragmentStatePagerAdapter fragmentPagerAdapter = new FragmentStatePagerAdapter(
				getChildFragmentManager()) {
			@Override
			public int getCount() {
				// One page for the top level and one per depth level, as built above.
				return mCategories != null ? mCategories.getDepth() + 1 : 0;
			}

			@Override
			public Fragment getItem(int position) {
				return mNavItems.get(position);
			}
		};
		if (mNavPager.getAdapter() != null)
			mNavPager.setAdapter(null);
		mNavPager.setAdapter(fragmentPagerAdapter);
		// The list spinner is hidden as soon as an adapter is set, whether or not the lists have
		// content.
		list_bar.setVisibility(View.GONE);

	}

	private int getPage() {
		return mNavPager.getCurrentItem();
	}

	// Returns to the home screen once no navigation click happened for REFRESH_INTERVAL
	private class RefreshRunnable implements Runnable {
		@Override
		public void run() {
			// While the fragment is paused, no navigation happens; the check is simply repeated
			// after a full interval.
			if (isResumed()) {
				// Worked case: last click 200000 ms ago gives 100000 ms left, so the runnable
				// reposts itself for 100000 ms.
				long difference = new Date().getTime() - mLastClickTime;
				if (difference >= REFRESH_INTERVAL) {
					logoClick();
					// Resetting to 0 lets the next click start a new timer chain.
					mLastClickTime = 0;
				} else {
					mHandler.postDelayed(new RefreshRunnable(),
							REFRESH_INTERVAL - difference);
				}
			} else
				mHandler.postDelayed(new RefreshRunnable(), REFRESH_INTERVAL);
		}
	}

	private ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {
		@Override
		public void success(Hotel data) {
			// Errors are ignored here and in the other two callbacks, so the fields keep their
			// previous values.
			mHotel = data;
		}

		@Override
		public void error(Exception error) {
		}
	};

	private ContentManager.Callback<Categories> mCategoriesCallback = new ContentManager.Callback<Categories>() {
		@Override
		public void success(Categories data) {
			mCategories = data;
		}

		@Override
		public void error(Exception error) {
		}
	};

	private ContentManager.Callback<TopCategoryItems> mTopItemsCallback = new ContentManager.Callback<TopCategoryItems>() {
		@Override
		public void success(TopCategoryItems data) {
			mItems = data.getItems();
		}

		@Override
		public void error(Exception error) {
		}
	};
}
