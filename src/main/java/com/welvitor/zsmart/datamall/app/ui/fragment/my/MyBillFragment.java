/*
 * Shows a postpaid account's bills: up to six month buttons, a header with the chosen bill's
 * month, number and closing balance, and a list of that bill's charge lines. initDate loads the
 * customer name and bill history in parallel and counts the two replies down before closing the
 * pull-to-refresh header. The history reply fills the month buttons and clicks the first one. Each
 * month click fills the header from billmap and requests the bill detail, which qrybilldetail
 * turns into adapter rows. A pull posts an unfinished MY_BILL RefreshBean, and a finished one
 * reloads through initDate.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.MyBillListViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BillDetail;
import com.welvitor.zsmart.datamall.app.bean.Bills;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.CustomerProfile;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @InjectView(R.id.main_toobar_title)
    TextView title;
    private View rootView;
    private Context mContext;

    @InjectView(R.id.btn_1)
    TextView firstBtn;
    @InjectView(R.id.btn_2)
    TextView secondBtn;
    @InjectView(R.id.btn_3)
    TextView thirdBtn;
    @InjectView(R.id.btn_4)
    TextView forthBtn;
    @InjectView(R.id.btn_5)
    TextView fifthBtn;
    @InjectView(R.id.btn_6)
    TextView sixBtn;
    @InjectView(R.id.no_data_tips_oh)
    TextView nodataTipsView;

    @InjectView(R.id.list_item)
    ListView list_item;

    /**
     * Month buttons in display order, rebuilt on each history reply so that index i matches the
     * i-th bill.
     */
    TextView[] textMonth;
    /**
     * Keys 0 to n-1 each map to the same full bill list from the last history reply, so
     * billmap.get(i).get(i) is the i-th bill. It stays null until the first history reply arrives.
     */
    private Map<Integer,List<Bills.BillListBean>> billmap;
    private String acctNbr;
    private String accountNumber;
    /**
     * Rows for the detail list, each holding acctItemTypeName, charge and a tag for the adapter.
     * It is created once with the view and cleared on each detail reply.
     */
    private List<HashMap<String, String>> rechargeList;
    private Map<String, String> params, paramsDetail, paramHistoryBill;
    private MyBillListViewAdapter myBillListViewAdapter;

    @InjectView(R.id.cust_name)
    TextView custName;
    @InjectView(R.id.mybill_account_nbr)
    TextView mybillAccountNbr;
    @InjectView(R.id.mybill_month)
    TextView mybillMonth;
    @InjectView(R.id.mybill_no)
    TextView mybillNo;
    @InjectView(R.id.mybill_amout)
    TextView mybillAmout;
    @InjectView(R.id.my_bill_scroll)
    ScrollView myScrollView;

    private AppContext mAppContext;

    /**
     * Sets no arguments; all data comes from AppContext when the view is set up.
     */
    public static MyBillFragment newInstance()
    {
        Bundle bundle = new Bundle();
        MyBillFragment fragment = new MyBillFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replies still pending in the current load. initDate sets it to 2, and each customer or
     * history reply lowers it.
     */
    private int mRefreshRequestCount = 0;
    private int mRefreshFragmentType = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Registered on every call, as onDestroyView unregisters. The view is inflated and set up
        // only once and kept across view re-creation.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mybill_fragment, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.my_bills);
            rechargeList = new ArrayList<>();
            list_item.setClickable(false);
            initRefreshListener();
            initDate();
        }
        // A kept rootView may still be attached to the previous container. Detaching it lets it be
        // returned and added again without already having a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Re-binds the fields that onDestroyView's reset nulled. On first creation it repeats the
        // injection done above.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @InjectView(R.id.swipe_refresh) SuperSwipeRefreshLayout mRefreshLayout;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;

    /**
     * Runs only with the first inflation. The header views it stores are reused for every pull.
     */
    private void initRefreshListener() {
        mRefreshLayout.setHeaderView(createHeaderView());
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                showWaitDialog();
                // This fragment's own onHomeRefreshFinish also gets this event but skips it
                // because isFinish is false. The reload comes only when a MY_BILL event with
                // isFinish set arrives.
                EventBus.getDefault().post(new RefreshBean(RefreshBean.MY_BILL, false));
            }

            @Override
            public void onPullDistance(int distance) {

            }

            // enable true means the pull is far enough to trigger on release. The arrow then turns
            // 180 degrees and the text asks for release; otherwise the pull prompt shows with the
            // arrow at 0.
            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(getString(enable ? R.string.refresh_release : R.string.refresh_pull));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }

    private View createHeaderView() {
        // Inflated with no parent because the refresh layout attaches it as its header.
        View headerView = LayoutInflater.from(mRefreshLayout.getContext()).inflate(
                R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar)headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Closes the header and wait dialog at once and zeroes the counter. Paths that end a load
     * without waiting for replies, such as a non-postpaid account, use it.
     */
    private void forceFinishRefresh() {
        mRefreshRequestCount = 0;
        mRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        hideWaitDialog();
    }

    /**
     * Example: initDate sets the count to 2. The first reply leaves 1 and nothing closes; the
     * second reaches 0 and closes the header. The <= test also closes it if more replies come than
     * were counted.
     */
    private void finishRefresh() {
       mRefreshRequestCount--;
       if (mRefreshRequestCount <= 0)
       {
            forceFinishRefresh();
       }
    }

    @Subscribe
    public void onHomeRefreshFinish(RefreshBean bean)
    {
        // Only finished MY_BILL events reload. The wait dialog from the pull is hidden first, and
        // initDate shows it again for a postpaid account.
        if (bean.type == RefreshBean.MY_BILL && bean.isFinish)
        {
            hideWaitDialog();
            initDate();
        }
    }

    private void initDate(){
        // Set before the branch so both replies are counted. The non-postpaid branch zeroes it
        // again at once.
        mRefreshRequestCount = 2;
        mAppContext = AppContext.getInstance();
        String acctType = AppContext.get("acctType", "");
        // Any acctType other than exactly postpaid, including a missing one read as the default,
        // leaves this screen. The stack pops back to MyFragment and the main activity goes home.
        if(!"postpaid".equals(acctType)){
            forceFinishRefresh();
            MainActivity.currentFragment.popToChild(MyFragment.class, false);
            MainActivity.goToHome();
        }else{
            // accountNumber goes to the history query. acctNbr is shown in the header and sent
            // with each detail query.
            accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
            acctNbr = AppContext.getInstance().getProperty("user.acctNbr");
            mybillAccountNbr.setText(acctNbr);

            showWaitDialog();
            // getAttrName runs synchronously, so attrvalue is set before a history reply can
            // trigger the first detail query.
            getAttrName();
            queryCustomProfile();
            queryBillHistory();
        }
    }

    /**
     * 查询客户信息
     */
    private void queryCustomProfile(){
        final String custCode = String.valueOf(mAppContext.getProperty("user.custCode"));
       final Map<String,String> custParams = new HashMap<>();
        RequestApi.queryCustomerProfile("MyBill.qryCustomerInfo", custCode, custParams, new StringCallback() {
            @Override
            public void onResponse(String data) {
                // The bindings are reset when the screen is left before the reply comes.
                if (custName == null) {
                    return;
                }
                // Counted down before parsing, so the header can close even when this reply
                // carries no profile.
                finishRefresh();
                Logger.json(data);
                Gson gson = new Gson();
                CustomerProfile custProfile = gson.fromJson(data, CustomerProfile.class);
                if (custProfile != null) {
                    custName.setText(custProfile.getCustName());
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                if (custName == null) {
                    return;
                }
                finishRefresh();
                AppContext.dealWithError(e);
                // When the stored tokenfailed flag is set, the login flag is cleared,
                // LoginActivity starts and the host activity finishes.
                if(AppContext.get("tokenfailed",false)){
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Stays empty unless the subscriber profile has an OLD_BILLCYCLE attribute. It is sent as
     * firlterParam with each detail query.
     */
    private String attrvalue="";
    private void getAttrName() {
        SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
        if (subsProfile != null && subsProfile.getProdAttrValueDtoList() != null) {
            for (SubscirberProfile.ProdAttrValueDtoList item : subsProfile.getProdAttrValueDtoList()) {
                // The first matching entry wins, and its attribute name is used rather than a
                // value.
                if ("OLD_BILLCYCLE".equals(item.getAttrCode())) {
                    attrvalue = item.getAttrName();
                    break;
                }
            }
        }
    }

    public void queryBillHistory(){
        paramHistoryBill = new HashMap<>();
        paramHistoryBill.put("billCount","6");
        // The account number is sent with the prefix "92" in front of the login number;
        // billCount asks for at most six bills, which matches the six month buttons.
        RequestApi.queryBillHistory("MyBill.qryBillHistroy", Constants.PREFIX + accountNumber, paramHistoryBill, new StringCallback() {
            @Override
            public void onResponse(String data) {
                if (custName == null) {
                    return;
                }
                finishRefresh();
                Logger.json(data);
                Gson gson = new Gson();
                Bills bills = gson.fromJson(data, Bills.class);
                billmap = new HashMap<>();
                textMonth = new TextView[]{firstBtn, secondBtn, thirdBtn, forthBtn, fifthBtn,sixBtn};
                // The months of an earlier reply are hidden; this reply shows its own.
                for (TextView month : textMonth) {
                    month.setVisibility(View.GONE);
                }
                // Only 1 to 6 bills are shown; an empty list or more than six goes to the no-data
                // branch. Example with 3 bills: keys 0 to 2 are filled, buttons 1 to 3 show their
                // months and buttons 4 to 6 stay hidden.
                if(bills.getBillList().size()>0 && bills.getBillList().size()<=6){
                    for (int i=0;i<bills.getBillList().size();i++){
                        // Each key stores the whole list; the month handlers pick the i-th bill
                        // with get(i).get(i).
                        billmap.put(i, bills.getBillList());
                        textMonth[i].setText(bills.getBillList().get(i).getDisplayMonth());
                        textMonth[i].setVisibility(View.VISIBLE);
                    }
                    // performClick runs firstMonth, which loads the newest bill's header and
                    // detail, also when btn_1 is still selected from an earlier load.
                    firstBtn.setSelected(false);
                    firstBtn.performClick();
                }else{
                    // The header keeps whatever an earlier load put there, since setTextString is
                    // not called on this path.
                    nodataTipsView.setVisibility(View.VISIBLE);
                    list_item.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                if (custName == null) {
                    return;
                }
                finishRefresh();
                AppContext.dealWithError(e);
                if(AppContext.get("tokenfailed",false)){
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 查询帐单详单
     */
    public void qrybilldetail(final int i, final String billid, final Map<String, String> params) {
        // Each detail request carries the bill id, plus acctNbr from initDate and attrvalue from
        // getAttrName.
        paramsDetail = new HashMap<>();
        paramsDetail.put("accountNbr",String.valueOf(acctNbr));
        paramsDetail.put("firlterParam",attrvalue);
        // Hidden in either callback and not counted in mRefreshRequestCount, so month switches
        // never touch the refresh header.
        showWaitDialog();
        RequestApi.queryBillHistoryDetail("MyBill.qryBillHistoryDetail", billid, paramsDetail, new StringCallback() {
            @Override
            public void onResponse(String data) {
                if (custName == null) {
                    return;
                }
                hideWaitDialog();
                Logger.json(data);
                // The rows are rebuilt from scratch on each reply. Advance payment comes first,
                // then one row per charge item, then total, adjustment, opening and closing
                // balance from the i-th bill of billmap.
                rechargeList.clear();
                // 预付款
                HashMap<String, String> specialAdvanceItem = new HashMap<>();
                specialAdvanceItem.put("acctItemTypeName",_mActivity.getString(R.string.mybill_Advance_Payment));
                // i is the clicked button's position, captured when the request was sent.
                specialAdvanceItem.put("charge", billmap.get(i).get(i).getAdvance());
                specialAdvanceItem.put("tag", "normal");
                rechargeList.add(specialAdvanceItem);

                // 解析数据
                Gson gson = new Gson();
                BillDetail billdetail = gson.fromJson(data, BillDetail.class);
                // With no charge items, only the no-data tip shows; the advance row stays in
                // rechargeList but is not displayed.
                if(billdetail.getAcctItemDtoList().size()>0){
                    // 当月详单
                    for (BillDetail.AcctItemDtoListBean itemBean : billdetail.getAcctItemDtoList()){
                        HashMap<String, String> billItemChild = new HashMap<>();
                        billItemChild.put("acctItemTypeName", itemBean.getAcctItemTypeName());
                        // Normalizes the charge through a double, so "12" becomes "12.0" and
                        // "3.50" becomes "3.5". A non-numeric charge throws NumberFormatException.
                        billItemChild.put("charge", Double.valueOf(Double.parseDouble(itemBean.getCharge())).toString());
                        billItemChild.put("tag", "normal");
                        rechargeList.add(billItemChild);
                    }

                    HashMap<String, String> specialMonthTotalItem = new HashMap<>();
                    specialMonthTotalItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Current_Month_Total));
                    specialMonthTotalItem .put("charge", billmap.get(i).get(i).getTotal());
                    // The month total is tagged line_bold, while the adjustment and balance rows
                    // below are tagged bold. The tag travels to the adapter with the row.
                    specialMonthTotalItem.put("tag", "line_bold");
                    rechargeList.add(specialMonthTotalItem);

                    HashMap<String, String> specialAdjustmentItem = new HashMap<>();
                    specialAdjustmentItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Adjustment));
                    specialAdjustmentItem.put("charge", billmap.get(i).get(i).getAdjustCharge());
                    specialAdjustmentItem.put("tag", "bold");
                    rechargeList.add(specialAdjustmentItem);

                    HashMap<String, String> specialOpeningBalanceItem = new HashMap<>();
                    specialOpeningBalanceItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Opening_Balance));
                    specialOpeningBalanceItem.put("charge", billmap.get(i).get(i).getOpeningBalance());
                    specialOpeningBalanceItem.put("tag", "bold");
                    rechargeList.add(specialOpeningBalanceItem);

                    HashMap<String, String> specialClosingBalanceItem = new HashMap<>();
                    specialClosingBalanceItem.put("acctItemTypeName", _mActivity.getString(R.string.mybill_Closing_Balance));
                    specialClosingBalanceItem.put("charge", billmap.get(i).get(i).getClosingBalance());
                    specialClosingBalanceItem.put("tag", "bold");
                    rechargeList.add(specialClosingBalanceItem);

                    // A new adapter is made for each reply over the same rechargeList object.
                    myBillListViewAdapter = new MyBillListViewAdapter(mContext, rechargeList);
                    list_item.setAdapter(myBillListViewAdapter);
                    myBillListViewAdapter.notifyDataSetChanged();
                    nodataTipsView.setVisibility(View.GONE);
                    list_item.setVisibility(View.VISIBLE);
                }else{
                    nodataTipsView.setVisibility(View.VISIBLE);
                    list_item.setVisibility(View.GONE);
                }

            }
            @Override
            public void onError(Request request, Exception e) {
                if (custName == null) {
                    return;
                }
                // The list is hidden, but the header keeps the month, number and amount that
                // setTextString set before the request.
                nodataTipsView.setVisibility(View.VISIBLE);
                list_item.setVisibility(View.GONE);
                hideWaitDialog();
                AppContext.dealWithError(e);
                if(AppContext.get("tokenfailed",false)){
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Fills the header from the i-th bill. The amount is the closing balance passed through
     * NumberThousandFormat and prefixed with "Rs ". billmap must already hold key i.
     */
    public void setTextString(int i) {
        mybillMonth.setText(billmap.get(i).get(i).getDisplayMonth());
        mybillNo.setText(billmap.get(i).get(i).getBillNumber());
        mybillAmout.setText("Rs "+NumberThousandFormat.number2Thousand(billmap.get(i).get(i).getClosingBalance()));
    }

    /**
     * Clears all six selections so only the clicked month ends up marked, and scrolls to the top
     * for the new bill.
     */
    private void reSetBackGround(){
        myScrollView.scrollTo(0,0);
        firstBtn.setSelected(false);
        secondBtn.setSelected(false);
        thirdBtn.setSelected(false);
        forthBtn.setSelected(false);
        fifthBtn.setSelected(false);
        sixBtn.setSelected(false);
    }

    /**
     * Clicking the month already selected does nothing. Otherwise the handler selects it, fills
     * the header and requests its detail; the next five handlers repeat this for indexes 1 to 5.
     */
    @OnClick(R.id.btn_1) public void firstMonth(){
        if(!firstBtn.isSelected()){
            reSetBackGround();
            firstBtn.setSelected(true);
            params = new HashMap<>();
            setTextString(0);
            qrybilldetail(0, billmap.get(0).get(0).getBillId(), paramsDetail);
        }
    }

    @OnClick(R.id.btn_2) public void secondMonth(){
        if(!secondBtn.isSelected()) {
            reSetBackGround();
            secondBtn.setSelected(true);
            params = new HashMap<>();
            setTextString(1);
            qrybilldetail(1, billmap.get(1).get(1).getBillId(), paramsDetail);
        }
    }

    @OnClick(R.id.btn_3) public void thirdMonth(){
        if(!thirdBtn.isSelected()) {
            reSetBackGround();
            thirdBtn.setSelected(true);
            params = new HashMap<>();
            setTextString(2);
            qrybilldetail(2, billmap.get(2).get(2).getBillId(), paramsDetail);
        }
    }

    @OnClick(R.id.btn_4) public void fourthMonth(){
        if(!forthBtn.isSelected()) {
            reSetBackGround();
            forthBtn.setSelected(true);
            params = new HashMap<>();
            setTextString(3);
            qrybilldetail(3, billmap.get(3).get(3).getBillId(), paramsDetail);
        }
    }

    @OnClick(R.id.btn_5) public void fifthMonth(){
        if(!fifthBtn.isSelected()) {
            reSetBackGround();
            fifthBtn.setSelected(true);
            params = new HashMap<>();
            setTextString(4);
            qrybilldetail(4, billmap.get(4).get(4).getBillId(), paramsDetail);
        }
    }

    /**
     * Index 5 is the last bill a shown history reply can hold.
     */
    @OnClick(R.id.btn_6)public void sixMonth(){
        if(!sixBtn.isSelected()) {
            reSetBackGround();
            sixBtn.setSelected(true);
            params = new HashMap<>();
            setTextString(5);
            qrybilldetail(5, billmap.get(5).get(5).getBillId(), paramsDetail);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Matches the registration done in each onCreateView. The reset clears the bound views,
        // while rootView is kept for the next onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * home_open_drawer opens MainActivity's static drawer on its navigation view.
     * home_linked_switch_btn calls setLogoOnClickListener from the base class.
     */
    @OnClick({R.id.home_linked_switch_btn, R.id.home_open_drawer})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            default:
                break;
        }
    }
}
