/*
 * Shows one shared failure screen for the top up, purchase, transfer and loan flows. The caller
 * passes a Bundle to newInstance. onCreate reads the key "fromewhere" to choose the title text and
 * "err_detail" for the message. onCreateView inflates the layout once and fills it through
 * initData. The back button returns the user to the service entry grid on the second bottom tab.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

/**
 * 此 fragment,用于 Top up, Purchase ,Transfer,和 loan 服务(统一失败显示界面)
 */
public class ServiceEntryPublicFailedFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.service_entry_fail_title)
    TextView serviceEntryFailTitle;
    @InjectView(R.id.service_entry_fail_detail)
    TextView serviceEntryFailDetail;

    private String failedFromWhere;
    private String failedDetail;
    private View rootView;
    private Context _context;


    public static ServiceEntryPublicFailedFragment newInstance(Bundle bundle) {

        ServiceEntryPublicFailedFragment fragment = new ServiceEntryPublicFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These keys must match the caller's spelling exactly, including "fromewhere". A
            // missing key leaves the field null.
            failedFromWhere = (String) getArguments().get("fromewhere");
            failedDetail = (String) getArguments().get("err_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        _context = getContext();

        // The inflated view is kept across view recreation. As a result, initData runs only once
        // per fragment instance, and the texts set from the arguments remain when the user comes
        // back to this screen.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_entry_failed, container, false);
            ButterKnife.inject(this, rootView);
            initData();

        }
        // A cached view can still be attached to its previous container. Android does not allow a
        // view with a parent to be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again on every return restores the fields that onDestroyView cleared through
        // ButterKnife.reset.
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.home_linked_switch_btn, R.id.service_entry_fail_back, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_linked_switch_btn:  //主界面切换账户按钮
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer: //左上，左拉导航栏
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;

            case R.id.service_entry_fail_back:
                MainActivity.bottomNavigationBar.selectTab(MainActivity.SECOND);
                // Switches to the second bottom tab, then pops that tab's stack back to
                // ServiceEntryFragment. The false argument keeps ServiceEntryFragment itself on
                // the stack.
                MainActivity.currentFragment.popToChild(ServiceEntryFragment.class, false);
                break;
        }
    }

    /***
     * 显示 Service Entry 里四种操作（Top up, Purchase ,Transfer,和 loan ）失败界面·
     **/
    public void initData() {
        // With no detail passed, the message view keeps the text from the layout.
        if (!StringUtil.isEmpty(failedDetail)) {
            serviceEntryFailDetail.setText(failedDetail);
        }
        if (!StringUtil.isEmpty(failedFromWhere)) {
            // A source value that matches no case leaves both titles as they are in the layout.
            // For example, "topup" sets both the toolbar title and the screen heading to the same
            // top up failure string.
            switch (failedFromWhere) {
                case "topup":
                    serviceEntryFailTitle.setText(R.string.topup_failed_title);
                    title.setText(R.string.topup_failed_title);
                    break;
                case "purchase":
                    serviceEntryFailTitle.setText(R.string.order_failed_title);
                    title.setText(R.string.order_failed_title);
                    break;
                case "transfer":
                    serviceEntryFailTitle.setText(R.string.transfer_failed_title);
                    title.setText(R.string.transfer_failed_title);
                    break;
                case "loan":
                    serviceEntryFailTitle.setText(R.string.borrowing_failure_title);
                    title.setText(R.string.borrowing_failure_title);
                    break;
            }
        }

    }
}
