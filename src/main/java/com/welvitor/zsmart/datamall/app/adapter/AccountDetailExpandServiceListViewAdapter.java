/*
 * Binds each plan or service row (item_row) from a map of strings keyed name, effdate and expdate.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.View;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Price plans and services: each one's name with its effective and expiry dates.
 */
public class AccountDetailExpandServiceListViewAdapter extends ExpandAdapter {

    public AccountDetailExpandServiceListViewAdapter(Context context, List<HashMap<String, Object>> groups) {
        super(context, groups, R.layout.item_row);
    }

    @Override
    protected void bindChild(HashMap<String, String> child, View row) {
        RowAdapter.text(row, R.id.row_title, child.get("name"));
        // trim() drops the line break when the expiry is empty. For example, effdate "A" with
        // expdate "" shows just "A".
        RowAdapter.text(row, R.id.row_text, (child.get("effdate") + "\n" + child.get("expdate")).trim());
        // The value slot is set to empty so nothing shows on the right of this row.
        RowAdapter.text(row, R.id.row_value, "");
    }
}
