/*
 * Shows the call-forward purchase completion page. onCreateView inflates and binds the layout
 * once, then on every call re-binds, underlines the link text and calls getCfInfo. getCfInfo shows
 * a wait dialog and requests two configuration codes from the server. Gson parses the response's
 * "resultList" array into CfInfo items, and initUI writes their local values into the tip and link
 * views. Both the OK button and the back key pop the stack back to VasFragment.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * call forward order completed page 
 * 
 */
public class PurchaseCfSuccessFragment extends BaseFragment {
  private View rootView;
  @InjectView(R.id.main_toobar_title)
  TextView title;
  @InjectView(R.id.success_tip)
  TextView successTip;
  @InjectView(R.id.web_site)
  TextView webSite;

  public static PurchaseCfSuccessFragment newInstance(String offerName) {
    Bundle bundle = new Bundle();
    bundle.putString("offerName", offerName);
    PurchaseCfSuccessFragment fragment = new PurchaseCfSuccessFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Only the title is set on first inflation; the server text is fetched on every onCreateView,
    // so each return to this page repeats the request.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.vas_purchase_cf_success, container, false);
      ButterKnife.inject(this, rootView);
      title.setText(getString(R.string.successful));
    }

    //缓存的rootView需要判断是否已经被加过parent
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    ButterKnife.inject(this, rootView);
    // setFlags replaces all paint flags with the underline flag alone, which is why anti-aliasing
    // is switched back on in the next line.
    webSite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    webSite.getPaint().setAntiAlias(true);

    getCfInfo();

    return rootView;
  }

  @OnClick({ R.id.home_open_drawer, R.id.ok }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ok:
        // Same destination as the back key below, so both exits leave the user on VasFragment.
        popTo(VasFragment.class, false);
        break;
      case R.id.home_open_drawer:
        MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
        break;
    }
  }

  public void getCfInfo() {
    // Both codes go out as one comma-separated string, and initUI matches each returned item
    // against these same two names.
    String codeList = "CF_SETTING_TIPS_ANDROID,CF_SETTING_LINK";
    HashMap<String, String> params = new HashMap<String, String>();
    showWaitDialog();
    RequestApi.getCfInfo("Call.services.getCfInfo", codeList, params, new StringCallback() {
      @Override public void onResponse(String response) {
        hideWaitDialog();
        // On an empty response the dialog is already closed and the views keep the layout's
        // default text.
        if (StringUtil.isEmpty(response)) {
          Logger.d("response is null!");
        } else {
          List<CfInfo> resultList;
          try {
            JSONObject json = new JSONObject(response.toString());
            // A response without a "resultList" array throws JSONException, which is only printed,
            // so the views stay unchanged.
            JSONArray resultArray = json.getJSONArray("resultList");
            Gson gson = new Gson();
            resultList = gson.fromJson(resultArray.toString(), new TypeToken<List<CfInfo>>() {
            }.getType());
            initUI(resultList);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      @Override public void onError(Request request, Exception e) {
        // The dialog is closed before the error is handed to AppContext.dealWithError, so a failed
        // request does not leave the screen blocked.
        hideWaitDialog();
        AppContext.dealWithError(e);
      }
    });
  }

  private void initUI(List<CfInfo> resultList) {
    // A null or empty list changes nothing, an item whose code matches neither name is ignored,
    // and if a code appears twice the later item's value wins.
    if (resultList != null && resultList.size() > 0) {
      for (CfInfo cfInfo : resultList) {
        if (cfInfo.getCode().equals("CF_SETTING_TIPS_ANDROID")) {
          successTip.setText(cfInfo.getValueLocal());
        }
        if (cfInfo.getCode().equals("CF_SETTING_LINK")) {
          webSite.setText(cfInfo.getValueLocal());
        }
      }
    }
  }

  @Override public boolean onBackPressedSupport() {
    // Returning true marks the back key as handled once the stack has been popped to VasFragment.
    popTo(VasFragment.class, false);
    return true;
  }
}
