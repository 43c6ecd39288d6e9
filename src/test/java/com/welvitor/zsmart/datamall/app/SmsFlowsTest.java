/*
 * These tests walk through registration, password recovery and code login with SMS codes that are
 * read from the backend's record of sent texts. getCode taps the code button and counts messages
 * before and after, so it waits for a new text rather than reading an old one. It then keeps only
 * the digits of that text. Validation toasts are compared with the English text because setUp
 * stores "en", and replies that depend on the network are waited for with toastIs or TestApp.next.
 * The last test empties the backend's code timeout and checks that every code screen keeps its
 * button enabled.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginRegisterActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.PasswordResetSuccessActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.RecoverPasswordActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.SMSRecoverPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Registering, recovering the password and logging in with a code sent by SMS, the code read from
 * the backend's outbox as a user reads a text.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsFlowsTest {
    /**
     * Created fresh in setUp and stopped in tearDown by TestApp.stop, after pending calls settle.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        // The literal English toasts below depend on this setting.
        AppContext.set("language", "en");
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    /**
     * setText fires the field's text listeners, which is why some checks show a toast without any
     * tap.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps "get code" and reads the code the backend texted to the number. */
    private String getCode(Activity activity, String msisdn) throws Exception {
        // The count taken before the tap makes the wait below end only on a text sent after this
        // tap.
        int sent = backend.messagesTo(msisdn).size();
        TestApp.click(activity.findViewById(R.id.button_get_code));
        TestApp.await(() -> backend.messagesTo(msisdn).size() > sent);
        toastIs(activity.getString(R.string.get_sms_code_successful));
        // Every non-digit is dropped, so a text "code: 4821." gives "4821"; any other digits in
        // the text would be joined in as well.
        return backend.lastMessageTo(msisdn).replaceAll("[^0-9]", "");
    }

    private void toastIs(String text) throws Exception {
        // The toast follows the backend's reply, so it is awaited rather than read straight away.
        TestApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() throws Exception {
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        TestApp.click(register.findViewById(R.id.button_get_code));
        // Without a number, tapping the button gives a toast and sends no text.
        assertEquals(register.getString(R.string.please_enter_your_account), ShadowToast.getTextOfLatestToast());

        type(register, R.id.login_register_mobile_number, "3004440000");
        // The backend addresses texts to the typed number with 92 in front.
        String code = getCode(register, "923004440000");
        type(register, R.id.login_register_password, "new12");
        // "new12" has 5 characters, one fewer than the 6 needed, and the toast comes from typing
        // alone.
        assertEquals("You must have 6 to 8 characters in your password", ShadowToast.getTextOfLatestToast());
        type(register, R.id.login_register_password, "new123");
        type(register, R.id.login_register_repeat_password, "new124");
        // "new124" differs from "new123" in its last character only.
        assertEquals("The password is not consistent", ShadowToast.getTextOfLatestToast());
        type(register, R.id.login_register_repeat_password, "new123");
        type(register, R.id.code, code);
        // The button is enabled only after the passwords match and the code is entered.
        assertTrue(register.findViewById(R.id.register_button).isEnabled());
        TestApp.click(register.findViewById(R.id.register_button));
        TestApp.next(register, LoginActivity.class);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());

        // signIn fails unless MainActivity starts, which shows the new password works.
        TestApp.signIn("3004440000", "new123");
    }

    @Test
    public void recoverThePasswordByTextAndLogInWithTheNewOne() throws Exception {
        RecoverPasswordActivity recover = Robolectric.buildActivity(RecoverPasswordActivity.class).setup().get();
        type(recover, R.id.recover_mobile_number, "");
        TestApp.click(recover.findViewById(R.id.recover_submit));
        // An empty number is refused before the code is checked.
        assertEquals(recover.getString(R.string.please_enter_your_account), ShadowToast.getTextOfLatestToast());
        type(recover, R.id.recover_mobile_number, "3007654321");
        String code = getCode(recover, "923007654321");
        TestApp.click(recover.findViewById(R.id.recover_submit));
        // The code is requested but not entered yet, so submitting asks for it.
        assertEquals(recover.getString(R.string.please_enter_sms_code), ShadowToast.getTextOfLatestToast());

        type(recover, R.id.sms_code, code);
        TestApp.click(recover.findViewById(R.id.recover_submit));
        PasswordResetSuccessActivity done = (PasswordResetSuccessActivity) TestApp.next(recover, PasswordResetSuccessActivity.class);
        // After the reset, the latest text to the number holds the new password, and its digits
        // are used to sign in.
        String password = backend.lastMessageTo("923007654321").replaceAll("[^0-9]", "");
        TestApp.click(done.findViewById(R.id.Back_to_Log_in_Screen));
        LoginActivity login = (LoginActivity) TestApp.next(done, LoginActivity.class);
        assertEquals("3007654321", ((TextView) login.findViewById(R.id.accountName)).getText().toString());

        TestApp.signIn("3007654321", password);
    }

    @Test
    public void aWrongTextedCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        SMSRecoverPasswordActivity sms = Robolectric.buildActivity(SMSRecoverPasswordActivity.class).setup().get();
        type(sms, R.id.mobile_data_number, "3001234567");
        String code = getCode(sms, "923001234567");
        // The wrong code is picked so that it never equals the real one: "111111" if the real code
        // is "000000", otherwise "000000".
        type(sms, R.id.code, "000000".equals(code) ? "111111" : "000000");
        TestApp.click(sms.findViewById(R.id.getSMSbtn));
        toastIs("The SMS check code is wrong or has expired");

        type(sms, R.id.code, code);
        TestApp.click(sms.findViewById(R.id.getSMSbtn));
        TestApp.next(sms, MainActivity.class);
        // A successful code login stores the signed-in number under user.loginnumber.
        assertEquals("3001234567", AppContext.getInstance().getProperty("user.loginnumber"));
    }

    @Test
    public void aCodeTimeoutThatIsNoNumberLeavesTheCodeScreensWorking() throws Exception {
        // The backend now answers the timeout parameter with an empty string instead of a number.
        backend.systemParameter("SMS_CHECK_CODE_TIMEOUT").addProperty("value", "");
        for (Class<? extends Activity> screen : Arrays.asList(RecoverPasswordActivity.class, SMSRecoverPasswordActivity.class,
                LoginRegisterActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Settling makes each screen handle the parameter reply before its button is checked.
            TestApp.settle();
            assertTrue(activity.findViewById(R.id.button_get_code).isEnabled());
        }
    }
}
