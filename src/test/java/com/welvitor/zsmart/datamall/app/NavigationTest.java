/*
 * Robolectric tests of MainActivity's navigation: bottom tabs, the page stack inside each tab, the
 * back key, and the drawer menu. After sign-in, each test reads MainActivity's static
 * currentFragment, bottomNavigationBar and drawerlayout to see where the app is. One pair of tests
 * compares the drawer's item visibility for a prepaid and a postpaid number as a string of
 * booleans built by visible.
 */
package com.welvitor.zsmart.datamall.app;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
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
import java.util.ArrayList;
import java.util.List;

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
        // Each test gets a fresh stub backend, which tearDown stops.
        backend = TestApp.start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    @Test
    public void pagesStackInTheirTabAndBackUnwindsThemThenTheTabs() throws Exception {
        main = TestApp.signIn("3001234567", "pass123");
        assertTrue(MainActivity.currentFragment instanceof HomeContainer);
        TestApp.tab(MainActivity.SECOND);
        assertTrue(MainActivity.currentFragment instanceof ServiceEntryContainer);
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof ServiceEntryFragment);

        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // Grid item 0 pushes the top-up method page onto the Services tab's own stack.
        TestApp.item(grid, 0);
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment);

        // The first back pops that page; back at a tab's root goes to the first tab; back on Home
        // finishes the activity.
        TestApp.back(main);
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof ServiceEntryFragment);
        TestApp.back(main);
        assertEquals(MainActivity.FIRST, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertTrue(MainActivity.currentFragment instanceof HomeContainer);
        TestApp.back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerShortcutOpensItsPageOnItsTabAndReselectingTheTabPopsToItsRoot() throws Exception {
        main = TestApp.signIn("3001234567", "pass123");
        NavigationView navigation = (NavigationView) main.findViewById(R.id.navigation);
        // Invokes the drawer item as if it had been tapped.
        navigation.getMenu().performIdentifierAction(R.id.nav_top_up, 0);
        // Runs main-looper work that falls due within the next 100 ms; the shortcut's page is
        // expected to be on its tab only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.SECOND, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment);

        // Selecting the tab that is already current pops its stack back to the root page.
        TestApp.tab(MainActivity.SECOND);
        assertTrue(MainActivity.currentFragment.getTopChildFragment() instanceof ServiceEntryFragment);
    }

    @Test
    public void prepaidDrawerShowsItsEntriesAndHomesButtonOpensIt() throws Exception {
        main = TestApp.signIn("3001234567", "pass123");
        Menu prepaid = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
        // One entry per menu item, in menu order; for prepaid only position 5 is hidden.
        assertEquals("[true, true, true, true, true, false, true, true, true, true, true, true]", visible(prepaid));
        List<Integer> states = new ArrayList<>();
        // Records each drawer state change so the test can see that the home button starts opening
        // the drawer.
        MainActivity.drawerlayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        TestApp.click(TestApp.view(R.id.home_open_drawer));
        // Without advancing the looper, only the start of the opening is recorded: a single
        // STATE_SETTLING entry.
        assertEquals("[" + DrawerLayout.STATE_SETTLING + "]", states.toString());
    }

    @Test
    public void postpaidDrawerHasNoTopUpTransferOrLoanButBills() throws Exception {
        MainActivity postpaid = TestApp.signIn("3007654321", "post456");
        Menu menu = ((NavigationView) postpaid.findViewById(R.id.navigation)).getMenu();
        // Against prepaid, positions 1, 3, 4 and 7 flip to hidden and position 5 flips to shown.
        assertEquals("[true, false, true, false, false, true, true, false, true, true, true, true]", visible(menu));
    }

    /**
     * Joins each item's visibility into the list form "[true, false, ...]" that the tests compare
     * as text.
     */
    private static String visible(Menu menu) {
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            shown.add(menu.getItem(i).isVisible());
        }
        return shown.toString();
    }
}
