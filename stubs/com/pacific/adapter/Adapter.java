// Stand-in for the unserved com.pacific.adapter library: only the members this app calls.
package com.pacific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list of items. Rows are inflated from the layouts given to the
 * constructor (one per view type, chosen by {@link #getLayoutResId(int)}) and bound by
 * {@link #convert(AdapterHelper, Object)}.
 */
public abstract class Adapter<T> extends BaseAdapter {

    /** The context rows are inflated with. */
    protected final Context mContext;
    private final int[] layoutResIds;
    private final List<T> data = new ArrayList<>();

    public Adapter(Context context, int layoutResId) {
        this(context, new int[]{layoutResId});
    }

    public Adapter(Context context, int layoutResId, int otherLayoutResId) {
        this(context, new int[]{layoutResId, otherLayoutResId});
    }

    public Adapter(Context context, int[] layoutResIds) {
        this.mContext = context;
        this.layoutResIds = layoutResIds;
    }

    /** Binds one item to its row. */
    protected abstract void convert(AdapterHelper helper, T item);

    /** The layout of the given view type; by default the constructor's layouts in order. */
    public int getLayoutResId(int viewType) {
        return layoutResIds[viewType];
    }

    /** Appends the items. */
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Replaces all items by the given ones. */
    public void replaceAll(List<T> items) {
        data.clear();
        addAll(items);
    }

    /** Removes all items. */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** The item at the position. */
    public T get(int position) {
        return data.get(position);
    }

    /** The number of items. */
    public int size() {
        return data.size();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, layoutResIds.length);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = getLayoutResId(getItemViewType(position));
        AdapterHelper helper = convertView == null ? null : (AdapterHelper) convertView.getTag();
        if (helper == null || helper.layoutResId != layout) {
            View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
            helper = new AdapterHelper(view);
            helper.layoutResId = layout;
        }
        helper.position = position;
        convert(helper, getItem(position));
        return helper.getItemView();
    }
}
