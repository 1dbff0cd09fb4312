/*
 * Runs the app's main screen. It sets up the toolbar (with a drawer toggle in portrait only) and
 * the home fragment, then fetches the hotel and its categories through ContentManager. The hotel
 * callback stores the hotel, its email and form lists and its colours in shared statics, then
 * fills the home fragment. The categories callback starts the items fetch, and the items callback
 * passes hotel, categories and items to the navigation drawer. The options menu is rebuilt from
 * the hotel's feature flags, with email and form entries under generated ids that item selection
 * maps back to list indexes; a loader path repeats the same chain by loader id.
 */
package com.app.conceirge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.connection.Constants;
import com.app.conceirge.connection.HotelLoader;
import com.app.conceirge.connection.WebResponse;
import com.app.conceirge.fragments.HomeFragment;
import com.app.conceirge.fragments.NavigationFragment;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.Categories;
import com.app.conceirge.model.Emails;
import com.app.conceirge.model.Forms;
import com.app.conceirge.model.Hotel;
import com.app.conceirge.model.NavigationFragmentItem;
import com.app.conceirge.model.TopCategoryItems;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements loader callbacks so hotel, categories and items can also arrive through loaders with
 * ids 0, 1 and 2; the ContentManager callbacks at the bottom run the same hand-offs.
 */
