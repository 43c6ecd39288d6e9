/*
 * Drives the value-added services screen against a local Backend: each test signs in, opens the
 * fifth entry of the Services grid and waits until VasFragment lists two held services. The tests
 * tap rows and dialog buttons and use TestApp.await for the asynchronous replies. They then check
 * both the screen and the backend's records, where the subscriber is keyed by the signed-in number
 * with 92 in front. Voice mail runs in its own VoiceMailActivity, with playback through
 * Robolectric's ShadowMediaPlayer.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.radio.MediaManager;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.PurchaseCfSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.PurchaseSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasDetailFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VoiceMailActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VoiceMailAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import stub.Backend;

import static com.welvitor.zsmart.datamall.app.TestApp.click;
import static com.welvitor.zsmart.datamall.app.TestApp.page;
import static com.welvitor.zsmart.datamall.app.TestApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Value-added services from the Services tab, and voice mail.
 */
@RunWith(RobolectricTestRunner.class)
public class VasTest {
    /**
     * Returned by TestApp.start in setUp and passed to TestApp.stop in tearDown; tests read and
     * change its records directly.
     */
    private Backend backend;
    /**
     * The signed-in activity, used for back navigation, string resources and finding the next
     * started activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
        // Set before sign-in so that the English texts asserted below are what the screens show.
        AppContext.set("language", "en");
        main = TestApp.signIn("3001234567", "pass123");
        TestApp.tab(MainActivity.SECOND);
        GridView grid = (GridView) view(R.id.gridview);
        // The Services grid must have five entries; index 4, the last, opens the services list.
        assertEquals(5, grid.getAdapter().getCount());
        TestApp.item(grid, 4);
        assertTrue(page() instanceof VasFragment);
        // The held list loads asynchronously; its two rows are Voice Mail and Call Me Back, which
        // the tests below rely on.
        TestApp.await(() -> ordered().getCount() == 2);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    private static ListView ordered() {
        // Both lists reuse the id vas_list, so each list is looked up inside its own container.
        return (ListView) view(R.id.vas_ordered).findViewById(R.id.vas_list);
    }

    private static ListView unordered() {
        return (ListView) view(R.id.vas_unordered).findViewById(R.id.vas_list);
    }

    /** The row of a held service, by its name. */
    private static View heldRow(String name) {
        // Walks the list's laid-out child views, not its adapter, because the row's own widgets
        // get clicked; a row scrolled out of view would not be found.
        for (int i = 0; i < ordered().getChildCount(); i++) {
            View row = ordered().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.vas_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("not held: " + name);
    }

    private void openUnordered(String name) {
        // The container is clicked before the search. Unlike heldRow, this matches adapter items
        // by getOfferNameLocal and opens the match by tapping its position.
        click(view(R.id.unordered_container));
        ListView list = unordered();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.welvitor.zsmart.datamall.app.bean.vas.VasOffer) list.getAdapter().getItem(i)).getOfferNameLocal())) {
                TestApp.item(list, i);
                return;
            }
        }
        throw new AssertionError("not offered: " + name);
    }

    private static Dialog latest() {
        // Robolectric's most recently shown dialog; each step reads it again because each tap may
        // open a new one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void subscribeReturnsToTheListWhichShowsIt() throws Exception {
        openUnordered("Call Waiting");
        assertTrue(page() instanceof VasDetailFragment);
        click(view(R.id.subscribe));
        // The right button confirms, and the subscription then completes asynchronously, so the
        // test waits for the success page.
        click(latest().findViewById(R.id.mpt_dialog_right));
        TestApp.await(() -> page() instanceof PurchaseSuccessFragment);
        assertEquals("You have subscribed to Call Waiting", TestApp.text(R.id.success_tip));
        TestApp.back(main);
        assertTrue(page() instanceof VasFragment);
        // Back on the list, the held count rises from two to three, and the balance of account
        // 100001 reads 1490.
        TestApp.await(() -> ordered().getCount() == 3);
        assertEquals("1490", backend.account("100001").get("balance").getAsString());

        openUnordered("Call Forwarding");
        click(view(R.id.subscribe));
        click(latest().findViewById(R.id.mpt_dialog_right));
        // Call Forwarding opens its own success page, and its website text fills in later, so that
        // is awaited too.
        TestApp.await(() -> page() instanceof PurchaseCfSuccessFragment);
        TestApp.await(() -> "https://care.operator.example/call-forwarding".equals(TestApp.text(R.id.web_site)));
        TestApp.back(main);
        assertTrue(page() instanceof VasFragment);
    }

    @Test
    public void voiceMailAndMissedCallAlertExcludeEachOther() throws Exception {
        openUnordered("Missed Call Alert");
        click(view(R.id.subscribe));
        // With Voice Mail held, Missed Call Alert gets a one-button dialog: the left button is
        // hidden and the right one closes it, so the subscriber's vas record gains no MCA entry.
        TextView text = (TextView) latest().findViewById(R.id.mpt_dialog_text);
        assertEquals("Voice Mail and Missed Call Alert exclude each other: to subscribe to Missed Call Alert, first cancel Voice Mail.",
                text.getText().toString());
        assertEquals(View.GONE, latest().findViewById(R.id.mpt_dialog_left).getVisibility());
        click(latest().findViewById(R.id.mpt_dialog_right));
        assertFalse(backend.subscriber("923001234567").getAsJsonObject("vas").has("MCA"));
    }

    @Test
    public void unsubscribeUpdatesTheListButCallWaitingStaysWhileConferenceNeedsIt() throws Exception {
        // Cancels Voice Mail; after confirming, only Call Me Back stays held and a success toast
        // is shown.
        click(heldRow("Voice Mail").findViewById(R.id.unsubscirbe));
        click(latest().findViewById(R.id.mpt_dialog_right));
        TestApp.await(() -> ordered().getCount() == 1);
        assertEquals(main.getString(R.string.vas_cancel_success), ShadowToast.getTextOfLatestToast());

        // CW and CC are added straight to the backend, and queryVasList then re-reads the list,
        // which gives three held rows.
        backend.subscriber("923001234567").getAsJsonObject("vas").addProperty("CW", "2026-12-01");
        backend.subscriber("923001234567").getAsJsonObject("vas").addProperty("CC", "2026-12-01");
        ((VasFragment) page()).queryVasList();
        TestApp.await(() -> ordered().getCount() == 3);
        // Cancelling Call Waiting while Conference Call is held only explains the dependency: the
        // dialog hides its right button, so there is nothing to confirm.
        click(heldRow("Call Waiting").findViewById(R.id.unsubscirbe));
        assertEquals("Conference Call relies on Call Waiting, so Call Waiting cannot be cancelled while you have Conference Call.",
                ((TextView) latest().findViewById(R.id.mpt_dialog_text)).getText().toString());
        assertEquals(View.GONE, latest().findViewById(R.id.mpt_dialog_right).getVisibility());
    }

    @Test
    public void pullingTheListShowsWhatChangedOnTheServer() throws Exception {
        // A change made only on the backend does not reach the screen until the list's refresh
        // view is pulled.
        backend.subscriber("923001234567").getAsJsonObject("vas").addProperty("CW", "2026-12-01");
        TestApp.pull(view(R.id.vas_ordered).findViewById(R.id.vas_refresh));
        TestApp.await(() -> ordered().getCount() == 3);
        heldRow("Call Waiting");
    }

    @Test
    public void callMeBackTextsTheNumberTyped() throws Exception {
        // In the Call Me Back row, the button with id unsubscirbe sends a request for the typed
        // number. The backend then stores a text to 92 plus that number, naming the signed-in
        // number.
        View row = heldRow("Call Me Back");
        ((EditText) row.findViewById(R.id.phone_num)).setText("3005550000");
        click(row.findViewById(R.id.unsubscirbe));
        TestApp.await(() -> main.getString(R.string.vas_callback_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please call me back: 3001234567", backend.lastMessageTo("923005550000"));
    }

    @Test
    public void voiceMailPlaysIsMarkedReadCallsBackAndDeletes() throws Exception {
        // The held Voice Mail row shows its effective date. Its listen button opens
        // VoiceMailActivity, whose list and title show two mails once they load.
        assertEquals("Effective date: 2025-06-01", ((TextView) heldRow("Voice Mail").findViewById(R.id.effective_date)).getText().toString());
        click(heldRow("Voice Mail").findViewById(R.id.listen));
        VoiceMailActivity voiceMail = (VoiceMailActivity) TestApp.next(main, VoiceMailActivity.class);
        ListView mails = (ListView) voiceMail.findViewById(R.id.listview);
        TestApp.await(() -> mails.getAdapter() != null && mails.getAdapter().getCount() == 2);
        assertEquals("Voice mail(2)", ((TextView) voiceMail.findViewById(R.id.main_toobar_title)).getText().toString());

        // The tapped mail's audio is cached in MediaManager's folder as file 1. Robolectric's
        // player needs media info for that path before it can play, here 3000 ms long with no
        // preparation delay.
        File clip = new File(MediaManager.getCacheDir(voiceMail), "1");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The first tap downloads the clip, plays it and marks the mail heard on the backend,
        // where heaerFlag becomes 1.
        TestApp.item(mails, 0);
        TestApp.await(() -> clip.exists() && backend.subscriber("923001234567").getAsJsonArray("voicemails").get(0)
                .getAsJsonObject().get("heaerFlag").getAsInt() == 1);
        // Runs posted main-thread work, so the player's callbacks show the play layout and set the
        // seek bar maximum to the 3000 ms duration.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, voiceMail.findViewById(R.id.voice_play_layout).getVisibility());
        assertEquals(3000, ((SeekBar) voiceMail.findViewById(R.id.seekBar)).getMax());
        assertEquals(4044, clip.length());

        VoiceMailAdapter adapter = (VoiceMailAdapter) mails.getAdapter();
        // Further taps on the same mail alternate its play state: 2 after the second tap, 1 after
        // the third.
        TestApp.item(mails, 0);
        assertEquals(2, adapter.getLastPlayState(0));
        TestApp.item(mails, 0);
        assertEquals(1, adapter.getLastPlayState(0));
        SeekBar seekBar = (SeekBar) voiceMail.findViewById(R.id.seekBar);
        seekBar.setProgress(1500);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand
        // to seek; the check below allows for playback moving past 1500.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        TestApp.idle();
        assertTrue(MediaManager.getCurrentPosition() >= 1500);

        click(voiceMail.findViewById(R.id.call_back));
        // Robolectric records the started call intent instead of dialling, so it can be read back
        // here.
        Intent call = shadowOf(voiceMail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:923005550000", call.getDataString());

        click(voiceMail.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mpt_dialog_right));
        // After confirming, one mail is left on screen and on the backend, and the deleted mail's
        // cached file is gone.
        TestApp.await(() -> mails.getAdapter().getCount() == 1);
        assertFalse(clip.exists());
        assertEquals(1, backend.subscriber("923001234567").getAsJsonArray("voicemails").size());

        // a screen closed before its list arrives
        synchronized (backend) {
            // The activity goes from setup to destroy while the test holds the lock on backend.
            // TestApp.settle then lets pending work run, and the test passes as long as nothing
            // throws.
            Robolectric.buildActivity(VoiceMailActivity.class).setup().pause().stop().destroy();
        }
        TestApp.settle();
    }
}
