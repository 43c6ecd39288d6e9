/*
 * Runs the login screen. On creation it registers a connectivity receiver, binds the views, checks
 * the phone-state permission and prefills the number and, when auto login is stored, the password.
 * It then requests the privilege list, the plan-name configuration and, after the first start, the
 * auto-login info. Pressing login validates the input, encrypts the password and chains three
 * requests: login, then subscriber profile, then account profile; each success starts the next,
 * and the last one opens MainActivity. State is shared with the rest of the app through AppContext
 * properties and stored keys such as "user.loginnumber", "autoLogin", "remind_me" and "language".
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AppPrivilege;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.LoginRegisterInfo;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetworkChange;
import com.welvitor.zsmart.datamall.app.util.language.FontHelper;
import com.welvitor.zsmart.datamall.app.widget.CheckBoxNoPersistentText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User login class
 */
public class LoginActivity extends LoginBaseActivity {
    /**
     * Passed to PermissionsActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * Set by loginProcess before the login request and read back in its callback, which stores it
     * as the "user.password" property.
     */
    private String encryptPassword;         //加密后的password
    /**
     * The trimmed number typed by the user. The login callback copies it onto the parsed User.
     */
    private String acctName_Mobile;         //手机号
    @InjectView(R.id.accountName)
    EditText mobileNumber;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.login_btn)
    Button loginBtn_Mobile;
    @InjectView(R.id.checkbox_remind_me)
    CheckBoxNoPersistentText remindMe;
    @InjectView(R.id.forgot_password)
    TextView forgotPwd;
    @InjectView(R.id.sms_code_login)
    TextView smsCodeLogin;
    @InjectView(R.id.register)
    TextView register;
    @InjectView(R.id.pwd_mobile_login_linear)
    LinearLayout pwd_mobile_login_linear;
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private boolean allowToReadPhoneState;
    @InjectView(R.id.cust_host_port)
    ImageView cust_host_port;
    @InjectView(R.id.login_advertise)
    ImageView imageView;

    /**
     * Created in initView. loadLocalImageData appends to it, so the list must exist before either
     * initView's load or initData runs.
     */
    private ArrayList<Integer> localImages;
    @InjectView(R.id.english_language_text)
    RadioButton englishLanguageText;
    @InjectView(R.id.mpt_language_text)
    RadioButton mptLanguageText;
    /**
     * Loaded once, when the class initialises, from the application's assets through the
     * AppContext singleton. AppContext.getInstance therefore has to be ready before LoginActivity
     * is first loaded.
     */
    private static Typeface zawgyiFont = Typeface.createFromAsset(AppContext.getInstance().getAssets(), "font/zawgyi.ttf");
    private static Typeface typefaceDefault = Typeface.DEFAULT;

    @InjectView(R.id.rg)
    RadioGroup radioGroup;

    /**
     * Registered in onCreate and unregistered in onDestroy. It hands each broadcast, this activity
     * and both tags to DealWithNetworkChange.deal.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        private final static String TAG = "我是Login呀!";
        public final static String TAG1 = "我是Login呀!";


        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetworkChange.deal(context, intent, LoginActivity.this, TAG, TAG1);

        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver in onCreate. Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage("en");
        super.onCreate(savedInstanceState);
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the views are looked up in the inflated layout. It
        // must also precede every use of the bound fields below.
        ButterKnife.inject(this);

        AppContext.set("shoudRecreated", true);

        // 创建权限检测器
        mPermissionsChecker = new PermissionsChecker(this);

        // Each language button gets its own typeface, whatever language is currently selected.
        englishLanguageText.setTypeface(typefaceDefault);
        mptLanguageText.setTypeface(zawgyiFont);

        initView();

        //check if have permission to read phone state.  6.0 MM dangerous command.
        checkReadPhoneStatePermission();

        Logger.d("url:" + HostConfig.URL);
        // The server-settings icon is hidden here, and nothing in this class makes it visible
        // again.
        cust_host_port.setVisibility(View.GONE);

        //4.1.9 获取自动登录信息

        if (!AppContext.isFirstStart()) {//如果不是第一次登陆

            // Runs only when AppContext does not report a first start.
            getAutoRememberInfo();

        }

        // getAppPrivilegeList calls removeSp and then writes back only six keys. Any other stored
        // value this activity needs has to be read before this call; initView has already read its
        // values by now.
        getAppPrivilegeList();                                                 //查询权限列表
        getPlanNameConfig();

    }

    /**
     * 4.1.9 获取自动登录信息
     */
    private void getAutoRememberInfo() {
        // The request carries no parameters.
        Map<String, String> getMSISDNParams = new HashMap<String, String>();
        RequestApi.getMSISDN("Login.getMSISDN", getMSISDNParams, new StringCallback() {

            @Override
            public void onResponse(String response) {
                // An empty response stores nothing and leaves the wait dialog as it is.
                if (!StringUtil.isEmpty(response)) {
                    Logger.d("4.1.9 获取自动登录信息");
                    Logger.json(response);
                    LoginRegisterInfo registerInfo = new Gson().fromJson(response, LoginRegisterInfo.class);
                    // Overwrites "user.loginnumber" with the server's SDN. initView and
                    // qrySubscriberProfile read this property.
                    AppContext.getInstance().setProperty("user.loginnumber", registerInfo.getSDN());//登录号码
                    AppContext.getInstance().setProperty("user.custid", registerInfo.getCustId());//CUSTID

                    // Only a register value of "1" updates autoLogin, which becomes true exactly
                    // when the login flag is "1". A flag of "0" also hides the wait dialog. Any
                    // other register value leaves autoLogin unchanged.
                    if (registerInfo.getRegister().equals("1")) {   //已注册
                        AppContext.set("autoLogin", registerInfo.getLoginFlag().equals("1"));
                        if (registerInfo.getLoginFlag().equals("0")) {   //没勾选登陆
                            hideWaitDialog();
                        }
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });

    }

    /**
     * 产品名称配置
     */
    public void getPlanNameConfig() {
        // The same code is sent as the request's code list and used below to pick matching
        // entries.
        String codeList = "SUBS_PRICEPLAN_NAME_REPLACE";

        HashMap<String, String> params = new HashMap<>();
        // Hidden again in both onResponse and onError.
        showWaitDialog();
        RequestApi.getNotice("Brand.notice", codeList, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                } else {
                    List<CfInfo> resultList;

                    final JSONObject jsonResult;
                    try {
                        jsonResult = new JSONObject(response.toString());
                        JSONArray jArray = jsonResult.getJSONArray("resultList");
                        Gson gson = new Gson();
                        // A TypeToken is needed because the element type of a generic List is
                        // erased at runtime. Without it Gson would not produce CfInfo objects.
                        resultList = gson.fromJson(jArray.toString(), new TypeToken<List<CfInfo>>() {}.getType());


                        if (resultList != null && resultList.size() > 0) {

                            //兼容多个配置项目在一个接口下的情况
                            for (CfInfo cfInfo : resultList) {
                                // Only entries whose code matches exactly are stored, and each
                                // match is passed to setPlanNameConfig in list order.
                                if (cfInfo.getCode().equals("SUBS_PRICEPLAN_NAME_REPLACE"))
                                    AppContext.getInstance().setPlanNameConfig(cfInfo);
                            }
                        }

                    } catch (JSONException e) {
                        // If the JSON is malformed or has no "resultList", only the stack trace is
                        // printed and nothing is stored. The dialog was already hidden above.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * 4.1.8 查询权限列表
     */
    private void getAppPrivilegeList() {
        //需记住的数据
        boolean logout = AppContext.get("logout", false);
        boolean policy = AppContext.get("showPolicy", true);
        boolean autoLogin = AppContext.get("autoLogin", false);
        boolean remindMe = AppContext.get("remind_me", false);
        String lang = AppContext.get("language", "my");
        String cust_host_port = AppContext.get("cust_host_port", HostConfig.HOST_PORT);

        // removeSp is called after the six values above are read. They are then written back, so
        // these keys keep their previous values, or the defaults shown when they were absent:
        // language "my", host port from HostConfig, showPolicy true, the rest false.
        AppContext.removeSp();

        AppContext.set("logout", logout);
        AppContext.set("showPolicy", policy);
        AppContext.set("autoLogin", autoLogin);
        AppContext.set("remind_me", remindMe);
        AppContext.set("language", lang);
        AppContext.set("cust_host_port", cust_host_port);


        Map<String, String> getAPListParams = new HashMap<String, String>();
        // Fixed query values: terminal type "1" and role "USER".
        getAPListParams.put("terminalType", "1");
        getAPListParams.put("role", "USER");

        RequestApi.getAppPrivilegeList("Login.getAppPrivilegeList", getAPListParams, new StringCallback() {

            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response)) {
                    Logger.d("4.1.8 权限列表");
                    Logger.json(response);

                    AppPrivilege appPrivilege = new Gson().fromJson(response, AppPrivilege.class);
                    // Each top-level GUI code and each nested element code is stored as its own
                    // key holding its privilege level, so parent and child codes share one flat
                    // key space.
                    if (appPrivilege != null && appPrivilege.getGuiList().size() > 0) {
                        for (AppPrivilege.GuiListBean fatherGuiBean : appPrivilege.getGuiList()) {
                            AppContext.set(fatherGuiBean.getCode(), fatherGuiBean.getPrivLevel());

                            if (fatherGuiBean.getElementList().size() > 0) {
                                for (AppPrivilege.GuiListBean.ElementListBean childGuiBean : fatherGuiBean.getElementList()) {
                                    AppContext.set(childGuiBean.getCode(), childGuiBean.getPrivLevel());
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                AppContext.dealWithError(e);
            }
        });
    }

    private void checkReadPhoneStatePermission() {
        // 缺少权限时, 进入权限配置页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            }
        }
    }

    /**
     * Query Subscriber Profile
     */
    private void qrySubscriberProfile() {
        // The number is Constants.PREFIX joined to the stored login number. The login callback
        // sets that property just before calling this method.
        String msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();
        RequestApi.querySubscriberProfile("Home.subscriberProfile", msisdn, subsIdParams, new StringCallback() {

            @Override
            public void onResponse(String response) {
                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                    hideWaitDialog();
                    loginBtn_Mobile.setEnabled(true);
                } else {
                    Logger.json(response);
                    Gson gson = new Gson();
                    SubscirberProfile subsProfile = gson.fromJson(response, SubscirberProfile.class);

                    if (subsProfile == null) {
                        Logger.d("SubscirberProfile is null!");
                        hideWaitDialog();
                        loginBtn_Mobile.setEnabled(true);
                    } else {
                        String state = subsProfile.getState();

                        // String.valueOf turns a null state into "null", so a missing state falls
                        // to default instead of throwing in the switch on a String.
                        switch (String.valueOf(state)) {
                            // States "B" and "G" stop the chain. The button stays disabled, and
                            // the dialog's only button ends the process.
                            case "B"://Disassembled
                                hideWaitDialog();
                                alertDialog(getString(R.string.login_Disassemble));
                                break;
                            case "G"://Inactive
                                hideWaitDialog();
                                alertDialog(getString(R.string.login_Inactive));
                                break;
                            default:
                                // Any other state, including a missing one, goes on to the
                                // account-profile query.
                                queryAccountProfile();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                loginBtn_Mobile.setEnabled(true);
                AppContext.dealWithError(e);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拒绝时, 关闭页面, 缺少主要权限, 无法运行
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            // The dialog uses the "my" strings unless another language is stored. It cannot be
            // cancelled, so its button, which finishes the activity, is the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setMessage(AppContext.get("language", "my").equals("my") ? R.string.lack_permission_to_read_phone_state_mm : R.string.lack_permission_to_read_phone_state_en);
            builder.setNegativeButton(AppContext.get("language", "my").equals("my") ? getResources().getString(R.string.ok_mm) : getResources().getString(R.string.ok_en),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            allowToReadPhoneState = false;
                            finish();
                        }
                    });

            builder.setCancelable(false);
            AlertDialog dial = builder.create();
            dial.show();
        } else {
            // Any other request code or result marks the permission as allowed.
            allowToReadPhoneState = true;
        }

    }

    // 启动应用的设置
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    public void initView() {
        //初始化账户和密码
        mobileNumber.setText(AppContext.getInstance().getProperty("user.loginnumber"));
        // A non-empty "resetNumber" extra in the Intent overrides the stored number.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("resetNumber"))) {
            mobileNumber.setText(getIntent().getStringExtra("resetNumber"));
        }

        // The stored password is kept DES-encrypted and decrypted here. enableloginBtn is called
        // directly because the text watchers are attached only below, so this setText does not
        // trigger them.
        if (AppContext.get("autoLogin", false)) {
            password.setText(SecurityUtil.dESDecrypt(AppContext.getInstance().getProperty("user.password")));
            enableloginBtn();
        }

        // Added after the prefill. From here on, every edit to either field re-evaluates whether
        // the button is enabled.
        mobileNumber.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

        localImages = new ArrayList<Integer>();

        // Any stored value other than "en", including the default "my", checks the other radio
        // button.
        if (AppContext.get("language", "my").equals("en")) {
            englishLanguageText.setChecked(true);
        } else {
            mptLanguageText.setChecked(true);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The banner is kept at a 2:1 ratio; for example, a screen 1080 px wide gives a 540 px
        // tall image.
        params.height = screenWidth / 2;
        imageView.setLayoutParams(params);

        // The listener is attached before the restore below, so restoring the check writes the
        // same true value back to "remind_me".
        remindMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppContext.set("remind_me", b);
            }
        });
        if (AppContext.get("remind_me", false)) {
            remindMe.setChecked(true);
        }

        loadLocalImageData();
    }

    @Override
    public void initData() {
        // Appends the banner ids to the list created in initView, so it relies on initView having
        // run first.
        loadLocalImageData();
    }

    private void loadLocalImageData() {
        /**
         * Load banner image resource ids
         */
        for (int i = 1; i < 2; i++) {
            localImages.add(getResId("banner_" + i, R.drawable.class));
        }
    }

    /**
     * 根据传入的参数得到一个图片的id
     *
     * @param variableName 图片的名字
     * @param c            R.drawable.class
     * @return 返回这个id  失败返回-1
     */
    public static int getResId(String variableName, Class<?> c) {
        Field idField;
        int resId;
        try {
            // Looks up the field named variableName on c by reflection and reads it as an int. The
            // argument to getInt is ignored for static fields. Any failure, such as no field or a
            // non-int field, yields -1.
            idField = c.getDeclaredField(variableName);
            resId = idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            resId = -1;
        }
        return resId;
    }

    @SuppressWarnings("deprecation")
    @Override
    @OnClick({R.id.login_btn, R.id.forgot_password, R.id.register, R.id.sms_code_login, R.id.mpt_language_text, R.id.english_language_text, R.id.cust_host_port})
    public void onClick(View view) {
        // Every bound click arrives here from the injector. An unknown id falls through to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.login_btn:
                hideSoftInputFromWindow();
                loginProcess();
                break;
            case R.id.forgot_password:
                startActivity(new Intent(this, RecoverPasswordActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this, LoginRegisterActivity.class));
                break;
            case R.id.sms_code_login:
                Intent intent = new Intent(LoginActivity.this, SMSRecoverPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.mpt_language_text:
                // Stores the language, relabels the views and applies the font across the
                // main_activity view tree. The two radio fonts are then set again so each keeps
                // its own typeface after the tree-wide call.
                AppContext.set("language", "my");
                setComponentText("my");
                FontHelper.applyFont(this, this.findViewById(R.id.main_activity), "font/zawgyi.ttf");

                englishLanguageText.setTypeface(typefaceDefault);
                mptLanguageText.setTypeface(zawgyiFont);

                // The login flag is cleared both in memory and in storage.
                AppContext.getInstance().login = false;
                AppContext.set("login", AppContext.getInstance().login);
                break;
            case R.id.english_language_text:
                AppContext.set("language", "en");
                setComponentText("en");
                FontHelper.applyDefaultFont(this, this.findViewById(R.id.main_activity), Typeface.DEFAULT);

                englishLanguageText.setTypeface(typefaceDefault);
                mptLanguageText.setTypeface(zawgyiFont);

                AppContext.getInstance().login = false;
                AppContext.set("login", AppContext.getInstance().login);
                break;
            case R.id.cust_host_port:
                // Opens server configuration and finishes this activity, so returning comes back
                // to a new instance.
                startActivity(new Intent(LoginActivity.this, ConnectServerActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param lang for example "my","en"
     */
    private void setComponentText(String lang) {
        // Only "en" also sets the register text; "my" leaves it unchanged. Any other value changes
        // nothing.
        switch (lang) {
            case "my"://mm
                loginBtn_Mobile.setText(R.string.login_mm);
                mobileNumber.setHint(R.string.login_mobile_number_mm);
                password.setHint(R.string.Password_mm);
                remindMe.setText(R.string.remember_me_mm);
                forgotPwd.setText(R.string.forgot_password_mm);
                smsCodeLogin.setText(R.string.sms_code_login_whith_underline_mm);
                break;
            case "en":
                loginBtn_Mobile.setText(R.string.login_en);
                mobileNumber.setHint(R.string.login_mobile_number_en);
                password.setHint(R.string.Password_en);
                remindMe.setText(R.string.remember_me_en);
                forgotPwd.setText(R.string.forgot_password_en);
                smsCodeLogin.setText(R.string.sms_code_login_whith_underline_en);
                register.setText(R.string.register_underline);
                break;
            default:
                break;
        }
    }

    private void loginProcess() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and gets the
        // matching toast.
        acctName_Mobile = mobileNumber.getText().toString().trim();
        String userPassword = password.getText().toString().trim();
        if (StringUtil.isEmpty(acctName_Mobile)) {
            BaseApplication.showToast(AppContext.get("language", "my").equals("my") ? getString(R.string.please_enter_your_account_mm) : getString(R.string.please_enter_your_account_en));
        } else if (StringUtil.isEmpty(userPassword)) {
            BaseApplication.showToast(AppContext.get("language", "my").equals("my") ? getString(R.string.please_enter_your_password_mm) : getString(R.string.please_enter_your_password_en));
        } else {
            // The password is DES-encrypted before it is sent. Only the encrypted form is kept in
            // a field and stored.
            encryptPassword = SecurityUtil.dESEncrypt(userPassword);

            Map<String, String> msisdnParams = new HashMap<String, String>();
            msisdnParams.put("prefix", Constants.PREFIX);
            msisdnParams.put("sdn", acctName_Mobile);
            msisdnParams.put("pwd", encryptPassword);
            msisdnParams.put("meid", DeviceInfo.getMeid());
            msisdnParams.put("os", "Android");
            msisdnParams.put("os_version", DeviceInfo.getOsVersion());
            msisdnParams.put("app_version", DeviceInfo.getAppVersionName());
            // The button is disabled and the wait dialog shown until a callback re-enables or
            // hides them.
            loginBtn_Mobile.setEnabled(false);
            showWaitDialog();

            RequestApi.loginSubs("Login.loginBtn", msisdnParams, new StringCallback() {

                @Override
                public void onResponse(String response) {
                    if (StringUtil.isEmpty(response)) {
                        Logger.d("Login response is null!");
                        hideWaitDialog();
                        loginBtn_Mobile.setEnabled(true);
                    } else {
                        Logger.json(response);
                        User subsUser = new Gson().fromJson(response, User.class);
                        // The typed number and the encrypted password overwrite those fields on
                        // the parsed user before it is saved.
                        subsUser.setLoginNumber(acctName_Mobile);
                        subsUser.setUserPassword(encryptPassword);

                        // lastNumber is read before saveUserInfo, so the comparison uses the
                        // number from before this login. On the first start, or when the number
                        // differs, auto-login info is fetched again.
                        String lastNumber = AppContext.getInstance().getProperty("user.loginnumber");
                        AppContext.getInstance().saveUserInfo(subsUser);
                        if (AppContext.isFirstStart() || !subsUser.getLoginNumber().equals(lastNumber)) {   //如果是第一次登陆或者换用户登陆
                            AppContext.getInstance().setProperty("user.loginnumber", subsUser.getLoginNumber());
                            getAutoRememberInfo();
                        }

                        // Set again unconditionally. The auto-remember request above is
                        // asynchronous and writes this property again whenever it answers.
                        AppContext.getInstance().setProperty("user.loginnumber", subsUser.getLoginNumber());
                        // The stored password is the encrypted form, which initView decrypts when
                        // auto login is on.
                        AppContext.getInstance().setProperty("user.password", subsUser.getUserPassword());
                        qrySubscriberProfile();

                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    AppContext.getInstance().login = false;
                    AppContext.set("login", AppContext.getInstance().login);
                    loginBtn_Mobile.setEnabled(true);
                    // Both fields get the error background after a failed login.
                    mobileNumber.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                    password.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));

                    AppContext.dealWithError(e);

                }
            });
        }
    }

    /**
     * Query Account Profile
     */
    private void queryAccountProfile() {
        String acctNbr = String.valueOf(AppContext.getInstance().getProperty("user.acctNbr"));
        HashMap<String, String> accountIdParams = new HashMap<String, String>();
        RequestApi.queryAccountProfile("Login.accountProfile", acctNbr, accountIdParams, new StringCallback() {

            @Override
            public void onResponse(String response) {
                // Re-enabled as soon as any response arrives. A null profile only hides the dialog
                // and leaves the user on this screen.
                loginBtn_Mobile.setEnabled(true);
                Logger.json(response);
                Gson gson = new Gson();
                AccountProfile acctProfile = gson.fromJson(response, AccountProfile.class);

                if (acctProfile == null) {
                    Logger.d("AccountProfile is null!");
                    hideWaitDialog();
                } else {
                    String acctType = acctProfile.getAcctType();
                    // Stored under "acctType" before moving on to MainActivity.
                    AppContext.set("acctType", acctType);


                    go2MainActivity();

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                loginBtn_Mobile.setEnabled(true);
                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * finish does not end this method, so the login flag below is still written, in memory and in
     * storage, after MainActivity is started.
     */
    private void go2MainActivity() {
        hideWaitDialog();
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);


        finish();
        AppContext.getInstance().login = true;
        AppContext.set("login", AppContext.getInstance().login);
    }

    private void enableloginBtn() {
        // Enabled only when both fields are non-empty. This checks the untrimmed length, so spaces
        // enable the button, but loginProcess trims them away.
        loginBtn_Mobile.setEnabled(mobileNumber.getText().length() != 0 && password.getText().length() != 0);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            enableloginBtn();
        }
    };

    private int dpToPx(Context context, int dp) {
        return AppContext.dpToPx(context, dp);
    }

    /**
     * show alert dialog
     */
    private void alertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 解决白边
        View v = View.inflate(this, R.layout.login_dialog_finish_app, null);

        ((TextView) v.findViewById(R.id.msg1)).setText(msg);
        // Insets the dialog content by 55 dp on the left and right and by 0 at the top and bottom.
        dialog.setView(v, dpToPx(this, 55), 0, dpToPx(this, 55), 0);
        v.findViewById(R.id.dialog_finish_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Ends the whole app process, not just this activity. Because the dialog cannot be
                // cancelled, this button is its only exit.
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }





}
