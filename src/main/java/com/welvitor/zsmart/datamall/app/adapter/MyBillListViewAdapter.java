/*
 * Binds each bill line to an item_row, showing the item name and the charge and hiding the middle
 * text. The "tag" value sets the font weight and whether a rule shows under the line.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * A bill's lines: item and charge; "bold" lines are bold, "line_bold" ones bold under a rule.
 */
public class MyBillListViewAdapter extends RowAdapter<HashMap<String, String>> {

    public MyBillListViewAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    @Override
    protected void bind(HashMap<String, String> item, View row) {
        String tag = item.get("tag");
        // Only the tag "normal" is regular weight. Any other tag, including a missing one, is
        // bold.
        int style = "normal".equals(tag) ? Typeface.NORMAL : Typeface.BOLD;
        text(row, R.id.row_title, item.get("acctItemTypeName")).setTypeface(null, style);
        text(row, R.id.row_value, item.get("charge")).setTypeface(null, style);
        // The middle text is hidden on every bind, because bill lines have no description.
        row.findViewById(R.id.row_text).setVisibility(View.GONE);
        // The rule is set visible or gone on every bind, because a reused row may still show it
        // from a "line_bold" line.
        row.findViewById(R.id.row_line).setVisibility("line_bold".equals(tag) ? View.VISIBLE : View.GONE);
    }
}
