/*
 * Builds a popup whose only content is one TextView, choosing its text and tap behaviour once, in
 * the constructor. HmzlManager decides between three cases, checked in order: already unlocked, no
 * unlocks left, or unlock on tap. Nothing refreshes the text after a tap; the popup closes
 * instead.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnonia.wealth.hq.chart.hmzl.HmzlManager;
import com.gallenor.base.bean.StockInfo;

/**
 * The 黑马资金 popup of a stock on the K-line: tells whether the stock's record is unlocked and,
 * while it is not and unlocks are left, unlocks it on a tap.
 */
public class HmzlPopupWindow extends PopupWindow {
    private final StockInfo stockInfo;

    public HmzlPopupWindow(Context context, boolean unlocked, StockInfo stockInfo) {
        super(context);
        this.stockInfo = stockInfo;
        TextView textView = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        final String code = stockInfo == null ? null : stockInfo.code;
        String name = stockInfo == null || stockInfo.name == null ? "" : stockInfo.name;
        final HmzlManager manager = HmzlManager.getInstance();
        // Either the caller's flag or the manager's list of codes counts as unlocked; this is
        // checked before the full-list check, so an unlocked stock never shows the used-up text.
        if (unlocked || manager.containsCode(code)) {
            textView.setText(name + " 黑马资金已解锁");
        } else if (manager.isCodeListFull()) {
            textView.setText("本月解锁次数已用完");
        } else {
            textView.setText("点击解锁 " + name + " 黑马资金");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the code, which may be null when no stock was given, to the manager
                    // and closes at once.
                    manager.requestCodeRecord(code);
                    dismiss();
                }
            });
        }
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set let a touch outside the popup or
        // the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        // A second show while it is open is ignored.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
