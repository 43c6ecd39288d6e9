/*
 * Feeds an ExpandableListView from a list of maps. Each group map holds a String under
 * "parentName" and a List<HashMap<String, String>> under "child". Group rows come from item_group
 * and show only the name. Child rows are inflated from the subclass's layout, reused when
 * possible, and filled by bindChild. Ids are plain positions, and no child can be selected.
 */
package com.welvitor.zsmart.datamall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Groups named by "parentName", each with the rows in its "child" list, filled by bindChild.
 */
abstract class ExpandAdapter extends BaseExpandableListAdapter {
    protected final Context context;
    /**
     * The list is kept by reference and read on every call. Changes made to it show after
     * notifyDataSetChanged.
     */
    private final List<HashMap<String, Object>> groups;
    /**
     * This is the layout resource inflated for each child row, chosen by the subclass.
     */
    private final int childLayout;

    ExpandAdapter(Context context, List<HashMap<String, Object>> groups, int childLayout) {
        this.context = context;
        this.groups = groups;
        this.childLayout = childLayout;
    }

    /**
     * The row may be a reused view that still shows another child, so the implementation must set
     * every view it uses.
     */
    protected abstract void bindChild(HashMap<String, String> child, View row);

    @SuppressWarnings("unchecked")
    private List<HashMap<String, String>> children(int groupPosition) {
        // The cast is not checked at runtime. Every group must hold a list of string maps under
        // "child", or counting and binding will fail.
        return (List<HashMap<String, String>>) groups.get(groupPosition).get("child");
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions stand in for ids. A child id repeats across groups, which is consistent with
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps on them don't produce child clicks.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            // item_group's root must be a TextView, because it is cast to one below.
            view = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        }
        ((TextView) view).setText((String) groups.get(groupPosition).get("parentName"));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is used only when the framework passes one. Otherwise the subclass's
            // layout is inflated.
            view = LayoutInflater.from(context).inflate(childLayout, parent, false);
        }
        bindChild(children(groupPosition).get(childPosition), view);
        return view;
    }
}
