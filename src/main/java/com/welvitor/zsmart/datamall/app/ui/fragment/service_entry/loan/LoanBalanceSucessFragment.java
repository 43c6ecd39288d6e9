/*
 * Shows the result of a completed loan. onCreate reads the arguments passed from the loan page,
 * keeping the "amount,fee" pair and parsing the raw response into a JSON object. onCreateView
 * inflates the layout once and fills it from that object. The amount and the after-loan balance
 * are thousand-formatted with the money prefix, while the transaction date is shown as received.
 * The drawer and switch buttons are the page's only actions.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

/**
 * 余额复制 成功页
 *
 */

public class LoanBalanceSucessFragment extends BaseFragment {

    private View rootView;
    private Context mContext;
    private AppContext mAppContext;

    /**
     * 头部
     */
    @InjectView(R.id.main_toobar_title)
    TextView title;

    /**
     * The "amount,fee" pair chosen on the loan page.
     */
    private String successData;
    /**
     * The parsed response. It stays null when there are no arguments, which leaves the three
     * result views unfilled.
     */
    private JsonObject jsonObject;

    /**
     * 手机号
     */
    @InjectView(R.id.loan_number)
    TextView loanNumber;

    /**
     * 复制金额
     */
    @InjectView(R.id.loan_amount)
    TextView loanAmount;

    /**
     * 交易日期
     */
    @InjectView(R.id.transaction_date)
    TextView transactionDate;


    /**
     * 我的余额
     */
    @InjectView(R.id.my_balance)
    TextView myBalance;


    public static LoanBalanceSucessFragment newInstance(Bundle bundle) {
        LoanBalanceSucessFragment fragment = new LoanBalanceSucessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            //获取传递过来的值
            successData = (String) getArguments().get("loan_data");
            String jsonLoanSuccess = (String) getArguments().get("loan_success_response");
            // The response string must be a JSON object, since getAsJsonObject fails for anything
            // else.
            jsonObject = new JsonParser().parse(jsonLoanSuccess).getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();
        // Inflated and filled only once. On a later call, the cached view is detached from its old
        // parent and bound again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.loan_balance_sucess, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.success);

            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    public void initData(){

        loanNumber.setText(mAppContext.getProperty("user.loginnumber"));

        if(jsonObject != null) {
            // sucAmount, transDate and afterBal must each be present in the response. A JSON null
            // value becomes an empty string.
            loanAmount.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(jsonObject.get("sucAmount").isJsonNull() ? "" : jsonObject.get("sucAmount").getAsString()));
            transactionDate.setText(jsonObject.get("transDate").isJsonNull() ? "" : jsonObject.get("transDate").getAsString());
            myBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(jsonObject.get("afterBal").isJsonNull() ? "" : jsonObject.get("afterBal").getAsString()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields, while rootView stays cached for the next onCreateView.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.home_linked_switch_btn,R.id.home_open_drawer})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }

}
