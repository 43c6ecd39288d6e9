/*
 * Shows the services the subscriber holds. The constructor inflates the shared list layout into
 * this frame and keeps its refresh view and list. initDate then builds a VasOrderedAdapter over
 * the offers, sets it on the list and installs the pull handler shared with VasUnOrderedLayout.
 * The list shows nothing until initDate runs, and finishRefresh stops the pull spinner once
 * loading ends.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.List;

/**
 * The services the subscriber has, in a list that pulls to refresh.
 */
public class VasOrderedLayout extends FrameLayout {
    /**
     * Null until initDate runs; each call to initDate replaces it with a new adapter.
     */
    public VasOrderedAdapter adapter;
    private final SuperSwipeRefreshLayout refreshLayout;
    private final ListView listView;

    public VasOrderedLayout(Context context) {
        this(context, null);
    }

    public VasOrderedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vas_list, this);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.vas_refresh);
        listView = (ListView) findViewById(R.id.vas_list);
    }

    /**
     * Each call builds a new adapter and sets the pull listener again, so calling it with fresh
     * offers redraws the whole list.
     */
    public void initDate(final VasFragment fragment, List<VasOffer> offers, boolean isCwAvailable) {
        adapter = new VasOrderedAdapter(fragment, offers, isCwAvailable);
        listView.setAdapter(adapter);
        VasUnOrderedLayout.refreshWith(refreshLayout, fragment);
    }

    public void finishRefresh() {
        // Nothing in the pull handler stops the spinner itself, so this has to be called when the
        // reload is done.
        refreshLayout.setRefreshing(false);
    }
}
