/*
 * Robolectric tests of the first tab and the screens reached from it, each run against a fresh
 * stub backend. The tests change the backend's accounts, customers and subscribers before or
 * during a run. home signs in and lets pending work finish. The tests then read the home texts and
 * colours, pull to refresh after a backend change, follow reminders, ads, account details and the
 * plan change, and check the certification notice and the language switch. TestApp.await is used
 * wherever data arrives later, and idleFor lets page switches scheduled on a delay run.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.welvitor.zsmart.datamall.app.ui.activity.HomeAdsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.ChangeBrandFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeAccountInfoFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.Backend;

import static com.welvitor.zsmart.datamall.app.TestApp.click;
import static com.welvitor.zsmart.datamall.app.TestApp.text;
import static com.welvitor.zsmart.datamall.app.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab: balances and usage, reminders and ads, account details, changing the plan and
 * the certification notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    private MainActivity home(String sdn, String password) throws Exception {
        MainActivity main = TestApp.signIn(sdn, password);
        // Lets the first loads finish so the views can be read right away.
        TestApp.settle();
        return main;
    }

    /**
     * Returns the colour as an int so it can be compared with the resource colours from getColor.
     */
    private static int color(int id) {
        return ((TextView) view(id)).getCurrentTextColor();
    }

    @Test
    public void prepaidHomeShowsBalancePlanUsageAndReminders() throws Exception {
        MainActivity main = home("3001234567", "pass123");
        assertEquals("3001234567", text(R.id.main_toobar_title));
        assertEquals("1,500 Rs", text(R.id.balance_or_avail));
        assertEquals(main.getColor(R.color.home_balance), color(R.id.balance_or_avail));
        assertEquals("Super Saver", text(R.id.subscription));
        assertEquals("20", text(R.id.voice_used));
        assertEquals("100", text(R.id.voice_total));
        assertEquals(View.VISIBLE, view(R.id.home_slide_recommend).getVisibility());

        // the balance falls below the reminder's threshold: a pull shows it red with a top-up reminder
        backend.account("100001").addProperty("balance", "300");
        // Drives the SuperSwipeRefreshLayout gesture, which asks for a reload.
        TestApp.pull(view(R.id.swipe_refresh));
        TestApp.await(() -> "300 Rs".equals(text(R.id.balance_or_avail)));
        // The colour is awaited on its own, because it may change after the text does.
        TestApp.await(() -> main.getColor(R.color.red) == color(R.id.balance_or_avail));

        // the top-up reminder leads to the top-up page
        TestApp.settle();
        // The reminder items are the children of the first child of the recommend slide.
        ViewGroup reminders = (ViewGroup) ((ViewGroup) view(R.id.home_slide_recommend)).getChildAt(0);
        assertEquals(main.getString(R.string.home_reminder_top_up),
                ((TextView) reminders.getChildAt(0).findViewById(R.id.reminder_action)).getText().toString());
        click(reminders.getChildAt(0));
        // The page switch runs after a delay, so the main looper moves 100 ms forward before the
        // current page is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(TestApp.page() instanceof SelectTopupMethodFragment);
    }

    @Test
    public void postpaidHomeShowsAvailableCreditRedUnderTenPercent() throws Exception {
        // Consumed credit is raised before sign-in, so the first load already shows available
        // credit low enough to be drawn red.
        backend.account("100002").addProperty("consumedCredit", "4600");
        MainActivity main = home("3007654321", "post456");
        assertEquals(main.getString(R.string.home_Avail_Credit), text(R.id.balance_or_avail_credit_title));
        assertEquals("400 Rs", text(R.id.balance_or_avail));
        assertEquals(main.getColor(R.color.red), color(R.id.balance_or_avail));
        assertEquals("Postpaid Plus", text(R.id.subscription));
    }

    @Test
    public void adsReplaceTheLocalPictureAndOpenTheirPage() throws Exception {
        home("3001234567", "pass123");
        ConvenientBanner banner = (ConvenientBanner) view(R.id.convenientBanner);
        // The banner first shows a local picture; waiting for a BitmapDrawable waits for the
        // downloaded ad to replace it.
        TestApp.await(() -> {
            ImageView page = (ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
            return page != null && page.getDrawable() instanceof BitmapDrawable;
        });
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        // The ad is opened from the current fragment's activity, and the intent carries the ad's
        // page address as an extra.
        Intent ad = shadowOf(MainActivity.currentFragment.getActivity()).getNextStartedActivity();
        assertEquals("https://care.operator.example/my/offers", ad.getStringExtra("adImagesUrl"));
        // HomeAdsActivity is started by hand with that intent to check that it loads the extra
        // into its web view.
        HomeAdsActivity page = Robolectric.buildActivity(HomeAdsActivity.class, ad).setup().get();
        assertEquals("https://care.operator.example/my/offers",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void accountDetailsListBalancesAndServicesAndLeadToTopUp() throws Exception {
        home("3001234567", "pass123");
        click(view(R.id.account_detail));
        assertTrue(TestApp.page() instanceof HomeAccountInfoFragment);
        ExpandableListView balances = (ExpandableListView) view(R.id.detail_balance_expand_listview);
        // The group counts come from the stub's data for this account.
        assertEquals(4, balances.getExpandableListAdapter().getGroupCount());
        // The prefix is removed so only the number is compared.
        assertEquals("1,500", text(R.id.amount_avaliable).replace("Rs ", ""));
        ExpandableListView services = (ExpandableListView) view(R.id.detail_service_expand_listview);
        assertEquals(2, services.getExpandableListAdapter().getGroupCount());

        click(view(R.id.go_top_up));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(TestApp.page() instanceof SelectTopupMethodFragment);
    }

    @Test
    public void changePlanMovesTheSubscriberToTheChosenPlan() throws Exception {
        home("3001234567", "pass123");
        click(view(R.id.account_detail));
        click(view(R.id.change_plan));
        assertTrue(TestApp.page() instanceof ChangeBrandFragment);
        ListView plans = (ListView) view(R.id.listview);
        // The plan list fills in later; the test waits until all three plans are there.
        TestApp.await(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3);
        assertEquals("Super Saver Plan", ((TextView) plans.getChildAt(0).findViewById(R.id.plan_name)).getText().toString());
        TestApp.await(() -> text(R.id.brand_notice).length() > 0);

        View smartTalk = plans.getChildAt(1);
        assertEquals("Smart Talk Plan", ((TextView) smartTalk.findViewById(R.id.plan_name)).getText().toString());
        click(smartTalk.findViewById(R.id.select));
        // The right button confirms the change; the result dialog opens only after the backend
        // answers.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mpt_dialog_right));
        TestApp.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mpt_dialog_text) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mpt_dialog_text)).getText().toString()
                .startsWith(TestApp.page().getString(R.string.change_plan_tip1)));
        // Checks the backend's own record, not just the screen, so the request really changed the
        // plan.
        assertEquals("P2", backend.subscriber("923001234567").get("subsPlanCode").getAsString());

        // Home again: the first tap goes back to its first page, the second reloads it
        TestApp.tab(MainActivity.FIRST);
        TestApp.tab(MainActivity.FIRST);
        // The home screen shows the plan name without the word Plan that the list uses.
        TestApp.await(() -> "Smart Talk".equals(text(R.id.subscription)));
    }

    @Test
    public void uncertifiedCustomerIsToldAndLedToTheProfile() throws Exception {
        // Setting authFlag to N before sign-in makes the notice appear as soon as the main screen
        // opens.
        backend.customer("C100001").addProperty("authFlag", "N");
        MainActivity main = TestApp.signIn("3001234567", "pass123");
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg1) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.nrc_notification_msg_mm), ((TextView) notice.findViewById(R.id.msg1)).getText().toString());
        assertEquals("N", AppContext.get("authFlag", ""));
        click(notice.findViewById(R.id.dialog_btn_ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Confirming the notice moves the bar to the fourth tab and opens the profile page.
        assertEquals(MainActivity.FOURTH, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertNotNull(TestApp.page());
        assertTrue(TestApp.page() instanceof MyProfileFragment);
    }

    @Test
    public void languageDialogSwitchesTheLanguageAndReopensTheMainScreen() throws Exception {
        MainActivity main = home("3001234567", "pass123");
        click(view(R.id.home_language));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Picks the second entry in the language list, which the next assertion shows stores en.
        TestApp.item(choices, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", AppContext.get("language", ""));
        // Switching language finishes this main activity and starts a new one, which next returns.
        MainActivity english = (MainActivity) TestApp.next(main, MainActivity.class);
        assertTrue(main.isFinishing());
        // Walks from the bar to its row, then to the first tab, then to child 1, the title after
        // the icon.
        assertEquals("Home", ((TextView) ((ViewGroup) ((ViewGroup) MainActivity.bottomNavigationBar.getChildAt(0)).getChildAt(0)).getChildAt(1)).getText().toString());
        assertNotNull(english);
    }
}
