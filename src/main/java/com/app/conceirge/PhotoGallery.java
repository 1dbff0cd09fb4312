/*
 * Shows a swipeable gallery of image paths taken from a static hotel or item-details object,
 * chosen by the "id" extra. The pager opens at the "index" extra. The prev and next arrows are
 * shown or hidden by the page listener so that neither appears past an end. On pause the current
 * page is written back to a static current_position so the caller can resume there. The menu
 * shares the current image as the server address plus its path, or closes the screen, and
 * analytics sessions open in onStart and close in onStop.
 */
package com.app.conceirge;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.conceirge.adapters.ImageAdapter;
import com.app.conceirge.connection.Api;
import com.app.conceirge.customViews.HackyViewPager;
import com.app.conceirge.fragments.HomeFragment;
import com.app.conceirge.fragments.ItemDetailsFragment;
import com.app.conceirge.marriottarubastudio.R;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class PhotoGallery extends ActionBarActivity {

	HackyViewPager pager;
	ProgressBar bar;
	ImageView prev, next;
	View view;
	ImageAdapter adapter;
	int size;
	ArrayList<String> list = new ArrayList<String>();
	int index;
	String url;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_gallery);

		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(PhotoGallery.this, "YOUR_FLURRY_API_KEY");

		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		pager = (HackyViewPager) findViewById(R.id.pager);
		next = (ImageView) findViewById(R.id.next);
		prev = (ImageView) findViewById(R.id.prev);

		index = getIntent().getIntExtra("index", 0);
		id = getIntent().getStringExtra("id");
		// "1" selects the hotel images; any other id reads ItemDetailsFragment.mDetails, which
		// must already be loaded. A missing "id" extra makes equals throw.
		if (id.equals("1")) {
			size = Home.mHotel.getImageUrls().size();
			list = (ArrayList<String>) HomeFragment.mHotel.getImageUrls();
			adapter = new ImageAdapter(PhotoGallery.this, list);
		} else {
			size = ItemDetailsFragment.mDetails.getImageUrls().size();
			list = (ArrayList<String>) ItemDetailsFragment.mDetails
					.getImageUrls();
			adapter = new ImageAdapter(PhotoGallery.this, list);
		}

		pager.setAdapter(adapter);
		System.out.println("urls list :" + list);
		// Set after the adapter is attached so the position refers to pages that exist.
		pager.setCurrentItem(index);

		// Hides the arrows at the starting edge; for example, with 5 images and index 4 only prev
		// stays visible.
		if (index == 0) {
			prev.setVisibility(View.GONE);
		}
		if (index == size - 1) {
			next.setVisibility(View.GONE);
		}

		// A single image is both first and last page, so both arrows hide.
		if (size == 1) {
			prev.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
		}

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ViewPager clamps out-of-range positions, and onPageSelected then updates arrow
				// visibility for the new page.
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				if (index <= size - 1)
					index++;
			}
		});

		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(pager.getCurrentItem() - 1);
				if (index >= 0)
					index--;
			}
		});

		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// With size 3, position 0 hides prev and shows next, position 1 shows both, and
				// position 2 shows prev and hides next.
				if (position > 0) {
					prev.setVisibility(View.VISIBLE);
				}
				if (position < size - 1) {
					next.setVisibility(View.VISIBLE);
				}
				if (position == 0) {
					prev.setVisibility(View.GONE);
				}
				if (position == size - 1) {
					next.setVisibility(View.GONE);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (id.equals("1")) {
			// Saved on pause so the opening screen can return to the page last viewed here.
			Home.current_position = pager.getCurrentItem();
		} else {
			ItemDetailsFragment.current_position = pager.getCurrentItem();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.action_reload);
		item.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Built from the page on screen before the chosen item is checked, so sharing always sends
		// the visible image.
		url = Api.SERVER_URL + list.get(pager.getCurrentItem());
		int id = item.getItemId();

		if (id == R.id.action_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, url);
			sendIntent.setType("text/plain");
			startActivity(sendIntent);

		} else if (id == R.id.action_done) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
