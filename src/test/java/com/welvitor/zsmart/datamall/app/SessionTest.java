/*
 * These tests drive the app's sign-in screens the way a user would, each against a fresh backend
 * replacement. setUp runs before every test and gets a backend that TestApp.start has already
 * wired to the app's stored host and port, with the usual permissions granted. Each test types
 * into fields and taps views with TestApp.click, then waits with TestApp.await for any reply that
 * depends on the network. It then checks toasts, dialogs, views and the activities started.
 * tearDown lets pending requests and callbacks finish, destroys the screens opened through
 * TestApp.next, and stops the backend, so no test leaks state into the next.
 */
package com.welvitor.zsmart.datamall.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.ConnectServerActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginAgainActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in and out, the login screen's checks and language, and the login screens' surroundings:
 * the network notice, the server's address and the phone-state permission.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * One backend per test: setUp creates it and tearDown stops it; tests that need a second
     * backend start it themselves.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // TestApp.start stores "localhost:" plus the backend's port under cust_host_port and
        // grants seven permissions, READ_PHONE_STATE among them, so the login screen does not ask
        // for them first.
        backend = TestApp.start();
    }

    @After
    public void tearDown() throws Exception {
        // TestApp.stop settles OkHttp's running calls before destroying the activities in its
        // OPENED list, then clears that list so the next test does not destroy them again.
        TestApp.stop(backend);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyNumberOrPasswordIsToldWithoutSigningIn() {
        // With "en" stored, the screen shows its _en resources, which is why the toasts are
        // compared with the _en strings.
        AppContext.set("language", "en");
        LoginActivity login = TestApp.typeOnLogin("", "pass123");
        TestApp.click(login.findViewById(R.id.login_btn));
        // No await is needed: the empty check and its toast happen within the click, before any
        // request.
        assertEquals(login.getString(R.string.please_enter_your_account_en), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.accountName)).setText("3001234567");
        ((EditText) login.findViewById(R.id.password)).setText("");
        TestApp.click(login.findViewById(R.id.login_btn));
        assertEquals(login.getString(R.string.please_enter_your_password_en), ShadowToast.getTextOfLatestToast());
        // A missing access token shows that neither rejected tap signed in.
        assertTrue(AppContext.getInstance().getProperty("user.accesstoken") == null);
    }

    @Test
    public void wrongPasswordFramesTheFieldsRedAndShowsTheServersText() throws Exception {
        AppContext.set("language", "en");
        LoginActivity login = TestApp.typeOnLogin("3001234567", "nopass1");
        TestApp.click(login.findViewById(R.id.login_btn));
        // The refusal comes back from the backend asynchronously, so the main looper is run until
        // a toast exists, for up to 20 seconds.
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Incorrect mobile number or password", ShadowToast.getTextOfLatestToast());
        // The password field's background must come from the red reminder drawable, compared by
        // the resource it was created from.
        assertEquals(R.drawable.edittext_wrong_reminder,
                shadowOf(login.findViewById(R.id.password).getBackground()).getCreatedFromResId());
        // The button is enabled again after the refusal, so the user can retry.
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void disconnectedSubscriberGetsTheBlockingDialog() throws Exception {
        LoginActivity login = TestApp.typeOnLogin("3009990000", "gone789");
        TestApp.click(login.findViewById(R.id.login_btn));
        // Waiting for msg1 as well as a dialog means a dialog without that view does not end the
        // wait.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg1) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_Disassemble), ((TextView) dialog.findViewById(R.id.msg1)).getText().toString());
        // The dialog cannot be dismissed with back, and no screen was started, so the user stays
        // blocked.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void languageChoiceRelabelsTheScreenSwitchesItsFontAndIsSentToTheServer() throws Exception {
        LoginActivity login = TestApp.typeOnLogin("3001234567", "nopass1");
        // Tapping the English label switches the screen at once, without a request.
        TestApp.click(login.findViewById(R.id.english_language_text));
        assertEquals(login.getString(R.string.login_en), text(login, R.id.login_btn));
        assertEquals(Typeface.DEFAULT, ((TextView) login.findViewById(R.id.login_btn)).getTypeface());

        TestApp.click(login.findViewById(R.id.mpt_language_text));
        assertEquals(login.getString(R.string.login_mm), text(login, R.id.login_btn));
        // The mpt choice uses a font other than Typeface.DEFAULT, so only inequality is checked.
        assertNotSame(Typeface.DEFAULT, ((TextView) login.findViewById(R.id.login_btn)).getTypeface());
        // The choice is stored as "my", which is the value the app keeps for it.
        assertEquals("my", AppContext.get("language", ""));
        TestApp.click(login.findViewById(R.id.login_btn));
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must match this exact text after the switch to "my", not the English refusal
        // seen in the other test.
        assertEquals("ဖုန်းနံပါတ် သို့မဟုတ် စကားဝှက် မှားနေပါသည်", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNumberSetToAutoLoginIsFilledInOnTheNextStarts() throws Exception {
        // The remember-me box is ticked before signing in, and that choice is what the later
        // starts depend on.
        LoginActivity first = TestApp.typeOnLogin("3005550000", "friend1");
        ((CompoundButton) first.findViewById(R.id.checkbox_remind_me)).setChecked(true);
        TestApp.click(first.findViewById(R.id.login_btn));
        TestApp.next(first, MainActivity.class);

        // the next start asks the server who the number is, and learns its login option is auto login
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The flag is set only once the reply about this number's login option has been handled.
        TestApp.await(() -> AppContext.get("autoLogin", false));
        // Draining the remaining calls leaves no reply from the second start that could land on
        // the third screen.
        TestApp.settle();
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The third start fills in both fields and ticks the box without any typing.
        assertEquals("3005550000", text(later, R.id.accountName));
        assertEquals("friend1", text(later, R.id.password));
        assertTrue(later.findViewById(R.id.login_btn).isEnabled());
        assertTrue(((CompoundButton) later.findViewById(R.id.checkbox_remind_me)).isChecked());
    }

    @Test
    public void logoutEndsTheSessionAndLoginAgainSignsBackIn() throws Exception {
        // Logout is reached through the navigation menu, and the positive button of the
        // confirmation dialog confirms it.
        MainActivity main = TestApp.signIn("3001234567", "pass123");
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        TestApp.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        // The re-login screen is handed the number of the user who logged out and shows it.
        LoginAgainActivity again = (LoginAgainActivity) TestApp.next(main, LoginAgainActivity.class);
        assertEquals("3001234567", text(again, R.id.mobile_number));

        // the old screen's next request carries the ended token: the server refuses it and the app goes to login
        EventBus.getDefault().post(new MyEventBusBean(0));
        // The refused request makes the old main screen start the login screen.
        TestApp.next(main, LoginActivity.class);
        // Clearing the queued starts means a leftover start cannot be matched by the next call to
        // next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ((EditText) again.findViewById(R.id.password)).setText("pass123");
        TestApp.click(again.findViewById(R.id.login_btn));
        TestApp.next(again, MainActivity.class);
        TestApp.click(again.findViewById(R.id.change_acct));
        // The tap starts the screen straight away, so the intent is read without waiting.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkIsTold() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the main looper delivers the broadcast to the screen's receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.the_network_is_not_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverAddressIsSetOnItsScreenAndTheRequestsGoThere() throws Exception {
        // The second backend listens on its own port, and finally stops it even if an assertion
        // fails.
        Backend other = Backend.start();
        try {
            ConnectServerActivity connect = Robolectric.buildActivity(ConnectServerActivity.class).setup().get();
            ((EditText) connect.findViewById(R.id.host_port)).setText("localhost:" + other.port());
            // With the first backend stopped, the stored value can only come from a reply sent by
            // the second one.
            backend.stop();
            TestApp.click(connect.findViewById(R.id.connect_btn));
            TestApp.next(connect, LoginActivity.class);
            TestApp.await(() -> "2".equals(AppContext.get("ServiceEntry", "")));
            // The address typed on the screen is stored under the same key that TestApp.start
            // writes.
            assertEquals("localhost:" + other.port(), AppContext.get("cust_host_port", ""));
        } finally {
            other.stop();
        }
    }

    @Test
    public void refusedPhoneStatePermissionShowsTheDialog() throws Exception {
        AppContext.set("language", "en");
        // This overrides the grant from setUp for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen asks through startActivityForResult, and its intent is replayed to
        // build the permissions screen.
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // The user's refusal is simulated with request code 0 and a single denied result.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(permissions.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(permissions).getResultCode());

        // The denial result is handed back to the login screen as if the permissions screen had
        // returned.
        shadowOf(login).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.lack_permission_to_read_phone_state_en),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button2 is the dialog's negative button; tapping it closes the login screen.
        TestApp.click(dialog.findViewById(android.R.id.button2));
        assertTrue(login.isFinishing());
    }
}
