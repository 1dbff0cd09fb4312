/*
 * Robolectric tests of an item's details screen, run against the test API. They check its HTML,
 * its paging photo gallery with dots, the image and video tabs, its links, the video player, the
 * web view that opens links, and the photo gallery activity. Each test starts the API and a Home.
 * openItem clicks a menu entry and waits until ItemDetailsFragment holds the expected item and its
 * fragment is attached. tapPage builds a single pager page through the adapter, clicks a view on
 * it and returns the next intent Home started, so the extras can be checked.
 */
package com.app.conceirge;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.conceirge.cacheData.ContentManager;
import com.app.conceirge.connection.Api;
import com.app.conceirge.fragments.ItemDetailsFragment;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.NavigationFragmentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private Home home;
    private View details;

    @Before
    public void startHome() throws Exception {
        TestApi.start();
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    /** Opens the item at that position of the menu page and waits for its details. */
    private void openItem(int position, final int id) throws Exception {
        TestApi.clickMenu(home, position);
        // The id check matters because mDetails is static and may still hold an earlier item. The
        // fragment must also be found by its tag before its view can be read.
        TestApi.waitFor(() -> ItemDetailsFragment.mDetails != null && ItemDetailsFragment.mDetails.getId() == id
                && home.getSupportFragmentManager().findFragmentByTag(NavigationFragmentItem.TAG_ITEM_DETAILS) != null);
        // Running the main looper's pending work lets the fragment's view finish being built
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        details = home.getSupportFragmentManager().findFragmentByTag(NavigationFragmentItem.TAG_ITEM_DETAILS).getView();
    }

    /** Makes the page at that position of a details pager and taps the view with that id on it. */
    private Intent tapPage(int pagerId, int position, int viewId) {
        ViewPager pager = (ViewPager) details.findViewById(pagerId);
        View page = (View) pager.getAdapter().instantiateItem(pager, position);
        page.findViewById(viewId).performClick();
        // Robolectric hands each started intent out once, so every tap must be followed by exactly
        // one read.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void detailsShowHtmlGalleryTabsAndLinks() throws Exception {
        openItem(2, 1);
        String html = shadowOf((WebView) details.findViewById(R.id.details_html)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h3>Welcome Guide</h3><p>All you need for your stay.</p>"));
        ViewPager gallery = (ViewPager) details.findViewById(R.id.image_gallery);
        // Two images give two pages and two dots, and the tabs show because this item has both
        // images and videos.
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.indicator)).getChildCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.image_video_tabs).getVisibility());
        ViewGroup links = (ViewGroup) details.findViewById(R.id.links);
        assertEquals("Guest guide (PDF)", ((TextView) links.getChildAt(0)).getText().toString());
        assertEquals("City website", ((TextView) links.getChildAt(1)).getText().toString());

        // The gallery pages on by itself, and from the last image back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // After one 5000 ms interval the pager is on (0 + 1) % 2 = 1; after the next it is on (1 +
        // 1) % 2 = 0.
        assertEquals(1, gallery.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, gallery.getCurrentItem());
    }

    @Test
    public void anItemWithOnlyVideosShowsItsVideosWithoutTabsOrLinks() throws Exception {
        TestApi.clickMenu(home, 1);
        // Entries 1 and then 0 lead through the menu to the page where item 5 sits at position 0.
        TestApi.clickMenu(home, 0);
        openItem(0, 5);
        // With videos only, the tab row is hidden, the video pager shows straight away, and the
        // empty link list is hidden too.
        assertEquals(View.GONE, details.findViewById(R.id.image_video_tabs).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.video_gallery).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.links).getVisibility());
    }

    @Test
    public void aVideoPlaysFromTheServerOrItsCachedCopy() throws Exception {
        openItem(2, 1);
        // Switching to the video tab swaps which pager is visible.
        details.findViewById(R.id.videos_tab).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.video_gallery).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.image_gallery).getVisibility());

        Intent play = tapPage(R.id.video_gallery, 0, R.id.video_view);
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // With no cached copy, the video path is prefixed with SERVER_URL, and VideoPlayer passes
        // that address to its VideoView unchanged.
        assertEquals(Api.SERVER_URL + "/video/tour.mp4", play.getStringExtra("url"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.VideoView);
        assertEquals(Api.SERVER_URL + "/video/tour.mp4", shadowOf(video).getVideoURIString());

        // An empty file at the matching cache path is enough for the next tap to pass the local
        // path instead of the server address.
        File cached = new File(ContentManager.getExternalCacheDir(home) + "/video/tour.mp4");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        play = tapPage(R.id.video_gallery, 0, R.id.video_view);
        assertEquals(cached.getPath(), play.getStringExtra("url"));
    }

    @Test
    public void pdfAndExternalLinksOpenInAWebView() throws Exception {
        openItem(2, 1);
        ViewGroup links = (ViewGroup) details.findViewById(R.id.links);
        links.getChildAt(0).performClick();
        Intent pdf = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF link is a path, so WebViewActivity prefixes it with SERVER_URL; the second link
        // starts with http and is loaded as it is.
        assertEquals(Api.SERVER_URL + "/docs/guide.pdf", shownUrl(pdf));

        links.getChildAt(1).performClick();
        assertEquals("https://www.example.com/", shownUrl(shadowOf(home).getNextStartedActivity()));
    }

    private static String shownUrl(Intent intent) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // WebViewActivity sets a bare WebView as its content, so that view is the content frame's
        // first child.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void anItemImageOpensThePhotoGalleryAtThatImage() throws Exception {
        openItem(2, 1);
        Intent open = tapPage(R.id.image_gallery, 1, R.id.cachedImage);
        // An item image sends id "2", unlike the home gallery's "1", along with the tapped page's
        // index.
        assertEquals("2", open.getStringExtra("id"));
        assertEquals(1, open.getIntExtra("index", -1));
        PhotoGallery gallery = Robolectric.buildActivity(PhotoGallery.class, open).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // At index 1 of two images, next is hidden. Going back to 0 hides prev and shows next
        // again.
        assertEquals(View.GONE, gallery.findViewById(R.id.next).getVisibility());
        gallery.findViewById(R.id.prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, gallery.findViewById(R.id.prev).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.next).getVisibility());
    }
}
