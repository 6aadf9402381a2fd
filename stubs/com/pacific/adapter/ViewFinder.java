// Stand-in for the unserved com.pacific.adapter library: only the members this app calls.
package com.pacific.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Finds and caches the views of one row; the three helpers set views through it. */
final class ViewFinder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewFinder(View itemView) {
        this.itemView = itemView;
    }

    View root() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T find(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    void setText(int viewId, CharSequence text) {
        TextView tv = find(viewId);
        tv.setText(text);
    }

    void setImageResource(int viewId, int resId) {
        ImageView iv = find(viewId);
        iv.setImageResource(resId);
    }

    void setTextColor(int viewId, int color) {
        TextView tv = find(viewId);
        tv.setTextColor(color);
    }

    void setVisibility(int viewId, int visibility) {
        find(viewId).setVisibility(visibility);
    }

    void setOnClickListener(int viewId, View.OnClickListener listener) {
        find(viewId).setOnClickListener(listener);
    }
}
