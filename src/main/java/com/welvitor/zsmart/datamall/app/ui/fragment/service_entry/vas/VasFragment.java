/*
 * Shows the value-added service offers of the logged-in number in two tabs, ordered and unordered,
 * each drawn by its own layout view. Each time the view is created the fragment registers with
 * EventBus and requests the offer list; the JSON reply is parsed with Gson into an OfferList, and
 * each layout gets its list and an availability flag. Any posted VasEventBean, which the ordered
 * adapter sends after a successful unsubscribe, triggers the same query again. The adapter calls
 * openContact, which checks the contacts permission and opens the system picker; the picked number
 * goes back into the ordered layout's adapter through onActivityResult. The EventBus register in
 * onCreateView is paired with the unregister in onDestroyView.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.OfferList;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.event.VasEventBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VasFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.ordered_container)
    FrameLayout mTabOrderedContainer;
    @InjectView(R.id.unordered_container)
    FrameLayout mTabUnOrderedContainer;
    @InjectView(R.id.tab_ordered)
    TextView mTabOrdered;
    @InjectView(R.id.tab_unordered)
    TextView mTabUnordered;
    @InjectView(R.id.vas_ordered)
    VasOrderedLayout mVasOrderedLayout;
    @InjectView(R.id.vas_unordered)
    VasUnOrderedLayout mVasUnOrderedLayout;
    private View rootView;
    /**
     * Both request codes are matched in the same onActivityResult switch, so they must stay
     * distinct.
     */
    private static final int PICK_CONTACT = 2000;
    private static final int REQUEST_CODE = 0;

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * The bundle is empty; it is attached so the fragment has an arguments object.
     */
    public static VasFragment newInstance() {
        Bundle bundle = new Bundle();
        VasFragment fragment = new VasFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView outlives view destruction, so inflation, the title and the permission checker
        // are set up only on the first call; later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_vas, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(getString(R.string.service_call));
            initListener();
            mPermissionsChecker = new PermissionsChecker(getActivity());
        }
        // A reused view may still be attached to its old parent, and a View can have only one
        // parent, so it is detached before the new container adds it.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // This runs on every call because onDestroyView calls ButterKnife.reset, which clears the
        // injected fields; without it a recreated view would leave them null.
        ButterKnife.inject(this, rootView);
        // Registration happens once per view lifetime and is undone in onDestroyView, so an event
        // arriving while no view exists does not trigger a query.
        EventBus.getDefault().register(this);
        queryVasList();
        return rootView;
    }

    private void initListener() {
        // Seeds the ordered layout with an empty list and the CW flag set to true, so the tab has
        // an adapter before the first reply arrives.
        mVasOrderedLayout.initDate(this, new ArrayList<VasOffer>(), true);
    }

    public void queryVasList() {
        // The msisdn is Constants.PREFIX followed by the stored login number; the params map is
        // sent empty.
        String accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        final String msisdn = Constants.PREFIX + accountNumber;
        HashMap<String, String> params = new HashMap<>();
        // The wait dialog is hidden in both callbacks, so every request closes it whether it
        // succeeds or fails.
        showWaitDialog();

        RequestApi.queryVasList("Vas.Qry_Vas_List", msisdn, params, new StringCallback() {

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // An empty reply is only logged; neither layout gets new data and neither refresh
                // indicator is finished.
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                } else {
                    OfferList offerList = new Gson().fromJson(response, OfferList.class);
                    // handle() runs before any list or flag getter is read.
                    offerList.handle();
                    // The reply can arrive after onDestroyView has reset the injected views to
                    // null, so both are checked before use.
                    if (mVasOrderedLayout != null && mVasUnOrderedLayout != null) {
                        // The ordered layout gets the CW flag and the unordered layout gets the
                        // VMS/MCA flag.
                        mVasOrderedLayout.initDate(VasFragment.this, offerList.getOrderedList(), offerList.isCwAvailable());
                        mVasUnOrderedLayout.initDate(VasFragment.this, offerList.getUnorderedList(), offerList.isVmsMcaAvailable());
                        mVasOrderedLayout.finishRefresh();
                        mVasUnOrderedLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                // On failure the old lists stay on screen; only the refresh indicators are
                // stopped.
                AppContext.dealWithError(e);
                if (mVasOrderedLayout != null && mVasUnOrderedLayout != null) {
                    mVasOrderedLayout.finishRefresh();
                    mVasUnOrderedLayout.finishRefresh();
                }
            }
        });
    }

    @OnClick({R.id.ordered_container, R.id.unordered_container, R.id.home_open_drawer})
    public void onClick(View view) {
        // The two tab cases mirror each other: each shows its own layout, hides the other, and
        // swaps text colour, background and icon so the chosen tab is highlighted.
        switch (view.getId()) {
            case R.id.home_open_drawer:
                // The drawer and its navigation view are reached through static fields on
                // MainActivity.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.ordered_container:
                mVasOrderedLayout.setVisibility(View.VISIBLE);
                mVasUnOrderedLayout.setVisibility(View.GONE);
                mTabOrdered.setTextColor(getResources().getColor(R.color.white));
                mTabOrderedContainer.setBackgroundResource(R.color.my_profile_type_color);
                mTabOrdered.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ordered_services_select), null, null, null);
                mTabUnordered.setTextColor(getResources().getColor(R.color.my_profile_textview_color_selector));
                mTabUnOrderedContainer.setBackgroundResource(R.color.white);
                mTabUnordered.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.services_list), null, null, null);
                break;
            case R.id.unordered_container:
                mVasOrderedLayout.setVisibility(View.GONE);
                mVasUnOrderedLayout.setVisibility(View.VISIBLE);
                mTabOrdered.setTextColor(getResources().getColor(R.color.my_profile_textview_color_selector));
                mTabOrderedContainer.setBackgroundResource(R.color.white);
                mTabOrdered.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.ordered_services), null, null, null);
                mTabUnordered.setTextColor(getResources().getColor(R.color.white));
                mTabUnOrderedContainer.setBackgroundResource(R.color.my_profile_type_color);
                mTabUnordered.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.services_list_select), null, null, null);
                break;
        }
    }

    public void openContact() {
        // If the permission is missing, PermissionsActivity is started and its result arrives
        // under REQUEST_CODE; the picker is not opened in that case, so the user has to tap again
        // after granting.
        if (mPermissionsChecker.lacksPermissions(VasFragment.PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
        } else {
            // The picker result comes back under PICK_CONTACT and is read by getContactPhone2.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/contact");
            startActivityForResult(intent, PICK_CONTACT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // 1 表示权限被拒绝
                if (resultCode == 1) {
                    // The dialog cannot be cancelled; its single button only dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getResources().getString(R.string.lack_permission_to_read_phone_state));
                    builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }
                break;
            case PICK_CONTACT:
                // resultCode is not checked: if the picker is cancelled, data is null and the
                // number is an empty string, and the adapter then leaves the phone field
                // unchanged.
                String phoneNumber = getContactPhone2(data);
                mVasOrderedLayout.adapter.setContactNum(phoneNumber);
                break;
        }

    }

    /**
     * The permission list checked by openContact and passed to PermissionsActivity.
     */
    static final String[] PERMISSIONS = {
            "android.permission.READ_CONTACTS"
    };

    /**
     * The data table of the contacts provider, queried by getContactPhone2 for number rows.
     */
    private static Uri uriData = Uri.parse("content://com.android.contacts/data");

    /**
     * For each row of the picked contact it reads name_raw_contact_id, then queries the data table
     * for that raw contact with mimetype_id 5 and takes data1 from the first match with spaces and
     * hyphens removed, so "12 34-56" becomes "123456". If there are several rows, the last one
     * with a match wins.
     */
    private String getContactPhone2(Intent data) {

        // Stays empty when data is null or no data row matches.
        String strNumber = "";
        if (data != null) {
            Uri uri = data.getData();
            Log.i("info", uri.toString());
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            while (cursor.moveToNext()) {
                String strID = cursor.getString(cursor.getColumnIndex("name_raw_contact_id"));
                // The selection is built by joining strID into the string, with no argument array.
                Cursor cursor2 = getActivity().getContentResolver().query(uriData, null, "raw_contact_id = " + strID + " and mimetype_id = 5", null, null);

                if (cursor2.moveToFirst()) {
                    strNumber = cursor2.getString(cursor2.getColumnIndex("data1")).replace(" ", "").replace("-", "");
                }
                cursor2.close();
            }
            cursor.close();
        }
        return strNumber;
    }

    /**
     * Expects a cursor already positioned on a contacts row. When HAS_PHONE_NUMBER is above zero
     * it queries that contact's phone rows and keeps the number of the last row whose type column
     * equals 2; otherwise it returns an empty string.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String phoneResult = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phones = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phones.getInt(typeindex);
                    String phoneNumber = phones.getString(index);
                    switch (phone_type) {
                        case 2:
                            phoneResult = phoneNumber;
                            break;
                    }
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return phoneResult;
    }

    @Override
    public void onDestroyView() {
        // rootView is kept on purpose so the next onCreateView reuses it; only the bindings and
        // the EventBus registration are released here.
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(VasEventBean event) {
        queryVasList();
    }
}
