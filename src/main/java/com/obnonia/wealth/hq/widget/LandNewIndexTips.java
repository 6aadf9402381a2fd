/*
 * Shows a small tip bubble from the ql_item_zfzb_land_new_tips_view layout above a given view. The
 * class extends PopupWindow but builds and shows a separate inner popup, and dismiss is forwarded
 * to that inner popup. The content is measured once when the class is created, and the measured
 * size is used to place the tip.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnonia.wealth.R;

public class LandNewIndexTips extends PopupWindow{

    /**
     * The popup that is actually shown; the superclass window itself is never displayed.
     */
    private PopupWindow popupWindow = null;
    private int tipsHeight;
    private int tipsWidth;

    public LandNewIndexTips(Context context) {
        super(context);
        initPopup(context);
    }

    /**
     * 构造UI
     *
     * @param context 上下文
     */
    private void initPopup(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ql_item_zfzb_land_new_tips_view, null);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setOutsideTouchable(false);// 触摸popupwindow外部，popupwindow是否消失
        popupWindow.setClippingEnabled(true);// 限制popupwindow在屏幕范围内
        // A measure spec of 0 is unspecified, so the content reports its natural size, which is
        // kept for positioning.
        view.measure(0,0);
        tipsHeight = view.getMeasuredHeight();
        tipsWidth = view.getMeasuredWidth();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Closes the inner popup, which is the only one ever shown.
     */
    @Override
    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAboveView(View parent){
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The tip's right edge is placed at the parent's horizontal center, and the tip is raised
        // 1.3 tip heights above the parent's top. For example, a 200 px wide parent at x 100 and y
        // 500, with a 150 x 40 tip, gives x = 50 and y = 448.
        popupWindow.showAtLocation(parent, Gravity.TOP, location[0]+parent.getWidth()/2 - tipsWidth, (int) (location[1] - (tipsHeight *1.3)));
    }

}
