package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.HomeGridViewAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasFragment;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Grid of self-service entries (top up, purchase, transfer, loan, value-added services); the visible entries depend on
 * the account type and on privilege flags.
 */
public class ServiceEntryFragment extends BaseFragment {

    @InjectView(R.id.gridview)
    GridView gridview;

    private String acctType;
    private HomeGridViewAdapter menuGridViewAdapter;
    private List<HashMap<String, Object>> menuData = new ArrayList<>();
    private Context mContext;

    private View rootView;
    /*
    * 主标题
    * */
    @InjectView(R.id.main_toobar_title)
    TextView title;


    public static ServiceEntryFragment newInstance() {
        Bundle args = new Bundle();
        ServiceEntryFragment fragment = new ServiceEntryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();

        // Registered on every call, as onDestroyView unregisters. The root view is cached across
        // view recreation, so inflation and the first menu build happen only once for each
        // instance.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_entry, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(_mActivity.getResources().getString(R.string.self_service));

            initMenuData();
            menuGridViewAdapter = new HomeGridViewAdapter(mContext, menuData);
            gridview.setAdapter(menuGridViewAdapter);
        }
        // A cached root view can still be attached to the old container; it must be detached
        // before it is returned, or adding it again throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Injecting again rebinds the fields that the reset in onDestroyView cleared.
        ButterKnife.inject(this, rootView);
        return rootView;

    }

    /**
     * Rebuilds the menu after a home refresh finishes, for example after the account type has
     * changed. The list is refilled in place and the grid redrawn from it.
     */
    @Subscribe
    public void onHomeRefreshFinish(RefreshBean isFinish) {
        if (isFinish.isFinish) {
            initMenuData();
            menuGridViewAdapter.notifyDataSetChanged();
        }
    }


    private void initMenuData() {
        menuData.clear();
        int[] iconImages = new int[]{
                R.drawable.top_up,
                R.drawable.purchase_offer,
                R.drawable.transfer_balance,
                R.drawable.selfservice_loan_balance,
                R.drawable.value_added_services,
        };
        // The string array order must match iconImages and the type ids 0 to 4, because index i
        // selects both the label and the icon.
        String menuName[] = getResources().getStringArray(R.array.service_entry_menu_name);

        // The default "" means a missing account type takes the non-postpaid branch and shows
        // every enabled entry.
        acctType = AppContext.get("acctType", "");
        // Postpaid accounts get only the purchase entry; top up, transfer and loan are offered
        // only to other account types.
        if (acctType.equals("postpaid")) {
            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                addMenuData(iconImages[Constants.ServicePurchase], menuName[Constants.ServicePurchase], Constants.ServicePurchase);
            }
        } else {
            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                addMenuData(iconImages[Constants.ServiceTopUp], menuName[Constants.ServiceTopUp], Constants.ServiceTopUp);
            }

            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                addMenuData(iconImages[Constants.ServicePurchase], menuName[Constants.ServicePurchase], Constants.ServicePurchase);
            }
            if (!StringUtil.isZero("ServiceEntry.BalanceTransfer")) {
                addMenuData(iconImages[Constants.ServiceTransfer], menuName[Constants.ServiceTransfer], Constants.ServiceTransfer);
            }
            if (!StringUtil.isZero("ServiceEntry.LoanBalance")) {
                addMenuData(iconImages[Constants.ServiceLoan], menuName[Constants.ServiceLoan], Constants.ServiceLoan);
            }
        }
        addMenuData(iconImages[Constants.ServiceCall], menuName[Constants.ServiceCall], Constants.ServiceCall);


        // The listener is set again on each rebuild; it reads menuData at click time, so positions
        // always follow the current list.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = menuData.get(position);
                // Dispatch uses the stored type id, not the grid position, because hidden entries
                // shift positions; for example, on postpaid, position 0 is type 1.
                int item = (int) map.get("mTypeId");
                switch (item) {
                    case Constants.ServiceTopUp:
                        // A visible entry opens only when its privilege value is "2"; any other
                        // value leaves the tap doing nothing.
                        if (StringUtil.getPrivilegeNb("ServiceEntry.TopUp").equals("2")) {
                            start(SelectTopupMethodFragment.newInstance());
                        }
                        break;
                    case Constants.ServicePurchase:
                        if (StringUtil.getPrivilegeNb("ServiceEntry.Purchase").equals("2")) {
                            start(SelectPurchaseMethodFragment.newInstance());
                        }
                        break;
                    case Constants.ServiceTransfer:
                        if (StringUtil.getPrivilegeNb("ServiceEntry.BalanceTransfer").equals("2")) {
                            start(TransferBalanceFragment.newInstance());
                        }
                        break;
                    case Constants.ServiceLoan:
                        if (StringUtil.getPrivilegeNb("ServiceEntry.LoanBalance").equals("2")) {
                            start(LoanBalanceFragment.newInstance());
                        }
                        break;
                    // The value-added services entry, offered to every account.
                    case Constants.ServiceCall:
                        start(VasFragment.newInstance());
                        break;
                }
            }
        });
    }

    /**
     * 增加Item
     */
    private void addMenuData(int image, String name, int mTypeId) {
        // The keys "name", "image" and "mTypeId" are the ones read back by the click handler; the
        // adapter receives the same maps.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("image", image);
        map.put("mTypeId", mTypeId);
        menuData.add(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // This pairs with the registration done in each onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.home_linked_switch_btn, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                // This relies on static fields in MainActivity that are already set up.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }
}
