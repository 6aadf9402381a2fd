// Stand-in for the unserved com.pacific.adapter library: only the members this app calls.
package com.pacific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView adapter over a list of groups; the subclass names each group's children
 * ({@link #getChildren(int)}) and binds groups
 * ({@link #convertGroup(boolean, ExpandableAdapterHelper, Object)}) and children
 * ({@link #convertChild(boolean, ExpandableAdapterHelper, Object)}).
 */
public abstract class ExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    private final Context context;
    private final int groupLayoutResId;
    private final int childLayoutResId;
    private final List<G> groups = new ArrayList<>();

    public ExpandableAdapter(Context context, int groupLayoutResId, int childLayoutResId) {
        this.context = context;
        this.groupLayoutResId = groupLayoutResId;
        this.childLayoutResId = childLayoutResId;
    }

    /** Binds a group row. */
    protected abstract void convertGroup(boolean isExpanded, ExpandableAdapterHelper helper, G group);

    /** Binds a child row; the child's group position is {@code helper.getGroupPosition()}. */
    protected abstract void convertChild(boolean isLastChild, ExpandableAdapterHelper helper, C child);

    /** The children of the group. */
    protected abstract List<C> getChildren(int groupPosition);

    /** Replaces all groups by the given ones. */
    public void replaceAll(List<G> items) {
        groups.clear();
        if (items != null) {
            groups.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The groups shown. */
    public List<G> getAll() {
        return groups;
    }

    /** The group at the position. */
    public G get(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = getChildren(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableAdapterHelper helper = helperFor(convertView, groupLayoutResId, parent);
        helper.groupPosition = groupPosition;
        convertGroup(isExpanded, helper, getGroup(groupPosition));
        return helper.root();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ExpandableAdapterHelper helper = helperFor(convertView, childLayoutResId, parent);
        helper.groupPosition = groupPosition;
        convertChild(isLastChild, helper, getChild(groupPosition, childPosition));
        return helper.root();
    }

    private ExpandableAdapterHelper helperFor(View convertView, int layout, ViewGroup parent) {
        if (convertView != null && convertView.getTag() instanceof ExpandableAdapterHelper
                && ((ExpandableAdapterHelper) convertView.getTag()).layoutResId == layout) {
            return (ExpandableAdapterHelper) convertView.getTag();
        }
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        ExpandableAdapterHelper helper = new ExpandableAdapterHelper(view);
        helper.layoutResId = layout;
        return helper;
    }
}
