/*
 * Robolectric tests that drive the app's My tab against a stub backend that is started fresh in
 * each setUp and stopped in tearDown. Each test signs in a subscriber, moves between tabs and
 * pages through TestApp helpers, and then checks two things: what the screens show, and what the
 * backend's JSON records now hold. The tests share the backend and main fields, and they call
 * TestApp.settle or TestApp.await after actions whose replies arrive asynchronously, before any
 * assertion reads the result. Some tests change backend records or AppContext flags partway
 * through, so that the next page load shows the new state.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.ChangeItemProfileFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.ImageViewFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.LoginSettingFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.SettingListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * The My tab: overview, profile and ID pictures, password, bills, histories and login settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    /**
     * Stub backend for the current test; tests edit its account, customer and subscriber JSON
     * records directly to set up data or to read back what the app sent.
     */
    private Backend backend;
    /**
     * Activity returned by sign-in, used for string lookups, started-activity shadows and the back
     * key.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Has to run before any sign-in, because every request goes to this backend.
        backend = TestApp.start();
        // Several assertions compare literal English text and amounts such as "Rs 1,500", so the
        // language is fixed before each test.
        AppContext.set("language", "en");
    }

    @After
    public void tearDown() throws Exception {
        // Stopping here leaves the next test's setUp to start a backend with fresh records.
        TestApp.stop(backend);
    }

    /**
     * Signs in, lets the replies to sign-in settle, then selects the fourth tab; tests that must
     * change AppContext between sign-in and opening the tab repeat these steps by hand.
     */
    private void myTab(String sdn, String password) throws Exception {
        main = TestApp.signIn(sdn, password);
        TestApp.settle();
        TestApp.tab(MainActivity.FOURTH);
    }

    /**
     * Sets the text directly without key events; the view must be an EditText, otherwise the cast
     * throws ClassCastException.
     */
    private static void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Returns the raw visibility constant, to be compared with View.VISIBLE or View.GONE.
     */
    private static int shown(int id) {
        return view(id).getVisibility();
    }

    @Test
    public void overviewShowsTheBalanceAndTheRowsTheAccountAndPrivilegesAllow() throws Exception {
        main = TestApp.signIn("3001234567", "pass123");
        TestApp.settle();
        // These two flags are set after sign-in has settled and before the tab opens, and the
        // assertions below then expect the change-password and setting rows to be GONE.
        AppContext.set("My.ChangePassword", "0");
        AppContext.set("My.LoginSetting", "0");
        TestApp.tab(MainActivity.FOURTH);
        assertEquals("3001234567", text(R.id.my_account_number));
        assertEquals("Rs 1,500", text(R.id.amount_balance));
        // The bill row is hidden for this account; the postpaid test below signs in a different
        // number and opens my_bill.
        assertEquals(View.GONE, shown(R.id.my_bill));
        assertEquals(View.VISIBLE, shown(R.id.my_topup_history));
        assertEquals(View.GONE, shown(R.id.change_password));
        assertEquals(View.GONE, shown(R.id.my_setting));
        assertEquals(View.VISIBLE, shown(R.id.my_profile));

        // a pull on Home brings the new balance to the overview too
        backend.account("100001").addProperty("balance", "1750");
        // Home formats the balance with the unit last ("1,750 Rs"), while the My tab puts it first
        // ("Rs 1,750"), so each tab is checked against its own format.
        TestApp.tab(MainActivity.FIRST);
        TestApp.pull(view(R.id.swipe_refresh));
        TestApp.await(() -> "1,750 Rs".equals(text(R.id.balance_or_avail)));
        TestApp.settle();
        TestApp.tab(MainActivity.FOURTH);
        assertEquals("Rs 1,750", text(R.id.amount_balance));
    }

    @Test
    public void profileEditsAreSentAndTheFrontSideIsRequiredWhenNotCertified() throws Exception {
        myTab("3001234567", "pass123");
        click(view(R.id.my_profile));
        assertTrue(page() instanceof MyProfileFragment);
        // Waits for the customer record to load before the name and gender fields are read.
        TestApp.settle();
        assertEquals("Aung Aung", text(R.id.my_profile_cust_name));
        assertEquals("Male", text(R.id.my_profile_gender));

        // Each line opens ChangeItemProfileFragment; its submit only carries the value back to the
        // profile page, and nothing reaches the backend until my_profile__submit is clicked.
        click(view(R.id.email_line));
        assertTrue(page() instanceof ChangeItemProfileFragment);
        type(R.id.edit_profile, "aung.new@mail.example");
        click(view(R.id.edit_profile__submit));
        click(view(R.id.gender_line));
        click(view(R.id.female));
        click(view(R.id.edit_profile__submit));
        assertEquals("aung.new@mail.example", text(R.id.my_profile_email));
        // The send button is expected to be enabled once there are edits.
        assertTrue(view(R.id.my_profile__submit).isEnabled());
        click(view(R.id.my_profile__submit));
        TestApp.settle();
        assertEquals(main.getString(R.string.modify_customer_info_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("aung.new@mail.example", backend.customer("C100001").get("email").getAsString());
        // Choosing female on the gender editor is stored in the backend as the code "F".
        assertEquals("F", backend.customer("C100001").get("gender").getAsString());

        // The account and subscriber panels show the records sign-in loaded: 3001234567 appears as
        // msisdn 923001234567, that is, with 92 in front.
        click(view(R.id.query_account));
        assertEquals("100001", text(R.id.accout_number));
        assertEquals(View.GONE, shown(R.id.bill_delivery_mode));
        click(view(R.id.query_subscriber));
        assertEquals("923001234567", text(R.id.msisdn));

        // a customer who is not certified must send the front side of the ID
        AppContext.set("authFlag", "N");
        // The flag was changed only in AppContext, not in the backend; the profile is reopened
        // from the tab after the change.
        TestApp.tab(MainActivity.FOURTH);
        click(view(R.id.my_profile));
        TestApp.settle();
        click(view(R.id.address_line));
        type(R.id.edit_profile, "Mandalay");
        click(view(R.id.edit_profile__submit));
        click(view(R.id.my_profile__submit));
        // With no front picture, sending is refused with a toast, and the edited address never
        // reaches the backend record.
        assertEquals(main.getString(R.string.you_must_upload_front_side), ShadowToast.getTextOfLatestToast());
        assertFalse("Mandalay".equals(backend.customer("C100001").get("address").getAsString()));
    }

    /**
     * Builds an in-memory JPEG filled with one colour at quality 90; it supplies the bytes for
     * both the camera file and the gallery stream.
     */
    private static byte[] jpeg(int width, int height, int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The colour in the middle of the picture an image view shows. */
    private static int shownColor(int id) {
        // Assumes the image view holds a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Rounds each channel down to a multiple of 64 so that JPEG and scaling noise does not
        // change the result; for example red 254 gives 254/64 = 3, then 3 * 64 = 192, and green 1
        // gives 0, which is why pure red is expected as rgb(192, 0, 0).
        return Color.rgb(Color.red(pixel) / 64 * 64, Color.green(pixel) / 64 * 64, Color.blue(pixel) / 64 * 64);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void idPicturesFromCameraAndGalleryAreShownPreviewedSentAndLoadedBack() throws Exception {
        // The customer starts out uncertified in the backend, so both sides of the ID can be set,
        // and authFlag is expected to become "Y" after sending.
        backend.customer("C100001").addProperty("authFlag", "N");
        myTab("3001234567", "pass123");
        click(view(R.id.my_profile));
        TestApp.settle();

        // the device's storage is where the profile keeps its camera picture
        ShadowEnvironment.setExternalStorageDirectory(new File(MyProfileFragment.CACHE_PATH).getParentFile().toPath());
        click(view(R.id.front_line));
        // The picture-source dialog's photo button starts the camera for a result; the test
        // captures that intent instead of running a camera.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo));
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the file the provider's address stands for
        Uri shared = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shared.getScheme());
        // The test writes the camera's picture itself, then delivers RESULT_OK with null data, so
        // the fragment has to read the picture from this file rather than from the result intent.
        try (OutputStream out = new FileOutputStream(new File(MyProfileFragment.CACHE_PATH, "camera_image.jpg"))) {
            out.write(jpeg(1600, 1200, Color.RED));
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Color.rgb(192, 0, 0), shownColor(R.id.front_image));

        click(view(R.id.shadow_line));
        // The back side goes through the dialog's picture button, which asks for ACTION_PICK
        // instead.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture));
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the blue JPEG as the stream behind the picked URI, so opening it through the
        // content resolver yields these bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(jpeg(800, 600, Color.BLUE)));
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Color.rgb(0, 0, 192), shownColor(R.id.shadow_image));

        // Tapping a shown picture opens it full size, and back returns to the profile.
        click(view(R.id.front_image));
        assertTrue(page() instanceof ImageViewFragment);
        TestApp.back(main);
        assertTrue(page() instanceof MyProfileFragment);

        click(view(R.id.my_profile__submit));
        TestApp.settle();
        assertEquals(main.getString(R.string.modify_customer_info_successfully), ShadowToast.getTextOfLatestToast());
        // The backend stores each upload under a name made of the customer id, the side, and the
        // sign-in number.
        assertTrue(backend.customer("C100001").getAsJsonObject("images").has("C100001_frontSide_image_3001234567.jpg"));
        assertTrue(backend.customer("C100001").getAsJsonObject("images").has("C100001_backSide_image_3001234567.jpg"));
        assertEquals("Y", backend.customer("C100001").get("authFlag").getAsString());

        // Leaving and reopening the profile makes it load the back picture from the backend again,
        // and it is still blue after the round trip.
        TestApp.back(main);
        click(view(R.id.my_profile));
        TestApp.settle();
        assertEquals(Color.rgb(0, 0, 192), shownColor(R.id.shadow_image));
        click(view(R.id.shadow_image));
        assertTrue(page() instanceof ImageViewFragment);
    }

    @Test
    public void changePasswordChecksItsFieldsThenOnlyTheNewPasswordLogsIn() throws Exception {
        myTab("3001234567", "pass123");
        click(view(R.id.change_password));
        // Each row holds old, new, confirm, and the name of the string resource the toast must
        // show; the rows fill one more field at a time, and the last one reuses the old password
        // as the new one.
        String[][] steps = {{"", "", "", "please_enter_your_old_password"}, {"pass123", "", "", "please_enter_your_new_password"},
                {"pass123", "new12345", "", "please_enter_your_confirm_password"},
                {"pass123", "new12345", "new12346", "the_new_password_is_not_consistent"},
                {"pass123", "pass123", "pass123", "the_new_password_and_old_password_cannot_be_the_same"}};
        for (String[] step : steps) {
            type(R.id.oldpassword, step[0]);
            type(R.id.newpassword, step[1]);
            type(R.id.confirmpassword, step[2]);
            click(view(R.id.savenewpassword));
            // Looks up the R.string field by its name through reflection; a name that does not
            // exist throws NoSuchFieldException and fails the test.
            int message = R.string.class.getField(step[3]).getInt(null);
            assertEquals(main.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // The old field still holds "pass123" from the last row; a 10-character new password gets
        // the length tip inline instead of a toast, while the 8-character "new12345" used below
        // gets past it.
        type(R.id.newpassword, "new1234567");
        type(R.id.confirmpassword, "new1234567");
        click(view(R.id.savenewpassword));
        assertEquals(main.getString(R.string.password_length_wrong_tip), text(R.id.password_wrong_reminder));

        type(R.id.oldpassword, "wrong12");
        type(R.id.newpassword, "new12345");
        type(R.id.confirmpassword, "new12345");
        click(view(R.id.savenewpassword));
        // A wrong old password is checked by the backend, whose message comes back as a toast, so
        // the test polls for it.
        TestApp.await(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.oldpassword, "pass123");
        click(view(R.id.savenewpassword));
        // With the correct old password, the app moves on to LoginActivity.
        TestApp.next(main, LoginActivity.class);

        // After the change, the new password signs in and the old one gets the backend's refusal.
        TestApp.signIn("3001234567", "new12345");
        LoginActivity old = TestApp.typeOnLogin("3001234567", "pass123");
        click(old.findViewById(R.id.login_btn));
        TestApp.await(() -> "Incorrect mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postpaidBillsShowEachMonthsItemsAndTotals() throws Exception {
        myTab("3007654321", "post456");
        // For this postpaid number, the balance label becomes the available credit limit.
        assertEquals(main.getString(R.string.avail_credit_limit), text(R.id.balance_text));
        assertEquals("Rs 3,800", text(R.id.amount_balance));
        click(view(R.id.my_bill));
        assertTrue(page() instanceof MyBillFragment);
        TestApp.settle();
        assertEquals("May Thu", text(R.id.cust_name));
        // One button per billed month, newest first; with two bills the third button is hidden.
        assertEquals("Nov", text(R.id.btn_1));
        assertEquals("Oct", text(R.id.btn_2));
        assertEquals(View.GONE, shown(R.id.btn_3));
        assertEquals("Rs 1,150", text(R.id.mybill_amout));
        ListView lines = (ListView) view(R.id.list_item);
        assertEquals(7, lines.getAdapter().getCount());

        click(view(R.id.btn_2));
        TestApp.settle();
        assertEquals("INV-202610", text(R.id.mybill_no));
        // The same ListView is reused and its adapter now holds the October lines.
        assertEquals(6, lines.getAdapter().getCount());

        // a pull while the newest month is shown reloads it, and a month no longer billed is gone
        click(view(R.id.btn_1));
        TestApp.settle();
        // Entry 0 is the newest month, since its new closing balance shows up under btn_1;
        // removing entry 1 takes October out.
        backend.account("100002").getAsJsonArray("bills").get(0).getAsJsonObject().addProperty("closingBalance", "1200");
        backend.account("100002").getAsJsonArray("bills").remove(1);
        TestApp.pull(view(R.id.swipe_refresh));
        TestApp.await(() -> "Rs 1,200".equals(text(R.id.mybill_amout)));
        assertEquals(View.GONE, shown(R.id.btn_2));
    }

    @Test
    public void leavingAPageBeforeItsReplyKeepsTheAppRunningAndTheSettingSaved() throws Exception {
        myTab("3007654321", "post456");
        // the backend answers only once this block has left the pages
        synchronized (backend) {
            click(view(R.id.my_profile));
            TestApp.back(main);
            click(view(R.id.my_bill));
            TestApp.back(main);
            click(view(R.id.my_setting));
            click(view(R.id.setting_login));
            ((RadioButton) view(R.id.auto_login)).setChecked(true);
            // The radio button is checked directly before the click, and then OK sends the setting
            // while the backend is still held.
            click(view(R.id.auto_login));
            click(view(R.id.btn_ok));
            TestApp.back(main);
        }
        // Once the lock is released, settle delivers the replies to pages that are already closed;
        // the app must not crash, and the setting still ends up saved with its toast.
        TestApp.settle();
        assertTrue(AppContext.get("autoLogin", false));
        assertEquals("Setting update Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prepaidBillsGoBackToHome() throws Exception {
        myTab("3001234567", "pass123");
        // The bill row is hidden for prepaid, so the page is started directly; idle runs the
        // fragment transaction before settle waits for the reply.
        page().start(MyBillFragment.newInstance());
        TestApp.idle();
        TestApp.settle();
        // For a prepaid account, the bill page sends the user back to the Home tab.
        assertEquals(MainActivity.FIRST, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
    }

    @Test
    public void historiesShowThisMonthsTopUpsAndOffersFirstAndNoDataElsewhere() throws Exception {
        myTab("3001234567", "pass123");
        // The trade time is now, formatted the way the records use, so the record falls in the
        // current period, which the history shows by default under btn_1.
        backend.account("100001").getAsJsonArray("recharges").add(new JsonParser().parse(
                "{\"amount\":\"1000\",\"tradeType\":\"Recharge\",\"extendDays\":\"30\",\"tradeTime\":\""
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                        + "\",\"afterExpDate\":\"2027-04-30\",\"tradeMethod\":\"Voucher\"}"));
        click(view(R.id.my_topup_history));
        TestApp.settle();
        ListView topUps = (ListView) view(R.id.rechargeHistoryListview);
        assertEquals(1, topUps.getAdapter().getCount());
        // The other period has no records and shows the no-data tip.
        click(view(R.id.btn_2));
        TestApp.settle();
        assertEquals(View.VISIBLE, shown(R.id.no_data_tips_oh));
        TestApp.back(main);

        click(view(R.id.offer_history));
        TestApp.settle();
        assertEquals(View.VISIBLE, shown(R.id.no_data_tips_oh));
        // The order is added after the offer history has loaded; switching to btn_2 and back to
        // btn_1 makes the page fetch it again.
        backend.subscriber("923001234567").getAsJsonArray("orders").add(new JsonParser().parse(
                "{\"offerId\":101,\"orderTime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                        + "\",\"orderState\":\"C\",\"offerList\":[{\"offerName\":\"1 GB Data\",\"offerDesc\":\"1 GB for 7 days\",\"charge\":\"500\"}]}"));
        click(view(R.id.btn_2));
        TestApp.settle();
        click(view(R.id.btn_1));
        TestApp.settle();
        ListView offers = (ListView) view(R.id.my_offer_history_listview);
        assertEquals(View.VISIBLE, offers.getVisibility());
        assertEquals(1, offers.getAdapter().getCount());
        // Switching away hides the list and shows the tip in its place.
        click(view(R.id.btn_2));
        TestApp.settle();
        assertEquals(View.VISIBLE, shown(R.id.no_data_tips_oh));
        assertEquals(View.GONE, offers.getVisibility());
    }

    @Test
    public void loginSettingSwitchesToAutomaticLogin() throws Exception {
        myTab("3001234567", "pass123");
        click(view(R.id.my_setting));
        assertTrue(page() instanceof SettingListFragment);
        click(view(R.id.setting_login));
        assertTrue(page() instanceof LoginSettingFragment);
        assertEquals(main.getString(R.string.my_login_setting_password_login), text(R.id.current_login_option));
        // OK stays disabled until a different login option is chosen.
        assertFalse(view(R.id.btn_ok).isEnabled());
        ((RadioButton) view(R.id.auto_login)).setChecked(true);
        click(view(R.id.auto_login));
        click(view(R.id.btn_ok));
        TestApp.settle();
        assertEquals("Setting update Successfully", ShadowToast.getTextOfLatestToast());
        // The backend stores automatic login as loginFlag "1", and AppContext keeps autoLogin true
        // locally.
        assertEquals("1", backend.subscriber("923001234567").get("loginFlag").getAsString());
        assertTrue(AppContext.get("autoLogin", false));
    }
}
