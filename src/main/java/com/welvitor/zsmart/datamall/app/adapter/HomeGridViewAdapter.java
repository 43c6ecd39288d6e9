/*
 * Fills each item_grid cell from a map. The "image" key must hold an Integer drawable resource id,
 * because it is unboxed and cast, and "name" must hold a String or null.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * The self-service grid: an icon ("image") over a name ("name") per entry.
 */
public class HomeGridViewAdapter extends RowAdapter<HashMap<String, Object>> {

    public HomeGridViewAdapter(Context context, List<HashMap<String, Object>> data) {
        super(context, data, R.layout.item_grid);
    }

    @Override
    protected void bind(HashMap<String, Object> item, View cell) {
        ((ImageView) cell.findViewById(R.id.grid_icon)).setImageResource((Integer) item.get("image"));
        // The cast requires the "name" value to be a String or null.
        text(cell, R.id.grid_name, (String) item.get("name"));
    }
}
