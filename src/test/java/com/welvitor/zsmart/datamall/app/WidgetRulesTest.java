/*
 * Builds the app's own widgets on a plain Robolectric activity and drives them with clicks,
 * touches and setter calls. Each listener call is recorded as a string in heard, so a test can
 * compare the whole sequence at once. Covered are MyRadioGroup across nested rows,
 * SuperSwipeRefreshLayout pulling, and BottomBar selection.
 */
package com.welvitor.zsmart.datamall.app;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.widget.MyRadioGroup;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBar;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBarTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the app's own widgets that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity and an empty
     * heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /**
     * Plain buttons with no listener of their own; the group has to find them inside nested
     * LinearLayouts.
     */
    private RadioButton radio(int id, boolean checked) {
        RadioButton button = new RadioButton(activity);
        button.setId(id);
        button.setChecked(checked);
        return button;
    }

    @Test
    public void radioGroupWithRowsChecksOneButtonAcrossRows() {
        // The buttons sit inside LinearLayout rows, yet checking 0 in the second row must uncheck
        // 50 in the first and report only id 0.
        MyRadioGroup group = new MyRadioGroup(activity);
        LinearLayout first = new LinearLayout(activity);
        RadioButton fifty = radio(50, true);
        first.addView(fifty);
        first.addView(radio(100, false));
        LinearLayout second = new LinearLayout(activity);
        RadioButton other = radio(0, false);
        second.addView(other);
        group.addView(first);
        group.addView(second);
        // Set after the buttons are added, so the start-up check of 50 is never reported.
        group.setOnCheckedChangeListener((g, id) -> heard.add("checked " + id));
        other.setChecked(true);
        assertFalse(fifty.isChecked());
        assertEquals("[checked 0]", heard.toString());
    }

    @Test
    public void pullPastTheTriggerRefreshesOnceAndSetRefreshingDoesNot() {
        SuperSwipeRefreshLayout layout = new SuperSwipeRefreshLayout(activity);
        layout.addView(new TextView(activity));
        layout.setHeaderView(new TextView(activity));
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                heard.add("refresh");
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                heard.add("enable " + enable);
            }
        });
        // The layout is attached to the activity before any touch is dispatched.
        activity.setContentView(layout);
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp. The pointer goes down at y 10, moves to 60 and then 800,
        // which the refresh below shows is past the trigger, and lifts at 800.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 800, 0));
        assertTrue(layout.isRefreshing());
        // onPullEnable(true) is heard once before onRefresh; onPullDistance calls are not
        // recorded.
        assertEquals("[enable true, refresh]", heard.toString());

        // Setting refreshing from code, off and then on again, adds nothing to heard, so
        // setRefreshing(true) does not call onRefresh.
        layout.setRefreshing(false);
        assertFalse(layout.isRefreshing());
        layout.setRefreshing(true);
        assertEquals(2, heard.size());
    }

    @Test
    public void bottomBarSelectsAtOnceAndTellsReselection() {
        // Three tabs share one pair of icons. The listener records a selection as previous>new and
        // a reselection as "again" plus the position.
        BottomBar bar = new BottomBar(activity);
        for (int i = 0; i < 3; i++) {
            bar.addItem(new BottomBarTab(activity, R.drawable.menu_bar_home, R.drawable.menu_bar_home_facous, "tab " + i));
        }
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                heard.add(prePosition + ">" + position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                heard.add("again " + position);
            }
        });
        // The tabs are children of the bar's first child, a LinearLayout, so tab 2 is clicked
        // through it.
        View row = bar.getChildAt(0);
        ((LinearLayout) row).getChildAt(2).performClick();
        // Clicking tab 2 reports 0>2 at once; selecting 2 again from code reports a reselection,
        // not a new selection.
        bar.selectTab(2);
        assertEquals("[0>2, again 2]", heard.toString());
        assertEquals(2, bar.getCurrentSelectedPosition());
        // The selected state has moved from tab 0 to tab 2.
        assertTrue(((LinearLayout) row).getChildAt(2).isSelected());
        assertFalse(((LinearLayout) row).getChildAt(0).isSelected());
    }
}
