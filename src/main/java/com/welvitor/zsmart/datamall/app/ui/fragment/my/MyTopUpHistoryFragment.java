/*
 * Shows the logged-in account's top-up records for one of the six most recent months, chosen with
 * six buttons that act as a single selection. onCreateView inflates and binds the layout once and
 * caches it. It then fills MONTHS from string resources and gets parallel year, month-number and
 * month-name arrays from the inner DateUtilNoStaticMethod. After labelling the buttons and
 * creating the adapter over rechargeList, it clicks the first button. Each month click sends that
 * month's year and month to queryTopUpActivity, whose callback rebuilds rechargeList and switches
 * between the list and the no-data tip. A token failure sends the user to LoginActivity.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.MyTopUpHistoryListViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MyTopUpHistoryFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.rechargeHistoryListview)
    ListView rechargeHistoryListview;
    /**
     * Kept across onCreateView calls, so the layout, button labels and loaded list are reused when
     * the fragment's view is requested again.
     */
    private View rootView;// 缓存Fragment view
    private Context mContext;

    private MyTopUpHistoryListViewAdapter myTopUpHistoryListViewAdapter;
    /**
     * Shared by the adapter and the response callback. The callback clears and refills this same
     * list, so the adapter sees the change after notifyDataSetChanged.
     */
    private List<Map<String,Object>> rechargeList;
    /**
     * Read in initData from the user.loginnumber property. It is sent, with Constants.PREFIX, in
     * every query and is copied into each record map.
     */
    private String accountNumber;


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

    /**
     * These parallel arrays are indexed 0 to 5 by button position, with index 0 the current month.
     * yearArray holds years, monthArray holds 1-based month numbers and monthStrArray holds month
     * names.
     */
    private String[] monthArray;
    /**
     * Localized month names indexed 0 (January) to 11, matching Calendar.MONTH. It must be filled
     * before the date helper reads it.
     */
    public String[] MONTHS = new String[12];
    private String[] yearArray;
    private String[] monthStrArray;

    /**
     * Buttons in position order, so textMonth[i] shows monthStrArray[i].
     */
    private TextView[] textMonth;
    /**
     * Replaced with a fresh map on each month click, holding the year and month sent to the
     * server.
     */
    private Map<String,String> params;

    public static MyTopUpHistoryFragment newInstance() {
        Bundle bundle = new Bundle();
        MyTopUpHistoryFragment fragment = new MyTopUpHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Only the first call builds the view and loads data. Later calls return the cached
        // rootView unchanged, with no new query.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_top_up_history_fragment, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.top_up_history);

            // Must run before the date helper, because getMonthStr reads MONTHS.
            initialMONTHS();
            /**
             * 初始化月份，year，月份总是是6
             */
            String[][] dateArray = new DateUtilNoStaticMethod(mContext).getPastMonthStrswithYearArr(new Date(), 6);
            // Rows of dateArray are 0 years, 1 month numbers and 2 month names, six entries each.
            yearArray = dateArray[0];
            monthArray = dateArray[1];
            monthStrArray = dateArray[2];

            // initData needs monthArray and the bound buttons. initView must precede the click,
            // because the query callback clears rechargeList and notifies the adapter, both
            // created there.
            initData();
            initView();
            firstBtn.performClick();
        }
        // A cached view may still be attached to an earlier container. An Android view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call, so the view fields point into rootView again when the cached view is
        // reused.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initialMONTHS() {
        MONTHS[0] = getString(R.string.month_Jan);
        MONTHS[1] = getString(R.string.month_Feb);
        MONTHS[2] = getString(R.string.month_Mar);
        MONTHS[3] = getString(R.string.month_Apr);
        MONTHS[4] = getString(R.string.month_May);
        MONTHS[5] = getString(R.string.month_Jun);
        MONTHS[6] = getString(R.string.month_jul);
        MONTHS[7] = getString(R.string.montj_Aug);
        MONTHS[8] = getString(R.string.month_Sept);
        MONTHS[9] = getString(R.string.month_Oct);
        MONTHS[10] = getString(R.string.month_Nov);
        MONTHS[11] = getString(R.string.month_Dec);
    }

    public void initView(){
        rechargeList = new ArrayList<>();
        myTopUpHistoryListViewAdapter = new MyTopUpHistoryListViewAdapter(mContext,rechargeList);
        rechargeHistoryListview.setAdapter(myTopUpHistoryListViewAdapter);
    }

    public void initData(){
        accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        textMonth = new TextView[]{firstBtn,secondBtn,thirdBtn,forthBtn, fifthBtn,sixBtn};
        // The loop bound is the number of months (six), which must not exceed the six buttons in
        // textMonth.
        for(int i = 0;i<monthArray.length;i++){
            textMonth[i].setText(monthStrArray[i]);
        }
    }

    @OnClick({R.id.home_open_drawer, R.id.home_linked_switch_btn,R.id.btn_1,R.id.btn_2,R.id.btn_3,R.id.btn_4, R.id.btn_5,R.id.btn_6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open_drawer:
                // Relies on MainActivity's static drawerlayout and navigation being set before the
                // click.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            // Each month case follows the same steps: clear all selections, select this button,
            // then query with the year and month at its index. For btn_3 that is index 2, two
            // months before the current one.
            case R.id.btn_1:
                reSetBackGround();
                firstBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[0]);
                params.put("month",monthArray[0]);
                queryTopUpActivity(accountNumber,params);
                break;
            case R.id.btn_2:
                reSetBackGround();
                secondBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[1]);
                params.put("month",monthArray[1]);
                queryTopUpActivity(accountNumber,params);
                break;
            case R.id.btn_3:
                reSetBackGround();
                thirdBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[2]);
                params.put("month",monthArray[2]);
                queryTopUpActivity(accountNumber,params);
                break;
            case R.id.btn_4:
                reSetBackGround();
                forthBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[3]);
                params.put("month",monthArray[3]);
                queryTopUpActivity(accountNumber,params);
                break;
            case R.id.btn_5:
                reSetBackGround();
                fifthBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[4]);
                params.put("month",monthArray[4]);
                queryTopUpActivity(accountNumber,params);
                break;
            case R.id.btn_6:
                reSetBackGround();
                sixBtn.setSelected(true);
                params = new HashMap<>();
                params.put("year",yearArray[5]);
                params.put("month",monthArray[5]);
                queryTopUpActivity(accountNumber,params);
                break;
        }
    }

    /**
     * Clearing all six first leaves exactly one button selected after each month click.
     */
    private void reSetBackGround(){
        firstBtn.setSelected(false);
        secondBtn.setSelected(false);
        thirdBtn.setSelected(false);
        forthBtn.setSelected(false);
        fifthBtn.setSelected(false);
        sixBtn.setSelected(false);
    }

    @InjectView(R.id.no_data_tips_oh)
    TextView nodataTipsView;
    private void queryTopUpActivity(String msisdn, Map<String,String> params) {
        // Both callbacks hide this wait dialog, on success and on error.
        showWaitDialog();
        RequestApi.qryRechargeHistory("TopUpHistroy.qryRechargeHistory", Constants.PREFIX + msisdn, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                rechargeList.clear();
                Logger.json(response);
                JsonParser jsonParser = new JsonParser();
                // The reply is parsed as a JSON object. A JSON null rechargeList prints as the
                // text null, which skips the loop and leaves the list empty.
                JsonObject obj = jsonParser.parse(response)
                        .getAsJsonObject();
                if(!obj.get("rechargeList").toString().equals("null")) {
                    JsonArray jsonArray = obj.get("rechargeList").getAsJsonArray();
                    for(int i=0;i<jsonArray.size();i++){
                        // Each record becomes a map of strings. A JSON null field becomes an empty
                        // string, afterExpDate is stored under expDate, and the account number is
                        // added to every record.
                        Map<String,Object> chargeInfo = new HashMap<String,Object>();
                        JsonObject job = (JsonObject)jsonArray.get(i);
                        chargeInfo.put("accountNumber",accountNumber);
                        chargeInfo.put("amount", job.get("amount").isJsonNull() ? "" : job.get("amount").getAsString());
                        chargeInfo.put("tradeType", job.get("tradeType").isJsonNull() ? "" : job.get("tradeType").getAsString());
                        chargeInfo.put("extendDays", job.get("extendDays").isJsonNull() ? "" : job.get("extendDays").getAsString());
                        chargeInfo.put("tradeTime", job.get("tradeTime").isJsonNull() ? "" : job.get("tradeTime").getAsString());
                        chargeInfo.put("expDate", job.get("afterExpDate").isJsonNull() ? "" : job.get("afterExpDate").getAsString());
                        chargeInfo.put("tradeMethod", job.get("tradeMethod").isJsonNull() ? "" : job.get("tradeMethod").getAsString());
                        rechargeList.add(chargeInfo);
                    }
                }
                // the list was cleared above, so the adapter and views must be refreshed even without records
                myTopUpHistoryListViewAdapter.notifyDataSetChanged();
                // An empty result shows the no-data tip in place of the list, and the list returns
                // once records exist.
                if(rechargeList.size() > 0){
                    nodataTipsView.setVisibility(View.GONE);
                    rechargeHistoryListview.setVisibility(View.VISIBLE);
                }else{
                    nodataTipsView.setVisibility(View.VISIBLE);
                    rechargeHistoryListview.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
                // Only when the stored tokenfailed flag is true is login cleared and LoginActivity
                // started, finishing the current activity. Other errors leave the screen as it
                // was.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);

                    _mActivity.startActivity(new Intent(mContext, LoginActivity.class));
                    _mActivity.finish();
                }
            }
        });
    }

    /**
     * A non-static inner class, because getMonthStr reads the outer fragment's MONTHS.
     */
    public class DateUtilNoStaticMethod {
        public Context context;

        public DateUtilNoStaticMethod(Context mContext) {
            context = mContext;
        }

        /**
         * month is 0-based, as from Calendar.MONTH. Values outside 0 to 11 throw
         * ArrayIndexOutOfBoundsException.
         */
        public String getMonthStr(int month) {
            return MONTHS[month];
        }

        public String[][] getPastMonthStrswithYearArr(Date date, int size) {
            String[] monthArray = new String[size];
            String[] monthNumArray = new String[size];
            String[] yearArray = new String[size];
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The offset i - size runs 0, -1, ... -5, while the result index size - i runs 0 to 5.
            // For a date in March the month numbers are 3, 2, 1, 12, 11, 10, and Calendar lowers
            // the year by one from the fourth entry on.
            for (int i = size; i > 0; i--) {
                calendar.add(Calendar.MONTH, i - size);

                yearArray[size - i] = String.valueOf(calendar.get(Calendar.YEAR));

                monthNumArray[size - i] = String.valueOf(calendar.get(Calendar.MONTH) + 1);

                monthArray[size - i] = getMonthStr(calendar.get(Calendar.MONTH));

                Logger.i(monthArray[size - i]);
                // Resetting to date makes each offset relative to the original date rather than
                // cumulative.
                calendar.setTime(date);
            }
            int[] sizes= {3,size};
            // Builds a 3 by size String array, whose three rows are then replaced by the computed
            // arrays.
            String[][] dateArr = (String[][])Array.newInstance (String.class, sizes);
            dateArr[0] = yearArray;
            dateArr[1] = monthNumArray;
            dateArr[2] = monthArray;
            return dateArr;
        }

    }
}
