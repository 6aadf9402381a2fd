/*
 * Wraps a nickname input dialog anchored at the bottom of the screen. The constructor reads the
 * default display and inflates the content view once through initView. show builds the Dialog
 * around that view on the first call and reuses it afterwards. A text watcher keeps an "n/16"
 * count label current. OK dismisses the dialog and then gives the typed text to the listener, if
 * one is set, while Cancel only dismisses.
 */
package com.obnonia.wealth.main;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;

public class EditNickDialog {
    private Context context;
    private Dialog dialog;
    private Button btnOk, btnCancel;
    private EditText etNick;
    private TextView tvInputLimit;
    /**
     * Used only to set the content view's minimum width to the screen width.
     */
    private Display display;
    private View contentView;
    private OnEditNickListener listener = null;

    public EditNickDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        initView();
    }

    /**
     * A null or empty old nickname leaves the field as it is; otherwise the cursor is placed after
     * the last character.
     */
    public void setNickText(String oldNick) {
        if(TextUtils.isEmpty(oldNick)) {
            return;
        }
        etNick.setText(oldNick);
        etNick.setSelection(oldNick.length());
    }

    public void show() {
        // Built on the first show only, so later calls reuse the same Dialog and content view, and
        // text typed earlier is kept.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // A transparent window background lets only the layout's own drawable show around the
            // content.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    public EditNickDialog initView() {
        SkinManager.getInstance().isDefaultSkin();
        contentView = LayoutInflater.from(context).inflate(R.layout.ql_dialog_edit_nick, null);
        // With the minimum width equal to the screen width, the bottom sheet spans the full width.
        contentView.setMinimumWidth(display.getWidth());

        etNick = (EditText) contentView.findViewById(R.id.et_nick);
        // Field initializers run before the constructor body, so textWatcher is already set when
        // the constructor calls initView.
        etNick.addTextChangedListener(textWatcher);
        tvInputLimit= (TextView) contentView.findViewById(R.id.tv_input_limit);

        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        btnOk = (Button) contentView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, and the text is passed exactly as
                // typed, including an empty string; no length check is made here.
                if (dialog != null)
                    dialog.dismiss();
                if (listener != null) {
                    listener.onNickEntered(etNick.getText().toString());
                }
            }
        });

        return this;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String nick = s.toString();
            // For example, typing "abc" sets the label to "3/16".
            tvInputLimit.setText(nick.length() + "/16");
        }
    };

    public void setListener(OnEditNickListener listener) {
        this.listener = listener;
    }

    public interface OnEditNickListener {
        void onNickEntered(String nick);
    }

}
