/*
 * Shows a confirmation after a value-added offer is bought. newInstance stores the offer name, and
 * onCreateView inflates and binds the layout once, then re-binds on every call. It fills the tip
 * by formatting vas_purchase_success with that name. The back button and the back key both return
 * to VasFragment, while the drawer button opens MainActivity's navigation drawer.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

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

public class PurchaseSuccessFragment extends BaseFragment {
  private View rootView;
  @InjectView(R.id.main_toobar_title)
  TextView title;
  @InjectView(R.id.success_tip)
  TextView successTip;

  public static PurchaseSuccessFragment newInstance(String offerName) {
    Bundle bundle = new Bundle();
    bundle.putString("offerName", offerName);
    PurchaseSuccessFragment fragment = new PurchaseSuccessFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The title is set once, but the tip below sits after the cached-view check, so it is
    // rewritten on every onCreateView.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.vas_purchase_success, container, false);
      ButterKnife.inject(this, rootView);
      title.setText(getString(R.string.success));
    }

    //缓存的rootView需要判断是否已经被加过parent
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    ButterKnife.inject(this, rootView);
    String format = getString(R.string.vas_purchase_success);
    // getArguments is expected to be non-null, as it is when the fragment is built through
    // newInstance; the offer name fills the format placeholder of the string resource.
    successTip.setText(String.format(format, getArguments().getString("offerName")));
    return rootView;
  }

  @OnClick({ R.id.back, R.id.home_open_drawer }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        popTo(VasFragment.class, false);
        break;
      case R.id.home_open_drawer:
        MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
        break;
    }
  }

  /**
   * Back goes to VasFragment instead of this page's predecessor, matching the back button.
   */
  @Override public boolean onBackPressedSupport() {
    popTo(VasFragment.class, false);
    return true;
  }
}
