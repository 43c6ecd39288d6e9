/*
 * Shows the signed-in account's add-on offer purchases for one of the last six months. On first
 * view creation it builds parallel year, month-number and month-name arrays for the current month
 * and the five before it, labels six tab buttons with the names, and clicks the first tab. Each
 * tab click marks itself selected and sends that tab's year and month to the history request. The
 * response is parsed with Gson and flattened into one map per offer, which either fills the list
 * or shows the no-data tip.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.MyAddOnOfferHistoryListViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.MyAddOnOfferHistroy;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MyAddOnOfferHistoryFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.btn_1) TextView firstBtn;
    @InjectView(R.id.btn_2) TextView secondBtn;
    @InjectView(R.id.btn_3) TextView thirdBtn;
    @InjectView(R.id.btn_4) TextView forthBtn;
    @InjectView(R.id.btn_5) TextView fifthBtn;
    @InjectView(R.id.btn_6) TextView sixBtn;
    @InjectView(R.id.my_offer_history_listview) ListView offerHistoryListView;
    @InjectView(R.id.no_data_tips_oh) TextView nodataTipsView;

    private MyAddOnOfferHistoryListViewAdapter offerHistoryAdapter;
    /**
     * One map per purchased offer with keys time, state, charge, desc and name; it is created once
     * and cleared before each response is added.
     */
    private List<HashMap<String, Object>> offerListData;
    /**
     * Tab buttons in display order; index i shows month i of the arrays below, with index 0 the
     * current month.
     */
    private TextView[] textMonth;
    private String[] yearArray;
    private String[] monthArray;
    private String[] monthStrArray;
    private Context mContext;
    private View rootView;
    private String accountNumber;
    private Map<String ,String > params;

    /**
     * Localized month names indexed like Calendar.MONTH, so 0 is January; filled by initialMONTHS
     * before any date lookup reads it.
     */
    public String[] MONTHS = new String[12];

    /**
     * Arguments are set to an empty Bundle; the fragment reads nothing from them.
     */
    public static MyAddOnOfferHistoryFragment newInstance() {
        Bundle args = new Bundle();
        MyAddOnOfferHistoryFragment fragment = new MyAddOnOfferHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // rootView is kept across calls, so inflating, building the month arrays and the first
        // query happen only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_add_on_offer_history_fragment, container,
                    false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.add_on_history);
            // Must run before getPastMonthStrswithYearArr, which reads MONTHS through getMonthStr.
            initialMONTHS();
            DateUtilNoStaticMethod dateUtil = new DateUtilNoStaticMethod(mContext);
            // Row 0 holds years, row 1 month numbers (1 to 12), row 2 localized month names,
            // current month first.
            String[][] yearAndmonthrlt = dateUtil.getPastMonthStrswithYearArr(new Date(), 6);
            yearArray = yearAndmonthrlt[0];
            monthArray = yearAndmonthrlt[1];
            monthStrArray = yearAndmonthrlt[2];
            offerListData = new ArrayList();
            initData();
            //default click first tab
            firstBtn.performClick();
        }
        // A cached view may still be attached to the container it was last added to, and adding a
        // view that already has a parent fails, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Re-run on every call so the fields and click listeners point at the cached view again
        // even when the block above was skipped.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initialMONTHS() {
        MONTHS[0] = getString(R.string.month_Jan);
        MONTHS[1] = getString(R.string.month_Feb);
        MONTHS[2] = getString(R.string.month_Mar);
        MONTHS[3] = getString(R.string.month_Apr);
        MONTHS[4] = getString(R.string.month_May);
        MONTHS[5] =getString(R.string.month_Jun);
        MONTHS[6] =getString(R.string.month_jul);
        MONTHS[7] = getString(R.string.montj_Aug);
        MONTHS[8] =getString(R.string.month_Sept);
        MONTHS[9] = getString(R.string.month_Oct);
        MONTHS[10] = getString(R.string.month_Nov) ;
        MONTHS[11] = getString(R.string.month_Dec);
    }

    /**
     * Inner class so that getMonthStr can read the fragment's MONTHS array.
     */
    public class DateUtilNoStaticMethod{
        public Context context;

        public DateUtilNoStaticMethod(Context mContext){
            this.context = mContext;
        }

        /**
         * month is zero-based as returned by Calendar.MONTH; a value outside 0 to 11 throws.
         */
        public String getMonthStr(int month){
            return MONTHS[month];
        }

        /**
         * Returns the current month and the times - 1 months before it, current month first. With
         * a date in February 2024 and times 6, the years are 2024 ×2 then 2023 ×4, and the months
         * are 2, 1, 12, 11, 10, 9.
         */
        public String[][] getPastMonthStrswithYearArr(Date date, int times){
            String[] monthArray = new String[times];
            String[] monthNumArray = new String[times];
            String[] yearArray = new String[times];
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            for (int i = times; i > 0; i--) {
                // Offset runs from 0 down to -(times - 1); Calendar rolls the year when the month
                // goes below January.
                cal.add(Calendar.MONTH, i - times);
                yearArray[times - i] = String.valueOf(cal.get(Calendar.YEAR));
                monthNumArray[times - i ] = String.valueOf(cal.get(Calendar.MONTH) + 1);
                monthArray[times - i ] = getMonthStr(cal.get(Calendar.MONTH));
                Logger.i(monthArray[times - i ]);
                // Resetting to the original date makes each offset count from that date instead of
                // piling up, so with times 6 index 0 gets offset 0 and index 5 gets offset -5.
                cal.setTime(date);
            }
            // Builds a 3 by times array whose three rows are then replaced by the arrays built
            // above.
            String[][] dateArr = (String[][])Array.newInstance(String .class, 3,times);
            dateArr[0] = yearArray;
            dateArr[1] = monthNumArray;
            dateArr[2] = monthArray;
            return dateArr;
        }
    }

    /**
     * The tab array has six entries, so this loop works only while the month arrays hold at most
     * six items, matching the 6 passed in onCreateView.
     */
    public void initData(){
        accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        textMonth = new TextView[]{firstBtn, secondBtn, thirdBtn, forthBtn, fifthBtn, sixBtn};
        for (int i = 0; i < monthArray.length; i++) {
            String yearStr = yearArray[i];
            String monthStr = monthArray[i];
            textMonth[i].setText(monthStrArray[i]);
        }
    }

    /**
     * Reset background status
     */

    private void reSetBackGround(){
        firstBtn.setSelected(false);
        secondBtn.setSelected(false);
        thirdBtn.setSelected(false);
        forthBtn.setSelected(false);
        fifthBtn.setSelected(false);
        sixBtn.setSelected(false);
    }

    /**
     * Query the add-on offer history for the given month
     */
    private void qryOfferHistory(String accountNumber,Map<String ,String > params){
        // The wait dialog is hidden in both callbacks, so each request shows it exactly once.
        showWaitDialog();
        RequestApi.qryOrderHistory("OfferHistory.qryOfferHistory",Constants.PREFIX + accountNumber,
                params,new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideWaitDialog();
                        AppContext.dealWithError(e);
                        // After the error is reported, a token failure flag clears the login state
                        // and replaces the current activity with the login screen.
                        if((boolean)AppContext.get("tokenfailed", false)){
                            AppContext.set("login", false);
                            _mActivity.startActivity(new Intent(mContext, LoginActivity.class));
                            _mActivity.finish();
                        }
                    }
                    @Override
                    public void onResponse(String response) {
                        hideWaitDialog();
                        // Clearing before parsing means a new month's rows replace the old month's
                        // rows instead of being appended.
                        offerListData.clear();
                        Logger.json(response);
                        MyAddOnOfferHistroy myAddOnOfferHistroy   = new Gson().fromJson(response,MyAddOnOfferHistroy.class);
                        generateOfferListData(myAddOnOfferHistroy);
                    }
                });
    }

    /**
     * Order time and state come from the purchase and are copied into every offer row under it; a
     * purchase with three offers gives three rows that share one time and state.
     */
    private void generateOfferListData(MyAddOnOfferHistroy myAddOnOfferHistroy){
        if(myAddOnOfferHistroy.getPurchaseHistories()!= null){
            // A null purchase list or null offer list is skipped, which leaves the list empty and
            // falls through to the no-data tip.
            for (MyAddOnOfferHistroy.PurchaseHistoriesBean purchaseHistoriesBean1 : myAddOnOfferHistroy.getPurchaseHistories()){
                if(purchaseHistoriesBean1.getOfferList() != null){
                    for(MyAddOnOfferHistroy.PurchaseHistoriesBean.OfferListBean offerListBean : purchaseHistoriesBean1.getOfferList()){
                        HashMap<String ,Object> itemChild = new HashMap<>();
                        itemChild.put("time",purchaseHistoriesBean1.getOrderTime());
                        itemChild.put("state",generateOrderState(purchaseHistoriesBean1.getOrderState()));
                        itemChild.put("charge",offerListBean.getCharge());
                        itemChild.put("desc",offerListBean.getOfferDesc());
                        itemChild.put("name",offerListBean.getOfferName());
                        offerListData.add(itemChild);
                }
            }
        }
        }
        // The adapter is not replaced when the result is empty, so the hidden list keeps its
        // previous adapter.
        if(offerListData.size() <= 0){
            nodataTipsView.setVisibility(View.VISIBLE);
            offerHistoryListView.setVisibility(View.GONE);
        }else{
            nodataTipsView.setVisibility(View.GONE);
            offerHistoryListView.setVisibility(View.VISIBLE);
            // A new adapter is made for each non-empty result; it is given the shared
            // offerListData list.
            offerHistoryAdapter = new MyAddOnOfferHistoryListViewAdapter(mContext, offerListData);
            offerHistoryListView.setAdapter(offerHistoryAdapter);
        }
    }

    /**
     * Maps the order state codes B, E and C to localized text; any other code, and a null or empty
     * one, gives an empty string.
     */
    private String generateOrderState(String orderState){
        String newState = "";
        if(!StringUtil.isEmpty(orderState)){
             switch (orderState){
                 case "B":
                     newState = mContext.getResources().getString(R.string.offer_order_state_B);
                     break;
                 case "E":
                     newState = mContext.getResources().getString(R.string.offer_order_state_E);
                     break;
                 case "C":
                     newState = mContext.getResources().getString(R.string.offer_order_state_C);
                     break;
             }
        }else{
            newState = "";
        }
        return newState;
    }

    /**
     * The six tab cases differ only in which button they select and which array index they send:
     * tab n sends yearArray[n-1] and monthArray[n-1]. With a date in February 2024, tab 3 sends
     * year 2023 and month 12.
     */
    @OnClick({R.id.home_open_drawer,R.id.home_linked_switch_btn,R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,R.id.btn_6 })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.btn_1:
                reSetBackGround();
                firstBtn.setSelected(true);
                // A fresh map is built for each click; the month value is the number from
                // monthArray, not the localized name.
                params = new HashMap<>();
                params.put("year",yearArray[0]);
                params.put("month",monthArray[0]);
                qryOfferHistory(accountNumber,params);
                break;

            case R.id.btn_2:
                reSetBackGround();
                secondBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[1]);
                params.put("month",monthArray[1]);
                qryOfferHistory(accountNumber,params);
                break;

            case R.id.btn_3:
                reSetBackGround();
                thirdBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[2]);
                params.put("month",monthArray[2]);
                qryOfferHistory(accountNumber,params);
                break;

            case R.id.btn_4:
                reSetBackGround();
                forthBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[3]);
                params.put("month",monthArray[3]);
                qryOfferHistory(accountNumber,params);
                break;
            case R.id.btn_5:
                reSetBackGround();
                fifthBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[4]);
                params.put("month",monthArray[4]);
                qryOfferHistory(accountNumber,params);
                break;
            case R.id.btn_6:
                reSetBackGround();
                sixBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[5]);
                params.put("month",monthArray[5]);
                qryOfferHistory(accountNumber,params);
            // The btn_6 case has no break and reaches this default, which only breaks, so the
            // behaviour is the same.
            default:
                break;
        }

    }
}
