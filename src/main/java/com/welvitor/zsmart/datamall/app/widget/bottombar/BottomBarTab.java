/*
 * A tab showing an icon above a title, centred, with padding above and below. setSelected is
 * overridden to swap the icon between its two resources and the title between two fixed colours.
 * The tab's look therefore follows only its selected state, which BottomBar sets.
 */
package com.welvitor.zsmart.datamall.app.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One bottom tab: an icon over a title, drawn in its selected form while selected.
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final int iconRes;
    private final int selectedIconRes;

    public BottomBarTab(Context context, int iconRes, int selectedIconRes, String title) {
        super(context);
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // dp are turned into rounded pixels; at density 1.5, 4 becomes 6 and 24 becomes 36.
        int padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        // The title keeps its default colour until setSelected runs, and BottomBar.addItem calls
        // it for every tab it adds.
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextSize(12);
        this.title.setGravity(Gravity.CENTER);
        addView(this.title);
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first, so the view's selected state and drawable state change along
        // with the icon and colour.
        super.setSelected(selected);
        icon.setImageResource(selected ? selectedIconRes : iconRes);
        title.setTextColor(selected ? Color.parseColor("#1565C0") : Color.parseColor("#757575"));
    }
}
