package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list as tall as all its rows, for use inside a scroll view.
 */
public class FixHeightExpandableListView extends ExpandableListView {

    public FixHeightExpandableListView(Context context) {
        super(context);
    }

    public FixHeightExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the list measure every row, so it takes its full height
        // instead of scrolling. The shift keeps the size inside the 30 bits a MeasureSpec holds it
        // in.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
