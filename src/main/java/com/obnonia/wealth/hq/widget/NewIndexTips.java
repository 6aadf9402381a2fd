package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnonia.wealth.R;

/**
 * The one-time tip that points at the new 战法 indicators, shown above the menu bar.
 */
public class NewIndexTips extends PopupWindow {

    public NewIndexTips(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ql_view_new_index_tips, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    /** Shows the tip just above the anchor. */
    public void showAt(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
    }
}
