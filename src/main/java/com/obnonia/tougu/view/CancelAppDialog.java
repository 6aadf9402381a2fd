/*
 * A confirmation dialog with a title, a message and yes and no buttons, built on
 * android.app.Dialog with a theme the caller chooses. Callers store button texts and callbacks
 * through setYesButton and setNoButton, and onCreate then inflates the layout, binds the views,
 * copies the stored texts into them and attaches click handlers that forward to the stored
 * callbacks. Texts stored after onCreate has run stay in the fields but are not shown, since
 * updateTexts runs only from onCreate.
 */
package com.obnonia.tougu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnonia.tougu.R;

public class CancelAppDialog extends Dialog{

    private Button yesButton;
    private Button noButton;
    private TextView titleView;
    private TextView messageView;

    private String titleText;
    private String messageText;
    private String yesText;
    private String noText;

    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;

    public CancelAppDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private void bindViews(){
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancelapp);
        // Touches outside the dialog no longer cancel it, and a button click only calls its
        // callback, since no code here dismisses the dialog.
        setCanceledOnTouchOutside(false);

        // Views must be bound first, because updateTexts and bindListeners dereference these
        // fields.
        bindViews();

        updateTexts();

        bindListeners();
    }

    /**
     * The handlers read the listener fields at click time, so a callback set after onCreate still
     * takes effect, and a null one makes the click do nothing.
     */
    private void bindListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
    }

    /**
     * A null text keeps the earlier text, but the listener is always replaced, so passing a null
     * listener turns the no click off.
     */
    public void setNoButton(String noButtonText,onNoOnclickListener noOnclickListener){
        if (noButtonText != null) {
            noText = noButtonText;
        }
        this.noListener = noOnclickListener;
    }

    public void setYesButton(String yesButtonText, onYesOnclickListener onYesOnclickListener){
        if (yesButtonText != null) {
            yesText = yesButtonText;
        }
        this.yesListener = onYesOnclickListener;
    }


    /**
     * Each null field leaves the text from the layout in place, so only the texts that were set
     * replace it.
     */
    private void updateTexts() {
        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (messageText != null) {
            messageView.setText(messageText);
        }
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
    }

    public interface onYesOnclickListener{
        public void onYesClick();
    }
    //设置按钮的点击事件
    public interface onNoOnclickListener{
        public void onNoClick();
    }
}
