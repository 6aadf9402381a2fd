/*
 * Shows a modal dialog with a title, an optional scrolling message, a vertical list of text rows,
 * an OK button and an optional cancel button. Each button dismisses the dialog before notifying
 * the IClickCallBack. The constructor only stores its arguments, and the views are looked up and
 * filled in onCreate. So addItems and setEmptyClickDismiss depend on fields that exist only after
 * the dialog has been created, while setOkText keeps its text in okText to cover calls made before
 * that.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.List;

public class IpoNewDialog extends Dialog {
    private TextView messageView;
    private ImageView emptyView;
    private TextView titleView;
    private Button okButton;
    private Button noButton;
    private boolean hideCancel;
    private IClickCallBack callBack = null;
    private Context context;
    private String message;
    private String title;
    private List<String> items;
    private LinearLayout groupLayout;//用于存放变量的线性布局
    private String okText;

    public IpoNewDialog(Context context, String title, String message, List<String> items, boolean hideCancel) {
        super(context);
        // The no-title feature has to be requested before any content view is set, which is why it
        // is done here rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.message = message;
        this.title = title;
        this.hideCancel = hideCancel;
        this.items = items;
        this.context = context;
    }

    public void setCallBack(IClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_ipo_new_dialog);
        // Taps outside the dialog do not close it. Only the buttons close it, plus the empty image
        // once setEmptyClickDismiss has wired it.
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.tv_toast_title);
        messageView = (TextView) findViewById(R.id.tv_toast_message);
        emptyView = (ImageView) findViewById(R.id.tv_empty);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        View dividerView = findViewById(R.id.divider_line);
        titleView.setText(title);
        // An empty or null message hides the message view, so no blank gap is left above the rows.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
        messageView.setText(message);

        groupLayout = (LinearLayout) findViewById(R.id.ll_group);
        // Rows from the constructor list are added once, here. A null list adds none.
        if (items != null) {
            for (String ss : items) {
                TextView tv = new TextView(context);
                tv.setText(ss);
                tv.setTextSize(14);
                tv.setTextColor(context.getResources().getColor(R.color.qlColorTextmain));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                //包含一个布局
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                groupLayout.addView(tv, layoutParams);
            }
        }

        okButton = (Button) findViewById(R.id.btn_toast_ok);
        noButton = (Button) findViewById(R.id.btn_toast_no);
        // A text set before the dialog was first shown, when the button did not exist yet.
        if (okText != null) {
            okButton.setText(okText);
        }
        // 不显示取消按钮，则只有一个确定按钮
        if (hideCancel) {
            noButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            noButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closing when the callback runs,
                    // whatever the callback then shows.
                    dismiss();
                    if (callBack != null) {
                        callBack.onConfirm();
                    }
                }
            });
        }
        okButton.setHeight(5);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // callBack stays null unless setCallBack was called, in which case the click only
                // dismisses.
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
    }

    /**
     * Looks the button up itself when onCreate has not assigned the field yet; before onCreate
     * there is none, and the text is kept for onCreate to apply.
     */
    public void setOkText(String okStr) {
        okText = okStr;
        if (okButton == null) {
            okButton = (Button) findViewById(R.id.btn_toast_ok);
        }

        if (okButton != null) {
            okButton.setText(okStr);
        }
    }

    /**
     * Appends one row per bean, showing the stock name and code separated by tabs. It must run
     * after onCreate, because groupLayout is null until then, and a null list is not accepted.
     * Calling it twice appends the rows twice, after any rows from the constructor list.
     */
    public void addItems(List<IPOItemBean> data) {

        if (data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            TextView tv = new TextView(context);
            tv.setText("\t\t" + data.get(i).stockName + "\t\t\t" + data.get(i).stockCode);
            tv.setTextSize(14);
            tv.setTextColor(context.getResources().getColor(R.color.qlColorBlank));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            //包含一个布局
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupLayout.addView(tv, layoutParams);

        }


    }

    /**
     * Makes a tap on the empty image dismiss the given dialog. emptyView is assigned in onCreate,
     * so this must be called after the dialog has been created.
     */
    public void setEmptyClickDismiss(final IpoNewDialog dialog) {
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
