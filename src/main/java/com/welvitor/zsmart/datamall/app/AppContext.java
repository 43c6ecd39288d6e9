/*
 * Holds the app-wide state of a session, and the static instance lets screens reach it. The
 * session's "user.*" keys go in the private "datamall_user" file, while BaseApplication keeps the
 * settings in "datamall". Because of that split, removeSp's clear() leaves the session in place.
 * The profile and balance objects live only in fields, so they are gone when the process ends.
 * getError turns a failed request into display text, and dealWithError logs it, records token
 * failure in the settings and shows that text.
 */
package com.welvitor.zsmart.datamall.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.SubsIdentify;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: the signed-in user's properties ("user.*", kept apart from the settings that
 * removeSp wipes), the profiles cached for the screens, and the shared error handling.
 */
public class AppContext extends BaseApplication {
    /**
     * This differs from BaseApplication.PREF_NAME, which is the only file that removeSp clears.
     */
    private static final String PROPERTY_NAME = "datamall_user";
    /**
     * This is null until onCreate runs, so the static methods that use it (isFirstStart, getError,
     * showMidToast) need the application to have started.
     */
    private static AppContext instance;

    /**
     * Only saveUserInfo sets this field, to true. On a token failure, dealWithError sets the
     * "login" setting to false and leaves this field alone.
     */
    public boolean login;
    public static List<AlertDialog> alertDialogList = new ArrayList<AlertDialog>();

    /**
     * These are memory-only caches, set by the screens through the setters below. Each is null
     * until its setter runs.
     */
    private SubscirberProfile subscirberProfile;
    private AccountProfile accountProfile;
    private AcctBalanceList acctBalanceList;
    private CfInfo planNameConfig;

    @Override
    public void onCreate() {
        // The instance is assigned before super.onCreate(), so getInstance() already returns this
        // while the base class initialises.
        instance = this;
        super.onCreate();
    }

    public static AppContext getInstance() {
        return instance;
    }

    private SharedPreferences getProperties() {
        return getSharedPreferences(PROPERTY_NAME, Context.MODE_PRIVATE);
    }

    public String getProperty(String key) {
        // Returns null when the key was never written.
        return getProperties().getString(key, null);
    }

    public void setProperty(String key, String value) {
        // apply() writes to disk in the background, but the in-memory value is already visible to
        // the next getProperty.
        getProperties().edit().putString(key, value).apply();
    }

    public void removeProperty(String... keys) {
        // All removals share one editor and are applied together. A call with no keys applies an
        // empty edit.
        SharedPreferences.Editor editor = getProperties().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Keeps the session of a successful login for the requests that follow.
     */
    public void saveUserInfo(User user) {
        // These are written even when a getter returns null. For SharedPreferences, a null string
        // value removes the key.
        setProperty("user.accesstoken", user.getAccessToken());
        setProperty("user.securityKey", user.getSecurityKey());
        setProperty("user.acctNbr", user.getAcctNbr());
        setProperty("user.custCode", user.getCustCode());
        setProperty("user.userid", user.getUserId());
        setProperty("user.loginnumber", user.getLoginNumber());
        // A login without a password keeps the password stored earlier.
        if (user.getUserPassword() != null) {
            setProperty("user.password", user.getUserPassword());
        }
        login = true;
    }

    /**
     * Takes over the numbers the server now holds for the signed-in subscriber.
     */
    public void refreshUser(SubsIdentify identify) {
        // The access token, security key and password keep their saved values. Only the four
        // numbers are replaced.
        setProperty("user.loginnumber", identify.getSdn());
        setProperty("user.acctNbr", identify.getAcctNbr());
        setProperty("user.custCode", identify.getCustCode());
        setProperty("user.userid", identify.getUserId());
    }

    /**
     * True until a subscriber has signed in on this device.
     */
    public static boolean isFirstStart() {
        // This is judged only by "user.loginnumber", which both saveUserInfo and refreshUser
        // write.
        return StringUtil.isEmpty(instance.getProperty("user.loginnumber"));
    }

    /**
     * Clears every setting; the caller puts back what it keeps.
     */
    public static void removeSp() {
        // Only the "datamall" settings file is cleared. The "datamall_user" file is not touched.
        getPreferences().edit().clear().apply();
    }

    public SubscirberProfile getSubscirberProfile() {
        return subscirberProfile;
    }

    public void setSubscirberProfile(SubscirberProfile subscirberProfile) {
        this.subscirberProfile = subscirberProfile;
    }

    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    public void setAccountProfile(AccountProfile accountProfile) {
        this.accountProfile = accountProfile;
    }

    public AcctBalanceList getAcctBalanceList() {
        return acctBalanceList;
    }

    public void setAcctBalanceList(AcctBalanceList acctBalanceList) {
        this.acctBalanceList = acctBalanceList;
    }

    public CfInfo getPlanNameConfig() {
        return planNameConfig;
    }

    public void setPlanNameConfig(CfInfo planNameConfig) {
        this.planNameConfig = planNameConfig;
    }

    /**
     * The text a failed request shows: the network states, else the server's errorDetail.
     */
    public static String getError(Exception e) {
        // The network cases are checked first, so their localized texts win over any message the
        // exception carries.
        if (e instanceof ConnectException) {
            return instance.getString(R.string.the_network_is_not_connected);
        }
        if (e instanceof SocketTimeoutException) {
            return instance.getString(R.string.connect_server_time_out);
        }
        String message = e.getLocalizedMessage();
        // A message that is not JSON is shown as it is.
        if (!StringUtil.isJson(message)) {
            return message;
        }
        JsonObject error = new JsonParser().parse(message).getAsJsonObject();
        // A token failure gets its own localized text instead of the server's errorDetail.
        if (isTokenFailure(error)) {
            return instance.getString(R.string.token_sign_check_failed);
        }
        // This gives "" when errorDetail is absent, and dealWithError then shows no toast.
        return text(error, "errorDetail");
    }

    /**
     * Tells the user why a request failed and marks "tokenfailed" when the session is no longer
     * accepted, so the caller can go back to the login screen.
     */
    public static void dealWithError(Exception e) {
        if (e == null) {
            return;
        }
        // String.valueOf logs a null message as "null".
        Logger.e(String.valueOf(e.getLocalizedMessage()));
        String message = e.getLocalizedMessage();
        // "tokenfailed" is written on every call, so any later error that is not a token failure
        // resets it to false.
        boolean tokenFailed = StringUtil.isJson(message)
                && isTokenFailure(new JsonParser().parse(message).getAsJsonObject());
        set("tokenfailed", tokenFailed);
        // The "login" setting is only ever set to false here, never to true.
        if (tokenFailed) {
            set("login", false);
        }
        String text = getError(e);
        // An empty text, for example JSON with no errorDetail, shows no toast.
        if (!StringUtil.isEmpty(text)) {
            showToast(text);
        }
    }

    private static boolean isTokenFailure(JsonObject error) {
        // Both fields must match exactly. Example: {"errorCode":"401","errorDetail":"token sign
        // check failed"} gives true, while the same code with any other detail gives false.
        return "401".equals(text(error, "errorCode")) && "token sign check failed".equals(text(error, "errorDetail"));
    }

    /** The member as text, "" when it is missing or null. */
    public static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // getAsString also turns a number into text, so an errorCode sent as 401 still compares
        // equal to "401".
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    public static void showMidToast(int resId) {
        // Unlike BaseApplication.showToast, this toast is centred on the screen.
        Toast toast = Toast.makeText(instance, resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: 15 dp at density 1.5 is 22.5, which Math.round makes 23 px.
        return Math.round(dp * displayMetrics.density);
    }
}
