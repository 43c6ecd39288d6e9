/*
 * Screen listing the plans the user can switch to. Each time the view is created it starts two
 * requests. queryPlanList parses its reply into a PlanList, shows the current plan as a list
 * header and hands the available plans to a new ChangeBrandAdapter. getBrandNotice fetches
 * configured texts and puts the CHANGE_PP_NOTICE value into the notice view. Each request calls
 * showWaitDialog before it starts and hideWaitDialog in both of its callbacks. The root view is
 * inflated once and kept, so the layout and title are set up only on the first pass.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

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
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.plan.PlanInfo;
import com.welvitor.zsmart.datamall.app.bean.plan.PlanList;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换品牌
 */
public class ChangeBrandFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;

    @InjectView(R.id.listview)
    ListView listView;

    @InjectView(R.id.brand_notice)
    TextView brandNotice;

    /**
     * Kept across view recreation, so inflation and the title setup happen once.
     */
    private View rootView;

    /**
     * The header from the latest plan reply. It is removed before each new one is added, so at
     * most one header is attached.
     */
    private View headerView;

    private ChangeBrandAdapter adapter;

    /**
     * The fragment is created with an empty argument bundle.
     */
    public static ChangeBrandFragment newInstance() {
        Bundle args = new Bundle();
        ChangeBrandFragment fragment = new ChangeBrandFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates and binds only on the first pass; the title is set then.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.home_change_brand2, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(getString(R.string.change_brand));
        }
        // A kept root may still sit in an earlier container. Detaching it first avoids the error
        // ViewGroup raises when a child that already has a parent is added.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again on every pass points the fields back into the kept root.
        ButterKnife.inject(this, rootView);

        // Both requests run on every view creation, so returning to the screen reloads the list
        // and the notice.
        queryPlanList();
        getBrandNotice();
        return rootView;

    }

    @OnClick({R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open_drawer:
                // Opens the drawer through static fields of MainActivity.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }

    /**
     * 查询可更换的品牌列表
     */
    public void queryPlanList() {

        String accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        String msisdn = Constants.PREFIX + accountNumber;

        // The map stays empty; the msisdn is passed as its own argument.
        HashMap<String, String> urlmap = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.queryPlanList("Home.queryPlanList", msisdn,
                urlmap, new StringCallback() {
                    @Override
                    public void onResponse(String result) {
                        hideWaitDialog();

                        if (StringUtil.isEmpty(result)) {
                            Logger.d("response is null!");
                        } else {
                            // The reply is turned into a PlanList with Gson, and handle() is
                            // called before the current and available plans are read.
                            PlanList planList = new Gson().fromJson(result, PlanList.class);
                            planList.handle();
                            PlanInfo planInfo = planList.getCurrentPlan();
                            String currentPlanName = "";
                            // The header of an earlier reply is replaced. With no current plan, no
                            // header is added and the dialog tip gets an empty current plan name.
                            listView.removeHeaderView(headerView);
                            if (planInfo != null) {
                                currentPlanName = planInfo.getSubsPlanName();
                                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_change_brand_list_header, null);
                                initHeaderView(headerView, planInfo);
                            }

                            // Each reply replaces the adapter with a new one built from that
                            // reply's available plans.
                            adapter = new ChangeBrandAdapter(ChangeBrandFragment.this, planList.getAvailablePlanList(), currentPlanName);
                            listView.setAdapter(adapter);

                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        hideWaitDialog();
                        AppContext.dealWithError(e);
                    }
                });
    }


    /**
     * Fills the header's name and description from the current plan, then adds it above the list
     * rows.
     */
    private void initHeaderView(View view, PlanInfo jsonPlanInfo) {
        TextView planName = (TextView) view.findViewById(R.id.plan_name);
        TextView planDesc = (TextView) view.findViewById(R.id.plan_desc);
        planName.setText(jsonPlanInfo.getSubsPlanName());
        planDesc.setText(jsonPlanInfo.getSubsPlanDesc());
        listView.addHeaderView(view);

    }

    public void getBrandNotice() {
        // Both configuration codes are requested in one comma-separated string; the reply's
        // resultList holds one entry per code.
        String codeList = "CHANGE_PP_NOTICE,SUBS_PRICEPLAN_NAME_REPLACE";
        HashMap<String, String> urlmap = new HashMap<String, String>();
        showWaitDialog();
        RequestApi.getNotice("Brand.notice", codeList,
                urlmap, new StringCallback() {
                    @Override
                    public void onResponse(String result) {
                        hideWaitDialog();

                        if (StringUtil.isEmpty(result)) {
                            Logger.d("response is null!");
                        } else {
                            try {
                                JSONObject json = new JSONObject(result.toString());
                                JSONArray jsonArray = json.getJSONArray("resultList");

                                // The array is turned back into text and parsed with a TypeToken,
                                // so Gson keeps the List<CfInfo> element type.
                                List<CfInfo> resultList = new Gson().fromJson(jsonArray.toString(),
                                        new TypeToken<List<CfInfo>>() {
                                        }.getType());
                                initUI(resultList);
                            } catch (JSONException e) {
                                // A malformed reply or a missing resultList only prints the stack
                                // trace and leaves the notice unchanged.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        hideWaitDialog();
                        AppContext.dealWithError(e);
                    }
                });
    }

    /**
     * A null or empty list changes nothing. Entries are matched by exact code, and a later
     * CHANGE_PP_NOTICE entry overwrites an earlier one.
     */
    private void initUI(List<CfInfo> resultList) {
        if (resultList != null && resultList.size() > 0) {
            for (CfInfo jsonData : resultList) {
                if (jsonData.getCode().equals("CHANGE_PP_NOTICE")) {
                    brandNotice.setText(jsonData.getValueLocal());
                }

                if (jsonData.getCode().equals("SUBS_PRICEPLAN_NAME_REPLACE")) {
                    String replace = jsonData.getValueLocal();
                }
            }


        }
    }
}
