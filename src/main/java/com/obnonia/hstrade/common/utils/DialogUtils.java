/*
 * Alert dialog without a title bar, built in onCreate from the title, message, item lines and
 * optional rich text given to the constructor. It has an OK button and an optional cancel button.
 * Each button dismisses the dialog unless its dismiss flag was turned off, then notifies the
 * IClickCallBack if one is set. View fields are filled only in onCreate, which runs when the
 * dialog is first shown. highlightTitle and showInputs therefore need that to have happened, while
 * setOkText and setCancelText look up their button themselves.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.List;

/**
 * 提示对话框
 *
 */
public class DialogUtils extends Dialog {
    private boolean hideCancel;
    private LinearLayout contentLayout;
    private Context context;
    private TextView titleView , messageView ;
    private EditText inputEdit, extraEdit1, extraEdit2;
    private String message, title;
    private List<String> items;
    private SpannableStringBuilder richText;
    private Button cancelButton, okButton;
    private IClickCallBack clickCallBack = null;
    /**
     * Both default to true. On a click the dialog is dismissed first, then the callback is called.
     */
    private boolean dismissOnOk = true, dismissOnCancel = true;

    /**
     * Only stores the arguments; nothing is inflated until onCreate. requestWindowFeature has to
     * be called before any content is set, which is why it sits here.
     */
    public DialogUtils(Context context, String title, String message, List<String> items, boolean hideCancel) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;
        this.title = title;
        this.hideCancel = hideCancel;
        this.items = items;
        this.context = context;
    }



    /**
     * Same as the other constructor, plus a rich text block shown in bold after the item lines.
     */
    public DialogUtils(Context context, String title, String message, List<String> items, SpannableStringBuilder richText, boolean hideCancel) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;
        this.title = title;
        this.hideCancel = hideCancel;
        this.items = items;
        this.context = context;
        this.richText = richText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ql_toast_trade_main);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) this.findViewById(R.id.tv_toast_title);
        messageView = (TextView) this.findViewById(R.id.tv_toast_message);
        inputEdit = (EditText) this.findViewById(R.id.et_input);
        extraEdit1 = (EditText) this.findViewById(R.id.et_koulin1);
        extraEdit2 = (EditText) this.findViewById(R.id.et_koulin2);

        // Lets a long message scroll within its text view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        View divider = this.findViewById(R.id.divider_line);

        titleView.setText(title);
        // A null or empty message hides the view; the text is set either way.
        if(TextUtils.isEmpty(message)){
            messageView.setVisibility(View.GONE);
        }else{
            messageView.setVisibility(View.VISIBLE);
        }
        messageView.setText(message);

        contentLayout = (LinearLayout) this.findViewById(R.id.ll_group);
        // Each item becomes its own 14sp row in ll_group, in list order; a null list adds none.
        if (items != null) {
            for (String item : items) {
                TextView textView = new TextView(context);
                textView.setText(item);
                textView.setTextSize(14);
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                contentLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }


        // Added after the item rows, so it always appears below them.
        if (richText != null) {
            TextView textView = new TextView(context);
            textView.setText(richText);
            textView.setTextSize(13);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            contentLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        okButton = (Button) this.findViewById(R.id.btn_toast_ok);
        cancelButton = (Button) this.findViewById(R.id.btn_toast_no);

        // With hideCancel, the cancel button gets no click listener and the divider is hidden
        // along with it.
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With dismissOnCancel false the dialog stays open, and the callback still
                    // runs.
                    if (dismissOnCancel) {
                        dismiss();
                    }
                    if (clickCallBack != null) {
                        clickCallBack.onConfirm();
                    }
                }
            });
        }


        okButton.setHeight(5);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With dismissOnOk false the dialog stays open, and the callback still runs.
                if (dismissOnOk) {
                    dismiss();
                }
                if (clickCallBack != null) {
                    clickCallBack.onCancel();
                }
            }
        });

    }

    /**
     * Read when a button is clicked, so it may be set before or after the dialog is shown.
     */
    public void setClickCallBack(IClickCallBack callBack) {
        clickCallBack = callBack;
    }

    public void setDismissOnOk(boolean dismissOnOk) {
        this.dismissOnOk = dismissOnOk;
    }

    /**
     * Only "left|center" is recognised; any other value changes nothing. Before onCreate,
     * messageView is null and the call has no effect, and onCreate does not apply it later.
     */
    public void setMessageGravity(String gravity) {
        if (TextUtils.equals(gravity, "left|center")) {
            if (messageView != null)
                messageView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        }
    }

    public void setDismissOnCancel(boolean dismissOnCancel) {
        this.dismissOnCancel = dismissOnCancel;
    }

    /**
     * If the field is still null, the button is looked up here before its text is set.
     */
    public void setOkText(String text) {
        if (okButton == null)
            okButton = (Button) this.findViewById(R.id.btn_toast_ok);
        okButton.setText(text);
    }

    public void setCancelText(String text) {
        if (cancelButton == null)
            cancelButton = (Button) this.findViewById(R.id.btn_toast_no);
        cancelButton.setText(text);
    }

    /**
     * titleView is set in onCreate, so calling this before the dialog is shown throws
     * NullPointerException.
     */
    public void highlightTitle() {
        titleView.setTextColor(context.getResources().getColor(R.color.qlColorTextRed));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Has the same precondition as highlightTitle: the three edit fields exist only after
     * onCreate.
     */
    public void showInputs() {
        inputEdit.setVisibility(View.VISIBLE);
        extraEdit1.setVisibility(View.VISIBLE);
        extraEdit2.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike highlightTitle, each button is null-checked, so this does nothing for a button not
     * yet looked up.
     */
    public void highlightButtons() {
        if (okButton != null) {
            okButton.setTextColor(context.getResources().getColor(R.color.qlColorTextRed));
        }
        if (cancelButton != null) {
            cancelButton.setTextColor(context.getResources().getColor(R.color.qlColorTextRed));
        }

    }

}
