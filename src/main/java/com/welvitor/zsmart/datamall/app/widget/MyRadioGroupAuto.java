/*
 * Lays out children in rows that wrap, the way words wrap in a line of text. onMeasure and
 * onLayout run the same walk over visible children. A child stays on the current row unless the
 * row already holds something and the child would overflow the padded width; then a new row starts
 * below the tallest child of the previous row. onLayout uses the sizes found in onMeasure.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A radio group that lays its buttons out left to right, wrapping to a new line when a row is full.
 */
public class MyRadioGroupAuto extends RadioGroup {

    public MyRadioGroupAuto(Context context) {
        super(context);
    }

    public MyRadioGroupAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children inside the padding; resolveSize later asks for this full width
        // whatever the content needs.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space, but INVISIBLE ones still take theirs.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test lets a child wider than the row sit alone on a row. Example: maxWidth
            // 300 and widths 120, 120, 120; the third starts at x 240, 240 + 120 = 360 > 300, so
            // it wraps and x becomes 120 on row two.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last row plus that row's height plus padding; rows 40 and 50
        // tall give 90 plus padding.
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Taken from the real bounds, so rows match the measure pass only when the final width
        // equals the width measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // Each child is placed at the top of its row, not centred within the row height.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
