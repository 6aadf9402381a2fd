/*
 * Wraps CustomDialog.Builder. It keeps the title, message and button texts passed to the
 * constructor, and show2 builds and shows the dialog in one step. Each button dismisses the dialog
 * first and then reports to an optional OnDialogListener. setDialogListener returns this, so it
 * can be chained before show2.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class CommonDialog {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    private View contentView;
    private OnDialogListener dialogListener;

    private Context context;

    public CommonDialog (Context context, String title, String message, String positiveText, String negativeText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public void show2() {

        CustomDialog.Builder builder = new CustomDialog.Builder(context);

        builder.setTitle(title);

        // A non-null message wins; only when it is null is contentView passed as the dialog body
        // instead.
        if (message != null) {
        builder.setMessage(message);
        } else {
            builder.setContentView(contentView);
        }

        // The positive button is always set. The dialog is dismissed before the listener runs, and
        // the listener receives contentView together with the dialog and button code.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (null != dialogListener) {
                            dialogListener.dialogPositiveListener(contentView, dialog, which);
                        }
                    }
                });

        // The negative button is added only for non-null, non-empty text; otherwise the builder
        // hides it.
        if(!TextUtils.isEmpty(negativeText)){
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    if (null != dialogListener) {
                        dialogListener.dialogNegativeListener(contentView, dialog, which);
                    }
                }
            });
        }

        // A new dialog is built on every call, so calling show2 twice shows two dialogs.
        builder.create().show();
    }

    public CommonDialog setDialogListener (OnDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }

    public interface OnDialogListener {
        void dialogPositiveListener (View view, DialogInterface dialogInterface, int i) ;

        void dialogNegativeListener (View view, DialogInterface dialogInterface, int i);
    }
}
