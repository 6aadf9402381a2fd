/*
 * The constructors only store texts. onCreate runs on the first show, binds those texts to the
 * shared common layout and wires both buttons; showDialog simply calls show. The listener is read
 * when a button is clicked, so setOnDialogListener, which returns this for chaining, can be called
 * at any time. The width is read only in onCreate. Each button handler calls dismiss first and
 * then passes the listener the clicked view, this dialog and the matching DialogInterface button
 * constant.
 */
package com.obnonia.wealth.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnonia.wealth.R;

/**
 * Prompt with a title, a message and one or two buttons; an empty negative text leaves only the
 * positive button. Each button dismisses the dialog after telling the listener.
 */
public class CommonDialog extends Dialog {
    private final CharSequence title;
    private final CharSequence message;
    private final String positiveText;
    private final String negativeText;
    private OnDialogListener listener;
    /**
     * 0 keeps the window width that the dialog style gives; onCreate applies only a positive
     * value.
     */
    private int width = 0;

    public interface OnDialogListener {
        void dialogPositiveListener(View view, DialogInterface dialog, int which);

        void dialogNegativeListener(View view, DialogInterface dialog, int which);
    }

    public CommonDialog(Context context, String title, String message, String positiveText, String negativeText) {
        super(context, R.style.dialog);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    /**
     * Message only (no title).
     */
    public CommonDialog(Context context, CharSequence message, String positiveText, String negativeText) {
        super(context, R.style.dialog);
        // An empty title makes onCreate hide the title view.
        this.title = "";
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public CommonDialog setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Read only in onCreate, so this must be called before the dialog is first shown to take
     * effect.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_dialog_common);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvMessage = findViewById(R.id.tv_dialog_message);
        TextView btnPositive = findViewById(R.id.btn_dialog_positive);
        TextView btnNegative = findViewById(R.id.btn_dialog_negative);
        tvTitle.setText(title);
        // GONE rather than INVISIBLE, so a missing title leaves no blank space above the message.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        btnPositive.setText(positiveText);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener is told, whether or not a listener is set.
                dismiss();
                if (listener != null) {
                    listener.dialogPositiveListener(v, CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        // A null or empty negativeText hides the button and leaves it without a click listener.
        if (TextUtils.isEmpty(negativeText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negativeText);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.dialogNegativeListener(v, CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }
        // Only a positive width changes the window. The attributes are read, the width and a
        // WRAP_CONTENT height are set, and the attributes are written back; e.g. setWidth(600)
        // gives a window 600 pixels wide.
        if (width > 0 && getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }
    }
}
