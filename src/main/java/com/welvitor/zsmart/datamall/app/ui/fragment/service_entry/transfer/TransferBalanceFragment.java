/*
 * Screen that lets the logged-in subscriber send part of their balance to another number. On first
 * creation it binds the views, shows the user's number and first balance entry, and loads limits,
 * preset amounts and the SMS code timeout; the presets are then built into radio buttons. The user
 * types or picks a destination from contacts, which is checked against the server, and chooses a
 * preset or Other. The transfer click validates everything and opens an SMS code dialog. Get
 * requests a code and starts a countdown, and OK sends the transfer, leading to the success page
 * or to dealWithError. selectDollar, friendNb, the limits and the countdown are shared between
 * these steps.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.MyRadioGroup;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 转账页面
 */
public class TransferBalanceFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request code for the permission screen; onActivityResult shows the missing-permission dialog
     * when it returns resultCode 1. The contacts picker uses request code 2 instead.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Contacts data table that getContactPhone2 queries by raw contact id.
     */
    private static Uri uriData = Uri.parse("content://com.android.contacts/data");
    /**
     * Checked only on API 23 and above, before opening the contacts picker.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS};
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.account_balance)
    TextView acctBalance;
    @InjectView(R.id.friend_number)
    EditText friendNumberEdit;
    @InjectView(R.id.my_radio_group)
    MyRadioGroup radioGroup;
    @InjectView(R.id.transfer_other_edit)
    EditText otherTransfer;
    @InjectView(R.id.transfer_other_tips)
    TextView tips;
    @InjectView(R.id.check_code_area)
    LinearLayout friendNbLinear;
    @InjectView(R.id.transfer)
    Button transferBtn;
    /**
     * Kept after the view is destroyed, so onCreateView reuses the same hierarchy instead of
     * inflating and loading again.
     */
    private View rootView;
    private AppContext mAppContext;
    private Context mContext;
    /**
     * msisdn is the logged-in number and friendNb the destination, set from the picker or from the
     * field at transfer click. balance and unitType come from the first balance entry; a null
     * balance is treated as "0" at transfer time.
     */
    private String msisdn, friendNb, balance, unitType;
    /**
     * Amount to send, in whole units. It is set to a preset button's id when that button is
     * checked and reset to 0 for Other. A non-empty other-amount field overwrites it at transfer
     * click. 0 means no amount is chosen.
     */
    private long selectDollar = 0;
    private boolean allowToReadContacts;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * minVal and maxVal are numeric strings used for validation; they fall back to "0" when empty.
     * The _mm variants are used only as display text in the tip when the language is "my".
     */
    private String minVal, minVal_mm, maxVal, maxVal_mm;
    /**
     * Presets split from a '|' separated parameter. It starts empty so the button builder still
     * works before or without a response.
     */
    private String[] transferAmount = new String[0];
    /**
     * Views of the SMS dialog, reassigned each time showGetSMSDialog runs; the countdown and the
     * request callbacks act on the latest ones.
     */
    private TextView dialogTitle, sms_err, btnGet;
    private Button btnOK, btnCancel;
    private EditText smsCode;
    /**
     * Recreated for each dialog, with the timeout below as its length.
     */
    private TimeCount time;
    /**
     * Code validity in seconds, 120 unless SMS_CHECK_CODE_TIMEOUT is numeric. It sets the
     * countdown length and is sent as the ttl of the code request.
     */
    private long getSMSTimeOut = 120;

    /**
     * The arguments bundle is empty; nothing in the fragment reads it.
     */
    public static TransferBalanceFragment newInstance() {
        Bundle args = new Bundle();
        TransferBalanceFragment fragment = new TransferBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();
        // First creation only: inflate, bind, and start the parameter request. A later call reuses
        // rootView and skips the request, so the radio buttons are not built a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.select_transfer_balance, container, false);
            /**
             * 此方法是在fragment中用来绑定控件
             */
            ButterKnife.inject(this, rootView);
            title.setText(_mActivity.getResources().getString(R.string.transfer_balance));
            mPermissionsChecker = new PermissionsChecker(mContext);
            initData();
            initView();
        }
        // A reused rootView can still be attached to its old container. Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // Binding again is needed on reuse because onDestroyView set all bound fields back to
        // null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again on the next creation.
        ButterKnife.reset(this);
    }

    /**
     * Reads only the first entry of the cached balance list. With no list or an empty one, balance
     * stays null and the balance label keeps its layout text.
     */
    public void initView() {
        msisdn = mAppContext.getProperty("user.loginnumber");//初始化msisdn
        mobileNumber.setText(msisdn);
        // 初始化余额
        if (mAppContext.getAcctBalanceList() != null) {
            if (mAppContext.getAcctBalanceList().getBalanceList() != null
                    && !mAppContext.getAcctBalanceList().getBalanceList().isEmpty()) {
                // An empty balance becomes "0" before it is formatted with number2Thousand and
                // shown after the money prefix.
                balance = StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0).getBalance()) ? "0" : mAppContext.getAcctBalanceList().getBalanceList().get(0).getBalance();
                unitType = StringUtil.isEmpty(mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType()) ? "" : mAppContext.getAcctBalanceList().getBalanceList().get(0).getUnitType();
                acctBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
            }
        }
    }


    /**
     * Requests the four parameters named in codeList under one call. A wait dialog covers the
     * request until either callback runs.
     */
    public void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("codeList", "BAL_TRANSFER_LIMIT_MIN,BAL_TRANSFER_LIMIT_MAX,BAL_TRANSFER_AMOUNT,SMS_CHECK_CODE_TIMEOUT");
        // 获取转账查询的常量参数
        showWaitDialog();
        RequestApi.qrySystemParam("BalanceTransfer.qryTransferBalance", param, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                Logger.json(response);
                // 解析转账查询的参数
                if (response != null) {
                    JsonParser parser = new JsonParser();
                    // Expects an object whose resultList holds entries with code, value and
                    // valueLocal. Each entry is matched by code, and unknown codes are skipped.
                    JsonObject workObj = parser.parse(response).getAsJsonObject();
                    String name;
                    JsonArray jsonArr = workObj.getAsJsonArray("resultList");
                    for (int i = 0; i < jsonArr.size(); i++) {
                        // A JSON null code becomes "", so it matches no branch.
                        if (jsonArr.get(i).getAsJsonObject().get("code").isJsonNull()) {
                            name = "";
                        } else {
                            name = jsonArr.get(i).getAsJsonObject().get("code").getAsString();
                        }
                        if ("BAL_TRANSFER_LIMIT_MIN".equals(name)) {
                            minVal = jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("value").getAsString();
                            minVal_mm = jsonArr.get(i).getAsJsonObject().get("valueLocal").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("valueLocal").getAsString();
                        } else if ("BAL_TRANSFER_LIMIT_MAX".equals(name)) {
                            maxVal = jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("value").getAsString();
                            maxVal_mm = jsonArr.get(i).getAsJsonObject().get("valueLocal").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("valueLocal").getAsString();
                        } else if ("BAL_TRANSFER_AMOUNT".equals(name)) {
                            // split takes a regex, so the bar is escaped; "10|20|50" gives three
                            // presets.
                            transferAmount = jsonArr.get(i).getAsJsonObject().get("value").getAsString().split("\\|");
                        } else if ("SMS_CHECK_CODE_TIMEOUT".equals(name)) {
                            // Only a numeric value replaces the default timeout; a JSON null value
                            // becomes "" and fails the check.
                            if (StringUtil.isNum(jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("value").getAsString())) {
                                getSMSTimeOut = Long.parseLong(jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() ? "" : jsonArr.get(i).getAsJsonObject().get("value").getAsString());
                            }
                        }
                    }
                    // Empty limits become "0" so the tip and the later Float.valueOf calls have a
                    // number to work with.
                    minVal = StringUtil.isEmpty(minVal) ? "0" : minVal;
                    maxVal = StringUtil.isEmpty(maxVal) ? "0" : maxVal;
                    // When the language setting is "my", or is unset, the tip shows the local-text
                    // limits. Otherwise it shows the numeric limits with thousands separators.
                    if (AppContext.get("language", "my").equals("my")) {
                        tips.setText(mContext.getString(R.string.please_enter_amount_between) + " " + getString(R.string.MONEY_PREFIX) + " " + minVal_mm + " " + mContext.getString(R.string.and) + " " + getString(R.string.MONEY_PREFIX) + " " + maxVal_mm + " \u107e\u1000\u102c\u1038");
                    } else {
                        tips.setText(mContext.getString(R.string.please_enter_amount_between) + " " + getString(R.string.MONEY_PREFIX) + NumberThousandFormat.number2Thousand(minVal) + " " + mContext.getString(R.string.and) + " " + getString(R.string.MONEY_PREFIX) + NumberThousandFormat.number2Thousand(maxVal));
                    }
                }
                // This runs even when the response is null or lacks the amounts; transferAmount
                // is then empty and only the "Other" button is built.
                generateTransferAmountRadioButton();
            }

            // After dealWithError, a set "tokenfailed" flag clears the login flag, opens login and
            // closes this activity.
            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 动态生成转账金额，2个为一行，
     * ①如果当前不是最后一个，生成两个RadioButton，金额不足时第二个为Other选项
     * ②否则新建一个Other RadioButton
     */
    private void generateTransferAmountRadioButton() {
        Logger.d("动态生成~");
        // Buttons go in rows of two. The loop runs up to i == len, so there is one slot more than
        // presets, and that slot becomes Other. With 3 presets the rows are [a0,a1] and
        // [a2,Other]; with 2 they are [a0,a1] and [Other]; with 0 there is only [Other].
        int len = transferAmount.length;
        for (int i = 0; i <= len; i += 2) {
            // 创建LinearLayout，用来放两个RadioButton
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);    //设置下放置两个RadioButton
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            // 如果i<len，说明当前不是最后一个，
            if (i < len) {
                // 直接控制循环：一次循环生成两个RadioButton
                // 第一个RadioButton
                RadioButton radioButton1 = new RadioButton(mContext);
                RadioGroup.LayoutParams radioLayoutParams1 = new RadioGroup.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.height_125),
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                // 如果当前Button不是表头第一个，则通过layoutParams设置其与上面组件的距离
                if (i != 0) {
                    Logger.d("换行的Radio1~");
                    radioLayoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_24);
                } else {
                    // selectDollar is set here directly because the change listener is only
                    // registered after the loop, so this check does not reach onCheckedChanged.
                    radioButton1.setChecked(true);
                    selectDollar = Integer.parseInt(transferAmount[i]);
                    Logger.d("转账金额：" + selectDollar);
                }
                radioButton1.setLayoutParams(radioLayoutParams1);
                // The preset amount becomes the view id, and onCheckedChanged reads it back as the
                // amount. Each preset must therefore be an integer string, and id 0 stays reserved
                // for Other.
                radioButton1.setId(Integer.parseInt(transferAmount[i]) );
                radioButton1.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_10), 0, 0, 0);
                radioButton1.setButtonDrawable(R.drawable.transfer_radiobutton_drawable);
                // The label is the money prefix, a dot, then the raw preset string.
                radioButton1.setText(getString(R.string.MONEY_PREFIX) + "." + transferAmount[i]);
                linearLayout.addView(radioButton1);

                // j is the second slot of the row; when it runs past the presets, that slot
                // becomes Other.
                int j = i + 1;
                // 第二个RadioButton
                RadioGroup.LayoutParams radioLayoutParams2 = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                RadioButton radioButton2 = new RadioButton(mContext);
                // 如果当前Button不是表头第一个，则通过layoutParams设置其与其它组件的距离
                if (i != 0) {
                    Logger.d("换行的Radio2~");
                    radioLayoutParams2.setMargins(0, getResources().getDimensionPixelSize(R.dimen.padding_24), 0, 0);
                }
                radioButton2.setLayoutParams(radioLayoutParams2);
                radioButton2.setButtonDrawable(R.drawable.transfer_radiobutton_drawable);
                radioButton2.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_10), 0, 0, 0);
                if (j < len) {
                    radioButton2.setText(getString(R.string.MONEY_PREFIX) + "." + transferAmount[j]);
                    radioButton2.setId(Integer.parseInt(transferAmount[j]));
                }else{
                    // Id 0 marks Other for onCheckedChanged.
                    radioButton2.setId(0);
                    radioButton2.setText(getString(R.string.other));
                }
                linearLayout.addView(radioButton2);
            } else {
                RadioButton radioButton1 = new RadioButton(mContext);
                RadioGroup.LayoutParams radioLayoutParams1 = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                // 如果当前Button不是表头第一个，则通过layoutParams设置其与其它组件的距离
                if (i != 0) {
                    Logger.d("最后的other Radio换行啦~");
                    radioLayoutParams1.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_24);
                }
                radioButton1.setLayoutParams(radioLayoutParams1);
                radioButton1.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_10), 0, 0, 0);
                radioButton1.setButtonDrawable(R.drawable.transfer_radiobutton_drawable);
                radioButton1.setId(0);
                radioButton1.setText(getString(R.string.other));
                linearLayout.addView(radioButton1);
            }
            // Rows are added in order, so presets appear top to bottom as listed in the parameter.
            radioGroup.addView(linearLayout);
        }
        // Registered after all buttons exist, so the default check does not trigger it.
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Handles both request codes. Any result except REQUEST_CODE with resultCode 1 sets
     * allowToReadContacts to true, including picker results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.lack_permission_to_read_phone_state));
            builder.setNegativeButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            allowToReadContacts = false;
                        }

                    });
            builder.setCancelable(false);
            builder.create().show();
        } else {
            allowToReadContacts = true;
        }

        // For the picker, data is null when the user backs out, so no query runs and the field
        // stays cleared. Otherwise getContactPhone2 fills it and starts the server check.
        if (requestCode == 2) {
            String strNumber = "";
            if (data != null) {
                Uri uri = data.getData();
                Log.i("info", uri.toString());
                Cursor cursor = mContext.getContentResolver().query(uri, null,
                        null, null, null);
                strNumber = getContactPhone2(cursor);
            }
        }

    }

    /**
     * Walks each row of the picked-contact cursor, reads name_raw_contact_id, and queries that raw
     * contact's data rows with mimetype_id 5, keeping the first row's data1. Spaces and dashes are
     * removed, so "555-12 34" becomes "5551234". If the cursor has several rows, the last match
     * wins. It closes both cursors, writes the number into the field and checks it on the server,
     * even when the number is empty.
     */
    private String getContactPhone2(Cursor cursor) {

        String strNumber = "";
        while (cursor.moveToNext()) {
            String strID = cursor.getString(cursor
                    .getColumnIndex("name_raw_contact_id"));

            // 按原始联系人ID查询其电话号码数据
            Cursor phonesCursor = mContext.getContentResolver().query(uriData,
                    null, "raw_contact_id = " + strID + " and mimetype_id = 5",
                    null, null);
            if (phonesCursor.moveToFirst()) {
                strNumber = phonesCursor.getString(phonesCursor
                        .getColumnIndex("data1"));
                strNumber = strNumber.replace(" ", "");
                strNumber = strNumber.replace("-", "");
            }
            // Each per-row cursor is closed inside the loop, so it is released before the next
            // query.
            phonesCursor.close();
        }
        cursor.close();
        friendNumberEdit.setText(strNumber);
        friendNb = strNumber;//获取朋友手机号
        qryFriendNumExist(friendNb);
        return strNumber;
    }

    /**
     * Reads the first row of a Contacts cursor. If HAS_PHONE_NUMBER is "1", it queries that
     * contact's phone rows and returns the last NUMBER seen; otherwise it returns "".
     */
    private String getContactPhone(Cursor cursor) {

        String phoneNumber = "";
        if (cursor.moveToFirst()) {
            cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            String hasPhone = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            String id = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));

            if (hasPhone
                    .equalsIgnoreCase("1"))
                hasPhone = "true";
            else
                hasPhone = "false";

            if (Boolean.parseBoolean(hasPhone)) {
                Cursor phones = mContext.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                        null,
                        null);

                while (phones.moveToNext()) {
                    phoneNumber = phones
                            .getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }

                phones.close();
            }
            cursor.close();
        }
        return phoneNumber;
    }

    /**
     * Only the error path changes the screen: it puts the error frame on the number area, and
     * onAccountTextChanged clears it on the next edit. Success only hides the wait dialog.
     */
    private void qryFriendNumExist(String friendNb) {
        showWaitDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        RequestApi.querySubscriberProfile("BalanceTransfer.checkMobileNum", friendNb, params, new StringCallback() {

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                Logger.i("朋友的手机号 is OK");
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                friendNbLinear.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext,
                            LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Handles all four bound clicks by view id.
     */
    @OnClick({R.id.home_open_drawer, R.id.select_friend_number, R.id.transfer, R.id.home_linked_switch_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.select_friend_number:
                // Cleared before picking, so a cancelled pick leaves the field empty.
                friendNumberEdit.setText("");
                // Below API 23 the permission is granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0及以上版本需动态申请权限
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
                    } else {
                        toGetContactsNumber();
                    }
                } else {
                    toGetContactsNumber();
                }
                break;

            case R.id.transfer:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(otherTransfer.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(friendNumberEdit.getWindowToken(), 0);
                // Checks run in this order: destination present, balance above 0, amount chosen,
                // amount within the limits, amount below the balance. Only then does the SMS
                // dialog open.
                friendNb = friendNumberEdit.getText().toString().trim();
                if (StringUtil.isEmpty(friendNb)) {
                    BaseApplication.showToast(mContext.getString(R.string.please_enter_destination_subscriber_MSISDN));
                    friendNbLinear.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                } else {
                    friendNb = StringUtil.getNumberString(friendNb);
                    // A balance that was never loaded counts as 0 and is rejected as insufficient.
                    balance = StringUtil.isEmpty(balance) ? "0" : balance;
                    float balanceF = Float.valueOf(balance);
                    if (balanceF <= 0) {
                        BaseApplication.showToast(mContext.getResources().getString(R.string.account_balance_is_insufficient));
                        return;
                    }
                    minVal = StringUtil.isEmpty(minVal) ? "0" : minVal;
                    maxVal = StringUtil.isEmpty(maxVal) ? "0" : maxVal;
                    float minValF = Float.valueOf(minVal);
                    float maxValF = Float.valueOf(maxVal);
                    // A non-empty other-amount field overrides the radio choice. The field is
                    // cleared and disabled whenever a preset is checked, so it only holds text
                    // when Other is selected.
                    if (!"".equals(otherTransfer.getText().toString())) {
                        String otherDollar = otherTransfer.getText().toString().trim();
                        selectDollar = Long.parseLong(otherDollar);
                    }
                    if (selectDollar == 0) {
                        BaseApplication.showToast(mContext.getString(R.string.please_enter_other_amount));
                        otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                    } else {
                        // Both limits are inclusive: with min 100 and max 5000, both 100 and 5000
                        // pass and 99 fails. If maxVal fell back to "0", every positive amount
                        // fails here.
                        if (minValF > selectDollar || selectDollar > maxValF) {
                            BaseApplication.showToast(mContext.getString(R.string.the_amount_you_enter_is_not_within_range));
                            otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                        } else {
                            // The amount must be strictly below the balance: with a balance of
                            // 1000, 999 passes and 1000 is rejected.
                            if (selectDollar >= balanceF){
                                BaseApplication.showToast(mContext.getResources().getString(R.string.account_balance_is_insufficient));
                                otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                            } else {
                                Logger.d("最终转账金额：" + selectDollar);
                                showGetSMSDialog();
                            }
                        }
                    }
                }
                break;

            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new dialog and countdown on each call; the transfer itself is sent only from OK.
     * The transparent window background and the 55dp side spacing frame the custom layout. Because
     * the dialog is not cancelable, Cancel or a successful transfer are the only ways to close it.
     */
    private void showGetSMSDialog() {
        time = new TimeCount(getSMSTimeOut * 1000, 1000);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = View.inflate(mContext, R.layout.dailog_set_smscode, null);
        dialog.setView(view, dpToPx(mContext, 55), 0, dpToPx(mContext, 55), 0);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        sms_err = (TextView) view.findViewById(R.id.sms_err);
        smsCode = (EditText) view.findViewById(R.id.sms_code);
        btnGet = (TextView) view.findViewById(R.id.button_get_code);
        btnOK = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // Appends the user's own number to the layout's title, since getSMSCodeApi requests the
        // code for that number.
        dialogTitle.setText(dialogTitle.getText().toString() + " " + msisdn);
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transfer, Get and OK stay disabled until the code request answers; both of its
                // callbacks re-enable them.
                transferBtn.setEnabled(false);
                btnGet.setEnabled(false);
                btnOK.setEnabled(false);
                btnGet.setBackgroundColor(getResources().getColor(R.color.home_fragment_window));
                getSMSCodeApi();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so dealWithError can keep it open for a wrong code or
                // close it for other errors.
                transferBalance(dialog);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onFinish is called directly to restore Get's label, state and colour; cancel
                // then stops further ticks.
                time.onFinish();
                time.cancel();
                hideSoftInput();
                transferBtn.setEnabled(true);
                btnGet.setEnabled(true);
                btnOK.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 调用获取短信验证码接口
     */
    private void getSMSCodeApi() {
        // Asks the server to send a code to the user's own number for this operation type.
        Map<String, String> params = new HashMap<>();
        params.put("prefix", Constants.PREFIX);
        params.put("sdn", msisdn);
        params.put("operationType", "BAL_TRAN");
        // ttl matches the countdown length, so Get becomes available again when the code expires.
        params.put("ttl", String.valueOf(getSMSTimeOut));
        RequestApi.getSMSCheckCode("BalanceTransfer.smsGet", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                Logger.i("bingo!get sms code");
                // The countdown starts only on success. On error, Get is restored at once and can
                // be pressed again.
                time.start();
                transferBtn.setEnabled(true);
                btnGet.setEnabled(true);
                btnOK.setEnabled(true);
                BaseApplication.showToast(getString(R.string.get_sms_code_successful));
            }

            @Override
            public void onError(Request request, Exception e) {
                time.cancel();
                transferBtn.setEnabled(true);
                btnGet.setEnabled(true);
                btnOK.setEnabled(true);
                btnGet.setBackgroundColor(getResources().getColor(R.color.get_sms_color_normal));
                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * 启动手机通讯录
     */
    private void toGetContactsNumber() {
        // Request code 2 routes the result to the picker branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 2);
    }


    /**
     * 转账
     */
    private void transferBalance(AlertDialog dialog) {
        // The code must be present and exactly 6 characters long; its content is not checked
        // before sending.
        if (StringUtil.isEmpty(smsCode.getText().toString())) {
            BaseApplication.showToast(getString(R.string.please_enter_sms_code));
        } else if (smsCode.getText().toString().length() != 6) {
            BaseApplication.showToast(getString(R.string.get_code_reminder));
        } else {
            HashMap<String, String> transferPr = new HashMap<String, String>();
            // The source is the prefix plus the login number. destMSISDN is friendNb as normalised
            // at transfer click, and amount is selectDollar as a whole number.
            String srcNb = Constants.PREFIX + mAppContext.getProperty("user.loginnumber");
            transferPr.put("srcMSISDN", srcNb);
            transferPr.put("amount", String.valueOf(selectDollar));
            transferPr.put("acctResCode", "1");
            transferPr.put("destMSISDN", friendNb);
            transferPr.put("SMSCheckCode", smsCode.getText().toString());
            showWaitDialog();
            RequestApi.balanceTransfer("BalanceTransfer.OK", transferPr, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    // Stops the countdown and closes the dialog before leaving for the success
                    // page.
                    time.onFinish();
                    time.cancel();
                    dialog.dismiss();
                    hideWaitDialog();
                    // Posts a MyEventBusBean(true) on the default bus for any registered
                    // subscribers.
                    EventBus.getDefault().post(new MyEventBusBean(true));
                    transferBtn.setEnabled(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("transferSuccess", response);
                    bundle.putString("srcMSISDN", mAppContext.getProperty("user.loginnumber"));
                    // The amount shown on the success page is the whole number that was sent; the
                    // page puts the money prefix in front of it.
                    bundle.putString("amount", String.valueOf(selectDollar));
                    bundle.putString("destMSISDN", friendNb);
                    start(TransferBalanceSuccessFragment.newInstance(bundle));
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    transferBtn.setEnabled(true);
                    dealWithError(e, dialog);
                }
            });
        }
    }


    /**
     * Connection and timeout errors only show a toast and leave the dialog open. Otherwise the
     * message is parsed as JSON with errorCode and errorDetail. Code DM-S-AUTH-00010 puts the SMS
     * error text in the dialog and keeps it open for a retry. 401 with "token sign check failed"
     * logs out and opens login, and any other code closes the dialog and opens the failure page
     * with the detail. A message that is not JSON is only logged.
     */
    public void dealWithError(Exception e, AlertDialog dialog) {
        if (e == null) {
            Logger.e("Exception is null");
        } else {
            Logger.e(e.getLocalizedMessage());
            if (e instanceof ConnectException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
            } else if (e instanceof SocketTimeoutException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));
            } else {
                if (StringUtil.isJson(e.getLocalizedMessage())) {
                    JsonParser parser = new JsonParser();
                    String errCode, errDetail;
                    JsonObject workObj = parser.parse(e.getLocalizedMessage()).getAsJsonObject();
                    if (workObj.get("errorCode").isJsonNull()) {
                        errCode = "";
                    } else {
                        errCode = workObj.get("errorCode").getAsString();
                    }
                    if (workObj.get("errorDetail").isJsonNull()) {
                        errDetail = "";
                    } else {
                        errDetail = workObj.get("errorDetail").getAsString();
                    }

                    if ("DM-S-AUTH-00010".equals(errCode)) {
                        sms_err.setText(R.string.transfer_smscode_err);
                    } else {
                        dialog.dismiss();
                        if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                            AppContext.set("login", false);
                            BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                            startActivity(new Intent(mContext, LoginActivity.class));
                            getActivity().finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("err_detail", errDetail);
                            bundle.putString("fromewhere", "transfer");
                            start(ServiceEntryPublicFailedFragment.newInstance(bundle));
                        }
                    }
                }
            }
        }
    }

    // 转账金额选项切换事件，id为0表示自定义金额
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Other enables the field and resets selectDollar to 0, so a transfer then needs a typed
        // amount. A preset stores its id as the amount, then clears, disables and un-marks the
        // field so it cannot override the choice.
        if (checkedId == 0) {
            otherTransfer.setHint(R.string.please_enter_mount);
            otherTransfer.setEnabled(true);
            selectDollar = 0;
        } else {
            selectDollar = checkedId;
            Logger.d("转账金额：" + selectDollar);
            otherTransfer.setText("");
            otherTransfer.setHint("");
            otherTransfer.setEnabled(false);
            otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
        }
    }

    /**
     * Any edit removes the error frame left by a failed amount check.
     */
    @OnTextChanged(value = R.id.transfer_other_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onOtherTransferEditTextChanged(CharSequence text) {
        otherTransfer.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
    }

    /**
     * Any edit removes the error frame left by an empty number or a failed server check.
     */
    @OnTextChanged(value = R.id.friend_number, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onAccountTextChanged(CharSequence text) {
        friendNbLinear.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
    }


    /**
     * Converts the dialog's side spacing from dp to pixels through AppContext.
     */
    public int dpToPx(Context context, int dp) {
        return AppContext.dpToPx(context, dp);
    }


    /**
     * Drives the Get button while a code is valid. Each tick shows the remaining whole seconds,
     * and finishing restores its label, enabled state and colour.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // 1000ms=1s,第一个参数：时间总数(ms); 第二个参数：间隔时间（ms）
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 119500 ms remaining shows "119S".
            btnGet.setText(millisUntilFinished / 1000 + "S");
            btnGet.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Uses the host activity for resources, so it also works when called directly from
            // Cancel or after a transfer.
            btnGet.setText(_mActivity.getString(R.string.get));
            btnGet.setEnabled(true);
            btnGet.setBackgroundColor(_mActivity.getResources().getColor(R.color.get_sms_color_normal));
        }
    }
}
