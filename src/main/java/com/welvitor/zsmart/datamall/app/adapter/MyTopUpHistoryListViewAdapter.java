/*
 * Binds each top-up to an item_row from a map of objects. Trade type and method form the title,
 * the time, added days and expiry form the text, and the amount gives the value.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.View;

import com.welvitor.zsmart.datamall.app.R;

import java.util.List;
import java.util.Map;

/**
 * Top-ups of a month: amount, how and when, the days it added and the new expiry date.
 */
public class MyTopUpHistoryListViewAdapter extends RowAdapter<Map<String, Object>> {

    public MyTopUpHistoryListViewAdapter(Context context, List<Map<String, Object>> data) {
        super(context, data);
    }

    @Override
    protected void bind(Map<String, Object> item, View row) {
        text(row, R.id.row_title, item.get("tradeType") + " · " + item.get("tradeMethod"));
        // Example: extendDays "30" shows as "+30". The Expiry_Date text runs straight into expDate
        // with no space added.
        text(row, R.id.row_text, item.get("tradeTime") + "\n+" + item.get("extendDays") + " · "
                + context.getString(R.string.Expiry_Date) + item.get("expDate"));
        // The amount is shown as given, after the currency prefix and a space.
        text(row, R.id.row_value, context.getString(R.string.MONEY_PREFIX) + " " + item.get("amount"));
    }
}
