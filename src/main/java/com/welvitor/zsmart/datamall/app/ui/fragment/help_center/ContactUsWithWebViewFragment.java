/*
 * Shows one contact channel's web page inside the help centre. The arguments bundle carries the
 * channel name under "CONTACTUS" and its address under "URL"; onCreate keeps that bundle.
 * onCreateView inflates the layout once and calls initView, which sets the toolbar title and loads
 * the address, but only when the name is exactly Facebook, Viber, Line or Lotaya. Toolbar taps
 * open the main drawer or call the base class's logo handler.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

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
import com.welvitor.zsmart.datamall.app.widget.LoadingWebView;

/**
 *  联系我们-webview
 */
public class ContactUsWithWebViewFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.webview)
    LoadingWebView mWebView;

    private Context mContext;
    private View rootView;
    private Bundle bundle;
    private String contactAppName;
    private String contactURL;


    /**
     * The bundle becomes the fragment arguments, so the framework keeps it if it recreates the
     * fragment; HelpCenterFragment.go2WebView fills its two keys.
     */
    public static ContactUsWithWebViewFragment newInstance(Bundle bundle) {
        final ContactUsWithWebViewFragment fragment = new ContactUsWithWebViewFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before onCreateView because initView takes both strings from this bundle.
        if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();

        // Only the first call inflates the layout and loads the page; later calls reuse the cached
        // view, so the web view is not reloaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.help_center_contact_us_with_webview, container, false);
            ButterKnife.inject(this, rootView);
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every call because onDestroyView resets the bindings; without it, title and
        // mWebView would stay cleared when the cached view is shown again.
        ButterKnife.inject(this, rootView);

        return rootView;
    }
    
    public void initView() {
        contactAppName = bundle.getString("CONTACTUS");
        contactURL = bundle.getString("URL");
        mWebView.addProgressBar();

        mWebView.requestFocus(View.FOCUS_DOWN);
        if (!StringUtil.isEmpty(contactAppName)) {
            title.setText(contactAppName);
        }
        if (!StringUtil.isEmpty(contactURL)) {
            // The comparisons are exact and case sensitive: the name "facebook" sets the title but
            // loads no page.
            if (contactAppName.equals("Facebook")) {
                mWebView.loadMessageUrl(contactURL);
            }
            if (contactAppName.equals("Viber")) {
                mWebView.loadMessageUrl(contactURL);
            }
            if (contactAppName.equals("Line")) {
                mWebView.loadMessageUrl(contactURL);
            }
            if (contactAppName.equals("Lotaya")) {
                mWebView.loadMessageUrl(contactURL);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the injected view fields; rootView stays cached for the next onCreateView.
        ButterKnife.reset(this);
    }

    @OnClick({ R.id.home_linked_switch_btn, R.id.home_open_drawer })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.home_open_drawer:
            MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
            break;
        case R.id.home_linked_switch_btn:
            setLogoOnClickListener();
            break;
        default:
            break;
        }
    }
}
