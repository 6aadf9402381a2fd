/*
 * builder() inflates the sheet layout and creates the Dialog, setSheetItems fills its row
 * container, and show() displays it. The dialog and itemsLayout fields stay null until builder()
 * runs, so it must come before the other two calls. The window is pinned to the bottom of the
 * screen at full width and wraps its content's height.
 */
package com.obnonia.tougu.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.tougu.R;
import com.obnonia.tougu.common.bean.SheetItem;

import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen: one row per SheetItem and a cancel row.
 * Call builder() first, then setSheetItems, then show(). A tapped row closes the sheet and is
 * reported with its index.
 */
public class SingleChoiceIosDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;

    public SingleChoiceIosDialog(Context context) {
        this.context = context;
    }

    public SingleChoiceIosDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.tougu_dialog_sheet, null);
        itemsLayout = (LinearLayout) view.findViewById(R.id.ll_sheet_items);
        // The lambda reads the dialog field when clicked, so it sees the Dialog created on the
        // next line.
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        // When getWindow returns null, the sheet keeps the placement of the MyDialog style.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public SingleChoiceIosDialog setSheetItems(List<SheetItem> items, OnSheetItemClickListener listener) {
        // Rows from an earlier call are removed first, so calling again replaces the list rather
        // than adding to it; a null list leaves only the cancel row.
        itemsLayout.removeAllViews();
        if (items == null) {
            return this;
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copies for the click lambda; the listener gets the position in items, e.g. 0
            // for the first row.
            final int which = i;
            final SheetItem item = items.get(i);
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.tougu_item_sheet, itemsLayout, false);
            row.setText(item.name);
            // item.color is a colour resource id that is resolved here, not an ARGB value.
            row.setTextColor(ContextCompat.getColor(context, item.color));
            row.setOnClickListener(v -> {
                // The sheet closes before the listener runs, and it closes even when no listener
                // was given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(which, item);
                }
            });
            itemsLayout.addView(row);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int which, SheetItem item);
    }
}
