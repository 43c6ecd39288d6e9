package com.welvitor.zsmart.datamall.app;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.GridView;

import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tabs, pages stacked in a tab, the back key and the drawer's shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        main = TestApp.signIn("3001234567", "pass123");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pagesStackInTheirTabAndBackUnwindsThemThenTheTabs() {
        assertTrue(MainActivity.currentFragment instanceof HomeContainer);
        MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
        assertTrue(MainActivity.currentFragment instanceof ServiceEntryContainer);
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof ServiceEntryFragment);

        GridView grid = (GridView) main.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment);

        main.onBackPressed();
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof ServiceEntryFragment);
        main.onBackPressed();
        assertEquals(MainActivity.FIRST, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertTrue(MainActivity.currentFragment instanceof HomeContainer);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerShortcutOpensItsPageOnItsTabAndReselectingTheTabPopsToItsRoot() {
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(R.id.nav_top_up, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.SECOND, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment);

        MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof ServiceEntryFragment);
    }
}
