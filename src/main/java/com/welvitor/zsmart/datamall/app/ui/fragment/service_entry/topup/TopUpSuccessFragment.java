/*
 * Shows the result of a successful voucher top-up from the JSON reply string in its arguments.
 * onCreate parses that string from the "topup_success" key. onCreateView inflates and caches the
 * view once, and initData copies the balance, recharge date and sn values, plus the stored login
 * number, into the text views. The drawer and switch buttons are the only interactions.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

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

public class TopUpSuccessFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.topup_number)
    TextView number;
    @InjectView(R.id.topup_date)
    TextView topupDate;
    @InjectView(R.id.topup_balance)
    TextView topupBalance;
    @InjectView(R.id.topup_transaction_id)
    TextView topupTransactionId;

    /**
     * Cached so that later onCreateView calls reuse the filled-in view instead of running initData
     * again.
     */
    private View rootView;
    private String successJson;
    private JsonObject jsonObject;
    private Context _context;
    private AppContext mAppContext;


    public static TopUpSuccessFragment newInstance(Bundle bundle) {
        TopUpSuccessFragment fragment = new TopUpSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            successJson = (String) getArguments().get("topup_success");
            // The string is parsed once, when the fragment is created, and the argument must be a
            // JSON object.
            jsonObject = new JsonParser().parse(successJson).getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        _context = getContext();
        mAppContext = AppContext.getInstance();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_entry_topup_success_fragment, container, false);
            ButterKnife.inject(this, rootView);

            title.setText(R.string.success);
            initData();

        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Injected again on every call because onDestroyView sets the fields to null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.home_linked_switch_btn, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            default:
                break;
        }
    }

    public void initData() {
        // Without arguments there is nothing to show, and the views keep their layout text.
        if (jsonObject == null) {
            return;
        }
        // A JSON null for balance, rechargeDate or sn becomes an empty string, so a reply with
        // "sn": null shows the transaction label followed by only a space.
        String balanceStr = jsonObject.get("balance").isJsonNull() ? "" : jsonObject.get("balance").getAsString();
        String rechargeDate = jsonObject.get("rechargeDate").isJsonNull() ? "" : jsonObject.get("rechargeDate").getAsString();
        String transactionId = jsonObject.get("sn").isJsonNull() ? "" : jsonObject.get("sn").getAsString();

        number.setText(mAppContext.getProperty("user.loginnumber"));
        topupDate.setText(rechargeDate);
        // For example, a balance of "12345" is shown as the current-balance label, ": ", the money
        // prefix, a space and 12345 with thousands grouping applied.
        topupBalance.setText(getResources().getString(R.string.topup_success_current_balance) + ": " + getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balanceStr));
        topupTransactionId.setText(_context.getString(R.string.tansaction_id) + " " + transactionId);
    }
}
