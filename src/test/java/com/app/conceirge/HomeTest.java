package com.app.conceirge;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.app.conceirge.fragments.HomeFragment;
import com.app.conceirge.marriottarubastudio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    @Test
    public void homeShowsTheHotel() throws Exception {
        final Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertNotNull(home.findViewById(R.id.drawer_lay));
        TestApi.waitFor(() -> "Riverside Hotel".equals(Home.mTitleTextView.getText().toString()));
        WebView welcome = HomeFragment.mWelcomeDiv;
        assertTrue(shadowOf(welcome).getLastLoadDataWithBaseURL().data.contains("Welcome to the Riverside Hotel"));
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar_actionbar);
        TestApi.waitFor(() -> toolbar.getMenu().findItem(R.id.action_message) != null
                && toolbar.getMenu().findItem(R.id.action_message).getSubMenu().size() == 2);
        Menu menu = toolbar.getMenu();
        assertEquals("Spa Booking", menu.getItem(1).getSubMenu().getItem(1).getTitle().toString());
    }
}
