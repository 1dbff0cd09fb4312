/*
 * Robolectric tests of the disk cache. A run against the test API fills the cache folder, and
 * later starts of Home or ContentManager read from it. The tests cover a start with the API
 * stopped, a cut-off cached hotel file, a cached hotel that turns on emails and forms without
 * their lists, and an item found neither on disk nor on the server. Loading is asynchronous, so
 * each result is awaited with TestApi.waitFor.
 */
package com.app.conceirge;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.CategoryItemDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Before
    public void startApi() throws Exception {
        TestApi.start();
    }

    @After
    public void restartApi() throws Exception {
        // Starting the API again after each test undoes any TestApi.stop inside it, so the next
        // test finds it running.
        TestApi.start();
    }

    @Test
    public void aStartWithTheApiStoppedShowsTheCachedContent() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        final File cache = ContentManager.getExternalCacheDir(home);
        // Menu entry 2 opens an item, so its details and images are cached as well. The loop waits
        // until each of the six files is non-empty before the API is stopped.
        TestApi.clickMenu(home, 2);
        for (final String path : new String[] {"/hotel.json", "/categories.json", "/top_items.json",
                "/items/1.json", "/img/hotel1.png", "/img/room.png"}) {
            TestApi.waitFor(() -> new File(cache + path).length() > 0);
        }

        TestApi.stop();
        // Clearing the static title means the wait below can only pass on a title set by the
        // offline Home.
        Home.mTitleTextView.setText("");
        Home offline = Robolectric.buildActivity(Home.class).setup().get();
        TestApi.waitFor(() -> "Riverside Hotel".equals(Home.mTitleTextView.getText().toString()));
        // Four menu entries show that the categories came back from disk, and a drawable on the
        // gallery photo shows that the image did too.
        assertEquals(4, TestApi.menuPage(offline).getAdapter().getCount());
        final ImageView photo = (ImageView) offline.findViewById(R.id.image_gallery).findViewById(R.id.cachedImage);
        TestApi.waitFor(() -> photo.getDrawable() != null);
    }

    /** Writes the hotel's cache file, which the next Home reads first, and starts that Home. */
    private static Home startHomeOnCachedHotel(String json) throws Exception {
        // The path joins the cache folder with a name that starts with a slash, the same form the
        // app's own cache paths take.
        File hotel = new File(ContentManager.getExternalCacheDir(RuntimeEnvironment.getApplication()) + "/hotel.json");
        hotel.getParentFile().mkdirs();
        Files.write(hotel.toPath(), json.getBytes("UTF-8"));
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void aTruncatedCachedHotelIsLoadedFromTheApiInstead() throws Exception {
        // The JSON breaks off inside a string, so it cannot be parsed. The wait passes only once
        // Home shows the hotel name served by the API.
        startHomeOnCachedHotel("{\"name\": \"Riverside");
        TestApi.waitFor(() -> "Riverside Hotel".equals(Home.mTitleTextView.getText().toString()));
    }

    @Test
    public void aHotelThatEnablesEmailsAndFormsWithoutTheirListsGetsEmptySubMenus() throws Exception {
        // With the API down, the title can only come from this cached file.
        TestApi.stop(); // so that no refresh replaces the cached hotel before Home reads it
        Home home = startHomeOnCachedHotel("{\"name\": \"Lakeside\", \"image_urls\": [], "
                + "\"enable_emails\": true, \"enable_forms\": true}");
        TestApi.waitFor(() -> "Lakeside".equals(Home.mTitleTextView.getText().toString()));
        final Menu menu = ((Toolbar) home.findViewById(R.id.toolbar_actionbar)).getMenu();
        // Both items become visible with empty sub-menus, so missing lists give zero entries
        // rather than hidden items.
        TestApi.waitFor(() -> menu.findItem(R.id.action_form) != null && menu.findItem(R.id.action_form).isVisible());
        assertTrue(menu.findItem(R.id.action_message).isVisible());
        assertEquals(0, menu.findItem(R.id.action_message).getSubMenu().size());
        assertEquals(0, menu.findItem(R.id.action_form).getSubMenu().size());
    }

    @Test
    public void anItemMissingFromDiskAndServerIsReportedAsAnError() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Slot 0 takes a success and slot 1 an error; an array is used because the callback can
        // only capture effectively final variables.
        final Object[] answer = new Object[2];
        ContentManager.Callback<CategoryItemDetails> callback = new ContentManager.Callback<CategoryItemDetails>() {
            @Override
            public void success(CategoryItemDetails data) {
                answer[0] = data;
            }

            @Override
            public void error(Exception ex) {
                answer[1] = ex;
            }
        };
        // Item 2 is not yet on disk, so getCachedItem reports an error. Item 42 does not exist on
        // the server either, so getItem reports an error and no success.
        new ContentManager(home).getCachedItem(2, callback);
        TestApi.waitFor(() -> answer[1] != null);
        answer[1] = null;
        new ContentManager(home).getItem(42, callback);
        TestApi.waitFor(() -> answer[1] != null);
        assertNull(answer[0]);

        // Once getItem succeeds for item 2, its file is on disk, and getCachedItem then answers
        // from that file with the image list included.
        new ContentManager(home).getItem(2, callback);
        TestApi.waitFor(() -> answer[0] != null);
        assertEquals("Hotel Map", ((CategoryItemDetails) answer[0]).getName());
        assertTrue(new File(ContentManager.getExternalCacheDir(home) + "/items/2.json").exists());
        answer[0] = null;
        new ContentManager(home).getCachedItem(2, callback);
        TestApi.waitFor(() -> answer[0] != null);
        assertNotNull(((CategoryItemDetails) answer[0]).getImageUrls());
    }
}
