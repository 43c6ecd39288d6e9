/*
 * Settings page. onCreateView inflates the list, sets the toolbar title and makes this fragment
 * the click listener of three views. onClick then routes by id to the login settings page, the
 * navigation drawer or the logo action.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;

/**
 * The settings; its entry opens the login settings.
 */
public class SettingListFragment extends BaseFragment implements View.OnClickListener {

    public static SettingListFragment newInstance() {
        return new SettingListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_list_fragment, container, false);
        ((TextView) view.findViewById(R.id.main_toobar_title)).setText(R.string.settings);
        view.findViewById(R.id.setting_login).setOnClickListener(this);
        view.findViewById(R.id.home_open_drawer).setOnClickListener(this);
        view.findViewById(R.id.home_linked_switch_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The default branch covers home_linked_switch_btn, the only other view given this
        // listener.
        switch (view.getId()) {
            case R.id.setting_login:
                start(LoginSettingFragment.newInstance());
                break;
            case R.id.home_open_drawer:
                // Uses static fields on MainActivity, so that activity must have set them before
                // this tap.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            default:
                setLogoOnClickListener();
                break;
        }
    }
}
