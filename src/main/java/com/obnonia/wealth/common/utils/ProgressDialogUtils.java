package com.obnonia.wealth.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Indeterminate progress dialog with a message, not cancelable by touching outside.
 */
public class ProgressDialogUtils extends ProgressDialog {

    public ProgressDialogUtils(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }
}
