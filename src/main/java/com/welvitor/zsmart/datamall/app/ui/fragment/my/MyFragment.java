/*
 * Shows the subscriber's account screen: a time-of-day greeting, the login number, a prepaid
 * balance or a postpaid credit limit, and a menu of rows that open further fragments. Values are
 * read from the AppContext singleton. initData fills the text views, and initView also decides
 * which rows are shown from the account type and per-entry privileges. EventBus events drive
 * refreshes: MyEventBusBean reruns initData and RefreshBean reruns initView, so the fragment
 * registers when its view is created and unregisters when the view is destroyed. A request chain
 * fetches the subscriber identity and then two profiles, stores them in AppContext, and posts a
 * RefreshBean once a counter shows that both profile requests have answered.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.SubsIdentify;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的信息
 */
public class MyFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.balance_text)
    TextView balanceTitle;
    @InjectView(R.id.my_greetings)
    TextView myGreetings;
    @InjectView(R.id.my_account_number)
    TextView acctNumber;
    @InjectView(R.id.amount_balance)
    TextView amountBalance;
    @InjectView(R.id.my_bill)
    RelativeLayout billLayout;
    @InjectView(R.id.offer_history)
    RelativeLayout offerHisLayout;
    @InjectView(R.id.my_topup_history)
    RelativeLayout topupHistoryLayout;
    @InjectView(R.id.my_profile)
    RelativeLayout myProfileLayout;
    @InjectView(R.id.my_setting)
    RelativeLayout my_settingLayout;
    @InjectView(R.id.change_password)
    RelativeLayout change_passwordLayout;

    @InjectView(R.id.mybill_line)
    View mybillLine;
    @InjectView(R.id.offerhis_line)
    View offerhisLine;
    @InjectView(R.id.my_topup_history_line)
    View topupHistoryLine;

    @InjectView(R.id.my_profile_line)
    View my_profile_line;
    @InjectView(R.id.change_password_underline)
    View change_password_underline;
    @InjectView(R.id.setting_underline)
    View setting_underline;

    private Context mContext;
    private View rootView;
    private AppContext mAppContext;

    /**
     * Passed into each RefreshBean this fragment posts; forceFinishRefresh sets it back to 0 after
     * posting.
     */
    private int mRefreshFragmentType = 0;
    /**
     * Number of profile responses still awaited; querySubsIdentity sets it to 2 and each profile
     * callback lowers it through finishRefresh.
     */
    private int mRefreshRequestCount = 0;

    public MyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();
        // Registered on every call, as onDestroyView unregisters. rootView is kept across view
        // re-creation, so inflating, injecting and initView run only on the first call. Later
        // calls reuse the same tree and its current state.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
            // Injection must come before setText and initView, which read the bound fields.
            ButterKnife.inject(this, rootView);
            title.setText(R.string.my_account);
            initView();
        }
        // A View can have only one parent, so a reused rootView still attached to an earlier
        // container is detached before it is returned; adding it while still attached would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Re-injects on every call because onDestroyView's reset nulls the fields while rootView
        // survives; on the first call this binds the same views a second time.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the view fields, and unregistering here stops MyEventBusBean and RefreshBean
        // from reaching the fragment while those fields are null, until onCreateView registers
        // again.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    public static MyFragment newInstance() {
        // The arguments bundle carries no entries.
        Bundle args = new Bundle();

        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads text only, not row visibility. Either the toRefresh flag or a myRefresh equal to
     * "yes" triggers initData; comparing from the literal lets a null myRefresh count as not set.
     */
    @Subscribe
    public void refreshBalance(MyEventBusBean event) {
        if (event.toRefresh || "yes".equals(event.myRefresh)) {
            Log.d("MyFragment", "我是my");
            initData();
        }
    }

    /**
     * Every value comes from AppContext, so this shows whatever the last network calls stored
     * there. The prepaid and postpaid branches test opposite acctType values, so at most one
     * writes amountBalance; for any other type, or when data is missing, the previous text stays.
     */
    public void initData() {
        //间问候语
        initGreeting();
        //MSISDN
        acctNumber.setText(mAppContext.getProperty("user.loginnumber"));
        //余额
        if (mAppContext.getAcctBalanceList() != null
                && mAppContext.getAcctBalanceList().getBalanceList() != null) {
            // Only the first entry of the balance list is read, so a non-null list must hold at
            // least one entry.
            AcctBalanceList acctBalanceList = mAppContext.getAcctBalanceList();
            String balance;
            if (StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance())) {
                //余额为空则设为0处理
                balance = "0";
            } else {
                balance = acctBalanceList.getBalanceList().get(0).getBalance();
            }
            String currency = "";

            if (!StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0)
                    .getUnitType())) {
                currency = mAppContext.getAcctBalanceList().getBalanceList().get(0)
                        .getUnitType();
            }
            // Example: an empty balance becomes "0", is formatted by number2Thousand, and is shown
            // after the MONEY_PREFIX text and one space.
            if (AppContext.get("acctType", "").equals("prepaid")) {
                amountBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
            }
        }
        //信用额度
        SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
        if (subsProfile != null && AppContext.get("acctType", "").equals("postpaid")) {
            // Concatenating with "" turns the credit limit into a string before formatting,
            // whatever its numeric type; the profile read here is the one querySubscriberProfile
            // stored.
            amountBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand("" + subsProfile.getCreditLimit()));
        }
    }

    /**
     * Runs initData first, then sets visibility in two passes. The account type picks the bill row
     * or the top-up row, and afterwards each privilege check can only hide a row and its divider.
     * Because the privilege pass runs last, a zero privilege hides a row even when the account
     * type showed it.
     */
    public void initView() {
        initData();
        if (AppContext.get("acctType", "").equals("postpaid")) {
            balanceTitle.setText(getString(R.string.avail_credit_limit));
            topupHistoryLayout.setVisibility(View.GONE);
            topupHistoryLine.setVisibility(View.GONE);
            billLayout.setVisibility(View.VISIBLE);
        } else {
            balanceTitle.setText(getString(R.string.my_balance_text));
            billLayout.setVisibility(View.GONE);
            topupHistoryLayout.setVisibility(View.VISIBLE);
            topupHistoryLine.setVisibility(View.VISIBLE);
        }
        //设置权限为0即隐藏
        if (StringUtil.isZero("My.Bill")) {
            billLayout.setVisibility(View.GONE);
            mybillLine.setVisibility(View.GONE);
        }

        if (StringUtil.isZero("My.OfferHistory")) {
            offerHisLayout.setVisibility(View.GONE);
            offerhisLine.setVisibility(View.GONE);
        }

        if (StringUtil.isZero("My.TopUpHistroy")) {
            topupHistoryLayout.setVisibility(View.GONE);
            topupHistoryLine.setVisibility(View.GONE);
        }

        if (StringUtil.isZero("My.Profile")) {
            myProfileLayout.setVisibility(View.GONE);
            my_profile_line.setVisibility(View.GONE);
        }

        if (StringUtil.isZero("My.ChangePassword")) {
            change_passwordLayout.setVisibility(View.GONE);
            change_password_underline.setVisibility(View.GONE);
        }

        if (StringUtil.isZero("My.LoginSetting")) {
            my_settingLayout.setVisibility(View.GONE);
            setting_underline.setVisibility(View.GONE);
        }
    }

    private void initGreeting() {
        long time = System.currentTimeMillis();
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int apm = mCalendar.get(Calendar.AM_PM);
        // AM_PM splits the day at noon, so any time from 12:00 to 23:59 gets the afternoon
        // greeting; for example, 21:00 shows good_afternoon.
        switch (apm) {
            case Calendar.AM:
                myGreetings.setText(R.string.good_morning);//早上好
                break;
            case Calendar.PM:
                myGreetings.setText(R.string.good_afternoon);//下午好
                break;
        }
    }

    @OnClick({R.id.my_bill, R.id.offer_history, R.id.my_topup_history, R.id.my_profile, R.id.change_password, R.id.my_setting,
            R.id.home_linked_switch_btn, R.id.home_open_drawer})
    public void onClick(View view) {
        // Privileged rows open their page only when getPrivilegeNb returns exactly "2"; any other
        // value, such as "1", makes the click do nothing. The settings row has no privilege check
        // here.
        switch (view.getId()) {
            case R.id.my_bill:
                if (StringUtil.getPrivilegeNb("My.Bill").equals("2")) {
                    start(MyBillFragment.newInstance());
                }
                break;
            case R.id.offer_history:
                if (StringUtil.getPrivilegeNb("My.OfferHistory").equals("2")) {
                    start(MyAddOnOfferHistoryFragment.newInstance());
                }
                break;
            case R.id.my_topup_history:
                if (StringUtil.getPrivilegeNb("My.TopUpHistroy").equals("2")) {
                    start(MyTopUpHistoryFragment.newInstance());
                }
                break;
            case R.id.my_profile:
                if (StringUtil.getPrivilegeNb("My.Profile").equals("2")) {
                    start(MyProfileFragment.newInstance());
                }
                break;
            case R.id.change_password:
                if (StringUtil.getPrivilegeNb("My.ChangePassword").equals("2")) {
                    start(ChangePasswordFragment.newInstance());
                }
                break;
            case R.id.my_setting:
                start(SettingListFragment.newInstance());
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer://打开抽屉
                // Uses MainActivity's static drawer and navigation fields, which must already be
                // set when this runs.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }

    @Subscribe
    public void onSubsIdentityRefresh(RefreshBean bean) {
        // A finished refresh rebuilds both the text and the row visibility, since initView also
        // calls initData.
        if (bean.isFinish) {
            initView();
        }
    }


    private void querySubsIdentity() {
        showWaitDialog();
        // Set to two because initDataFromNet sends exactly two requests, and each of their
        // callbacks calls finishRefresh. It is set before the identity request, so it is already
        // in place when those callbacks run.
        mRefreshRequestCount = 2;
        String msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();

        RequestApi.getSubsIdentify("Login.loginBtn", msisdn, subsIdParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // With no identity, neither profile request starts, so the counter would never
                // reach zero; forceFinishRefresh ends the refresh directly.
                if (StringUtil.isEmpty(response)) {
                    forceFinishRefresh();
                    Logger.d("Login response is null!");
                    return;
                } else {
                    Logger.json(response);
                    SubsIdentify subsIdentify = new Gson().fromJson(response, SubsIdentify.class);
                    // refreshUser runs before initDataFromNet, so the profile requests read
                    // AppContext only after this identity has been applied.
                    AppContext.getInstance().refreshUser(subsIdentify);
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

    private void initDataFromNet() {
        // Both requests are sent without waiting for each other, and their callbacks may arrive in
        // either order; the shared counter decides when the refresh ends.
        queryAccountProfile();
        querySubscriberProfile();
    }

    private void queryAccountProfile() {
        String acctNbr = String.valueOf(mAppContext.getProperty("user.acctNbr"));
        HashMap<String, String> accountIdParams = new HashMap<String, String>();
        RequestApi.queryAccountProfile("Home.accountProfile", acctNbr, accountIdParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // finishRefresh runs first, so the counter drops even when parsing yields null or
                // throws. Gson returns null for an empty body, and the null check catches that
                // case.
                finishRefresh();

                Logger.json(response);
                Gson gson = new Gson();
                AccountProfile acctProfile = gson.fromJson(response, AccountProfile.class);
                if (acctProfile == null) {
                    Logger.d("AccountProfile is null!");
                    return;
                } else {
                    mAppContext.setAccountProfile(acctProfile);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                finishRefresh();
                AppContext.dealWithError(e);
            }
        });
    }

    private void querySubscriberProfile() {
        String msisdn = Constants.PREFIX + mAppContext.getProperty("user.loginnumber");
        HashMap<String, String> subsIdParams = new HashMap<String, String>();
        RequestApi.querySubscriberProfile("Home.subscriberProfile", msisdn, subsIdParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // As in queryAccountProfile, the counter is lowered before parsing; the stored
                // profile is what initData later reads for the postpaid credit limit.
                finishRefresh();
                Logger.json(response);
                Gson gson = new Gson();
                SubscirberProfile subsProfile = gson.fromJson(response, SubscirberProfile.class);

                if (subsProfile == null) {
                    Logger.d("SubscirberProfile is null!");
                    return;
                } else {
                    mAppContext.setSubscirberProfile(subsProfile);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                finishRefresh();
                AppContext.dealWithError(e);
            }
        });
    }

    private void forceFinishRefresh() {
        // EventBus delivers this to every registered RefreshBean subscriber, including this
        // fragment's onSubsIdentityRefresh while it is registered.
        EventBus.getDefault().post(new RefreshBean(mRefreshFragmentType, true));
        mRefreshFragmentType = 0;
    }

    private void finishRefresh() {
        // Trace: the count starts at 2, the first profile response brings it to 1, and the second
        // brings it to 0 and posts the event. Testing <= 0 instead of == 0 still finishes when the
        // count is lowered past zero.
        mRefreshRequestCount--;

        if (mRefreshRequestCount <= 0) {
            forceFinishRefresh();
        }
    }

}
