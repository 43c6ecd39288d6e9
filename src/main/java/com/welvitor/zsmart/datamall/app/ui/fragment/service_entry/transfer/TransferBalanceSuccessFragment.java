/*
 * Shows the result of a balance transfer. newInstance stores the caller's bundle, and onCreate
 * reads the source and destination numbers, the amount and a JSON string that Gson turns into a
 * TransferSuccess bean. onCreateView inflates and binds the layout once and fills it through
 * initData. Later calls reuse the cached view after detaching it from its old parent.
 * onDestroyView clears the bindings, and the next onCreateView restores them.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.TransferSuccess;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

public class TransferBalanceSuccessFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.transaction_date)
    TextView transactionDate;
    @InjectView(R.id.from_mobile_number)
    TextView fromMobileNumber;
    @InjectView(R.id.to_mobile_number)
    TextView toMobileNumber;
    @InjectView(R.id.transfer_amount)
    TextView transferAmount;
    @InjectView(R.id.transfer_fee)
    TextView transferFee;
    @InjectView(R.id.my_balance)
    TextView myBalance;
    private View rootView;
    private Context mContext;
    private String amount;
    private String srcMsisdn;
    private String destMsisdn;
    private TransferSuccess transferSuccessBean;
    private String transferSuccessStr;

    /**
     * The bundle is expected to hold the string keys "srcMSISDN", "amount", "destMSISDN" and
     * "transferSuccess", which onCreate reads.
     */
    public static TransferBalanceSuccessFragment newInstance(Bundle bundle) {
        TransferBalanceSuccessFragment fragment = new TransferBalanceSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, so initData skips the bean block and fills
        // only the number and amount rows.
        if (getArguments() != null) {
            srcMsisdn =  (String) getArguments().get("srcMSISDN");
            amount =  (String) getArguments().get("amount");
            destMsisdn =  (String) getArguments().get("destMSISDN");
            transferSuccessStr = (String) getArguments().get("transferSuccess");
            // A null string gives a null bean, which initData checks for; text that is not valid
            // JSON makes Gson throw here instead.
            transferSuccessBean = new Gson().fromJson(transferSuccessStr,TransferSuccess.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        //优化Fragment Create
        if (rootView == null) {
            // initData runs only on the first inflation, so a fragment coming back from the back
            // stack keeps its earlier text rather than rereading its arguments.
            rootView = inflater.inflate(R.layout.transfer_success, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.success);
            initData();
        }
        //缓存的rootView需要判断是否已经被加过parent

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs again on every call because onDestroyView nulled the fields; without it,
        // initData's views and the click handlers would be unbound after the view is recreated.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //重置ButterKnife
        ButterKnife.reset(this);
    }



    /**
     * home_open_drawer opens the drawer held in MainActivity's static fields,
     * home_linked_switch_btn delegates to setLogoOnClickListener, and any other id does nothing.
     */
    @OnClick({R.id.home_open_drawer, R.id.home_linked_switch_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
        }
    }


    /**
     * Money values are written as the MONEY_PREFIX string, a space, then the value passed through
     * number2Thousand. For the fee row, a null fee list shows the zero-fee text and a non-empty
     * list shows only the first entry's fee. An empty list leaves the row as laid out.
     */
    public void initData() {
        if(transferSuccessBean != null){
            transactionDate.setText(transferSuccessBean.getTransDate());
            myBalance.setText(getString(R.string.MONEY_PREFIX)+" "+ NumberThousandFormat.number2Thousand(transferSuccessBean.getBalance()));
            if(transferSuccessBean.getChargeFee()==null){
                transferFee.setText(getString(R.string.TRANSFER_FEE_ZERO));
            }else if (transferSuccessBean.getChargeFee().size() > 0){
                transferFee.setText(getString(R.string.MONEY_PREFIX)+" "+ NumberThousandFormat.number2Thousand(transferSuccessBean.getChargeFee().get(0).getFee()));
            }
        }
        fromMobileNumber.setText(srcMsisdn);
        toMobileNumber.setText(destMsisdn);
        transferAmount.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(amount));
    }
}
