/*
 * One page of the navigation pager: a ListView of categories and items shown through
 * NavigationAdapter. NavigationFragment creates these pages, hands them data through setData and
 * calls buildNav. Each row click first records the click with the parent's idle timer. A category
 * row then asks the parent to open the next page. An item row replaces the content frame with an
 * ItemDetailsFragment, animating the home screen out first when possible.
 */
package com.app.conceirge.model;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.conceirge.adapters.NavigationAdapter;
import com.app.conceirge.fragments.HomeFragment;
import com.app.conceirge.fragments.ItemDetailsFragment;
import com.app.conceirge.fragments.NavigationFragment;
import com.app.conceirge.marriottarubastudio.R;

import java.util.List;

public class NavigationFragmentItem extends Fragment implements INavFragmentItem {

	/**
	 * NavigationFragment.logoClick looks up the details fragment by this same tag, so both sides
	 * must keep it identical.
	 */
	public static final String TAG_ITEM_DETAILS = "details";
	
	List<Category> mCategories;
	List<? extends CategoryItem> mItems;
	ListView mListView;
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	DrawerLayout d_lay;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout's root must be a ListView, because the inflated view is cast to one directly.
		mListView = (ListView) inflater.inflate(R.layout.fragment_nav_item, null);
		prefs = getActivity().getSharedPreferences("item_name", Context.MODE_PRIVATE);

		mListView.setOnItemClickListener(mNavItemClickListener);
		d_lay =(DrawerLayout) getActivity().findViewById(R.id.drawer_lay);
		return mListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setData may run before the view exists; the list is built here once both the view and
		// the data are present.
		if (mListView != null && mCategories != null && mItems != null)
			buildNav();
	}

	@Override
	public void setData(List<Category> categories, List<? extends CategoryItem> items) {
		mCategories = categories;
		mItems = items;
	}

	/**
	 * Does nothing while the fragment is detached; onActivityCreated builds the list later from
	 * the stored data.
	 */
	public void buildNav() 
	{
		if (getActivity() != null) {
			NavigationAdapter adapter = new NavigationAdapter(getActivity(), mCategories, mItems);
			mListView.setAdapter(adapter);
		}
	}

	private AdapterView.OnItemClickListener mNavItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Pages live in the parent's child fragment manager, so the parent fragment is the
			// NavigationFragment that owns the pager.
			NavigationFragment fragment = (NavigationFragment) getParentFragment();

			fragment.recordLastClickTime();

			// The tag on each row view decides the action: a Category opens the next page, and any
			// other tag is cast to CategoryItem, so a tag of another type throws
			// ClassCastException.
			if (view.getTag() instanceof Category)
				fragment.showNextCategory((Category) view.getTag());
			else {
				showCategoryItem((CategoryItem) view.getTag());
				// The drawer is closed only in portrait, and any exception from a missing drawer
				// is swallowed so the details screen still opens.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					try{
						d_lay =(DrawerLayout) getActivity().findViewById(R.id.drawer_lay);
						d_lay.closeDrawer(Gravity.LEFT);
						}catch(Exception e){}
				}
	
			}
		}
	};

	@SuppressLint("NewApi")
	private void showCategoryItem(final CategoryItem item) {
		
		edit = prefs.edit();
		
		prefs.getString("name", null);
		
		ItemDetailsFragment detailsFragment = (ItemDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag(TAG_ITEM_DETAILS);
		// On API 16 and later, with the home screen present, the details screen replaces it only
		// after the home screen's exit animation ends; otherwise the replacement happens at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			HomeFragment homeFragment = (HomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("home");
			if (homeFragment == null)
				showDetailsFragment(item);
			else
				homeFragment.animateOut(new Animator.AnimatorListener() {
					@Override public void onAnimationStart(Animator animation) { }
					@Override public void onAnimationRepeat(Animator animation) { }
					@Override public void onAnimationCancel(Animator animation) { }
					@Override public void onAnimationEnd(Animator animation) { showDetailsFragment(item); }
				});
		}
		else
			showDetailsFragment(item);

	}

	private void showDetailsFragment(CategoryItem item) {
		ItemDetailsFragment fragment = ItemDetailsFragment.getInstance(item);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Tagged with TAG_ITEM_DETAILS so that logoClick can later find it and animate it out.
		transaction.replace(R.id.content_frame, fragment, TAG_ITEM_DETAILS);
		transaction.commit();
	}
}
