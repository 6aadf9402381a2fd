/*
 * Shows a dialog with no title bar in the HS_MyDialogStyle theme, holding the ql_progressdialog
 * layout and the message passed to the constructor.
 */
package com.obnonia.hstrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.gallenor.trade.R;

public class ProgressDialogUtils extends Dialog{

    private String message;

    private TextView messageView;

    public ProgressDialogUtils(Context context, String message) {
        super(context, R.style.HS_MyDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.message = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_progressdialog);
        messageView = (TextView) findViewById(R.id.tv_progress_message);
        // Long messages scroll inside the TextView instead of growing the dialog.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(message);
    }

    // 不调用父类实现
    @Override
    protected void onStop() {
    }

   }
