// Stand-in for the unserved com.pacific.adapter library: only the members this app calls.
package com.pacific.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Rows are inflated from the first layout given to the
 * constructor and bound by {@link #convert(RecyclerAdapterHelper, Object)}.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapterHelper> {

    private final Context context;
    private final int[] layoutResIds;
    private final List<T> data = new ArrayList<>();

    public RecyclerAdapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    public RecyclerAdapter(Context context, List<T> items, int... layoutResIds) {
        this.context = context;
        this.layoutResIds = layoutResIds;
        if (items != null) {
            data.addAll(items);
        }
    }

    /** Binds one item to its row. */
    protected abstract void convert(RecyclerAdapterHelper helper, T item);

    /** Replaces all items by the given ones. */
    public void replaceAll(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The items shown. */
    public List<T> getAll() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResIds[viewType], parent, false);
        return new RecyclerAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterHelper holder, int position) {
        convert(holder, data.get(position));
    }
}
