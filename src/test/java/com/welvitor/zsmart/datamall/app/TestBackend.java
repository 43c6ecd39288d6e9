package com.welvitor.zsmart.datamall.app;

import android.os.Looper;

import org.junit.Assert;

import java.util.concurrent.Callable;

import stub.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend's replacement for one test and points the app at it, as ConnectServerActivity
 * would; waits for replies by running the main looper.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static Backend start() throws Exception {
        Backend backend = Backend.start();
        AppContext.set("cust_host_port", "localhost:" + backend.port());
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
