/*
 * Binds each balance row (item_balance) from a map of strings. The map needs the keys name, state,
 * date, balTotal and progress. The "progress" value must parse as an int, because it sets the bar
 * directly.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Balances by kind: each one's name, remaining of total, expiry and a bar of what remains.
 */
public class AccountDetailExpandBalanceListViewAdapter extends ExpandAdapter {

    public AccountDetailExpandBalanceListViewAdapter(Context context, List<HashMap<String, Object>> groups) {
        super(context, groups, R.layout.item_balance);
    }

    @Override
    protected void bindChild(HashMap<String, String> child, View row) {
        RowAdapter.text(row, R.id.row_title, child.get("name"));
        // The state and the date share one text view on two lines. A missing key shows as "null".
        RowAdapter.text(row, R.id.row_text, child.get("state") + "\n" + child.get("date"));
        RowAdapter.text(row, R.id.row_value, child.get("balTotal"));
        ((ProgressBar) row.findViewById(R.id.balance_progress)).setProgress(Integer.parseInt(child.get("progress")));
    }
}
