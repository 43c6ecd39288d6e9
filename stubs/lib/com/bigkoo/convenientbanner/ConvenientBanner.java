/*
 * Shows pages in a ViewPager, with one new holder's view per page and a bottom-centred row of dots
 * that switches on each page change. A main-thread Handler moves one page per period and wraps
 * back to the first.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the ConvenientBanner library's banner (com.bigkoo.convenientbanner): pages made by
 * holders in a pager, indicator dots, turning pages on a timer, and page clicks.
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> pages = new ArrayList<T>();
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    private int[] dotResIds;
    private long turningTime;

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                handler.postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * Shows these pages, each made by a new holder from creator, from the first.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        stopTurning();
        creator = holderCreator;
        pages = data;
        indicator.removeAllViews();
        viewPager.setAdapter(new BannerAdapter());
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        dotResIds = pageIndicatorId;
        indicator.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            int padding = Math.round(3 * getResources().getDisplayMetrics().density);
            dot.setPadding(padding, padding, padding, padding);
            indicator.addView(dot);
        }
        showDot(viewPager.getCurrentItem());
        return this;
    }

    /**
     * The dots already sit centred at the bottom, the one alignment there is.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // This stub ignores align, and its enum offers only CENTER_HORIZONTAL. In the
        // ConvenientBanner library the enum also has left and right alignments, and this call
        // moves the dots to match.
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        turningTime = autoTurningTime;
        handler.postDelayed(turning, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        handler.removeCallbacks(turning);
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        if (dotResIds == null) {
            return;
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(dotResIds[i == position ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
