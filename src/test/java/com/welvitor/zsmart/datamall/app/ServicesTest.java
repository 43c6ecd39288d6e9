/*
 * Robolectric tests of the Services tab: top up, buying offers, balance transfer, loans, and the
 * shared failure page. setUp signs in the prepaid number 3001234567, waits until AppContext holds
 * the balance list, and opens the second tab; open then starts a grid entry chosen by its mTypeId.
 * Contacts answers the app's contact queries once it is registered under the contacts authority.
 * The tests check success pages, the backend's failure messages, and the backend records the app
 * changed.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.welvitor.zsmart.datamall.app.scan.CustomScanAct;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceSucessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.PurchaseSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.TopUpSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceSuccessFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

import static com.welvitor.zsmart.datamall.app.TestApp.click;
import static com.welvitor.zsmart.datamall.app.TestApp.page;
import static com.welvitor.zsmart.datamall.app.TestApp.text;
import static com.welvitor.zsmart.datamall.app.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Services tab: top up, buy an offer, transfer and borrow balance, and the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        AppContext.set("language", "en");
        main = TestApp.signIn("3001234567", "pass123");
        // Sign-in's balance query has to have filled AppContext before any service page opens.
        TestApp.await(() -> AppContext.getInstance().getAcctBalanceList() != null);
        TestApp.tab(MainActivity.SECOND);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    /** Opens the grid entry of the type (0 top up, 1 purchase, 2 transfer, 3 loan). */
    private void open(int type) {
        GridView grid = (GridView) view(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is a Map whose "mTypeId" value is an Integer, unboxed here for the
            // comparison.
            if (type == (Integer) ((java.util.Map<?, ?>) grid.getAdapter().getItem(i)).get("mTypeId")) {
                TestApp.item(grid, i);
                // Runs pending main-looper work so the page has opened before open returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when the grid has no entry of that type.
        throw new AssertionError("no entry " + type);
    }

    private static void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Polls until the top page is an instance of the given class.
     */
    private static void awaitPage(Class<?> type) throws Exception {
        TestApp.await(() -> type.isInstance(page()));
    }

    @Test
    public void topUpWithAScannedVoucherOnceAndTheUsedVoucherFails() throws Exception {
        open(0);
        assertEquals("Rs 1,500", text(R.id.account_balance));
        click(view(R.id.top_up));
        assertEquals(main.getString(R.string.please_enter_vc_pin), ShadowToast.getTextOfLatestToast());
        // An empty PIN shows a toast and marks the field, which is checked through the resource id
        // its background drawable was created from.
        assertEquals(R.drawable.edittext_wrong_reminder, shadowOf(view(R.id.topup_voucher_card_pin).getBackground()).getCreatedFromResId());

        click(view(R.id.scan_btn));
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CustomScanAct.class.getName(), scan.getComponent().getClassName());
        // The scanner's result comes back in the Intents.Scan.RESULT extra and fills the PIN
        // field.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "1234567890123456"));
        assertEquals("1234567890123456", text(R.id.topup_voucher_card_pin));
        click(view(R.id.top_up));
        awaitPage(TopUpSuccessFragment.class);
        // The balance goes from 1,500 to 2,500, so this voucher adds 1,000.
        assertEquals(main.getString(R.string.topup_success_current_balance) + ": Rs 2,500", text(R.id.topup_balance));
        assertTrue(backend.account("100001").getAsJsonObject().toString().contains("\"tradeMethod\":\"Voucher\""));

        // the balance changed: Home shows it too
        TestApp.tab(MainActivity.FIRST);
        TestApp.await(() -> "2,500 Rs".equals(text(R.id.balance_or_avail)));
        TestApp.settle();
        TestApp.tab(MainActivity.FOURTH);
        assertEquals("Rs 2,500", text(R.id.amount_balance));

        TestApp.tab(MainActivity.SECOND);
        // The first selection switches to the Services tab and the second pops it to its root, so
        // open finds the grid.
        TestApp.tab(MainActivity.SECOND);
        open(0);
        type(R.id.topup_voucher_card_pin, "1234567890123456");
        click(view(R.id.top_up));
        awaitPage(ServiceEntryPublicFailedFragment.class);
        assertEquals(main.getString(R.string.topup_failed_title), text(R.id.service_entry_fail_title));
        // Reusing the same voucher brings the failure page with the backend's message.
        assertEquals("The voucher is not valid or has been used", text(R.id.service_entry_fail_detail));
        click(view(R.id.service_entry_fail_back));
        assertTrue(page() instanceof ServiceEntryFragment);
    }

    @Test
    public void buyAnOfferFilteredByCatalogAndTooDearOneFails() throws Exception {
        open(1);
        ListView all = (ListView) view(R.id.all_bundle_list);
        TestApp.settle();
        assertEquals(3, all.getAdapter().getCount());
        // The catalog list comes from the all_bundle button; picking index 2, Voice, narrows the
        // three offers to one.
        click(view(R.id.all_bundle));
        ListView catalogs = (ListView) main.findViewById(R.id.bundle_filter_list);
        assertEquals("[None, Data, Voice]", java.util.Arrays.toString(new Object[]{catalogs.getAdapter().getItem(0),
                catalogs.getAdapter().getItem(1), catalogs.getAdapter().getItem(2)}));
        TestApp.item(catalogs, 2);
        TestApp.await(() -> all.getAdapter().getCount() == 1);
        click(view(R.id.hot_bundle));
        ListView hot = (ListView) view(R.id.hot_bundle_list);
        // The hot list's adapter is only set once its reply arrives, so the null check comes
        // first.
        TestApp.await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 1);

        TestApp.item(hot, 0);
        assertTrue(page() instanceof SelectBuyPurchaseFragment);
        SelectBuyPurchaseFragment buy = (SelectBuyPurchaseFragment) page();
        assertEquals("1 GB Data", text(R.id.list_item_bundle_name));
        assertEquals("Account balance: Rs 1,500", text(R.id.account_pay_tips));
        click(view(R.id.buy_purchase_next));
        awaitPage(PurchaseSuccessFragment.class);
        assertEquals("1 GB Data", text(R.id.purchase_offer_name));
        // The balance falls from 1,500 to 1,000, so this offer cost 500.
        assertEquals("Rs 1,000", text(R.id.purchase_balance));

        // A buy page started with an empty Bundle has no offer chosen, so next only shows a toast.
        page().start(SelectBuyPurchaseFragment.newInstance(new Bundle()));

        TestApp.idle();
        click(view(R.id.buy_purchase_next));
        assertEquals(main.getString(R.string.have_not_choose_an_offer), ShadowToast.getTextOfLatestToast());

        TestApp.tab(MainActivity.SECOND);
        // Reselecting the tab removes the earlier buy page, and it must have unregistered from
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(buy));
        open(1);
        ListView offers = (ListView) view(R.id.all_bundle_list);
        TestApp.await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3);
        // The third offer costs more than the 1,000 that is left, which the backend refuses.
        TestApp.item(offers, 2);
        click(view(R.id.buy_purchase_next));
        awaitPage(ServiceEntryPublicFailedFragment.class);
        assertEquals("The account balance is insufficient", text(R.id.service_entry_fail_detail));
    }

    /** The phone's contacts, as the picker and the contacts tables answer: one with this number. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so that each test can set the number before a pick; the provider instance is
         * created by Robolectric.
         */
        static String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A path ending in "data" is the phone-number lookup and gets one row of column data1;
            // any other URI gets one contact row with name_raw_contact_id "7".
            if ("data".equals(uri.getLastPathSegment())) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                phones.addRow(new Object[]{number});
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{"name_raw_contact_id"});
            contact.addRow(new Object[]{"7"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void transferToAPickedContactWithTheTextedCode() throws Exception {
        open(2);
        // Waits for the amount options: one configured amount with id 100 and the Other option
        // with id 0.
        TestApp.await(() -> view(R.id.my_radio_group) != null && ((android.view.ViewGroup) view(R.id.my_radio_group)).getChildCount() == 2);
        click(view(R.id.transfer));
        assertEquals(main.getString(R.string.please_enter_destination_subscriber_MSISDN), ShadowToast.getTextOfLatestToast());

        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.contacts";
        // Registering under com.android.contacts routes the app's contact queries to Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(info);
        // The dash and space are dropped by the app; "0300-555 0000" below shows up as
        // "03005550000".
        Contacts.number = "0300-999 1111";
        click(view(R.id.select_friend_number));
        // Delivers the picked contact straight to the activity that started the picker.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/2")));
        TestApp.settle();
        assertEquals(R.drawable.edittext_wrong_reminder, shadowOf(view(R.id.check_code_area).getBackground()).getCreatedFromResId());
        // This number has no subscriber in the backend, so the code area is marked and the
        // backend's message is shown.
        assertEquals("The subscriber does not exist", ShadowToast.getTextOfLatestToast());

        Contacts.number = "0300-555 0000";
        click(view(R.id.select_friend_number));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
        assertEquals("03005550000", text(R.id.friend_number));

        RadioButton other = (RadioButton) view(R.id.my_radio_group).findViewById(0);
        other.setChecked(true);
        click(view(R.id.transfer));
        assertEquals(main.getString(R.string.please_enter_other_amount), ShadowToast.getTextOfLatestToast());
        // 5000 is refused as out of range before the fixed amount of 100 is chosen.
        type(R.id.transfer_other_edit, "5000");
        click(view(R.id.transfer));
        assertEquals(main.getString(R.string.the_amount_you_enter_is_not_within_range), ShadowToast.getTextOfLatestToast());
        ((RadioButton) view(R.id.my_radio_group).findViewById(100)).setChecked(true);
        click(view(R.id.transfer));

        // A valid transfer first opens the SMS code dialog.
        AlertDialog sms = (AlertDialog) ShadowDialog.getLatestDialog();
        click(sms.findViewById(R.id.button_get_code));
        TestApp.await(() -> main.getString(R.string.get_sms_code_successful).equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the backend's last message to the sender, keeping digits only.
        String code = backend.lastMessageTo("923001234567").replaceAll("[^0-9]", "");
        ((EditText) sms.findViewById(R.id.sms_code)).setText("12345");
        // A 5-digit code is refused on the spot with the reminder toast.
        click(sms.findViewById(R.id.btn_ok));
        assertEquals(main.getString(R.string.get_code_reminder), ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.sms_code)).setText("000000".equals(code) ? "111111" : "000000");
        click(sms.findViewById(R.id.btn_ok));
        TestApp.await(() -> ((TextView) sms.findViewById(R.id.sms_err)).getText().length() > 0);
        assertEquals(main.getString(R.string.transfer_smscode_err), ((TextView) sms.findViewById(R.id.sms_err)).getText().toString());

        ((EditText) sms.findViewById(R.id.sms_code)).setText(code);
        click(sms.findViewById(R.id.btn_ok));
        awaitPage(TransferBalanceSuccessFragment.class);
        assertEquals("Rs 100", text(R.id.transfer_amount));
        assertEquals("Rs 5", text(R.id.transfer_fee));
        // 1,500 minus the 100 sent minus the fee of 5 gives 1,395; the recipient's 03005550000 is
        // 923005550000 in the backend.
        assertEquals("Rs 1,395", text(R.id.my_balance));
        assertEquals("300", backend.account("100003").get("balance").getAsString());
        assertEquals("You have received Rs 100 from 3001234567", backend.lastMessageTo("923005550000"));
    }

    @Test
    public void transferWithoutConfiguredAmountsOffersOnlyOther() throws Exception {
        // the backend no longer has the amounts parameter
        backend.systemParameter("BAL_TRANSFER_AMOUNT").addProperty("code", "UNSET");
        open(2);
        TestApp.settle();
        // Without the amounts parameter only one option, Other, is built.
        assertEquals(1, ((android.view.ViewGroup) view(R.id.my_radio_group)).getChildCount());
    }

    @Test
    public void leavingAServicePageBeforeItsReplyKeepsTheAppRunningAndTheOrdersDone() throws Exception {
        open(1);
        ListView offers = (ListView) view(R.id.all_bundle_list);
        TestApp.await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3);
        TestApp.item(offers, 0);
        // the backend answers only once this block has left the pages
        synchronized (backend) {
            click(view(R.id.buy_purchase_next));
            TestApp.back(main);
            TestApp.back(main);
            open(1);
            TestApp.back(main);
            open(0);
            type(R.id.topup_voucher_card_pin, "1234567890123456");
            click(view(R.id.top_up));
            TestApp.back(main);
        }
        // After release the entry page is on top, the single order is recorded, and the balance is
        // 1,500 + 1,000 (voucher) - 500 = 2,000.
        TestApp.settle();
        assertTrue(page() instanceof ServiceEntryFragment);
        assertEquals(1, backend.subscriber("923001234567").getAsJsonArray("orders").size());
        assertEquals("2000", backend.account("100001").get("balance").getAsString());
    }

    @Test
    public void refusedContactsPermissionIsToldOnTheTransferPage() throws Exception {
        open(2);
        // With the contacts permission denied, picking a contact starts PermissionsActivity
        // instead of the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        click(view(R.id.select_friend_number));
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // A PERMISSIONS_DENIED result makes the transfer page show a dialog with this message.
        shadowOf(main).receiveResult(ask, PermissionsActivity.PERMISSIONS_DENIED, null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.lack_permission_to_read_phone_state),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void borrowOnceThenASecondLoanIsRefusedWhileUnpaid() throws Exception {
        open(3);
        TestApp.await(() -> ((android.view.ViewGroup) view(R.id.my_radio_group_auto)).getChildCount() == 2);
        // Two automatic loan options; the tip starts with the amount of 50 and the fee of 5.
        assertTrue(text(R.id.loan_tips).startsWith("50 Rs + 5 Rs"));
        click(view(R.id.loan));
        awaitPage(LoanBalanceSucessFragment.class);
        assertEquals("Rs 50", text(R.id.loan_amount));
        // Borrowing adds 50 to the 1,500 balance; the 5 is not taken at this point.
        assertEquals("Rs 1,550", text(R.id.my_balance));

        TestApp.tab(MainActivity.SECOND);
        open(3);
        TestApp.await(() -> ((android.view.ViewGroup) view(R.id.my_radio_group_auto)).getChildCount() == 2);
        // While the first loan is unpaid, the backend refuses a second one and its message is
        // shown on the failure page.
        click(view(R.id.loan));
        awaitPage(ServiceEntryPublicFailedFragment.class);
        assertEquals(main.getString(R.string.borrowing_failure_title), text(R.id.service_entry_fail_title));
        assertEquals("Your last loan has not been paid back yet", text(R.id.service_entry_fail_detail));
        View back = view(R.id.service_entry_fail_back);
        click(back);
        assertTrue(page() instanceof ServiceEntryFragment);
    }
}
