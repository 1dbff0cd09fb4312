package com.app.conceirge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertNotNull(home.findViewById(com.app.conceirge.marriottarubastudio.R.id.toolbar_actionbar));
    }
}
