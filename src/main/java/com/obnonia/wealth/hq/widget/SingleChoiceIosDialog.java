/*
 * Builds a dialog pinned to the bottom of the window. Its content is a vertical list of centred
 * text rows: a hidden title row made in builder(), then one row per item and a 取消 row, both added
 * by setSheetItems. The calls go builder(), then setTitle and setSheetItems as needed, then
 * show(). Each later call uses the dialog, content and title row that builder() creates.
 */
package com.obnonia.wealth.hq.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.SheetItem;

import java.util.List;

/**
 * A bottom action sheet: an optional title, one row per SheetItem and 取消. Tapping a row closes the
 * sheet and reports the row's index and item.
 */
public class SingleChoiceIosDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView titleView;

    public interface OnSheetItemClickListener {
        void onClick(int which, SheetItem item);
    }

    public SingleChoiceIosDialog(Context context) {
        this.context = context;
    }

    /**
     * This must run before any other call. Each run makes a new dialog and content, so rows added
     * earlier stay with the old dialog.
     */
    public SingleChoiceIosDialog builder() {
        dialog = new Dialog(context, R.style.dialog);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg));
        // The title row is added first and stays GONE until setTitle, so it sits above the items.
        titleView = row("", R.color.qlColorSecondText);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView row(String text, int colorRes) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        tv.setPadding(0, 32, 0, 32);
        tv.setTextColor(context.getResources().getColor(colorRes));
        return tv;
    }

    public SingleChoiceIosDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public SingleChoiceIosDialog setSheetItems(final List<SheetItem> items, final OnSheetItemClickListener listener) {
        for (int i = 0; i < items.size(); i++) {
            // which is copied on each pass so each click reports its own row index; the third item
            // reports 2.
            final int which = i;
            final SheetItem item = items.get(i);
            TextView tv = row(item.title, item.color);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener is told. With a null listener the
                    // row only closes the sheet.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(which, item);
                    }
                }
            });
            content.addView(tv);
        }
        // The 取消 row only dismisses the sheet and reports nothing.
        TextView cancel = row("取消", R.color.qlColorTextBlue);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
