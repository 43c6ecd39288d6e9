/*
 * Shows one item_row per offer, reading its name, tips and price by key. The price gets the
 * currency prefix and is formatted by NumberThousandFormat.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.View;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;

import java.util.List;

/**
 * The offers on sale: name, description and price.
 */
public class BundleListAdapter extends RowAdapter<BoLite> {

    public BundleListAdapter(Context context, List<BoLite> bundles) {
        super(context, bundles);
    }

    public void setBundles(List<BoLite> bundles) {
        // This only swaps the list reference. The caller must call notifyDataSetChanged for the
        // list to redraw.
        data = bundles;
    }

    @Override
    protected void bind(BoLite item, View row) {
        text(row, R.id.row_title, item.getString("name"));
        text(row, R.id.row_text, item.getString("tips"));
        // The row shows the currency prefix, a space, then the price as NumberThousandFormat
        // renders it.
        text(row, R.id.row_value, context.getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(item.getString("price")));
    }
}
