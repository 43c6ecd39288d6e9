/*
 * A Robolectric end-to-end check that signing in reaches the main screen with its navigation
 * built. A stub backend is started through TestApp before the test and stopped after it. The test
 * signs in, waits for the privilege lookup and the balance text to arrive, and then counts the
 * tabs and the drawer entries.
 */
package com.welvitor.zsmart.datamall.app;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The app starts at its launcher, the login screen, and a sign-in opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A fresh stub backend for each test, started in setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    @Test
    public void loginScreenOpensAndMainScreenHasFourTabsAndTheDrawer() throws Exception {
        MainActivity main = TestApp.signIn("3001234567", "pass123");
        // the login screen asked for the privileges when it started
        TestApp.await(() -> "2".equals(AppContext.get("ServiceEntry.TopUp", "")));
        BottomBar bar = (BottomBar) main.findViewById(R.id.bottom_navigation_bar);
        // Child 0 of the bar is its row of tabs, so this counts the tabs.
        assertEquals(4, ((LinearLayout) bar.getChildAt(0)).getChildCount());
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation);
        assertEquals(12, navigation.getMenu().size());
        // Waited for instead of checked once, because the balance is filled in only after the
        // account data comes back.
        TestApp.await(() -> main.findViewById(R.id.balance_or_avail) != null
                && ((TextView) main.findViewById(R.id.balance_or_avail)).getText().length() > 0);
        assertNotNull(main.findViewById(R.id.swipe_refresh));
        assertEquals(View.VISIBLE, main.findViewById(R.id.framelayout).getVisibility());
    }
}
