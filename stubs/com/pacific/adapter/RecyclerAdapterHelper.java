// Stand-in for the unserved com.pacific.adapter library: only the members this app calls.
package com.pacific.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One RecyclerView row handed to {@link RecyclerAdapter#convert(RecyclerAdapterHelper, Object)}. */
public class RecyclerAdapterHelper extends RecyclerView.ViewHolder {

    private final ViewFinder finder;

    RecyclerAdapterHelper(View itemView) {
        super(itemView);
        finder = new ViewFinder(itemView);
    }

    /** The view with the given id inside the row. */
    public <T extends View> T getView(int viewId) {
        return finder.find(viewId);
    }

    /** The row's position in the adapter. */
    public int getItemPosition() {
        return getAdapterPosition();
    }

    /** Sets the text of a TextView. */
    public RecyclerAdapterHelper setText(int viewId, CharSequence text) {
        finder.setText(viewId, text);
        return this;
    }
}
