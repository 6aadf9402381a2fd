/*
 * A Dialog subclass with a nested Builder. The Builder collects a title, a message or a custom
 * content view, and two button texts with their listeners. create() inflates
 * ql_view_dialog_custom, fills it from those fields, and returns a dialog that back presses and
 * outside touches cannot cancel. Setters return the builder for chaining, and create reads the
 * fields only when it is called.
 */
package com.obnonia.hstrade.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

public class CustomDialog extends Dialog {
    
    /**
     * theme is a style resource passed straight to Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * OnClickListener here resolves to DialogInterface.OnClickListener, which Dialog inherits
         * through DialogInterface.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        private View contentView;
        
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        
        public Builder setPositiveButton(String positiveText,
                OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText,
                OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }
        
        /**
         * Builds the dialog from the current builder fields; each call inflates a fresh layout and
         * returns a new dialog.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.ql_view_dialog_custom, null);
            // The layout is attached here and set again as the content view further down, after
            // all its children have been filled in.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the positive button
            if (positiveText != null) {
                ((TextView)layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                // The click is forwarded with the dialog and BUTTON_POSITIVE. Nothing here
                // dismisses the dialog, so the listener must do it, as CommonDialog's listeners
                // do.
                if (positiveListener != null) {
                    ((TextView)layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no positive button text is provided
                // hide the button and the divide view
                layout.findViewById(R.id.divider_line).setVisibility(View.GONE);
                // The button and the shared divider are hidden when positiveText is null. Either
                // button being absent hides the divider.
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the negative button
            if (negativeText != null) {
                ((TextView)layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    ((TextView)layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // As with the positive button, the dialog is not dismissed
                                    // here; only the listener can close it.
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no negative button text is provided
                // hide the button and the divide view
                layout.findViewById(R.id.divider_line).setVisibility(View.GONE);
                // A null negativeText hides this button and the same divider line.
                layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView)layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set add the contentView to the dialog body
                ((LinearLayout)layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout)layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            // Back presses and outside touches cannot close the dialog, so button listeners or
            // code must call dismiss.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            
            return dialog;
        }
    }
}
