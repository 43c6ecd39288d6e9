package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * The self-service grid: an icon ("image") over a name ("name") per entry.
 */
public class HomeGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<HashMap<String, Object>> data;

    public HomeGridViewAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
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
            view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        }
        ((ImageView) view.findViewById(R.id.grid_icon)).setImageResource((Integer) data.get(position).get("image"));
        ((TextView) view.findViewById(R.id.grid_name)).setText((String) data.get(position).get("name"));
        return view;
    }
}
