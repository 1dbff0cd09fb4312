/*
 * Robolectric tests of the Home activity, run against the local API server that TestApi starts.
 * Each test builds a fresh Home in startHome and waits until the toolbar's form entry is visible
 * before it reads the menu. The tests then check the loaded hotel content, the menu entries, the
 * share intent, and a photo's path through PhotoGallery and back. Several checks read static state
 * that the app fills: Home.mHotel, Home.mTitleTextView, Home.current_position and the Constants
 * colours.
 */
package com.app.conceirge;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.app.conceirge.connection.Api;
import com.app.conceirge.connection.Constants;
import com.app.conceirge.fragments.HomeFragment;
import com.app.conceirge.marriottarubastudio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home home;
    private Menu menu;

    /**
     * TestApi.start must run before Home is built, because it sets api.url for the app; later
     * calls return early while the server process is alive.
     */
    @Before
    public void startHome() throws Exception {
        TestApi.start();
        home = Robolectric.buildActivity(Home.class).setup().get();
        final Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar_actionbar);
        // TestApi.waitFor idles the main looper between checks for up to 20 seconds, so Home's
        // background load can post its results before the menu is read.
        TestApi.waitFor(() -> toolbar.getMenu().findItem(R.id.action_form) != null
                && toolbar.getMenu().findItem(R.id.action_form).isVisible());
        menu = toolbar.getMenu();
    }

    @Test
    public void homeShowsTheHotelInItsColours() throws Exception {
        assertNotNull(home.findViewById(R.id.drawer_lay));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("home"));
        // The title arrives asynchronously and sits in a static view, so the test polls rather
        // than asserting at once.
        TestApi.waitFor(() -> "Riverside Hotel".equals(Home.mTitleTextView.getText().toString()));
        // The welcome text goes into a WebView through loadDataWithBaseURL, and the shadow records
        // the data of the last such call.
        assertTrue(shadowOf(HomeFragment.mWelcomeDiv).getLastLoadDataWithBaseURL().data
                .contains("Welcome to the Riverside Hotel"));
        ViewPager photos = (ViewPager) home.findViewById(R.id.image_gallery);
        assertEquals(2, photos.getAdapter().getCount());
        // These colours are static Constants fields, so they are read only after the setup wait
        // has let the hotel data load.
        assertEquals("#10202F", Constants.gallery_BackgroundColor);
        assertEquals("#1E2A38", Constants.menu_BackgroundColor);
        assertEquals("#2E3F52", Constants.menu_itemBackground);
    }

    @Test
    public void menuHasAnEntryPerEmailAndSignUpForm() {
        assertTrue(menu.findItem(R.id.action_user).isVisible());
        assertTrue(menu.findItem(R.id.action_share).isVisible());
        assertEquals("Login User", menu.findItem(R.id.login).getTitle().toString());
        // The message entry holds one submenu item per email, in the order checked here: Room
        // Service, then Spa Booking.
        Menu emails = menu.findItem(R.id.action_message).getSubMenu();
        assertEquals(2, emails.size());
        assertEquals("Room Service", emails.getItem(0).getTitle().toString());
        assertEquals("Spa Booking", emails.getItem(1).getTitle().toString());
        Menu forms = menu.findItem(R.id.action_form).getSubMenu();
        assertEquals(2, forms.size());
        assertEquals("Wine Tasting", forms.getItem(1).getTitle().toString());
    }

    @Test
    public void menuHidesWhatTheHotelSwitchesOff() throws Exception {
        // These setters change the hotel object that Home keeps in a static field, and
        // invalidateOptionsMenu makes Home rebuild the menu from it.
        Home.mHotel.setEnable_registration(false);
        Home.mHotel.setEnable_emails(false);
        Home.mHotel.setEnable_sharing(false);
        Home.mHotel.setEnable_forms(false);
        home.invalidateOptionsMenu();
        // The rebuild runs on the looper, so the test waits for the form entry to hide before
        // checking the other three entries.
        TestApi.waitFor(() -> !menu.findItem(R.id.action_form).isVisible());
        assertFalse(menu.findItem(R.id.action_user).isVisible());
        assertFalse(menu.findItem(R.id.action_message).isVisible());
        assertFalse(menu.findItem(R.id.action_share).isVisible());
    }

    @Test
    public void shareOffersTheHotelsMessageAndAddress() {
        // The test calls the handler directly instead of clicking, then takes the chooser intent
        // from the shadow's record of started activities.
        home.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Riverside Hotel", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text.contains("Stay with us at the Riverside Hotel!"));
        assertTrue(text.contains(Constants.WEBSITE_URL));
    }

    @Test
    public void aHotelPhotoOpensTheGalleryToShareItsAddress() {
        ViewPager photos = (ViewPager) home.findViewById(R.id.image_gallery);
        // instantiateItem builds page 0 through the adapter, which gives the test a view whose
        // image it can click.
        View page = (View) photos.getAdapter().instantiateItem(photos, 0);
        page.findViewById(R.id.cachedImage).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));
        // The -1 default makes a missing "index" extra fail the check instead of reading as 0.
        assertEquals(0, open.getIntExtra("index", -1));

        ActivityController<PhotoGallery> controller = Robolectric.buildActivity(PhotoGallery.class, open).setup();
        PhotoGallery gallery = controller.get();
        // Two photos, starting at index 0: next moves to index 1, the last one, so the next button
        // is hidden.
        gallery.findViewById(R.id.next).performClick();
        assertEquals(View.GONE, gallery.findViewById(R.id.next).getVisibility());
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the server URL plus the path of the second photo, the one now shown.
        assertEquals(Api.SERVER_URL + "/img/hotel2.png", share.getStringExtra(Intent.EXTRA_TEXT));
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(gallery.isFinishing());
        // After the gallery is paused, the static Home.current_position must hold 1, the index
        // shown when the gallery closed.
        controller.pause();
        assertEquals(1, Home.current_position);
    }
}
