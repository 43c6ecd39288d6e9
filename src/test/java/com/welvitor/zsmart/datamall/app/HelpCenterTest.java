/*
 * Robolectric tests of the third tab's contact actions, run against the stub backend. open signs
 * in, clears any activities started during sign-in so getNextStartedActivity sees only the action
 * under test, and switches to the third tab. contactsArrived waits until the contact number is
 * filled in from the backend. The tests cover a call made only after a confirmation, mail with and
 * without a mail app, a social link opening a page inside the app, and a tap made while the
 * backend is stopped.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.ContactUsWithWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Backend;

import static com.welvitor.zsmart.datamall.app.TestApp.click;
import static com.welvitor.zsmart.datamall.app.TestApp.page;
import static com.welvitor.zsmart.datamall.app.TestApp.text;
import static com.welvitor.zsmart.datamall.app.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Help tab: the hotline, mail and the social channels from the operator's contact list.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
    }

    private void open() throws Exception {
        main = TestApp.signIn("3001234567", "pass123");
        shadowOf(main).clearNextStartedActivities();
        TestApp.tab(MainActivity.THIRD);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    private void contactsArrived() throws Exception {
        // The hotline text matching the stub's contact list shows that the list has loaded.
        TestApp.await(() -> "106".equals(text(R.id.contact_us)));
    }

    @Test
    public void withoutAHotlineTheNumberDoesNothing() throws Exception {
        main = TestApp.signIn("3001234567", "pass123");
        TestApp.settle();
        backend.stop();
        TestApp.tab(MainActivity.THIRD);
        TestApp.settle();
        click(view(R.id.contact_us));
        // This checks the type rather than null, so a dialog left over from earlier does not fail
        // the test.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void hotlineIsCalledAfterTheUserAllowsIt() throws Exception {
        open();
        contactsArrived();
        click(view(R.id.contact_us));
        Dialog allow = ShadowDialog.getLatestDialog();
        // Confirming the dialog is what starts the call.
        click(((android.support.v7.app.AlertDialog) allow).getButton(Dialog.BUTTON_POSITIVE));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number in the tel URI matches the number the view showed after loading.
        assertEquals("tel:106", call.getDataString());
    }

    @Test
    public void mailOpensTheMailAppOrSaysThereIsNone() throws Exception {
        open();
        contactsArrived();
        click(view(R.id.mailTo));
        // Nothing is registered for the mail intent yet, so the app shows its no-mail-app message
        // and starts nothing.
        assertEquals(main.getString(R.string.no_email_application), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registering a handler for exactly this intent makes the same tap start it, so the
        // address here must match the one the app builds.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:care@operator.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        click(view(R.id.mailTo));
        assertEquals(mail.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void socialChannelOpensItsPageFromTheContactList() throws Exception {
        open();
        contactsArrived();
        // The page title and the loaded URL both come from the matching entry in the contact list.
        click(view(R.id.contact_us_facebook));
        assertTrue(page() instanceof ContactUsWithWebViewFragment);
        assertEquals("Facebook", text(R.id.main_toobar_title));
        assertEquals("https://facebook.example/operator.mm", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
    }
}