public class Home extends ActionBarActivity implements
		LoaderManager.LoaderCallbacks<WebResponse> {
	/**
	 * Base for generated email submenu ids: the first email gets 89, and onOptionsItemSelected
	 * recovers the index as id - 88 - 1.
	 */
	private static final int UPDATE = 88;

	/**
	 * Base for form submenu ids (188), so form ids start at 189; email ids stay below them while
	 * there are at most 100 emails.
	 */
	private static final int UPDATEFORMS = UPDATE + 100;
	/**
	 * Static, and assigned only in the portrait branch of onCreate.
	 */
	public static TextView mTitleTextView;
	SharedPreferences prefs;
	private Toolbar mToolbar;
	/**
	 * Hold the generated submenu ids so onOptionsItemSelected can route a click with contains; a
	 * later menu build appends the same ids again, which leaves the lookup unchanged.
	 */
	private ArrayList<Integer> emailActionItems;
	private ArrayList<Integer> formsActionItems;
	/**
	 * Static, and looked up only in portrait, which is why onBackPressed checks it for null.
	 */
	public static DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	FrameLayout container;

	private HomeFragment mHomeFragment;
	private NavigationFragment mNavFragment;
	private ContentManager mContentManager;
	public static int current_position;
	private int mNavPage = 0;
	private List<Emails> emails;
	private List<Forms> signup_forms;

	private Intent starterIntent;

	private List<NavigationFragmentItem> mNavItems = new ArrayList<NavigationFragmentItem>();
	/**
	 * Derived in onCreateOptionsMenu from whether the stored guestName is non-empty; it decides
	 * whether the login item logs in or offers logout.
	 */
	private boolean isLoggedin = false;

	/*
	 * Data retrieved from loaders
	 */
	public static Hotel mHotel;
	/**
	 * Set by the categories callback or loader; setupNavigationFragments needs both this and
	 * mItems.
	 */
	private Categories mCategories;
	private TopCategoryItems mItems;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// Kept so onConfigurationChanged can relaunch the screen with the same intent.
		starterIntent = getIntent();
		FlurryAgent.setLogEnabled(false);
		FlurryAgent
				.init(this, "YOUR_FLURRY_API_KEY");
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A boolean resource decides the portrait lock, so it can differ per device configuration.
		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// let the window draw the system bar backgrounds:
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}

		// Portrait gets a custom action bar view with a title in the asset font and a tappable
		// area that opens or closes the left drawer.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_lay);

			View mCustomView = LayoutInflater.from(this).inflate(
					R.layout.custom_actionbar, null);
			mTitleTextView = (TextView) mCustomView
					.findViewById(R.id.title_text);

			// Loading the custom Font from Asset Folder
			Typeface type = Typeface.createFromAsset(getAssets(),
					"hypatia-sans-pro.otf");
			mTitleTextView.setTypeface(type);
			LinearLayout drawer = (LinearLayout) mCustomView
					.findViewById(R.id.drawer_view);
			getSupportActionBar().setCustomView(mCustomView);
			getSupportActionBar().setDisplayShowCustomEnabled(true);

			drawer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
						mDrawerLayout.closeDrawer(Gravity.LEFT);
					} else {
						mDrawerLayout.openDrawer(Gravity.LEFT);
					}

				}
			});

		}
		// Landscape only installs the toolbar; no drawer or custom title is set up here.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		container = (FrameLayout) findViewById(R.id.content_frame);

		// Emails
		emailActionItems = new ArrayList<Integer>();
		formsActionItems = new ArrayList<Integer>();

		// The fragment is added under the tag "home" before any data is requested, so the hotel
		// callback and loader can find it.
		setupHomeFragment();

		// An empty Hotel gives onCreateOptionsMenu flags to read before the fetch returns.
		mHotel = new Hotel();
		mContentManager = new ContentManager(this);
		// Hotel and categories are requested independently; the items request is started only from
		// the categories callback.
		mContentManager.getHotel(mHotelCallback);
		mContentManager.getCategories(mCategoriesCallback);

		// Taken from the layout, not created here; setupNavigationFragments passes data to it.
		mNavFragment = (NavigationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.left_drawer);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rather than adapting the layout, the activity closes and restarts with its original
		// intent, so views are rebuilt for the new orientation and data is fetched again.
		finish();
		startActivity(starterIntent);

	}

	// ///FLURRY CONTROL START

	@Override
	protected void onStart() {
		super.onStart();
		// A Flurry session spans each start and stop of this screen.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	// ///FLURRY CONTROL END
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		// Counters restart at each build, so with two emails the ids are 89 and 90 every time and
		// stay aligned with the current list order.
		int lastID = UPDATE;
		int formsLastID = UPDATEFORMS;
		// An empty stored guestName means logged out; otherwise the login item shows "Logout "
		// followed by the name.
		if (mHotel.isEnable_registration()) {
			menu.findItem(R.id.action_user).setVisible(true);

			String userName = prefs.getString("guestName", "");
			if (userName.compareTo("") != 0) {
				isLoggedin = true;
				menu.findItem(R.id.login).setTitle("Logout " + userName);
			} else {
				isLoggedin = false;
				menu.findItem(R.id.login).setTitle("Login User");
			}

		} else {
			menu.findItem(R.id.action_user).setVisible(false);
		}
		if (mHotel.isEnable_emails()) {
			menu.findItem(R.id.action_message).setVisible(true);

			// The submenu is taken by position 1 in the inflated menu, so this depends on the item
			// order in the menu resource.
			SubMenu emailMenu = menu.getItem(1).getSubMenu();
			// emails is only assigned in the hotel callback when the hotel has an email list; until
			// then, or when the list was null, the submenu stays empty.
			for (int i = 0; emails != null && i < emails.size(); i++) {
				lastID++;
				String title = emails.get(i).getTitle_content();
				emailMenu.add(0, lastID, i, title);
				emailActionItems.add(lastID);
			}

		} else {
			menu.findItem(R.id.action_message).setVisible(false);
		}
		if (mHotel.isEnable_sharing()) {
			menu.findItem(R.id.action_share).setVisible(true);
		} else {
			menu.findItem(R.id.action_share).setVisible(false);
		}
		if (mHotel.isEnable_forms()) {
			menu.findItem(R.id.action_form).setVisible(true);
			// As with emails, the forms submenu is found by position, here 3, and entries get ids
			// from 189 in list order.
			SubMenu formsMenu = menu.getItem(3).getSubMenu();
			for (int i = 0; signup_forms != null && i < signup_forms.size(); i++) {
				formsLastID++;
				String title = signup_forms.get(i).getTitle();
				formsMenu.add(0, formsLastID, i, title);
				formsActionItems.add(formsLastID);
			}

		} else {
			menu.findItem(R.id.action_form).setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the shared flag is set, it is cleared first and the onCreate fetch is repeated with
		// a fresh Hotel.
		if (Constants.fromForms) {
			Log.e("xxx", "FROM FORM");
			Constants.fromForms = false;
			mHotel = new Hotel();
			mContentManager = new ContentManager(this);
			mContentManager.getHotel(mHotelCallback);
			mContentManager.getCategories(mCategoriesCallback);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Menu refresh is only requested on Honeycomb and later.
			Constants.refreshActionBarMenu(this);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (emailActionItems.contains(item.getItemId())) {

			// Reverses the id scheme: id 90 gives 90 - 88 - 1 = 1, the second email, which is also
			// passed to EmailActivity as menuItemID.
			int indexEmail = id - UPDATE - 1;
			Intent emailIntent = new Intent(this, EmailActivity.class);
			emailIntent.putExtra("menuItemID", indexEmail);
			emailIntent.putExtra("title", emails.get(indexEmail)
					.getTitle_content());
			startActivity(emailIntent);
		} else if (formsActionItems.contains(item.getItemId())) {
			// Form id 189 gives index 0, the first form.
			int indexForm = id - UPDATEFORMS - 1;
			Intent formIntent = new Intent(this, FormsActivity.class);
			formIntent.putExtra("formItemID", indexForm);
			formIntent.putExtra("formtitle", signup_forms.get(indexForm)
					.getTitle());

			startActivity(formIntent);
		} else if (id == R.id.login) {

			if (!isLoggedin) {
				setupLoginActivity();
			} else {
				new AlertDialog.Builder(this)
				.setTitle("Logout User ")
				.setMessage("Are you sure you want to Log out?")

				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

				    @Override
					public void onClick(DialogInterface dialog, int which) {
				    	// Every stored guest field is reset to an empty string; the empty
				    	// guestName is what makes the next menu build show "Login User".
				    	SharedPreferences.Editor editor =  prefs.edit();
						editor.putString("email","");
						editor.putString("userId","");
						editor.putString("guestName","");
						editor.putString("notifyWithinFence","");
						editor.putString("guestPhone","");
						editor.putString("notifyAlways","");
						editor.putString("notifyCheckedIn","");
						editor.putString("notifyNever","");
						// commit writes synchronously, so the preference change is saved before
						// the menu refresh below.
						editor.commit();
				           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							Constants.refreshActionBarMenu(Home.this);
						}
				           
				    }
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    }
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
				
				 
			}
		} else if (id == R.id.create) {
			createUserActivity();

		} else if (id == R.id.update) {
			
			 // A non-empty emailUpdate preference goes straight to the update screen; otherwise
			 // the login screen opens with "UPDATE" as its origin.
			 if (prefs.getString("emailUpdate", "").compareTo("")!=0){
				 updateUserActivity();
			 }
			 else{
				setupLoginUpdateActivity();
			 }
			

		} else if (id == R.id.action_share) {
				ShareMessage();
		}
		return super.onOptionsItemSelected(item);

	}

	
	/**
	 * Opens a chooser based on an email intent, then adds extra entries for matching apps, each
	 * with its own text.
	 */
	private void ShareMessage() {
		
		String messageToBeShared = mHotel.getShare_message();
		String nameWebSite= mHotel.getName();
		String URLToBeShared=Constants.WEBSITE_URL+ "/hotel/sample-hotel";
		
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		// The share message and site URL are joined with an HTML break and converted with
		// Html.fromHtml.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(messageToBeShared+"</br>"+URLToBeShared));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, nameWebSite);
		emailIntent.setType("message/rfc822");

		PackageManager pm = getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		Intent openInChooser = Intent.createChooser(emailIntent, nameWebSite);

		// Targets are found with a separate plain-text send intent, because the chooser itself is
		// built from the rfc822 email intent.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage each matching share target in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// A stock email app only pins the email intent to its package and gets no extra entry.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter")
					|| packageName.contains("facebook")
					|| packageName.contains("mms")
					|| packageName.contains("android.gm")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				
				// Twitter, Facebook and MMS matches get the same plain sentence with the hotel
				// name and URL; only the android.gm match gets the HTML message, a subject and the
				// rfc822 type.
				if (packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_TEXT, "This Post is shared from Conceirge "+nameWebSite+" app." +"\n\n"+URLToBeShared );
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_TEXT, "This Post is shared from Conceirge "+nameWebSite+" app." +"\n\n"+URLToBeShared);
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_TEXT, "This Post is shared from Conceirge "+nameWebSite+" app." +"\n\n"+URLToBeShared);
				} else if (packageName.contains("android.gm")) {
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(messageToBeShared+"</br>"+URLToBeShared));
					intent.putExtra(Intent.EXTRA_SUBJECT, nameWebSite);
					intent.setType("message/rfc822");
				}
				
				// LabeledIntent carries the app's own label and icon so the entry looks like a
				// normal chooser row.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}

		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

		// EXTRA_INITIAL_INTENTS adds the labelled entries to the chooser list; an empty array adds
		// none.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}

	private void updateUserActivity() {
		Intent update = new Intent(this, UpdateUser.class);
		startActivity(update);
       
	}

	@Override
	public void onBackPressed() {
		// The drawer only exists in portrait
		if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			super.onBackPressed();
		}

	}

	private void setupLoginActivity() {
		Intent i = new Intent(this, LoginUserActivity.class);
		// The "from" extra tells LoginUserActivity whether it was opened for login or for update.
		i.putExtra("from", "LOGIN");
		startActivity(i);
	}

	private void setupLoginUpdateActivity() {
		Intent i = new Intent(this, LoginUserActivity.class);
		i.putExtra("from", "UPDATE");
		startActivity(i);
	}

	private void createUserActivity() {
		Intent i = new Intent(this, CreateUserActivity.class);
		startActivity(i);
	}

	private void setupHomeFragment() {
		mHomeFragment = new HomeFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.content_frame, mHomeFragment, "home")
				.commit();
	}

	private void setupNavigationFragments() {
		// Runs once items arrive; by then categories are set, because the items request only
		// starts after categories succeed.
		mNavFragment.setData(mHotel, mCategories, mItems.getItems());
	}

	// LOADER METHODS START

	@Override
	public Loader<WebResponse> onCreateLoader(int i, Bundle args) {
		// Loader id picks the request type (0 hotel, 1 categories, 2 items); any other id returns
		// null.
		HotelLoader loader = null;
		switch (i) {
		case 0: // hotel
			loader = new HotelLoader(this,
					HotelLoader.eRequestType.HOTEL, -1);
			break;
		case 1: // categories
			loader = new HotelLoader(this,
					HotelLoader.eRequestType.CATEGORIES, -1);
			break;
		case 2: // items
			loader = new HotelLoader(this,
					HotelLoader.eRequestType.ITEMS, -1);
			break;

		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, WebResponse response) {
		switch (loader.getId()) {
		case 0: // hotel
			mHotel = (Hotel) response.getData();
			HomeFragment fragment = (HomeFragment) getSupportFragmentManager()
					.findFragmentByTag("home");
			fragment.init(mHotel);
			break;
		case 1: // categories
			mCategories = (Categories) response.getData();
			// initLoader registers loader 2 and forceLoad starts it, so items are fetched only
			// after categories have arrived.
			getSupportLoaderManager().initLoader(2, null,
					this).forceLoad();
			break;
		case 2: // items
			mItems = (TopCategoryItems) response.getData();
			setupNavigationFragments();
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<WebResponse> loader) {
		// no-op
	}

	// LOADER METHODS END

	// / CONTENT MANAGER CALLBACK START

	public ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {

		// Stores the hotel and copies the optional colours and the email and form lists to
		// Constants, leaving earlier values when a field is null.
		@Override
		public void success(Hotel data) {
			mHotel = data;

			if (data.getMenu_background() != null) {
				Constants.menu_BackgroundColor = data.getMenu_background();
			}

			if (data.getMenu_items_color() != null) {
				Constants.menu_itemBackground = data.getMenu_items_color();
			}

			if (data.getGallery_background() != null) {
				Constants.gallery_BackgroundColor = data.getGallery_background();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Constants.refreshActionBarMenu(Home.this);
			}
			// If the hotel has no email list, emails keeps its earlier value, null on first
			// launch, and the menu builds no email entries.
			if (data.getEmails() != null) {
				emails = data.getEmails();
				Constants.emailList = emails;
			}
			if (data.getSign_up_forms() != null) {
				signup_forms = data.getSign_up_forms();
				Constants.formsList = signup_forms;
			}

			// The field is preferred and the tag lookup is a fallback; init is skipped if neither
			// finds the fragment.
			HomeFragment fragment = mHomeFragment;
			if (fragment == null)
				fragment = (HomeFragment) getSupportFragmentManager()
						.findFragmentByTag("home");
			if (fragment != null)
				fragment.init(mHotel);
			// The welcome web view shows the fragment's progress bar while a page loads and hides
			// it once the page has finished.
			HomeFragment.mWelcomeDiv.setWebViewClient(new WebViewClient() {
				
				@Override
		        public void onPageStarted(WebView view, String url, Bitmap favicon) {
		            //showing the ProgressBar while the page loads
		            super.onPageStarted(view, url, favicon);
		            HomeFragment.progress.setVisibility(View.VISIBLE);
		        }
		        
		        @Override
		        public void onPageFinished(WebView view, String url) {
		            super.onPageFinished(view, url);
		            //hiding the ProgressBar once the page is loaded
		            HomeFragment.progress.setVisibility(View.GONE);
		        }

			});

		}

		// Errors are ignored, so mHotel keeps the empty Hotel or the last hotel received, and the
		// menu stays built from it.
		@Override
		public void error(Exception error) {
		}
	};

	private ContentManager.Callback<Categories> mCategoriesCallback = new ContentManager.Callback<Categories>() {

		@Override
		public void success(Categories data) {
			mCategories = data;
			// Chaining the items request here ensures setupNavigationFragments never sees items
			// without categories.
			mContentManager.getItems(mItemsCallback);

		}

		// A categories failure ends the chain, so items are not requested and the navigation
		// drawer gets no data.
		@Override
		public void error(Exception error) {
		}
	};

	private ContentManager.Callback<TopCategoryItems> mItemsCallback = new ContentManager.Callback<TopCategoryItems>() {

		@Override
		public void success(TopCategoryItems data) {
			mItems = data;
			setupNavigationFragments();

		}

		@Override
		public void error(Exception error) {
		}
	};

	// /CONTENT MANAGER CALLBACK END

}
