/*
 * Binds each purchased offer to an item_row from a map. The values can be any objects, because
 * they are turned into text by concatenation.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.View;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Offers bought in a month: name, description, when and in which state, and the charge.
 */
public class MyAddOnOfferHistoryListViewAdapter extends RowAdapter<HashMap<String, Object>> {

    public MyAddOnOfferHistoryListViewAdapter(Context context, List<HashMap<String, Object>> data) {
        super(context, data);
    }

    @Override
    protected void bind(HashMap<String, Object> item, View row) {
        // String.valueOf shows a missing name as "null".
        text(row, R.id.row_title, String.valueOf(item.get("name")));
        // Example: desc "D", time "T" and state "S" give "D", then a line break, then "T · S".
        text(row, R.id.row_text, item.get("desc") + "\n" + item.get("time") + " · " + item.get("state"));
        // The charge is shown as given after the currency prefix, without thousands formatting.
        text(row, R.id.row_value, context.getString(R.string.MONEY_PREFIX) + " " + item.get("charge"));
    }
}
