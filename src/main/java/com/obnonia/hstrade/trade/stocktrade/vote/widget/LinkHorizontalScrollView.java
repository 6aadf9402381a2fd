/*
 * Keeps horizontal scroll views in step inside NetVoteOperateActivity, so every constructor
 * requires that activity as its context. Touching a view makes it the activity's headerScrollView.
 * Only that view forwards its scroll changes to scrollOtherViews; the others fall back to default
 * handling.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.obnonia.hstrade.trade.stocktrade.vote.activity.NetVoteOperateActivity;

public class LinkHorizontalScrollView extends HorizontalScrollView {
    NetVoteOperateActivity activity;

    public LinkHorizontalScrollView(Context context) {
        super(context);
        activity = (NetVoteOperateActivity) context;
    }

    public LinkHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (NetVoteOperateActivity) context;
    }

    public LinkHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (NetVoteOperateActivity) context;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The leading view skips the base onScrollChanged and only notifies the activity.
        if (activity.headerScrollView == this) {
            activity.scrollOtherViews(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        activity.headerScrollView = this;
        return super.onTouchEvent(ev);
    }
}
