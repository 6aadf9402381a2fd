// Stand-in for the unserved com.pacific.adapter library: only the members this app calls.
package com.pacific.adapter;

import android.view.View;

/** One group or child row of an {@link ExpandableAdapter}: its views and group position. */
public class ExpandableAdapterHelper {

    private final ViewFinder finder;
    int groupPosition;
    int layoutResId;

    ExpandableAdapterHelper(View itemView) {
        finder = new ViewFinder(itemView);
        itemView.setTag(this);
    }

    View root() {
        return finder.root();
    }

    /** The view with the given id inside the row. */
    public <T extends View> T getView(int viewId) {
        return finder.find(viewId);
    }

    /** Sets the text of a TextView. */
    public ExpandableAdapterHelper setText(int viewId, CharSequence text) {
        finder.setText(viewId, text);
        return this;
    }

    /** Sets the click listener of a view. */
    public ExpandableAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        finder.setOnClickListener(viewId, listener);
        return this;
    }

    /** The position of the row's group. */
    public int getGroupPosition() {
        return groupPosition;
    }

    /** Sets the image resource of an ImageView. */
    public ExpandableAdapterHelper setImageResource(int viewId, int imageResId) {
        finder.setImageResource(viewId, imageResId);
        return this;
    }
}
