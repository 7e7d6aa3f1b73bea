package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest extends AppStateReset {
    @Test
    public void startOpensHome() throws Exception {
        HomeActivity activity = startApp();
        assertEquals(5, activity.pagerAdapter.getCount());
    }
}
