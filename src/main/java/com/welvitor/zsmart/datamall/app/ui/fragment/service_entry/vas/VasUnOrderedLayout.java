/*
 * Shows the services the subscriber may add, using the same list layout as the held services.
 * initDate fills the list with an ArrayAdapter over the offers and makes a tap open a
 * VasDetailFragment for that offer. It also installs the pull handler. refreshWith is the handler
 * both lists share: a pull on either one calls the fragment's queryVasList, and finishRefresh ends
 * the spinner afterwards.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.util.List;

/**
 * The services the subscriber may add, in a list that pulls to refresh; one opens its detail page.
 */
public class VasUnOrderedLayout extends FrameLayout {
    private final SuperSwipeRefreshLayout refreshLayout;
    private final ListView listView;

    public VasUnOrderedLayout(Context context) {
        this(context, null);
    }

    public VasUnOrderedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vas_list, this);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.vas_refresh);
        listView = (ListView) findViewById(R.id.vas_list);
    }

    /**
     * getView and the click handler both read offers by position, so they stay in step with the
     * adapter only while offers is the list it was given.
     */
    public void initDate(final VasFragment fragment, final List<VasOffer> offers, final boolean isVmsMcaAvailable) {
        listView.setAdapter(new ArrayAdapter<VasOffer>(getContext(), R.layout.item_row, R.id.row_title, offers) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // super.getView inflates or reuses item_row and fills row_title with the offer's
                // toString. The next line overwrites that text with the local name.
                View row = super.getView(position, view, parent);
                ((TextView) row.findViewById(R.id.row_title)).setText(offers.get(position).getOfferNameLocal());
                ((TextView) row.findViewById(R.id.row_text)).setText(offers.get(position).getOfferDescLocal());
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isVmsMcaAvailable is only passed on to the detail page; this list does not use
                // it itself.
                fragment.start(VasDetailFragment.newInstance(offers.get(position), isVmsMcaAvailable));
            }
        });
        refreshWith(refreshLayout, fragment);
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * A pull on either list reloads both.
     */
    static void refreshWith(SuperSwipeRefreshLayout refreshLayout, final VasFragment fragment) {
        // The header is inflated with no parent, so the layout params of its root are not applied.
        refreshLayout.setHeaderView(LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.pull_refresh_header1, null));
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The fragment reloads the data for both lists. The spinner is left running here;
                // finishRefresh on each layout stops it.
                fragment.queryVasList();
            }

            // Pull distance and enable changes are ignored; these methods are present only because
            // the listener interface requires them.
            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
    }
}
