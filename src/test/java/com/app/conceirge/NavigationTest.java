/*
 * Robolectric tests of the side drawer's NavigationFragment, whose ViewPager shows one page per
 * level of the menu tree. A header label and a back button track the current level. startHome
 * looks up the pager, label and back views once, and each test reads their state after clicks. The
 * page, row and click helpers go through TestApi, which waits until the current page's list has an
 * adapter. Opening a leaf item replaces the "home" fragment with an item-details fragment, and
 * both the logo and an idle timeout bring "home" back.
 */
package com.app.conceirge;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.conceirge.fragments.NavigationFragment;
import com.app.conceirge.marriottarubastudio.R;
import com.app.conceirge.model.NavigationFragmentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Home home;
    private NavigationFragment navigation;
    private ViewPager pager;
    private TextView label;
    private TextView back;

    @Before
    public void startHome() throws Exception {
        TestApi.start();
        home = Robolectric.buildActivity(Home.class).setup().get();
        navigation = (NavigationFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        View view = navigation.getView();
        pager = (ViewPager) view.findViewById(R.id.nav_pager);
        label = (TextView) view.findViewById(R.id.nav_label);
        back = (TextView) view.findViewById(R.id.back_button);
    }

    private ListView page() throws Exception {
        return TestApi.menuPage(home);
    }

    /**
     * Passing a null convertView makes the adapter inflate a fresh row. Its nav_label is looked up
     * inside that row, not in the fragment's header.
     */
    private String row(int position) throws Exception {
        ListView list = page();
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.nav_label)).getText().toString();
    }

    /**
     * clickMenu also idles the main looper for one second, so the page change the click posts has
     * run before the test checks the result.
     */
    private void click(int position) throws Exception {
        TestApi.clickMenu(home, position);
    }

    @Test
    public void topLevelListsCategoriesThenItems() throws Exception {
        // The top level lists the two categories first and then the two plain items.
        assertEquals(4, page().getAdapter().getCount());
        assertEquals("Dining", row(0));
        assertEquals("Services", row(1));
        assertEquals("Welcome Guide", row(2));
        assertEquals("Hotel Map", row(3));
    }

    @Test
    public void categoriesOpenToTheTreesFullDepthAndBackGoesUp() throws Exception {
        // A category click moves the pager one page deeper, puts the category name in the label,
        // and shows back.
        click(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Dining", label.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("Restaurants", row(0));
        assertEquals("Room Service Menu", row(1));

        click(0);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Restaurants", label.getText().toString());
        assertEquals("Riverside Grill", row(0));

        // Each back press moves up one level: 2 to 1 to 0. At 0 the label reads "MAIN" and back is
        // hidden.
        back.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Dining", label.getText().toString());
        back.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("MAIN", label.getText().toString());
        assertEquals(View.GONE, back.getVisibility());
        // A further back press at the top leaves the pager at 0 rather than going below it.
        back.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * A leaf click must add the TAG_ITEM_DETAILS fragment and remove the one tagged "home".
     */
    private void openItemAndWait(int position) throws Exception {
        click(position);
        TestApi.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentByTag(NavigationFragmentItem.TAG_ITEM_DETAILS) != null);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("home"));
    }

    @Test
    public void logoGoesHome() throws Exception {
        // Opens the Services category, then its second row, so the logo is tested from a detail
        // view one level down.
        click(1);
        openItemAndWait(1);
        navigation.getView().findViewById(R.id.hotel_logo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("home"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(NavigationFragmentItem.TAG_ITEM_DETAILS));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("MAIN", label.getText().toString());
    }

    @Test
    public void fiveIdleMinutesGoHome() throws Exception {
        openItemAndWait(2);
        // The idle check reads the wall clock, which the test can't move: date the click back.
        Field lastClick = NavigationFragment.class.getDeclaredField("mLastClickTime");
        lastClick.setAccessible(true);
        // The last click is set exactly REFRESH_INTERVAL ago, so any check that compares elapsed
        // time against that interval already passes. Idling the looper for the interval plus one
        // second lets a check posted on that interval run at least once.
        lastClick.setLong(navigation, System.currentTimeMillis() - NavigationFragment.REFRESH_INTERVAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NavigationFragment.REFRESH_INTERVAL + 1000));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("home"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(NavigationFragmentItem.TAG_ITEM_DETAILS));
        // The return home also resets the last-click time to 0.
        assertEquals(0L, lastClick.getLong(navigation));
    }
}
