package com.welvitor.zsmart.datamall.app;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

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
        AppContext.set("cust_host_port", "localhost:" + backend.port());
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        Assert.fail("timed out");
    }
}
