/*
 * Shows a modal message with no title bar: an optional main message, extra lines added as text
 * rows, an OK button and an optional cancel button. The constructor keeps its settings in fields,
 * and onCreate applies them when the dialog is first shown. Each button dismisses the dialog and
 * then reports to the IClickCallBack given to setCallBack, if one was set.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.List;

public class LoginDialogUtils extends Dialog{

    private String message;
    private Button okButton;
    private Button cancelButton;
    private TextView messageView;
    private boolean hideCancel;
    private IClickCallBack callBack = null;
    private Context context;
    private LinearLayout buttonGroupLayout;
    private List<String> messageLines;

    public LoginDialogUtils(Context context,  String title, String message, List<String> messageLines, boolean isHideQuery) {
        super(context);
        // Done in the constructor because window features have to be requested before onCreate
        // sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.message = message;
        this.hideCancel = isHideQuery;
        this.messageLines = messageLines;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_toast_main_login);
        // Outside taps do not close the dialog, so users leave through the buttons or the back
        // key.
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.tv_toast_message);
        EditText inputView= (EditText) findViewById(R.id.et_input);
        EditText koulinView1= (EditText) findViewById(R.id.et_koulin1);
        EditText koulinView2= (EditText) findViewById(R.id.et_koulin2);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        View dividerLine = findViewById(R.id.divider_line);

        // A null or empty message hides its view, so it takes no space.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }

        messageView.setText(message);

        buttonGroupLayout = (LinearLayout) findViewById(R.id.ll_group);

        // Each entry becomes its own full-width 14sp row, appended to ll_group after the children
        // it already has; a null list adds nothing.
        if(messageLines != null){

            for(String line : messageLines){
                TextView messageItemView = new TextView(context);
                messageItemView.setText(line);
                messageItemView.setTextSize(14);
                messageItemView.setTextColor(context.getResources().getColor(R.color.qlColorTextmain));
                messageItemView.setGravity(Gravity.CENTER_VERTICAL);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                buttonGroupLayout.addView(messageItemView,lp);
            }
        }


        okButton = (Button) findViewById(R.id.btn_toast_ok);
        cancelButton = (Button) findViewById(R.id.btn_toast_no);
        // With hideCancel set, the cancel button and its divider leave the layout and get no
        // listener, so OK is the only button that closes the dialog.
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // callBack is read at click time, so setCallBack works whether it is called before or
            // after show().
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                // Dismisses before the callback runs, so the dialog is already closing when the
                // caller reacts.
                dismiss();
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
    }


    public void setCallBack(IClickCallBack callBack) {
        this.callBack = callBack;

    }
}
