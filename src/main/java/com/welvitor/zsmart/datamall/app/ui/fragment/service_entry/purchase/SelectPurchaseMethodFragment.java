/*
 * Shows purchasable bundles in two tabs, ALL and HOT, each backed by its own list, adapter and
 * cached bundle list. The first onCreateView inflates and caches the root view, then initData
 * starts the ALL bundle query and the catalog query. Replies are parsed from JSON with Gson into
 * BoLite lists, stored per tab, and pushed into that tab's adapter. Tapping the tab that is
 * already selected opens a catalog filter sheet; the chosen catalog is sent once, with the next
 * query for currentTab. Tapping a bundle opens SelectBuyPurchaseFragment with that bundle.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.BundleListAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.OfferCatalogList;
import com.welvitor.zsmart.datamall.app.bean.OfferList;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SelectPurchaseMethodFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.all_bundle)
    TextView allBundle;
    @InjectView(R.id.hot_bundle)
    TextView hotBundle;

    @InjectView(R.id.all_bundle_list)
    ListView allBundleList;
    @InjectView(R.id.hot_bundle_list)
    ListView hotBundleList;

    /**
     * Both are replaced each time generateDialog builds a sheet, so they always point at the
     * newest sheet's views.
     */
    private ListView bundleFilterList;
    private TextView cancelBundleFilterBtn;

    private BundleListAdapter allBundleListAdapter;
    private BundleListAdapter hotBundleListAdapter;

    /**
     * Null means the tab has never been loaded; onClick queries a tab only while its list is null.
     */
    private List<BoLite> allbundles;
    private List<BoLite> hotBundles;

    /**
     * Set by the filter sheet, then read and cleared by the next qryBundles, so a filter lasts for
     * one query only.
     */
    private String filterCatalogStr;
    private String currentTab;
    /**
     * Stays null until the catalog reply arrives; generateDialog leaves the filter list empty
     * until then.
     */
    private List<String> catalogs;

    private Context mContext;

    public static SelectPurchaseMethodFragment newInstance() {
        Bundle args = new Bundle();
        SelectPurchaseMethodFragment fragment = new SelectPurchaseMethodFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Kept across onDestroyView so the loaded data and adapters survive when the fragment comes
     * back from the back stack.
     */
    private View selectPurchaseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getContext();
        // Inflation, the title and both queries run only on the first call; later calls reuse the
        // cached view as it was left.
        if(selectPurchaseView == null){
            selectPurchaseView = inflater.inflate(R.layout.fragment_select_purchase,container,false);
            ButterKnife.inject(this,selectPurchaseView);
            title.setText(_mActivity.getResources().getString(R.string.add_on_offers));
            initData();
            allBundle.setSelected(true);
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned for reattachment.
        ViewGroup parent = (ViewGroup) selectPurchaseView.getParent();
        if(parent != null){
            parent.removeView(selectPurchaseView);
        }
        // Needed on every call because onDestroyView's reset set the injected fields to null.
        ButterKnife.inject(this,selectPurchaseView);
        return selectPurchaseView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Only the ALL tab is loaded here; HOT is queried the first time its tab is selected.
     */
    public void initData() {
        qryBundles("ALL");
        qryOfferCatalog();
    }

    /**
     * The first call creates the adapter and attaches it; later calls swap in the new list and
     * refresh. showHotTabData does the same for HOT.
     */
    private void showALLtabData() {
        if (allBundleListAdapter != null) {
            allBundleListAdapter.setBundles(allbundles);
            allBundleListAdapter.notifyDataSetChanged();
        } else {
            allBundleListAdapter = new BundleListAdapter(mContext, allbundles);
            allBundleList.setAdapter(allBundleListAdapter);
        }
    }

    private void showHotTabData() {
        if (hotBundleListAdapter != null) {
            hotBundleListAdapter.setBundles(hotBundles);
            hotBundleListAdapter.notifyDataSetChanged();
        } else {
            hotBundleListAdapter = new BundleListAdapter(mContext, hotBundles);
            hotBundleList.setAdapter(hotBundleListAdapter);
        }
    }

    /**
     * tag is sent as iPoint and also decides where the reply goes: "ALL" fills the ALL tab and any
     * other value fills HOT.
     */
    private void qryBundles(final String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("iPoint", tag);
        params.put("msisdn", Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber"));
        params.put("channel", "");
        params.put("count", "");
        // The stored language defaults to "my". "en" sends lang "2" and every other value sends
        // "20".
        params.put("lang", AppContext.get("language","my").equals("en") ? "2" : "20");
        // A pending filter is sent once and then cleared. For example, choosing catalog X sends
        // catalog=X, and the next tab load sends catalog "".
        if (!StringUtil.isEmpty(filterCatalogStr)) {
            params.put("catalog", filterCatalogStr);
            filterCatalogStr = "";
        } else {
            params.put("catalog", "");
        }
        // Both callbacks hide this dialog, whether the query succeeds or fails.
        showWaitDialog();
        RequestApi.queryOffer("PurchaseOffer.qryOffer", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                Logger.json(response);
                // The bindings are reset when the page is left before the reply.
                if (allBundleList == null) {
                    return;
                }
                synchronized (this) {
                    Gson offerJsonObj = new Gson();
                    // The whole reply replaces the tab's list, so a filtered query leaves only the
                    // filtered bundles in that tab.
                    List<BoLite> bundleList = offerJsonObj.fromJson(response, OfferList.class).toBo(tag);
                    if ("ALL".equals(tag)) {
                        allbundles = bundleList;
                        showALLtabData();
                    } else {
                        hotBundles = bundleList;
                        showHotTabData();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
                // When dealWithError has flagged a token failure, the login flag is cleared and
                // the user is sent to LoginActivity, with the hosting activity finished.
                if(AppContext.get("tokenfailed",false)){
                    AppContext.set("login", false);
                    _mActivity.startActivity(new Intent(mContext, LoginActivity.class));
                    _mActivity.finish();
                }
            }
        });
    }

    /**
     * Runs without a wait dialog. The result is only stored, and is read the next time a filter
     * sheet is built.
     */
    private void qryOfferCatalog() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", "MAIN");
        params.put("iPoint", "ALL");
        RequestApi.queryOfferCatalog("PurchaseOffer.qryOfferCatalog", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                Logger.json(response);
                Gson gson = new Gson();
                OfferCatalogList catalogList = gson.fromJson(response, OfferCatalogList.class);
                catalogs = catalogList.toStrList();
            }

            @Override
            public void onError(Request request, Exception e) {
                AppContext.dealWithError(e);
                if(AppContext.get("tokenfailed",false)){
                    AppContext.set("login", false);
                    _mActivity.startActivity(new Intent(mContext, LoginActivity.class));
                    _mActivity.finish();
                }
            }
        });
    }

    private void openBundleFilterSheet(String tag) {

        // Listeners are set after show, on the views that generateDialog has just created.
        final DialogPlus dialog = generateDialog(tag);
        dialog.show();

        cancelBundleFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bundleFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The localized "none" entry maps to an empty filter, so the query reruns for the
                // current tab with no catalog.
                filterCatalogStr = parent.getItemAtPosition(position).toString();
                if (filterCatalogStr.equals(AppContext.getInstance().getString(R.string.none))) {
                    filterCatalogStr = "";
                }
                qryBundles(currentTab);
                dialog.dismiss();
            }
        });

    }

    /**
     * Inflates a new sheet on each call. The list gets an adapter only when catalogs is loaded and
     * non-empty; otherwise the sheet shows only its cancel button.
     */
    private DialogPlus generateDialog(String tag) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.bundle_filelter_pop, null);
        bundleFilterList = (ListView) contentView.findViewById(R.id.bundle_filter_list);
        cancelBundleFilterBtn = (TextView) contentView.findViewById(R.id.bundle_selfilter_cancel_btn);
        if (catalogs != null && !catalogs.isEmpty()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item_1_center, catalogs);
            bundleFilterList.setAdapter(adapter);
        }
        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(contentView))
                .create();
        return dialog;
    }

    @OnClick({R.id.all_bundle, R.id.hot_bundle, R.id.home_open_drawer, R.id.home_linked_switch_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_bundle:
                // A second tap on the selected tab opens its filter. A first tap selects the tab
                // and queries it only if it was never loaded. For example, tapping HOT the first
                // time selects it, calls qryBundles("HOT"), deselects ALL, swaps list visibility
                // and sets currentTab to "HOT".
                if(view.isSelected()){
                    openBundleFilterSheet("ALL");
                }else{
                    allBundle.setSelected(true);
                    if(allbundles == null){
                        qryBundles("ALL");
                    }
                }
                hotBundle.setSelected(false);
                allBundleList.setVisibility(View.VISIBLE);
                hotBundleList.setVisibility(View.GONE);
                currentTab = "ALL";
                break;
            case R.id.hot_bundle:
                if(view.isSelected()){
                    openBundleFilterSheet("HOT");
                }else{
                    hotBundle.setSelected(true);
                    if(hotBundles == null){
                        qryBundles("HOT");
                    }
                }
                allBundle.setSelected(false);
                hotBundleList.setVisibility(View.VISIBLE);
                allBundleList.setVisibility(View.GONE);
                currentTab = "HOT";
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                // Uses the drawer and navigation view that MainActivity holds in static fields.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }

    @OnItemClick({R.id.all_bundle_list, R.id.hot_bundle_list})
    public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row item is the BoLite from the tab's adapter. It is wrapped under key "purchase" in
        // a new BoLite and passed as the parcelable "param" to the next fragment.
        BoLite itemData = (BoLite) parent.getItemAtPosition(position);
        BoLite param = new BoLite();
        param.set("purchase", itemData);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", param);
        start(SelectBuyPurchaseFragment.newInstance(bundle));
    }
}
