/*
 * Shows the user's number and first account balance, fetches the allowed loan amounts and their
 * service fees as system parameters, and turns each amount/fee pair into a radio button. initData
 * starts the parameter query. Its callback splits both comma lists, pairs them by index into
 * "amount,fee" strings in loanAndFeeList, and then has generateRadioButton build the buttons and
 * check the first one. Checking a button calls onCheckedChanged, which stores that pair in
 * selectLoanData and updates the tip. doLoan sends the amount part as an emergency credit request,
 * opens the success page on success and passes failures to dealWithError.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.MyRadioGroupAuto;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额复制
 *
 */

public class LoanBalanceFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Inflated once and kept across view recreation, so the layout, its buttons and the fetched
     * data survive coming back to this fragment.
     */
    private View rootView;
    private Context mContext;
    private AppContext mAppContext;

    /**
     * 头部
     */
    @InjectView(R.id.main_toobar_title)
    TextView title;

    /**
     * 手机号
     */
    @InjectView(R.id.mobile_number)
    TextView mobileNb;

    /**
     * 可用余额
     */
    @InjectView(R.id.account_balance)
    TextView acctBalance;

    /**
     * 余额复制
     */
    @InjectView(R.id.my_radio_group_auto)
    MyRadioGroupAuto radioGroupAuto;

    /**
     * 提示信息
     */
    @InjectView(R.id.loan_tips)
    TextView loanTips;
    /**
     * 确定
     */
    @InjectView(R.id.loan)
    Button loanBtn;

    /** 屏幕宽度 */
    private int screenWidth;
    /**
     * 余额单位类型
     */
    private String unitType;

    /**
     * Index i of loanList and index i of loanFeeList belong together, and both arrays come from
     * splitting the comma-separated configuration values.
     */
    private String[] loanList, loanFeeList; //余额复制后，余额集合、服务费集合
    private String balLoanList, balLoanFeeList; //余额复制配置值、服务费配置值
    /**
     * Each entry is "amount,fee" for one radio button, at the same index as in loanList.
     */
    private List<String> loanAndFeeList; //余额+服务费 拼接集合
    /**
     * Tag of the checked button as "amount,fee". It is null until a button is checked, which
     * doLoan treats as nothing selected.
     */
    private String selectLoanData;


    /**
     * The arguments are empty, because all data comes from AppContext and the network.
     */
    public static LoanBalanceFragment newInstance() {
        Bundle args = new Bundle();
        LoanBalanceFragment fragment = new LoanBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();
        // Only the first call inflates, binds and loads data. Later calls reuse rootView, so the
        // parameter query and the button building are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.loan_balance, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.loan_balance);

            initView();
            initData();
        }
        // A cached rootView may still be attached to its old container, and Android rejects adding
        // a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again restores the view fields that reset cleared in onDestroyView, now pointing
        // into the reused rootView.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared, and rootView stays cached for the next onCreateView.
        ButterKnife.reset(this);
    }

    public void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Used in generateRadioButton, where each button's right padding is a sixth of this width.
        screenWidth = dm.widthPixels;

        radioGroupAuto.setOnCheckedChangeListener(this);
    }

    public void initData() {
        mobileNb.setText(mAppContext.getProperty("user.loginnumber"));

        // Only the first balance entry is shown. With no list or an empty list, the balance view
        // keeps its layout text and unitType stays null.
        if (mAppContext.getAcctBalanceList() != null && mAppContext.getAcctBalanceList().getBalanceList() != null
                && !mAppContext.getAcctBalanceList().getBalanceList().isEmpty()) {
            // An empty balance is shown as "0" before thousand formatting.
            String balance = StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0).getBalance()) ? "0" : mAppContext.getAcctBalanceList().getBalanceList().get(0).getBalance();
            unitType = StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType()) ? "" : mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType();
            acctBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
        }

        //获取余额复制金额及服务费配置
        loanAndFeeList = new ArrayList<>();
        // Both configuration codes are requested in one call as a comma list.
        Map<String, String> param = new HashMap<String, String>();
        param.put("codeList", "BAL_LOAN_LIST,BAL_LOAN_FEE_LIST");
        showWaitDialog();//展示进度条样式
        RequestApi.qrySystemParam("LoanBalance.loan", param, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // A null response leaves loanAndFeeList empty, so no buttons are created.
                if (response != null) {
                    Logger.json(response);
                    JsonObject jsonObjectResult = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray jsonArray = jsonObjectResult.getAsJsonArray("resultList");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // A JSON null code or value becomes an empty string, and entries with
                        // other codes are ignored. If a code appears twice, the later value wins.
                        String code = jsonArray.get(i).getAsJsonObject().get("code").isJsonNull() ? "" : jsonArray.get(i).getAsJsonObject().get("code").getAsString();
                        if ("BAL_LOAN_LIST".equals(code)) {
                            balLoanList = jsonArray.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArray.get(i).getAsJsonObject().get("value").getAsString();
                        } else if ("BAL_LOAN_FEE_LIST".equals(code)) {
                            balLoanFeeList = jsonArray.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArray.get(i).getAsJsonObject().get("value").getAsString();
                        }
                    }

                    // For example, "100,200,500" becomes [100, 200, 500]. An empty or missing
                    // value gives an empty array.
                    loanList = StringUtil.isEmpty(balLoanList) ? new String[0] : balLoanList.split(",");
                    loanFeeList = StringUtil.isEmpty(balLoanFeeList) ? new String[0] : balLoanFeeList.split(",");

                    // Buttons are built only when both lists are non-empty and of equal length,
                    // because amounts and fees are paired by index. Amounts [100, 200] with fees
                    // [5, 8] give "100,5" and "200,8", while lists of lengths 2 and 3 give no
                    // buttons.
                    if (loanList.length > 0 && loanFeeList.length > 0 && loanList.length == loanFeeList.length) {
                        for (int i = 0; i < loanList.length; i++) {
                            loanAndFeeList.add(loanList[i] + "," + loanFeeList[i]);
                        }

                        generateRadioButton();
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                //处理错误信息
                AppContext.dealWithError(e);
                //token令牌错误 强制重新登录
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Each label is "Rs" plus the amount, padded on the right with transparent 's' characters up
     * to the digit count of the largest amount, so all labels take the same width and line up.
     * This expects loanList to be non-empty and every entry to parse as an int.
     */
    private void generateRadioButton() {

        int min = Integer.parseInt(loanList[0]);
        int max = Integer.parseInt(loanList[0]);

        // The scan finds the largest amount, whose digit count sets the label width in maxLen.
        for (String i : loanList) {
            int j = Integer.parseInt(i);
            if (j > max) {
                max = j;
            }
            if (j < min) {
                min = j;
            }
        }
        String maxValue = String.valueOf(max);
        int maxLen = maxValue.length();

        for (int i = 0, len = loanAndFeeList.size(); i < len; i++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setPadding(20, 0, screenWidth / 6, 0);
            radioButton.setButtonDrawable(R.drawable.transfer_radiobutton_drawable);//使用自定义按钮图标
            String newLoanList = "Rs" + loanList[i];
            // With amounts 50 and 1000, maxLen is 4, so 50 gets two 's' appended and becomes
            // "Rs50ss".
            if(loanList[i].length() < maxLen){ //位数不足时在后面补充字符 's'，按位对齐
                newLoanList += appendLength(maxLen - loanList[i].length());
                SpannableStringBuilder sb = new SpannableStringBuilder(newLoanList);
                //用透明色
                ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.transparent));
                // Offsets add 2 for the "Rs" prefix so that only the padding turns transparent.
                // For "Rs50ss", the span covers index 4 to 6.
                sb.setSpan(fcs, 2 + loanList[i].length(), 2 + maxLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                radioButton.setText(sb);
            } else {
                newLoanList = "Rs" + loanList[i];
                radioButton.setText(newLoanList);
            }
            // Ids are the list indices 0 to n-1. That lets check(0) below select the first button
            // and lets onCheckedChanged find a button by the same id.
            radioButton.setId(i);//设置id,保证唯一确定性
            // The tag carries the "amount,fee" pair that onCheckedChanged copies into
            // selectLoanData.
            radioButton.setTag(loanAndFeeList.get(i));
            radioButton.setTextSize(13);
            radioButton.setHeight(60);
            radioGroupAuto.addView(radioButton);
        }
        // Checking fires onCheckedChanged, so selectLoanData and the tip are set before the user
        // touches anything.
        radioGroupAuto.check(0);
    }

    /**
     * Returns len copies of 's', and a negative len gives an empty string.
     */
    public String appendLength(int len) {
        String st = "";
        if (len < 0) {
            len = 0;
        }
        for (int i = 0; i < len; i++)
            st += 's';
        return st;
    }

    @OnClick({R.id.home_linked_switch_btn, R.id.loan, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.loan:
                doLoan();
                break;
        }
    }

    /**
     * A checked amount is required, and without one only a toast is shown.
     */
    public void doLoan() {
        if (StringUtil.isEmpty(selectLoanData)) {
            BaseApplication.showToast(mContext.getString(R.string.please_select_a_loan_amount));
        } else {
            // The button stays disabled until either callback runs, so a second tap cannot send a
            // second request meanwhile.
            loanBtn.setEnabled(false);
            HashMap<String, String> loanParam = new HashMap<>();
            // msisdn is the login number with Constants.PREFIX in front. amount is the part of
            // selectLoanData before the comma, for example "100" from "100,5".
            loanParam.put("msisdn", Constants.PREFIX + mAppContext.getProperty("user.loginnumber"));
            loanParam.put("amount", selectLoanData.split(",")[0]);
            showWaitDialog();
            RequestApi.emergencyCredit("LoanBalance.loan", loanParam, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    // Posts an event carrying true to any EventBus subscribers before the success
                    // page opens.
                    EventBus.getDefault().post(new MyEventBusBean(true));
                    loanBtn.setEnabled(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("loan_data", selectLoanData);
                    bundle.putString("loan_success_response", response);
                    // The success page receives the "amount,fee" pair and the raw response, and it
                    // parses the response in its own onCreate.
                    start(LoanBalanceSucessFragment.newInstance(bundle));
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    loanBtn.setEnabled(true);
                    dealWithError(e);
                }
            });
        }
    }

    /**
     * Network errors show a toast. A JSON error body either forces re-login on a token sign
     * failure or opens the shared failure page. Other messages are shown as they are.
     */
    public void dealWithError(Exception e) {
        // A null exception is only logged.
        if (e == null) {
            Logger.e("Exception is null");
        } else {
            Logger.e(e.getLocalizedMessage());
            if (e instanceof ConnectException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
            } else if (e instanceof SocketTimeoutException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));
            } else if (StringUtil.isJson(e.getLocalizedMessage())) {
                JsonObject jo = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
                String errorCode = AppContext.text(jo, "errorCode");
                String errorDetail = AppContext.text(jo, "errorDetail");
                // Only code "401" with this exact detail text forces a re-login. Any other JSON
                // error opens the shared failure page with errorDetail and origin "loan".
                if ("401".equals(errorCode) && "token sign check failed".equals(errorDetail)) {
                    AppContext.set("login", false);
                    BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("err_detail", errorDetail);
                    bundle.putString("fromewhere", "loan");
                    start(ServiceEntryPublicFailedFragment.newInstance(bundle));
                }
            } else {
                // Messages that are not JSON fall back to the app-wide handler.
                AppContext.dealWithError(e);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the button index set in generateRadioButton, so the lookup finds the button
        // built for that pair.
        RadioButton clickRadioButton = (RadioButton) group.findViewById(checkedId);
        selectLoanData = (String) clickRadioButton.getTag();

        // A tag of "100,5" gives "100", the money prefix, "+ 5", the prefix again, and then the
        // service charge text.
        loanTips.setText(selectLoanData.split(",")[0] + " " + mContext.getString(R.string.MONEY_PREFIX) + " + " + selectLoanData.split(",")[1] + " " + mContext.getString(R.string.MONEY_PREFIX) + " " + mContext.getString(R.string.service_charge_will_be_deducated));
    }
}
