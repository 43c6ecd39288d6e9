package com.welvitor.zsmart.datamall.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.net.request.RequestCall;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stub.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend's replacement for one test and points the app at it, as ConnectServerActivity
 * would, with the permissions a user grants; waits for replies by running the main looper.
 */
public final class TestApp {

    private TestApp() {
    }

    public static Backend start() throws Exception {
        Backend backend = Backend.start();
        // Set before any screen is built, since the app reads the server address from here for its
        // requests.
        AppContext.set("cust_host_port", "localhost:" + backend.port());
        Application application = RuntimeEnvironment.getApplication();
        // Granted up front so LoginActivity doesn't stop to ask for them; a test can still deny
        // one before building a screen.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 20000 ms, then the test fails instead of hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // The looper runs before each check, since replies from other threads reach the app as
            // callbacks queued on it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Gives the network and backend threads time to progress between checks.
            Thread.sleep(20);
        }
        Assert.fail("timed out");
    }

    /** Runs what the main thread has queued, as it does between a user's taps. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the back key. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    /** Taps a bottom tab. */
    public static void tab(int position) {
        // bottomNavigationBar is static, so a MainActivity must have been created first.
        MainActivity.bottomNavigationBar.selectTab(position);
        idle();
    }

    /** Taps a row of a list. */
    public static void item(AdapterView<?> list, int position) {
        // The row's view is built fresh from the adapter, with no view to reuse, just to pass to
        // the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Taps a view as a user does; the main looper then runs, as it would between taps. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens the login screen and types the number and password. */
    public static LoginActivity typeOnLogin(String sdn, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.accountName)).setText(sdn);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        return login;
    }

    /** Signs in on the login screen as a user does and opens the main screen it starts. */
    public static MainActivity signIn(String sdn, String password) throws Exception {
        LoginActivity login = typeOnLogin(sdn, password);
        click(login.findViewById(R.id.login_btn));
        return (MainActivity) next(login, MainActivity.class);
    }

    /**
     * Screens created by next() are kept here so stop() can close them; screens a test builds
     * directly are not.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Waits until the activity starts another of the class, and creates that one. */
    public static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        // peek leaves the intent queued, and get then takes it, so a later next() waits for a new
        // start.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(opened);
        return opened.get();
    }

    /** The page on top of the shown tab. */
    public static SupportFragment page() {
        return MainActivity.currentFragment.getTopChildFragment();
    }

    /** A view of the page on top of the shown tab. */
    public static View view(int id) {
        return page().getView().findViewById(id);
    }

    public static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Waits until the app's requests have all been answered and their callbacks have run. */
    public static void settle() throws Exception {
        // Reads the app's private static CLIENT, and breaks if that field is renamed or isn't an
        // OkHttpClient.
        Field client = RequestCall.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        // Repeats because a callback run by idle() can start another request.
        do {
            await(() -> dispatcher.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    /**
     * Lets the app's requests finish and their callbacks run while this test's app is alive, closes
     * the screens the test opened, then stops the backend.
     */
    public static void stop(Backend backend) throws Exception {
        // The order matters: callbacks run while the screens and the backend still exist, then
        // screens close, then the backend stops.
        settle();
        for (ActivityController<?> opened : OPENED) {
            opened.pause().stop().destroy();
        }
        OPENED.clear();
        backend.stop();
    }

    /** Pulls a list down far, and lets go. */
    public static void pull(View layout) {
        long now = SystemClock.uptimeMillis();
        // Each row is {action, y}; the touch stays at x 10 and goes from y 10 to 60 to 900, then
        // lifts at 900.
        for (float[] at : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}}) {
            // Every event shares one down time and event time, so the gesture takes no time at
            // all.
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) at[0], 10, at[1], 0));
        }
    }
}
