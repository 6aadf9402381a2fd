/*
 * The constructor only stores the texts. onCreate, which runs when the dialog is first shown,
 * inflates the common layout and fills it. The callback field is read when a button is clicked, so
 * setClickCallBack can be called before or after the dialog is shown.
 */
package com.obnonia.wealth.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnonia.wealth.R;

/**
 * Message box with a confirm button and, when showCancel is set, a cancel button; the buttons
 * report to the IClickCallBack.
 */
public class DialogUtils extends Dialog {
    private final String message;
    private final String title;
    private final String confirmText;
    private final boolean showCancel;
    private IClickCallBack callBack;

    public DialogUtils(Context context, String message, String title, String confirmText, boolean showCancel) {
        super(context, R.style.dialog);
        this.message = message;
        this.title = title;
        this.confirmText = confirmText;
        this.showCancel = showCancel;
    }

    public void setClickCallBack(IClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_dialog_common);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvMessage = findViewById(R.id.tv_dialog_message);
        TextView btnPositive = findViewById(R.id.btn_dialog_positive);
        TextView btnNegative = findViewById(R.id.btn_dialog_negative);
        // A null or empty title falls back to the default heading 提示.
        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        tvMessage.setText(message);
        // Without confirmText, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            btnPositive.setText(confirmText);
        }
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set, the dialog stays open; closing it is left to onConfirm.
                if (callBack != null) {
                    callBack.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        // When showCancel is false the cancel button is hidden, but it still gets its listener
        // below.
        btnNegative.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // As with confirm, a set callback takes the place of dismissing, so onCancel
                    // must close the dialog itself.
                    callBack.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }
}
