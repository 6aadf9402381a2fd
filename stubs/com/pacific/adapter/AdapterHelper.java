// Stand-in for the unserved com.pacific.adapter library: only the members this app calls.
package com.pacific.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/** One list row handed to {@link Adapter#convert(AdapterHelper, Object)}: its views and position. */
public class AdapterHelper {

    final ViewFinder finder;
    int position;
    int layoutResId;

    AdapterHelper(View itemView) {
        finder = new ViewFinder(itemView);
        itemView.setTag(this);
    }

    /** The row's view. */
    public View getItemView() {
        return finder.root();
    }

    /** The view with the given id inside the row. */
    public <T extends View> T getView(int viewId) {
        return finder.find(viewId);
    }

    /** Sets the text of a TextView. */
    public AdapterHelper setText(int viewId, CharSequence text) {
        finder.setText(viewId, text);
        return this;
    }

    /** Sets the click listener of a view. */
    public AdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        finder.setOnClickListener(viewId, listener);
        return this;
    }

    /** Sets the touch listener of a view. */
    public AdapterHelper setOnTouchListener(int viewId, View.OnTouchListener listener) {
        finder.find(viewId).setOnTouchListener(listener);
        return this;
    }

    /** Sets the drawable of an ImageView. */
    public AdapterHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView iv = finder.find(viewId);
        iv.setImageDrawable(drawable);
        return this;
    }

    /** Sets the background resource of a view. */
    public AdapterHelper setBackgroundRes(int viewId, int backgroundResId) {
        finder.find(viewId).setBackgroundResource(backgroundResId);
        return this;
    }

    /** The row's position in the adapter. */
    public int getPosition() {
        return position;
    }

    /** Sets the image resource of an ImageView. */
    public AdapterHelper setImageResource(int viewId, int imageResId) {
        finder.setImageResource(viewId, imageResId);
        return this;
    }

    /** Sets the text colour (a colour value) of a TextView. */
    public AdapterHelper setTextColor(int viewId, int color) {
        finder.setTextColor(viewId, color);
        return this;
    }

    /** Sets the visibility of a view. */
    public AdapterHelper setVisibility(int viewId, int visibility) {
        finder.setVisibility(viewId, visibility);
        return this;
    }
}
