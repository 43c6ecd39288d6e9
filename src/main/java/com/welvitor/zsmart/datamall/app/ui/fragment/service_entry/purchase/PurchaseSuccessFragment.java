/*
 * Receipt page shown after a purchase. The caller passes the order reply as a JSON string under
 * "purchase_success", and onCreateView parses it once. It copies the reply's fields, plus the
 * stored login number, into the layout's text views, and formats the two amounts with
 * number2Thousand behind a currency prefix. The two toolbar buttons share onClick, which opens the
 * drawer or runs the logo action.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

/**
 * The offer bought ("purchase_success", the order's reply): number, offer, price, balance left
 * and time.
 */
public class PurchaseSuccessFragment extends BaseFragment implements View.OnClickListener {

    public static PurchaseSuccessFragment newInstance(Bundle bundle) {
        PurchaseSuccessFragment fragment = new PurchaseSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase_success, container, false);
        // Throws if the argument is missing or is not a JSON object.
        JsonObject order = new JsonParser().parse(getArguments().getString("purchase_success")).getAsJsonObject();
        String money = getString(R.string.MONEY_PREFIX) + " ";
        ((TextView) view.findViewById(R.id.main_toobar_title)).setText(R.string.success);
        ((TextView) view.findViewById(R.id.purchase_number)).setText(AppContext.getInstance().getProperty("user.loginnumber"));
        ((TextView) view.findViewById(R.id.purchase_offer_name)).setText(text(order, "offerName"));
        ((TextView) view.findViewById(R.id.purchase_charge)).setText(money + NumberThousandFormat.number2Thousand(text(order, "charge")));
        ((TextView) view.findViewById(R.id.purchase_balance)).setText(money + NumberThousandFormat.number2Thousand(text(order, "balance")));
        ((TextView) view.findViewById(R.id.purchase_time)).setText(text(order, "orderTime"));
        view.findViewById(R.id.home_open_drawer).setOnClickListener(this);
        view.findViewById(R.id.home_linked_switch_btn).setOnClickListener(this);
        return view;
    }

    /**
     * Reads a field as text: a missing key or a JSON null gives "", so an absent amount or time
     * shows blank instead of throwing. An object or array under the key would still throw from
     * getAsString.
     */
    private static String text(JsonObject order, String key) {
        JsonElement value = order.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    @Override
    public void onClick(View view) {
        // Only two views have this listener, so any other id reaching here is
        // home_linked_switch_btn.
        if (view.getId() == R.id.home_open_drawer) {
            MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
        } else {
            setLogoOnClickListener();
        }
    }
}
