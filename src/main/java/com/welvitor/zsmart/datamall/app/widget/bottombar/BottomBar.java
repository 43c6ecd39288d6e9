/*
 * A vertical bar whose only built-in child is a horizontal row of tabs with equal widths. addItem
 * appends a tab, ties its click to selectTab with the tab's index, and marks it selected when that
 * index equals currentPosition, which starts at 0. selectTab moves the selected look from the old
 * tab to the new one, then tells the listener.
 */
package com.welvitor.zsmart.datamall.app.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom tab bar. Its first child is the row of tabs; the first tab starts selected. Selecting
 * a tab tells the listener at once.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /**
     * Tabs live in this row, not in the bar itself, so bar.getChildAt(0) is the row.
     */
    private final LinearLayout tabRow;
    private OnTabSelectedListener listener;
    private int currentPosition;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomBar addItem(BottomBarTab tab) {
        // The index is fixed when the tab is added and equals its place in the row, since this
        // class never removes tabs.
        final int position = tabRow.getChildCount();
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        // Width 0 with weight 1 shares the row equally, so four tabs get a quarter each.
        tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentSelectedPosition() {
        return currentPosition;
    }

    public void selectTab(int position) {
        // Tapping the selected tab again only calls onTabReselected; nothing changes.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        tabRow.getChildAt(prePosition).setSelected(false);
        tabRow.getChildAt(position).setSelected(true);
        // Set before the callbacks, so getCurrentSelectedPosition already returns the new index
        // inside them.
        currentPosition = position;
        if (listener != null) {
            // onTabSelected fires before onTabUnselected for the tab that was selected before.
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }
}
