/*
 * Shows the subscriber's home dashboard and reloads it on a pull, a tab reselection or an EventBus
 * request. The dashboard holds the account type, the balance or available credit, the voice, data
 * and SMS usage circles, an ad banner and a reminder banner. initDataFromNet starts the
 * account-profile, subscriber-profile and certification requests, and the account-profile callback
 * then starts the balance-list request. Each callback calls finishRefresh until forceFinishRefresh
 * ends the refresh. Results are cached in AppContext and read back by initView and the balance
 * callbacks. A failed request that leaves AppContext's tokenfailed flag set marks its own flag and
 * posts TokenFailedEventBusBean, which sends the user to the login screen.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.SubsIdentify;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.event.TokenFailedEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.HomeAdsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.banner_holder.HomeCenterReminderHolderView;
import com.welvitor.zsmart.datamall.app.ui.banner_holder.LocalImageHolderView;
import com.welvitor.zsmart.datamall.app.ui.banner_holder.NetworkImageHolderView;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.PlanNameConfig;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.language.FontHelper;
import com.welvitor.zsmart.datamall.app.widget.CircularProgressBar;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment{

    @InjectView(R.id.main_toobar_title)
    TextView title;

    @InjectView(R.id.convenientBanner)
    ConvenientBanner topAdBanner;

    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.home_slide_recommend)
    ConvenientBanner reminderAd;

    @InjectView(R.id.voice_circle)
    CircularProgressBar voiceCircle;

    @InjectView(R.id.voice_used)
    TextView voiceUsed;

    @InjectView(R.id.voice_unittype)
    TextView voiceUnitType;

    @InjectView(R.id.voice_total)
    TextView voiceTotal;

    @InjectView(R.id.data_circle)
    CircularProgressBar dataCircle;

    @InjectView(R.id.data_used)
    TextView dataUsed;

    @InjectView(R.id.data_unittype)
    TextView dataUnitType;

    @InjectView(R.id.data_total)
    TextView dataTotal;

    @InjectView(R.id.sms_circle)
    CircularProgressBar smsCircle;

    @InjectView(R.id.sms_used)
    TextView smsUsed;

    @InjectView(R.id.sms_unittype)
    TextView smsUnitType;

    @InjectView(R.id.sms_total)
    TextView smsTotal;

    @InjectView(R.id.home_language)
    TextView home_language;


    @InjectView(R.id.subscription)
    TextView subscription;


    @InjectView(R.id.acct_type)
    TextView acctTypeText;


    @InjectView(R.id.balance_or_avail_credit_title)
    TextView balanceTitle;

    @InjectView(R.id.balance_or_avail)
    TextView balanceOrAvail;

    /**
     * Drawable ids for the bundled fallback banner, filled once by loadTestDatas. An entry of -1
     * means the drawable name was not found.
     */
    private ArrayList<Integer> localImages = new ArrayList<>();
    /**
     * Account type from the latest account-profile response. It is set before the balance-list
     * request starts, so the reminder methods can call equals on it.
     */
    private String acctType;
    private Context mContext;
    /**
     * Reminder entries stored as JSON strings with formatText, name and type keys, shown by the
     * reminder banner. A new list replaces it before each rebuild.
     */
    private ArrayList<String> centerReminderData;
    /**
     * Set by a prepaid top-up reminder and cleared at the start of every data load. While true,
     * the balance text is drawn in red.
     */
    private boolean prepaidBalanceLower;
    private AppContext appContext;

    /**
     * Last parsed balance list, also stored in AppContext. It is null when the response body was
     * empty.
     */
    private AcctBalanceList acctBalanceList;

    /**
     * Header widgets assigned by createHeaderView. The pull listener updates them, so
     * createHeaderView must run before any pull happens.
     */
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;

    /**
     * Number of outstanding refresh callbacks; each callback decrements it through finishRefresh,
     * and reaching zero or below ends the refresh. It is set to 4 by initDataFromNet and by
     * querySubsIdentity.
     */
    private int mRefreshRequestCount = 0;
    /**
     * Type of the RefreshBean that asked for the current reload, sent back in the finished bean.
     * It is 0 when the reload started in this fragment.
     */
    private int mRefreshFragmentType = 0;
    /**
     * Inflated once and kept while the fragment's view is destroyed and created again.
     */
    private View rootView;

    /**
     * One flag per request kind. Each is set when that request's error leaves tokenfailed set, and
     * tokenFailedDeal checks them before switching to the login screen.
     */
    private boolean adsTokenFailed;
    private boolean acctTokenFailed;
    private boolean subsTokenFailed;
    private boolean acctBalTokenFailed;
    private boolean checkTokenFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        appContext = AppContext.getInstance();
        mContext = getActivity();
        // Registered on every call, as onDestroyView unregisters. The view is inflated, injected
        // and loaded only once. Later calls reuse rootView so data is not refetched when the
        // fragment view is re-created.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment, container, false);
            ButterKnife.inject(this, rootView);

            initRefreshListener();

            initView();
            initData();
        }
        // A reused rootView can still be attached to its previous container. A view can have only
        // one parent, so it must be removed before the caller adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call because ButterKnife.reset in onDestroyView nulls the fields while
        // rootView keeps its views. On the first call it binds the same views a second time.
        ButterKnife.inject(this, rootView);
        subscription.getPaint().setAntiAlias(true);
        return rootView;

    }

    /**
     * createHeaderView runs first because it assigns the progressBar, textView and imageView
     * fields that both callbacks below use.
     */
    private void initRefreshListener() {
        mRefreshLayout.setHeaderView(createHeaderView());
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            // Replaces the arrow with the spinner, then reloads the plan-name config and the
            // dashboard. The spinner stops in forceFinishRefresh after the counted dashboard
            // requests have all reported.
            @Override
            public void onRefresh() {
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                getPlanNameConfig();
                initDataFromNet();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            // enable is true once the pull is far enough to refresh on release. The text then asks
            // the user to release and the arrow turns 180 degrees; otherwise the arrow is turned
            // back to 0.
            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(getString(enable ? R.string.refresh_release : R.string.refresh_pull));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);

            }
        });
    }

    /**
     * Fetches the notice entries for one code and stores the matching entry through
     * AppContext.setPlanNameConfig. It shows and hides its own wait dialog and is not counted in
     * mRefreshRequestCount.
     */
    public void getPlanNameConfig(){
        String codeList = "SUBS_PRICEPLAN_NAME_REPLACE";

        HashMap<String, String> paramsMap = new HashMap<String, String>();

        showWaitDialog();

        RequestApi.getNotice("Brand.notice", codeList, paramsMap, new StringCallback() {
            @Override
            public void onResponse(String response) {

                hideWaitDialog();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                } else {
                    try {
                        JSONObject allJsonObj = new JSONObject(response.toString());
                        // The body must be a JSON object with a resultList array. A missing key
                        // throws JSONException, which is only printed.
                        JSONArray resultList = allJsonObj.getJSONArray("resultList");
                        Gson gson = new Gson();
                        List<CfInfo> cfInfoList = gson.fromJson(resultList.toString(), new TypeToken<List<CfInfo>>() {
                        }.getType());

                        // If several entries carry the code, each one is stored in turn, so the
                        // last one wins.
                        if (null != cfInfoList && cfInfoList.size() > 0) {
                            for (CfInfo cfI : cfInfoList) {
                                if (cfI.getCode().equals("SUBS_PRICEPLAN_NAME_REPLACE")) {
                                    cfI.getValueLocal();
                                    AppContext.getInstance().setPlanNameConfig(cfI);
                                }
                            }
                        }

                    } catch (JSONException e) {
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
     * The header is inflated without a parent and given to setHeaderView. It starts in the pull
     * state, with the arrow shown and the spinner hidden.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mRefreshLayout.getContext())
                .inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);

        return headerView;
    }


    /**
     * Ends the current reload whatever the counter holds. It tells the requesting fragment the
     * reload is finished, redraws the cached labels, zeroes the counter and stops the spinner.
     * This fragment also receives the bean it posts, but onSubsIdentityRefresh ignores finished
     * beans, so no new reload starts.
     */
    private void forceFinishRefresh() {
        EventBus.getDefault().post(new RefreshBean(mRefreshFragmentType, true));
        mRefreshFragmentType = 0;
        // initView rereads the account type and login number, which the profile callbacks may have
        // just changed.
        initView();
        mRefreshRequestCount = 0;

        // The spinner is hidden only while the layout is refreshing, but the wait dialog is hidden
        // in every case.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }

        hideWaitDialog();
    }

    /**
     * Example: after initDataFromNet sets 4, the account-profile, subscriber-profile and
     * certification responses take the count to 3, 2 and 1. The balance-list response then takes
     * it to 0 and ends the refresh. A count below zero also ends it.
     */
    private void finishRefresh() {
        mRefreshRequestCount--;

        if (mRefreshRequestCount <= 0) {
            forceFinishRefresh();
        }
    }

    /**
     * A poster asks for a reload by sending a nonzero type with isFinish false. The type is kept
     * so forceFinishRefresh can put it in the finished bean. A reload started this way first
     * refreshes the subscriber identity and then the dashboard.
     */
    @Subscribe
    public void onSubsIdentityRefresh(RefreshBean refreshBean) {
        if (refreshBean.type != 0 && !refreshBean.isFinish) {
            mRefreshFragmentType = refreshBean.type;
            querySubsIdentity();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Nulls every injected field. rootView keeps its views, so the next onCreateView can bind
        // them again.
        ButterKnife.reset(this);
        // Registered again by the next onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The arguments Bundle is empty, and this class reads nothing from it.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws the labels that come from the cache rather than from responses. An account type
     * other than prepaid or postpaid leaves the account-type text unchanged and labels the amount
     * as a balance. The language button shows the name of the current language, which is Burmese
     * when the stored language is my or not set.
     */
    public void initView() {
        String acct = AppContext.get("acctType", "");
        if ("prepaid".equals(acct)) {
            acctTypeText.setText(R.string.prepaid);
        }

        if ("postpaid".equals(acct)) {
            acctTypeText.setText(R.string.postpaid);
        }

        if (acct.equals("postpaid")) {
            balanceTitle.setText(R.string.home_Avail_Credit);
        } else {
            balanceTitle.setText(getString(R.string.my_balance_text));
        }

        title.setText(appContext.getProperty("user.loginnumber"));
        home_language.setText(AppContext.get("language", "my").equals("my") ? getString(R.string.burmese) : getString(R.string.english));
    }

    /**
     * Runs once per inflated rootView. loadTestDatas must run before loadLocalAds, which pages
     * through the ids it collects, so the banner has a page before the ad response arrives. The
     * wait dialog is closed by forceFinishRefresh.
     */
    public void initData() {
        showWaitDialog();
        loadTestDatas();
        loadLocalAds();
        initDataFromNet();
        queryAdImages();
    }

    /**
     * Stores the subscriber's certification flag. An authFlag of N opens the certification dialog,
     * and any other value is only stored. A missing authFlag key stores nothing, and a JSON null
     * is stored as an empty string.
     */
    private void checkCustomerCertification() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msisdn", Constants.PREFIX + appContext.getProperty("user.loginnumber"));
        RequestApi.checkCustomerCertification("Home.customerCertification", params, new StringCallback() {
            @Override
            public void onResponse(String response) {

                // Counted before parsing, so the refresh counter moves on even when the body is
                // empty.
                finishRefresh();

                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                } else {
                    Logger.json(response);

                    JsonParser parser = new JsonParser();
                    JsonObject jsonAuthElement = parser.parse(response).getAsJsonObject();

                    String authFlag;
                    if (jsonAuthElement.has("authFlag")) {
                        authFlag = jsonAuthElement.get("authFlag").isJsonNull() ? ""
                                : jsonAuthElement.get("authFlag").getAsString();

                        AppContext.set("authFlag", authFlag);

                        if ("N".equals(authFlag)) {
                            showCertificateDialog();
                        }
                    } else {
                        Logger.d("没有authFlag字段");
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                finishRefresh();
                AppContext.dealWithError(e);
                // When AppContext's tokenfailed flag is set after dealWithError, login is cleared.
                // This request's flag is set before the event is posted, so tokenFailedDeal sees
                // it.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    checkTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }

    /**
     * Loads the ads for the MAIN placement into the top banner. It is not counted in
     * mRefreshRequestCount, so a slow ad response does not keep the refresh open. isMMLang is
     * fixed when the request starts: Burmese picks LOCAL_LINK items and any other language picks
     * LINK items.
     */
    private void queryAdImages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("iPoint", "MAIN");
        final boolean isMMLang = AppContext.get("language", "my").equals("my");

        RequestApi.queryAdUrlList("Home.qryAds", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                List<String> adImages = new ArrayList<String>();
                List<String> adImagesUrl = new ArrayList<String>();
                // An empty body, or one without "adList", "content", "fileItemVars" or
                // "txtItemVars", leaves the banner as it is.
                try {
                    JsonObject resultElement = new JsonParser().parse(response).
                            getAsJsonObject();

                    JsonArray adLists = resultElement.getAsJsonArray("adList");

                    // The images of all ads go into one flat list and the matching links into
                    // another. A banner page uses the link at its own index. Example: two ads,
                    // each with one image and one matching link item, give pages 0 and 1 with
                    // links 0 and 1.
                    for (int i = 0; i < adLists.size(); i++) {
                        JsonObject jsonObject = adLists.get(i).getAsJsonObject();
                        JsonObject content = jsonObject.get("content").getAsJsonObject();

                        JsonArray images = content.get("fileItemVars").getAsJsonArray();
                        for (int j = 0; j < images.size(); j++) {
                            adImages.add(images.get(j).getAsJsonObject().get("url").getAsString());
                        }

                        JsonArray imagesUrl = content.get("txtItemVars").getAsJsonArray();
                        for (int k = 0; k < imagesUrl.size(); k++) {
                            if (isMMLang) {
                                if ("LOCAL_LINK".equals(imagesUrl.get(k).getAsJsonObject()
                                        .get("itemCode").getAsString())) {
                                    adImagesUrl.add(imagesUrl.get(k).getAsJsonObject()
                                            .get("itemValue").getAsString());
                                }
                            } else {
                                if ("LINK".equals(imagesUrl.get(k).getAsJsonObject()
                                        .get("itemCode").getAsString())) {
                                    adImagesUrl.add(imagesUrl.get(k).getAsJsonObject()
                                            .get("itemValue").getAsString());
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    return;
                }

                initViewpager(adImages, adImagesUrl);
            }

            @Override
            public void onError(Request request, Exception e) {
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    adsTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });

    }

    /**
     * Every MyEventBusBean posting reaches both this method and homeRefresh, and each checks its
     * own field. This one reacts only to position 0, and only when no refresh is already showing,
     * so repeated taps do not start overlapping loads.
     */
    @Subscribe
    public void onTabReSelectedEvent(MyEventBusBean event) {
        int position = event.position;
        if (position == 0) {
            if (!mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(true);
                showWaitDialog();
                initDataFromNet();
            }
        }
    }

    /**
     * Reacts to toRefresh whatever the position. It reloads with an empty reminder list and
     * without turning on the pull spinner.
     */
    @Subscribe
    public void homeRefresh(MyEventBusBean event) {
        if (event.toRefresh) {
            centerReminderData = new ArrayList<>();
            centerReminderData.clear();
            initDataFromNet();
        }
    }

    /**
     * Switches to the login screen when any of the five flags is set. Each flag is set only by its
     * request's error handler, just before that handler posts this event.
     */
    @Subscribe
    public void tokenFailedDeal(TokenFailedEventBusBean event) {
        if (event.tokenFailed) {
            if (adsTokenFailed) {
                tokenFailed2Login();
            } else if (acctTokenFailed) {
                tokenFailed2Login();
            } else if (subsTokenFailed) {
                tokenFailed2Login();
            } else {
                if (acctBalTokenFailed) {
                    tokenFailed2Login();
                }
                if (checkTokenFailed) {
                    tokenFailed2Login();
                }
            }
        }
    }

    /**
     * Finishing the host activity stops back navigation from returning to the dashboard after the
     * switch to login.
     */
    private void tokenFailed2Login() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        this.getActivity().finish();
    }

    private void initDataFromNet() {

        /**
         * Default recover prepaid-balance color
         */
        prepaidBalanceLower = false;

        // The counter covers the three requests started here and the balance list that the
        // account-profile callback starts.
        mRefreshRequestCount = 4;
        // The three requests run at the same time. Only the balance list waits, because the
        // account-profile response starts it.
        queryAccountProfile();

        querySubscriberProfile();
        checkCustomerCertification();
    }

    /**
     * Refreshes the cached user from the subscriber-identity service, then reloads the dashboard
     * for that user. An empty body or an error ends the reload at once through forceFinishRefresh,
     * because no dashboard requests have started.
     */
    private void querySubsIdentity() {
        showWaitDialog();

        // This value is overwritten with 4 as soon as a successful response calls initDataFromNet.
        mRefreshRequestCount = 4;

        String msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        RequestApi.getSubsIdentify("Login.loginBtn", msisdn, paramsMap, new StringCallback() {
            @Override
            public void onResponse(String response) {

                if (StringUtil.isEmpty(response)) {
                    forceFinishRefresh();
                    Logger.d("Login response is null!");
                } else {
                    Logger.json(response);
                    Gson gson = new Gson();
                    SubsIdentify subsIdentity = gson.fromJson(response, SubsIdentify.class);

                    // refreshUser runs before initDataFromNet because the dashboard requests read
                    // the login number and account number from AppContext.
                    AppContext.getInstance().refreshUser(subsIdentity);
                    appContext = AppContext.getInstance();
                    initDataFromNet();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                forceFinishRefresh();
                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * Shows the plan name and, for postpaid accounts, the available credit and its colour, then
     * stores the profile in AppContext.
     */
    private void querySubscriberProfile() {
        String msisdn = Constants.PREFIX + appContext.getProperty("user.loginnumber");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        RequestApi.querySubscriberProfile("Home.subscriberProfile", msisdn, paramsMap, new StringCallback() {
            @Override
            public void onResponse(String response) {
                Logger.json(response);
                Gson gson = new Gson();
                SubscirberProfile subsProfile = gson.fromJson(response, SubscirberProfile.class);
                // The profile goes through PlanNameConfig.checkPlanName before any use, so the
                // plan name shown and stored is the checked one.
                subsProfile = PlanNameConfig.checkPlanName(subsProfile);

                if (subsProfile == null) {
                    Logger.d("SubscirberProfile is null!");
                } else {
                    subscription.setText(subsProfile.getSubsPlanName());

                    // Prepaid accounts skip this block, and their amount comes from the balance
                    // list instead. The account type read here is whatever the cache holds when
                    // this response arrives.
                    if (AppContext.get("acctType", "").equals("postpaid")) {
                        balanceOrAvail.setText(NumberThousandFormat.number2Thousand(subsProfile.getCreditLimit() + "") + " " + getString(R.string.MONEY_PREFIX));

                        double availCreditLimit;
                        if (StringUtil.isEmpty(subsProfile.getCreditLimit() + "")) {
                            availCreditLimit = 0;
                        } else {
                            availCreditLimit = Double.parseDouble(subsProfile.getCreditLimit());
                        }


                        double creditLimit;

                        if (StringUtil.isEmpty(subsProfile.getTotalCreditlimit() + "")) {
                            creditLimit = 0;
                        } else {
                            creditLimit = Double.parseDouble(subsProfile.getTotalCreditlimit());
                        }

                        // Example: an available credit of 50 out of a total of 1000 gives 0.05,
                        // below 0.10, so the text turns red. With a total of 0 the available
                        // amount itself is compared, so 0 is red and 5 is not.
                        double percent;
                        if (creditLimit != 0) {
                            percent = availCreditLimit / creditLimit;
                        } else {
                            percent = availCreditLimit;
                        }

                        // if available credit is below 10% of total credit, show "Avail credit"
                        // text in red, otherwise in the normal balance color.
                        if (percent < 0.10) {
                            balanceOrAvail.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            balanceOrAvail.setTextColor(getResources().getColor(R.color.home_balance));
                        }
                    }

                    appContext.setSubscirberProfile(subsProfile);
                }
                // Counted as finished once the profile is stored, so the finished RefreshBean
                // finds it in the cache.
                finishRefresh();
            }

            @Override
            public void onError(Request request, Exception e) {
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    subsTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }

    /**
     * Loads the account profile and stores it with the account type. Only then does it start the
     * balance-list request, because the balance callbacks read the account type this response
     * sets.
     */
    private void queryAccountProfile() {
        String acctNbr = String.valueOf(appContext.getProperty("user.acctNbr"));

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        RequestApi.queryAccountProfile("Home.accountProfile", acctNbr, paramsMap, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // Counted when the response arrives. The balance-list request started below is the
                // fourth counted callback.
                finishRefresh();
                Logger.json(response);
                Gson gson = new Gson();
                AccountProfile accountProfile = gson.fromJson(response, AccountProfile.class);
                if (accountProfile == null) {
                    // With no profile the balance list is never requested, so this second
                    // finishRefresh counts for it.
                    finishRefresh();
                    Logger.d("AccountProfile is null!");
                } else {
                    appContext.setAccountProfile(accountProfile);
                    acctType = accountProfile.getAcctType();
                    AppContext.set("acctType", acctType);

                    queryAccountBalanceList();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
               // The extra decrement counts for the balance-list request that will not be made, as
               // in the null-profile case.
               mRefreshRequestCount--;
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    acctTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });
    }

    /**
     * Loads balances, reminders and usage summaries. The balance text, its colour and the usage
     * circles are updated only when the list has a reminders collection, even an empty one.
     */
    private void queryAccountBalanceList() {
        String acctNbr = String.valueOf(appContext.getProperty("user.acctNbr"));
        final Map<String, String> params = new HashMap<String, String>();
        // English requests the balance list with lang 2, otherwise 20
        String strLang = AppContext.get("language", "my").equals("en") ? "2" : "20";
        params.put("lang", strLang);
        RequestApi.queryAccountBalanceList("Home.accountBalanceList", acctNbr, params, new StringCallback() {
            @Override
            public void onResponse(String response) {


                Logger.json(response);
                Gson gson = new Gson();

                // An empty body parses to null, which draws nothing.
                acctBalanceList = gson.fromJson(response, AcctBalanceList.class);

                appContext.setAcctBalanceList(acctBalanceList);
                // Counted as finished after the list is stored, so the finished RefreshBean finds
                // it in the cache.
                finishRefresh();

                if (acctBalanceList != null && acctBalanceList.getRemiders() != null) {

                    centerReminderData = new ArrayList<String>();
                    centerReminderData.clear();

                    // Runs before the colour check below because it sets prepaidBalanceLower when
                    // a prepaid account has a top-up reminder.
                    initCenterReminderData(acctBalanceList);

                    // A low prepaid balance is drawn in red. A postpaid account keeps the colour
                    // that querySubscriberProfile set.
                    if (prepaidBalanceLower) {
                        balanceOrAvail.setTextColor(getResources().getColor(R.color.red));
                    } else if (AppContext.get("acctType", "").equals("prepaid")) {
                        balanceOrAvail.setTextColor(getResources().getColor(R.color.home_balance));
                    }

                    if (acctBalanceList.getBalanceList() != null && !acctBalanceList.getBalanceList().isEmpty()
                            && AppContext.get("acctType", "").equals("prepaid")) {
                        // Only the first balance entry is shown, and an empty balance shows as
                        // "0".
                        String balance = StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance()) ? "0" : acctBalanceList.getBalanceList().get(0).getBalance();
                        balanceOrAvail.setText(NumberThousandFormat.number2Thousand(balance) + " " + getString(R.string.MONEY_PREFIX));

                    }

                    // Each summary's balance type, read as a string, picks the voice, data or SMS
                    // widgets, and other types are ignored. A later summary of the same type
                    // overwrites an earlier one.
                    List<AcctBalanceList.SummarysBean> summarysBeans = acctBalanceList.getSummarys();

                    if (summarysBeans != null) {
                        for (AcctBalanceList.SummarysBean sb : summarysBeans) {
                            if (sb != null) {
                                HashMap<String, String> defaultViewData = StringUtil.constructSummaryViewData(sb);

                                switch (sb.getBalanceType() + "") {
                                    case Constants.BALANCE_TYPE_VOICE:   //Voice
                                        voiceUsed.setText(defaultViewData.get("used"));
                                        voiceUnitType.setText(defaultViewData.get("unittype"));
                                        // The progress value must be an integer string, or
                                        // Integer.parseInt throws NumberFormatException.
                                        voiceCircle.setProgress(Integer.parseInt(defaultViewData.get("progress")));
                                        voiceTotal.setText(defaultViewData.get("total"));
                                        break;
                                    case Constants.BALANCE_TYPE_DATA:   //Data
                                        dataUsed.setText(defaultViewData.get("used"));
                                        dataUnitType.setText(defaultViewData.get("unittype"));
                                        dataCircle.setProgress(Integer.parseInt(defaultViewData.get("progress")));
                                        dataTotal.setText(defaultViewData.get("total"));
                                        break;
                                    case Constants.BALANCE_TYPE_SMS:   //SMS
                                        smsUsed.setText(defaultViewData.get("used"));
                                        smsUnitType.setText(defaultViewData.get("unittype"));
                                        smsCircle.setProgress(Integer.parseInt(defaultViewData.get("progress")));
                                        smsTotal.setText(defaultViewData.get("total"));
                                        break;
                                }

                            }

                        }
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                finishRefresh();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    acctBalTokenFailed = true;
                    EventBus.getDefault().post(new TokenFailedEventBusBean(true));
                }
            }
        });


    }

    /**
     * Turns each reminder into a JSON string holding formatText. For types 1 and 2 on a prepaid or
     * postpaid account it also adds a display name and the type. Entries are appended to
     * centerReminderData, which the caller must have created. Example: a prepaid account with
     * reminders of types 1 and 2 gets a top-up entry and a purchase entry, and prepaidBalanceLower
     * becomes true. An empty reminder list hides the banner.
     */
    private void initCenterReminderData(AcctBalanceList acctBalanceList) {
        if (acctBalanceList.getRemiders() != null && acctBalanceList.getRemiders().size() > 0) {
            for (AcctBalanceList.RemidersBean r : acctBalanceList.getRemiders()) {
                JsonObject resultData = new JsonObject();
                int type = r.getType();
                String formatText = r.getFormantText();

                resultData.addProperty("formatText", formatText);

                if ("prepaid".equals(acctType)) {
                    switch (type) {
                        case 1:
                            resultData.addProperty("name", mContext.getString(R.string.home_reminder_top_up));
                            resultData.addProperty("type", 1);
                            prepaidBalanceLower = true;
                            break;
                        case 2:
                            resultData.addProperty("name", mContext.getString(R.string.home_reminder_purchase));
                            resultData.addProperty("type", 2);
                            break;
                    }
                }

                // A postpaid type-1 entry gets an empty name.
                if ("postpaid".equals(acctType)) {
                    switch (type) {
                        case 1:
                            resultData.addProperty("name", "");
                            resultData.addProperty("type", 1);
                            break;
                        case 2:
                            resultData.addProperty("name", mContext.getString(R.string.home_reminder_purchase));
                            resultData.addProperty("type", 2);
                            break;
                    }
                }

                centerReminderData.add(resultData.toString());
            }
            updateCenterReminderView();
        } else {
            if (null != reminderAd) {
                reminderAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For postpaid accounts, entries whose type equals the top-up constant are removed before
     * showing. The i-- keeps the loop from skipping the entry that moves into the removed slot. If
     * every entry is removed, the banner keeps its previous visibility. Prepaid accounts show
     * every entry.
     */
    private void updateCenterReminderView() {
        if (centerReminderData != null && centerReminderData.size() > 0) {

            if (acctType.equals("postpaid")) {
                for (int i = 0; i < centerReminderData.size(); i++) {
                    String type = new JsonParser().parse(centerReminderData.get(i)).getAsJsonObject().get("type").getAsString();
                    if (type.equals(Constants.HOME_REMINDER_TOP_UP)) {
                        centerReminderData.remove(i);
                        i--;
                    }
                }
                if (centerReminderData.size() > 0) {
                    toShowCenterRemind();
                }

            }

            if (acctType.equals("prepaid")) {
                toShowCenterRemind();
            }
        } else {
            reminderAd.setVisibility(View.GONE);
        }
    }

    private void toShowCenterRemind() {
        reminderAd.setVisibility(View.VISIBLE);
        reminderAd.setPages(
                new CBViewHolderCreator<HomeCenterReminderHolderView>() {
                    @Override
                    public HomeCenterReminderHolderView createHolder() {
                        return new HomeCenterReminderHolderView();
                    }
                }, centerReminderData);

        // Page indicators and three-second auto-paging are added only when there is more than one
        // page.
        if (centerReminderData.size() != 1) {
            reminderAd.setPageIndicator(new int[]{R.drawable.home_dot_blur, R.drawable.home_dot_focus}).
                    setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            reminderAd.startTurning(3000);
        }


        reminderAd.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(int position) {

                // A click on a position beyond the list is ignored.
                if (position > centerReminderData.size() - 1) return;//防止crash
                String jsonItem = centerReminderData.get(position);

                String reminderType = new JsonParser().parse(jsonItem).getAsJsonObject().get("type").getAsString();

                switch (reminderType){
                    case Constants.HOME_REMINDER_TOP_UP:  //topup
                        // Navigation happens only when getPrivilegeNb returns "2" for the entry's
                        // key. Otherwise the click does nothing.
                        if (!StringUtil.getPrivilegeNb("ServiceEntry.TopUp").equals("2")){

                        }else if(!MainActivity.tabSecond){
                                // When tabSecond is false, the second tab is selected first. 100
                                // ms later its stack is popped to ServiceEntryFragment and the
                                // top-up method screen is started. When tabSecond is true, the
                                // same steps run right after the tab is selected.
                                MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
                                MainActivity.bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                MainActivity.currentFragment.getTopChildFragment().start(SelectTopupMethodFragment.newInstance());
                                            }
                                        });
                                    }
                                }, 100);
                            }else {
                                MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
                                MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.currentFragment.getTopChildFragment().start(SelectTopupMethodFragment.newInstance());
                                    }
                                });
                            }
                        break;
                    // Purchase takes the same steps as top-up, with its own privilege key and
                    // SelectPurchaseMethodFragment.
                    case Constants.HOME_REMINDER_PURCHASE: //purchase
                        if (!StringUtil.getPrivilegeNb("ServiceEntry.Purchase").equals("2")){

                        }else if(!MainActivity.tabSecond){
                                MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
                                MainActivity.bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                MainActivity.currentFragment.getTopChildFragment().start(SelectPurchaseMethodFragment.newInstance());
                                            }
                                        });
                                    }
                                }, 100);
                            }else {
                                MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
                                MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.currentFragment.getTopChildFragment().start(SelectPurchaseMethodFragment.newInstance());
                                    }
                                });
                            }
                        break;
                }
            }
        });

    }

    /**
     * The loop runs only for i = 1, so localImages gets the single id of drawable banner_1, or -1
     * if that drawable does not exist.
     */
    private void loadTestDatas() {
        //本地图片例子
        for (int i = 1; i < 2; i++)
            localImages.add(getResId("banner_" + i, R.drawable.class));
    }

    /**
     * Looks up a static int field by name, such as an R.drawable id. getInt ignores its object
     * argument for a static field. Any failure, including an unknown name, is printed and returns
     * -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 初始化viewpager
     */
    private void initViewpager(List<String> adImages, final List<String> adImagesUrl) {
        // With no images the banner falls back to the bundled image. Otherwise the pages are
        // network images, and a single image gets no indicator or auto-paging.
        if (adImages.size() <= 0) {
            loadLocalAds();
        } else {
            topAdBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, adImages);

            if (adImages.size() != 1) {
                topAdBanner.setPageIndicator(new int[]{R.drawable.home_dot_blur, R.drawable.home_dot_focus}).
                        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                topAdBanner.startTurning(3000);
            }


            try {
                topAdBanner.setOnItemClickListener(new OnItemClickListener() {

                    public void onItemClick(int position) {

                        // adImagesUrl can be shorter than the page list, so a page with no link at
                        // its index is ignored, as is an empty link. A link opens HomeAdsActivity
                        // with an empty title.
                        if (position > adImagesUrl.size() - 1) return;
                        {
                            if (!StringUtil.isEmpty(adImagesUrl.get(position))) {
                                Intent intent = new Intent();
                                intent.putExtra("adImagesUrl", adImagesUrl.get(position));
                                intent.putExtra("title", "");
                                intent.setClass(getActivity(), HomeAdsActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载本地图片
     */
    private void loadLocalAds() {
        // The indicator and three-second auto-paging are set even when there is only one page.
        topAdBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages).setPageIndicator(new int[]{R.drawable.home_dot_blur, R.drawable.home_dot_focus}).
                setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000);

    }


    @OnClick({R.id.home_linked_switch_btn, R.id.home_open_drawer, R.id.home_language, R.id.account_detail, R.id.subscription})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_language:
                // The dialog preselects the current language, with row 0 for Burmese and row 1 for
                // English. Picking the other row stores my or en, clears MainActivity's tab flags,
                // starts a new MainActivity and finishes this one. Picking the current row only
                // closes the dialog.
                final boolean mmLang = AppContext.get("language", "my").equals("my");

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setSingleChoiceItems(new String[]{getResources().getString(R.string.burmese), getResources().getString(R.string.english)},
                        mmLang ? 0 : 1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which != (mmLang ? 0 : 1)) {
                                    MainActivity.tabSecond = false;
                                    MainActivity.tabFourth = false;
                                    AppContext.set("language", which == 0 ? "my" : "en");
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                    _mActivity.finish();
                                }
                                dialog.dismiss();
                            }
                        });

                final AlertDialog alert = builder.create();
                // The dialog's content is built when it is first shown, so the font is applied in
                // the show listener.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        FontHelper.setDialogTextFont(alert.getWindow().getDecorView());
                    }
                });

                alert.show();
                break;
            case R.id.account_detail:
                start(HomeAccountInfoFragment.newInstance());
                break;
        }
    }

    /**
     * Shows a certification notice that the user cannot cancel, with its own English and Burmese
     * toggle. The toggle changes only the dialog's text and fonts, not the app language. OK closes
     * the dialog and opens MyProfileFragment under the fourth tab.
     */
    private void showCertificateDialog() {
        final Typeface engTyp = Typeface.DEFAULT;
        final Typeface mptTyp = Typeface.createFromAsset(AppContext.getInstance().getAssets(), "font/zawgyi.ttf");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog cDialog = builder.create();
        // The window background is made transparent, and the layout is set with 55 dp spacing on
        // its left and right.
        cDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final View view = View.inflate(getActivity(), R.layout.customer_certification_dialog, null);
        cDialog.setView(view, AppContext.dpToPx(getActivity(), 55), 0, AppContext.dpToPx(getActivity(), 55), 0);

        final RadioButton englishLanguageText = (RadioButton) view.findViewById(R.id.english_language_text);
        final RadioButton mptLanguageText = (RadioButton) view.findViewById(R.id.mpt_language_text);
        englishLanguageText.setTypeface(engTyp);
        mptLanguageText.setTypeface(mptTyp);

        if (AppContext.get("language", "my").equals("en")) {
            englishLanguageText.setChecked(true);
            setComponentText("en", view);
            FontHelper.applyDefaultFont(getActivity(), view.findViewById(R.id.cust_certification_dialog), Typeface.DEFAULT);
            // Each radio button keeps its own script's font, so both typefaces are set again after
            // every whole-dialog font change, which would otherwise replace them.
            englishLanguageText.setTypeface(engTyp);
            mptLanguageText.setTypeface(mptTyp);
        } else {
            mptLanguageText.setChecked(true);
            setComponentText("my", view);
            FontHelper.applyFont(getActivity(), view.findViewById(R.id.cust_certification_dialog), "font/zawgyi.ttf");
            englishLanguageText.setTypeface(engTyp);
            mptLanguageText.setTypeface(mptTyp);
        }

        englishLanguageText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setComponentText("en", view);
                FontHelper.applyDefaultFont(getActivity(), view.findViewById(R.id.cust_certification_dialog), Typeface.DEFAULT);
                englishLanguageText.setTypeface(engTyp);
                mptLanguageText.setTypeface(mptTyp);
            }
        });

        mptLanguageText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setComponentText("my", view);
                FontHelper.applyFont(getActivity(), view.findViewById(R.id.cust_certification_dialog), "font/zawgyi.ttf");
                englishLanguageText.setTypeface(engTyp);
                mptLanguageText.setTypeface(mptTyp);
            }
        });

        view.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cDialog.dismiss();

                // When tabFourth is false, the fourth tab is selected and 100 ms later its stack
                // is popped to MyFragment and MyProfileFragment is started. When it is true,
                // MyProfileFragment is started only if it is not already on top, after selecting
                // the fourth tab if position 3 is not the current one.
                if (!MainActivity.tabFourth) {
                    MainActivity.bottomNavigationBar.selectTab(MainActivity.FOURTH);
                    MainActivity.bottomNavigationBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.currentFragment.getTopChildFragment().start(MyProfileFragment.newInstance());
                                }
                            });
                        }
                    }, 100);
                } else {
                    if (MainActivity.bottomNavigationBar.getCurrentSelectedPosition() != 3) {
                        MainActivity.bottomNavigationBar.selectTab(MainActivity.FOURTH);
                        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyProfileFragment)) {
                            MainActivity.currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.currentFragment.getTopChildFragment().start(MyProfileFragment.newInstance());
                                }
                            });
                        }
                    } else {
                        if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyProfileFragment)) {
                            MainActivity.currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.currentFragment.getTopChildFragment().start(MyProfileFragment.newInstance());
                                }
                            });
                        }
                    }
                }
            }
        });

        cDialog.setCancelable(false);
        cDialog.show();
    }

    /**
     * Sets the dialog's title, message and button text for "my" or "en". Any other value leaves
     * them unchanged.
     */
    private static void setComponentText(String language, View view) {
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView msg1 = (TextView) view.findViewById(R.id.msg1);
        Button dialog_btn_ok = (Button) view.findViewById(R.id.dialog_btn_ok);

        switch (language) {
            case "my":
                title.setText(R.string.ImportantNotification_mm);
                msg1.setText(R.string.nrc_notification_msg_mm);
                dialog_btn_ok.setText(R.string.ok_mm);
                break;
            case "en":
                title.setText(R.string.ImportantNotification_en);
                msg1.setText(R.string.nrc_notification_msg_en);
                dialog_btn_ok.setText(R.string.ok_en);
                break;
        }
    }
}
