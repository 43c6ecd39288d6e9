/*
 * Base for the single-level lists. getView inflates the layout only when no recycled row is passed
 * in, then lets the subclass's bind fill it from data.get(position). Row ids are positions.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

import java.util.List;

/**
 * A list of rows (by default item_row: a title, a text below it and a value at its end), filled by
 * bind.
 */
abstract class RowAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * This field is not final, so subclasses can replace the list, as BundleListAdapter.setBundles
     * does. It may be null.
     */
    protected List<T> data;
    private final int layout;

    RowAdapter(Context context, List<T> data) {
        // Used by the list adapters that need the standard title, text and value row.
        this(context, data, R.layout.item_row);
    }

    RowAdapter(Context context, List<T> data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    protected abstract void bind(T item, View row);

    /**
     * The id must name a TextView in the row. The view is returned so callers can style it
     * further, for example with setTypeface.
     */
    protected static TextView text(View row, int id, CharSequence text) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(text);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so neither getView nor getItem is reached for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A reused row still shows the previous item's values until bind overwrites them.
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bind(data.get(position), view);
        return view;
    }
}
