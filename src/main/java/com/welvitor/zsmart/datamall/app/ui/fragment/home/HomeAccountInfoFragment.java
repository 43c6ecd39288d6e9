/*
 * Shows the signed-in account's details: account type, number and plan, a money balance, credit
 * limits, three usage circles for voice, data and SMS, and two expandable lists, one of balances
 * and one of price plans and services. All values come from what AppContext holds at that moment.
 * initData copies them into the views and into two shared list data sets, and initView then shows
 * either the prepaid or the postpaid rows. A pull to refresh posts a RefreshBean request on
 * EventBus; when a finished RefreshBean of the same type arrives, finishRefresh runs initData and
 * initView again. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, where the injected views are also cleared.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.AccountDetailExpandBalanceListViewAdapter;
import com.welvitor.zsmart.datamall.app.adapter.AccountDetailExpandServiceListViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.CircularProgressBar;
import com.welvitor.zsmart.datamall.app.widget.FixHeightExpandableListView;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账户详细信息界面
 */
public class HomeAccountInfoFragment extends BaseFragment {
    private int mRefreshRequestCount = 0;

    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.balance_list)
    TextView balanceList;
    @InjectView(R.id.service_list)
    TextView serviceList;
    @InjectView(R.id.detail_mobile_number)
    TextView detailMobileNumber;
    @InjectView(R.id.default_price_plan)
    TextView defaultPricePlan;
    @InjectView(R.id.detail_account_type)
    TextView acctType;
    @InjectView(R.id.amount_avaliable)
    TextView amountAvaliable;
    /**
     * This row, together with credit_limit_line and availCreditLimitLine, is shown or hidden as a
     * whole by initView according to the stored account type.
     */
    @InjectView(R.id.amount_avaliable_line)
    LinearLayout amount_avaliable_line;
    @InjectView(R.id.go_top_up)
    TextView goTopUp;
    @InjectView(R.id.credit_limit)
    TextView creditLimit;
    @InjectView(R.id.credit_limit_line)
    LinearLayout credit_limit_line;
    @InjectView(R.id.balance_list_no_data_tips_oh)
    TextView balanceListNodataTipsView;
    @InjectView(R.id.service_list_no_data_tips_oh)
    TextView serviceListNodataTipsView;
    /**
     * These are the two tab bodies. onClick shows one and hides the other, matching whichever of
     * balanceList or serviceList it marks as selected.
     */
    @InjectView(R.id.balance_list_content)
    LinearLayout balanceListContent;
    @InjectView(R.id.service_list_content)
    LinearLayout serviceListContent;
    @InjectView(R.id.account_detail_scrollview)
    ScrollView scrollViewContainer;
    @InjectView(R.id.detail_balance_expand_listview)
    FixHeightExpandableListView detailAccountBalanceExpandListview;
    @InjectView(R.id.detail_service_expand_listview)
    FixHeightExpandableListView detailAccountServiceExpandListview;

    //圆形进度条，展示通话/流量/短信的汇总数据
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

    @InjectView(R.id.change_plan)
    TextView changePlan;
    @InjectView(R.id.avail_credit_limit)
    TextView availCreditLimit;
    @InjectView(R.id.avail_credit_limit_line)
    LinearLayout availCreditLimitLine;

    /**
     * These are parts of the pull-to-refresh header and are assigned by createHeaderView. The
     * refresh callbacks change their text and visibility, so the header must be built before any
     * pull can happen.
     */
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;

    //主页界面详细信息余额列表数据
    private String acctBalanceListStr;
    /**
     * Holds the balance data taken from AppContext in initData. Both the summary circles and the
     * balance list read this field, so it must be set before either of them runs.
     */
    private AcctBalanceList acctBalanceListData;
    /**
     * Set in initData. querySubscriberProfile reads it, so initData must run before anything that
     * reaches that method.
     */
    private AppContext appContext;

    //账户详细信息界面的子布局
    private List<HashMap<String, Object>> expandBalanceListViewData = new ArrayList<>();
    /**
     * A new adapter is created on every rebuild, over expandBalanceListViewData. Each element of
     * that list is a group map holding a "parentName" title and a "child" list of item maps, and
     * the service adapter below uses the same shape.
     */
    private AccountDetailExpandBalanceListViewAdapter detailBalanceAdapter;//余额列表Adapter
    private List<HashMap<String, Object>> expandServiceListViewData = new ArrayList<>();
    private AccountDetailExpandServiceListViewAdapter detailServiceAdapter;//服务列表Adapter

    /**
     * Sets an empty argument Bundle. The fragment reads no arguments and takes all of its data
     * from AppContext.
     */
    public static HomeAccountInfoFragment newInstance() {
        Bundle args = new Bundle();
        HomeAccountInfoFragment fragment = new HomeAccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters here. ButterKnife.inject must run first because every later step touches
     * injected views. initRefreshListener builds the header that the refresh callbacks use.
     * initData fills the data before initView sets row visibility and the title. Registration with
     * EventBus comes after the views exist, because a finish event calls finishRefresh, which
     * updates them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_account_detail, container, false);
        ButterKnife.inject(this, view);

        initRefreshListener();
        initData();
        initView();

        // Only the tab's selected state is set here. The visibility of the two tab bodies is
        // changed later by onClick.
        balanceList.setSelected(true);  //默认显示余额列表界面
        EventBus.getDefault().register(this);
        // setFlags replaces the whole paint flag set with underline alone, which also clears
        // anti-aliasing, so the next line turns anti-aliasing back on.
        changePlan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changePlan.getPaint().setAntiAlias(true);
        return view;
    }

    //初始化下拉刷新效果
    private void initRefreshListener() {
        // createHeaderView also fills imageView, progressBar and textView, which both callbacks
        // below rely on.
        mRefreshLayout.setHeaderView(createHeaderView());

        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Switches the header to its loading state and shows a wait dialog; finishRefresh
                // undoes both. The posted RefreshBean has isFinish false, so this fragment's own
                // onHomeRefreshFinish ignores it and waits for a finished bean of the same type.
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                //刷新
                showWaitDialog();
                EventBus.getDefault().post(new RefreshBean(RefreshBean.HOME_ACCOUNT_INFO,false));

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // When enable is true, letting go now will refresh, so the text reads release and
                // the arrow turns 180 degrees. When it is false, the text returns to the pull
                // prompt and the arrow to 0 degrees.
                textView.setText(enable ? getString(R.string.refresh_release) : getString(R.string.refresh_pull));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }


    @Subscribe
    public void onHomeRefreshFinish(final RefreshBean bean) {
        if (bean.type == RefreshBean.HOME_ACCOUNT_INFO && bean.isFinish) {
            finishRefresh();
        }
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(mRefreshLayout.getContext()).inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Stops the refresh animation, hides the header spinner, and redraws the whole screen from
     * AppContext by running initData and initView again. The header text and arrow are left as
     * they are; onPullEnable resets them on the next pull.
     */
    private void finishRefresh() {
        mRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        initData();
        initView();
        hideWaitDialog();
    }

    /**
     * Reads the account type stored under "acctType" in AppContext, with an empty default. For
     * "postpaid" it hides top-up and the balance row and shows both credit rows; for "prepaid" it
     * does the reverse. Any other value, including the empty default, changes no visibility at
     * all.
     */
    public void initView() {
        /**
         * 判断当前账户是否为后付费账户，如果是，圈存按钮和账户余额不显示，可用信用总额/可用信用余额显示
         */
        if((AppContext.get("acctType", "")).equals("postpaid")){
            goTopUp.setVisibility(View.GONE);    //圈存按钮不显示
            amount_avaliable_line.setVisibility(View.GONE); //账户余额不显示
            credit_limit_line.setVisibility(View.VISIBLE);  //信用余额
            availCreditLimitLine.setVisibility(View.VISIBLE);
        }
        if((AppContext.get("acctType", "")).equals("prepaid")){
            goTopUp.setVisibility(View.VISIBLE);    //圈存按钮显示
            amount_avaliable_line.setVisibility(View.VISIBLE); //账户余额显示
            credit_limit_line.setVisibility(View.GONE);  //信用余额不显示
            availCreditLimitLine.setVisibility(View.GONE);

        }
        title.setText(_mActivity.getResources().getString(R.string.account_details));
    }

    /**
     * 获得Fragment数据
     */
    public void initData() {
        // Each call picks up the references AppContext holds now, so a refresh shows whatever
        // AppContext contains by then. acctBalanceListData must be assigned before
        // initSummaryCircleView and initExpandBalanceList, and appContext before
        // querySubscriberProfile; this order keeps both rules.
        appContext = AppContext.getInstance();
        acctBalanceListData = appContext.getAcctBalanceList();
        AccountProfile acctProfile = appContext.getAccountProfile();
        // Only "prepaid" and "postpaid" set the label. A null profile or any other type leaves the
        // label as it was.
        if (acctProfile != null) {
            String act = acctProfile.getAcctType();
            if ("prepaid".equals(act)) {
                acctType.setText(R.string.prepaid);
            }
            if ("postpaid".equals(act)) {
                acctType.setText(R.string.postpaid);
            }

        }
        initSummaryCircleView();
        detailMobileNumber.setText(appContext.getProperty("user.loginnumber"));
        initExpandBalanceList();
        //初始化服务列表的数据和界面
        querySubscriberProfile();

    }

    /**
     * The money figure comes from the first entry of the balance list only, not from a sum, and an
     * empty balance there shows as "0". For example, a first entry with balance "1500" gives the
     * MONEY_PREFIX string, a space, then number2Thousand("1500"). With null data or a null or
     * empty list, amountAvaliable keeps its earlier text.
     */
    private void initSummaryCircleView() {
        String amountBl;

        if (acctBalanceListData != null) {
            //赋值总余额
            if(acctBalanceListData.getBalanceList()!=null && acctBalanceListData.getBalanceList().size() > 0) {
                if (StringUtil.isEmpty(acctBalanceListData.getBalanceList().get(0).getBalance())) {
                    amountBl = "0";
                } else {
                    amountBl = acctBalanceListData.getBalanceList().get(0).getBalance();
                }
                String balUnitType;
                if (StringUtil.isEmpty(acctBalanceListData.getBalanceList().get(0).getUnitType())) {
                    balUnitType = "";
                } else {
                    balUnitType = acctBalanceListData.getBalanceList().get(0).getUnitType();
                }
                amountAvaliable.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(amountBl));
            }

            //将汇总数据信息展示到圆圈中
            if (acctBalanceListData.getSummarys() != null) {
                // Null summaries are skipped. The balance type is turned into a string with + ""
                // so it can match the Constants string cases. A type with no case is ignored, and
                // when two summaries share a type the later one overwrites the circle. A circle
                // whose type never appears keeps its earlier values.
                for (AcctBalanceList.SummarysBean summarysBean : acctBalanceListData.getSummarys()) {
                    if (summarysBean == null) continue;
                    //调用工具类，将数据转换为Map
                    HashMap<String, String> balanceTypeData = StringUtil.constructSummaryViewData(summarysBean);
                    switch (summarysBean.getBalanceType() + "") {
                        case Constants.BALANCE_TYPE_VOICE://通话

                            voiceUsed.setText(balanceTypeData.get("used"));
                            voiceUnitType.setText(balanceTypeData.get("unittype"));
                            // Integer.parseInt throws NumberFormatException if the map's
                            // "progress" value is missing or is not a whole number. The same
                            // applies to the data and SMS circles below.
                            voiceCircle.setProgress(Integer.parseInt(balanceTypeData.get("progress")));
                            voiceTotal.setText(balanceTypeData.get("total"));

                            break;
                        case Constants.BALANCE_TYPE_DATA://流量

                            dataUsed.setText(balanceTypeData.get("used"));
                            dataUnitType.setText(balanceTypeData.get("unittype"));
                            dataCircle.setProgress(Integer.parseInt(balanceTypeData.get("progress")));
                            dataTotal.setText(balanceTypeData.get("total"));

                            break;
                        case Constants.BALANCE_TYPE_SMS://短信

                            smsUsed.setText(balanceTypeData.get("used"));
                            smsUnitType.setText(balanceTypeData.get("unittype"));
                            smsCircle.setProgress(Integer.parseInt(balanceTypeData.get("progress")));
                            smsTotal.setText(balanceTypeData.get("total"));

                            break;
                    }

                }
            }

        }
    }

    /**
     * With no subscriber profile, only the no-data tip is shown, and the plan name and credit
     * texts keep their earlier values. Otherwise creditLimit shows the total credit limit and
     * availCreditLimit shows the profile's credit limit. Each is turned into a string and passed
     * through number2Thousand after the money prefix, and then the service list data and view are
     * rebuilt.
     */
    private void querySubscriberProfile() {
        SubscirberProfile subsProfile = appContext.getSubscirberProfile();
        if (subsProfile == null) {
            serviceListNodataTipsView.setVisibility(View.VISIBLE);
        } else {
            defaultPricePlan.setText(subsProfile.getSubsPlanName());
            creditLimit.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(subsProfile.getTotalCreditlimit()+""));
            availCreditLimit.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(subsProfile.getCreditLimit()+""));
            //初始化Expand List的各种数据
            initExpandServiceListData(subsProfile);
            initExpandServiceListView();
        }
    }

    /**
     * When balance data is present, the tip is hidden and the list is rebuilt. When there is none,
     * the tip is shown and the list and its adapter are left as they were.
     */
    private void initExpandBalanceList() {
        //读取缓存，如果余额列表不为空
        if (acctBalanceListData != null) {
            //有值，先隐藏文本提示信息
            balanceListNodataTipsView.setVisibility(View.GONE);
            initExpandBalanceListData(acctBalanceListData);//初始化余额列表业务数据
            initExpandBalanceListView();
        } else {
            //暂无数据文本提示信息
            balanceListNodataTipsView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化当前用户账户信息余额列表
     */
    private void initExpandBalanceListView() {
        // A new adapter is made on each rebuild and replaces the old one. It is built over the
        // same shared list that initExpandBalanceListData has just refilled.
        detailBalanceAdapter = new AccountDetailExpandBalanceListViewAdapter(_mActivity, expandBalanceListViewData);
        detailAccountBalanceExpandListview.setAdapter(detailBalanceAdapter);
        //隐藏分组指示器
        detailAccountBalanceExpandListview.setGroupIndicator(null);
        // Returning true consumes the tap, so a group cannot be collapsed. Together with the loop
        // below, this keeps every group open.
        detailAccountBalanceExpandListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                //返回true表示点击事件被消费，不能实现展开/折叠
                return true;
            }
        });
        //默认展开所有组
        for (int i = 0; i < expandBalanceListViewData.size(); i++) {
            detailAccountBalanceExpandListview.expandGroup(i);
        }
        //默认位于界面顶端
        scrollViewContainer.smoothScrollTo(0, 0);
    }

    /**
     * 根据缓存中的数据（余额列表数据），构造界面展示需要使用的数据列表数据
     * @param acctBalanceListData
     */
    private void initExpandBalanceListData(AcctBalanceList acctBalanceListData) {
        // Sorts the entries into voice, data, SMS and currency buckets, then adds one group per
        // non-empty bucket in that fixed order, whatever the input order. For example, entries
        // [data A, voice B, data C] give two groups: voice with B, then data with A and C. Entries
        // whose type matches no case are dropped. The shared list is cleared only when the balance
        // list has at least one entry; otherwise it keeps its previous groups.
        List<AcctBalanceList.BalanceListBean> voiceList = new ArrayList<>();
        List<AcctBalanceList.BalanceListBean> dataList = new ArrayList<>();
        List<AcctBalanceList.BalanceListBean> smsList = new ArrayList<>();
        List<AcctBalanceList.BalanceListBean> currencyList = new ArrayList<>();
        if (acctBalanceListData.getBalanceList() != null) {
            List<AcctBalanceList.BalanceListBean> balancesBeanList = acctBalanceListData.getBalanceList();
            if (balancesBeanList.size() > 0) {//有余额列表数据

                for (AcctBalanceList.BalanceListBean balancesBean : balancesBeanList) {
                    //将原来的数据拆分
                    String balanceType = balancesBean.getBalanceType() + "";
                    switch (balanceType) {
                        case Constants.BALANCE_TYPE_VOICE://通话
                            voiceList.add(balancesBean);
                            break;
                        case Constants.BALANCE_TYPE_DATA://流量
                            dataList.add(balancesBean);
                            break;
                        case Constants.BALANCE_TYPE_SMS://短信
                            smsList.add(balancesBean);
                            break;
                        case Constants.BALANCE_TYPE_CURRENCY://货币
                            currencyList.add(balancesBean);
                            break;
                    }
                }
                //清空余额列表数据
                expandBalanceListViewData.clear();
                //通话类数据
                if (voiceList.size() > 0) {
                    HashMap<String, Object> voiceBalanceList = new HashMap<>();
                    voiceBalanceList.put("parentName", getString(R.string.voice));//通话
                    //装入子布局集合
                    List<HashMap<String, String>> newVoiceList = constructBalanceItemData(voiceList);
                    voiceBalanceList.put("child", newVoiceList);
                    //向主布局列表中添加数据条目
                    expandBalanceListViewData.add(voiceBalanceList);
                }
                //流量类数据
                if (dataList.size() > 0) {
                    HashMap<String, Object> dataBalanceList = new HashMap<>();
                    dataBalanceList.put("parentName", getString(R.string.internet));//流量
                    //装入子布局集合
                    List<HashMap<String, String>> newDataList = constructBalanceItemData(dataList);
                    dataBalanceList.put("child", newDataList);
                    //向主布局列表中添加数据条目
                    expandBalanceListViewData.add(dataBalanceList);
                }
                //短信类数据
                if (smsList.size() > 0) {
                    HashMap<String, Object> smsBalanceList = new HashMap<>();
                    smsBalanceList.put("parentName", getString(R.string.sms));//短信
                    //装入子布局集合
                    List<HashMap<String, String>> newSMSList = constructBalanceItemData(smsList);
                    smsBalanceList.put("child", newSMSList);
                    //向主布局列表中添加数据条目
                    expandBalanceListViewData.add(smsBalanceList);
                }
                //货币类数据
                if (currencyList.size() > 0) {
                    HashMap<String, Object> currencyBalanceList = new HashMap<>();
                    currencyBalanceList.put("parentName", getString(R.string.Currency));//货币
                    //装入子布局集合
                    List<HashMap<String, String>> newCurrencyList = constructBalanceItemData(currencyList);
                    currencyBalanceList.put("child", newCurrencyList);
                    //向主布局列表中添加数据条目
                    expandBalanceListViewData.add(currencyBalanceList);
                }
            }
        }
    }

    /**
     * Turns each balance entry into one item map with the keys "name", "balTotal", "date", "state"
     * and "progress", keeping input order. Empty balance or total strings count as "0"; any other
     * value must parse as a float, or Float.valueOf throws NumberFormatException. The progress
     * figure comes from StringUtil.percent2Number(balance, total).
     */
    private List<HashMap<String, String>> constructBalanceItemData(List<AcctBalanceList.BalanceListBean> listBalance) {
        List<HashMap<String, String>> hashMapList = new ArrayList<>();
        for (AcctBalanceList.BalanceListBean balanceListBean : listBalance) {
            HashMap<String, String> itemData = new HashMap<>();
            String state = getResources().getString(R.string.remaining) + " / " + getResources().getString(R.string.Total);
            String balanceStr;
            String total;
            String balTotal = "";
            if (StringUtil.isEmpty(balanceListBean.getBalance())) {
                balanceStr = "0";
            } else {
                balanceStr = balanceListBean.getBalance();
            }
            if (StringUtil.isEmpty(balanceListBean.getTotal())) {
                total = "0";
            } else {
                total = balanceListBean.getTotal();
            }
            float balanceF = Float.valueOf(balanceStr);
            float totalF = Float.valueOf(total);
            balanceF = balanceF / 1f;
            // -0.0f compares equal to 0f, so this turns a negative zero balance into a plain zero
            // before it is used for progress.
            if (balanceF == 0f) {
                balanceF = 0;
            }
            String balanceType = balanceListBean.getBalanceType() + "";
            String balUnitType = " " + balanceListBean.getUnitType();
            String displayTotal;
            if (StringUtil.isEmpty(balanceListBean.getDisplayTotalTxt())) {
                displayTotal = "";
            } else {
                displayTotal = balanceListBean.getDisplayTotalTxt();
            }
            String displayBalance;
            if (StringUtil.isEmpty(balanceListBean.getDisplayBalTxt())) {
                displayBalance = "";
            } else {
                displayBalance = balanceListBean.getDisplayBalTxt();
            }
            // balTotal joins the display texts, not the raw numbers. For voice, data and SMS,
            // display texts "20" and "50" give "20 / 50". For currency the money prefix follows
            // each number, as in "20 X / 50 X" where X is MONEY_PREFIX. A type with no case leaves
            // balTotal empty.
            switch (balanceType) {
                case Constants.BALANCE_TYPE_VOICE://通话
                    balTotal = displayBalance + " / " + displayTotal;
                    break;
                case Constants.BALANCE_TYPE_DATA://流量
                    balTotal = displayBalance + " / " + displayTotal;
                    break;
                case Constants.BALANCE_TYPE_SMS://短信
                    balTotal = displayBalance + " / " + displayTotal;
                    break;
                case Constants.BALANCE_TYPE_CURRENCY://货币
                    balTotal = displayBalance + " " + getString(R.string.MONEY_PREFIX) + " / " + displayTotal + " " + getString(R.string.MONEY_PREFIX);
                    break;
            }
            //用百分比的形式展示当前的业务余额
            int progress = StringUtil.percent2Number(balanceF, totalF);
            //有值，填充到Map中
            itemData.put("name", StringUtil.isEmpty(balanceListBean.getAcctResName()) ? "" : balanceListBean.getAcctResName());
            itemData.put("balTotal", balTotal);
            // The expiry date is appended straight after the Expires string with no separator
            // added here, and is blank when missing.
            itemData.put("date", getString(R.string.Expires) + (StringUtil.isEmpty(balanceListBean.getExpDate()) ? "" : balanceListBean.getExpDate()));
            itemData.put("state", state);//在另一个文本框中，形式是剩余 / 总量
            itemData.put("progress", String.valueOf(progress));//用百分比的形式展示当前的业务余额
            hashMapList.add(itemData);
        }
        return hashMapList;
    }

    /**
     * 初始化当前用户的服务列表和租约有效期，封装数据到列表，等待在下一个方法中展示到界面上
     *
     * @param subsProfile
     */
    private void initExpandServiceListData(SubscirberProfile subsProfile) {
        // Rebuilds the shared service data: a price plan group first, then a service group, each
        // only when its list has entries. getPricePlanList and getServiceList are called without a
        // null check, so a profile must carry non-null lists. The tip visibility set inside this
        // method ends up following the price plan list alone: shown when it is empty, whatever the
        // service list holds.
        List<HashMap<String, String>> pricePlanList = new ArrayList<>();
        List<HashMap<String, String>> serviceList = new ArrayList<>();
        expandServiceListViewData.clear();
        if (subsProfile.getPricePlanList().size() > 0) {
            serviceListNodataTipsView.setVisibility(View.GONE);

            for (SubscirberProfile.PricePlanListBean pricePlanBean : subsProfile.getPricePlanList()) {
                HashMap<String, String> pricePlanListItem = constructPricePlanItemData(pricePlanBean);
                pricePlanList.add(pricePlanListItem);
            }
            HashMap<String, Object> servicePricePlanList = new HashMap<>();
            servicePricePlanList.put("parentName", getString(R.string.Price_Plan_List));//套餐列表
            //装入子布局集合
            servicePricePlanList.put("child", pricePlanList);
            //向主布局列表中添加数据条目

            expandServiceListViewData.add(servicePricePlanList);
        }

        if (subsProfile.getServiceList().size() > 0) {
            serviceListNodataTipsView.setVisibility(View.GONE);

            for (SubscirberProfile.ServiceListBean serviceBean : subsProfile.getServiceList()) {
                HashMap<String, String> serviceListItem = constructServiceListItemData(serviceBean);
                serviceList.add(serviceListItem);
            }
            HashMap<String, Object> serviceServiceList = new HashMap<>();
            serviceServiceList.put("parentName", getString(R.string.Service_List));//服务列表
            //装入子布局集合
            serviceServiceList.put("child", serviceList);
            //向主布局列表中添加数据条目
            expandServiceListViewData.add(serviceServiceList);
        }

        if(subsProfile.getPricePlanList().size()<=0){
            serviceListNodataTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each date is appended directly after its label string. If the bean returns null, string
     * concatenation turns it into the text "null".
     */
    private HashMap<String, String> constructPricePlanItemData(SubscirberProfile.PricePlanListBean pricePlanBean) {
        HashMap<String, String> itemData = new HashMap<>();
        itemData.put("name", pricePlanBean.getPricePlanName());
        itemData.put("effdate", getString(R.string.Effective_Date) + pricePlanBean.getEffDate());
        itemData.put("expdate", getString(R.string.Expiry_Date) + pricePlanBean.getExpDate());
        return itemData;
    }

    /**
     * Services use the completed date as their effective date and always have an empty expiry
     * text, which keeps the same three keys that price plan items have.
     */
    private HashMap<String, String> constructServiceListItemData(SubscirberProfile.ServiceListBean serviceBean) {
        HashMap<String, String> itemData = new HashMap<>();
        itemData.put("name", serviceBean.getServiceName());
        itemData.put("effdate", getString(R.string.Effective_Date) + serviceBean.getCompletedDate());
        itemData.put("expdate", "");
        return itemData;
    }

    /**
     * Mirrors initExpandBalanceListView for the service list. It hides the tip, builds a new
     * adapter on the shared list, swallows group taps, expands every group and scrolls the page to
     * the top.
     */
    private void initExpandServiceListView() {
        if (expandServiceListViewData != null) {
            serviceListNodataTipsView.setVisibility(View.GONE);

            detailServiceAdapter = new AccountDetailExpandServiceListViewAdapter(_mActivity, expandServiceListViewData);
            detailAccountServiceExpandListview.setAdapter(detailServiceAdapter);

            //隐藏分组指示器
            detailAccountServiceExpandListview.setGroupIndicator(null);
            detailAccountServiceExpandListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    //返回true表示点击事件被消费，不能实现展开/折叠
                    return true;
                }
            });
            //默认展开所有组
            for (int i = 0; i < expandServiceListViewData.size(); i++) {
                detailAccountServiceExpandListview.expandGroup(i);
            }
            scrollViewContainer.smoothScrollTo(0, 0);
        } else {
            serviceListNodataTipsView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A single handler for the six ids bound by the injector, which branches on the id of the
     * tapped view. The annotation and the injector's listeners must list the same ids.
     */
    @OnClick({R.id.home_linked_switch_btn, R.id.home_open_drawer, R.id.balance_list, R.id.service_list, R.id.go_top_up, R.id.change_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.balance_list://余额列表
                //点击完之后，首先滚动到最顶部
                scrollViewContainer.smoothScrollTo(0, 0);
                balanceList.setSelected(true);
                serviceList.setSelected(false);
                balanceListContent.setVisibility(View.VISIBLE);
                serviceListContent.setVisibility(View.GONE);
                break;
            case R.id.service_list://服务列表
                //点击完之后，首先滚动到最顶部
                scrollViewContainer.smoothScrollTo(0, 0);
                serviceList.setSelected(true);
                balanceList.setSelected(false);
                serviceListContent.setVisibility(View.VISIBLE);
                balanceListContent.setVisibility(View.GONE);
                break;

            case R.id.go_top_up://跳转到圈存界面
                // Top-up runs only when the "ServiceEntry.TopUp" privilege value is "2"; otherwise
                // the tap does nothing. If the second tab is not yet active, the code selects it
                // and waits 100 ms on the bar's message queue. It then pops that tab's stack back
                // to ServiceEntryFragment, keeping it, and starts SelectTopupMethodFragment on the
                // top child. If the tab is already active, the same steps run at once.
                if (StringUtil.getPrivilegeNb("ServiceEntry.TopUp").equals("2")) {
                    if (!MainActivity.tabSecond) {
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
                        }, 100L);
                    } else {
                        MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
                        MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.currentFragment.getTopChildFragment().start(SelectTopupMethodFragment.newInstance());
                            }
                        });
                    }

                }
                break;
            case R.id.change_plan://更换套餐
                // Pushes ChangeBrandFragment on this fragment's own stack rather than switching
                // tabs.
                start(ChangeBrandFragment.newInstance());
                break;

        }
    }

    /**
     * Clears the injected views, then unregisters from EventBus, so later finish events no longer
     * reach finishRefresh. onCreateView registers again when the view is rebuilt, so each view
     * lifetime has one registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }


}
