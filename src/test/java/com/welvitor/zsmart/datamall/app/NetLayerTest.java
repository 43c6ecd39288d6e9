/*
 * Robolectric tests that call RequestApi directly, without any screens. Each call gets a Reply
 * that records the body or the error and the thread it arrived on. login performs the password
 * login and saves the returned user in AppContext, which later calls read for the account number
 * and the signing key. The tests check that replies are delivered on the main thread, that a bad
 * signature comes back as a 401 marking the token failed, and that a stopped backend yields
 * ConnectException, with AppContext.dealWithError showing the matching toast in the last two
 * cases.
 */
package com.welvitor.zsmart.datamall.app;

import android.os.Looper;

import com.google.gson.Gson;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's own request layer (RequestApi, HttpRequest, CustomerHttpclient) against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
    private Backend backend;

    /** What one request handed back, and on which thread. */
    static class Reply extends StringCallback {
        /**
         * Both callbacks set thread last, so once await sees a thread, body or error has already
         * been set.
         */
        String body;
        Exception error;
        Thread thread;

        @Override
        public void onResponse(String response) {
            body = response;
            thread = Thread.currentThread();
        }

        @Override
        public void onError(Request request, Exception e) {
            error = e;
            thread = Thread.currentThread();
        }

        /**
         * Blocks until either callback has run, and returns this so the call can be chained.
         */
        Reply await() throws Exception {
            TestApp.await(() -> thread != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = TestApp.start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(backend);
    }

    private void login(String sdn, String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("prefix", "92");
        params.put("sdn", sdn);
        // The password is sent DES-encrypted by SecurityUtil, together with the prefix 92 and the
        // device's MEID.
        params.put("pwd", SecurityUtil.dESEncrypt(password));
        params.put("meid", DeviceInfo.getMeid());
        Reply reply = new Reply();
        RequestApi.loginSubs("Login.loginBtn", params, reply);
        reply.await();
        User user = new Gson().fromJson(reply.body, User.class);
        user.setLoginNumber(sdn);
        // Saving the user fills the user.* properties that the calls below read, such as
        // user.acctNbr and user.securityKey.
        AppContext.getInstance().saveUserInfo(user);
    }

    @Test
    public void passwordLoginThenSignedCallComeBackOnTheMainThread() throws Exception {
        login("3001234567", "pass123");

        Reply account = new Reply();
        RequestApi.queryAccountProfile("Login.accountProfile", AppContext.getInstance().getProperty("user.acctNbr"),
                new HashMap<String, String>(), account);
        account.await();

        assertSame(Looper.getMainLooper().getThread(), account.thread);
        assertTrue(account.body, account.body.contains("\"acctType\":\"prepaid\""));
    }

    @Test
    public void wrongSignatureComesBackAs401AndMarksTheTokenFailed() throws Exception {
        login("3001234567", "pass123");
        // With a different key the request's signature no longer matches, and the backend answers
        // 401.
        AppContext.getInstance().setProperty("user.securityKey", "not-the-key");

        Reply reply = new Reply();
        RequestApi.queryAccountProfile("Home.accountProfile", "100001", new HashMap<String, String>(), reply);
        reply.await();
        // The test passes the error on itself, in the way screens handle it, so the flag and the
        // toast can be checked.
        AppContext.dealWithError(reply.error);

        assertTrue(reply.error.getMessage().contains("\"errorCode\":\"401\""));
        assertTrue(AppContext.get("tokenfailed", false));
        assertEquals(AppContext.getInstance().getString(R.string.token_sign_check_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerArrivesAsTheNetworkException() throws Exception {
        // With the backend stopped, the connection is refused and onError receives a
        // ConnectException.
        backend.stop();
        Reply reply = new Reply();
        RequestApi.getAppPrivilegeList("Login.getAppPrivilegeList", new HashMap<String, String>(), reply);
        reply.await();
        AppContext.dealWithError(reply.error);

        assertTrue(String.valueOf(reply.error), reply.error instanceof ConnectException);
        assertEquals(AppContext.getInstance().getString(R.string.the_network_is_not_connected), ShadowToast.getTextOfLatestToast());
    }
}
