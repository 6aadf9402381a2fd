/*
 * Builds a non-cancelable prompt in code: a padded vertical root holds a scrolling message over a
 * right-aligned row of buttons, one per SuitableButton in list order. Each button keeps its list
 * position, so a tap closes the dialog and passes that position to whichever listener is set at
 * that moment.
 */
package com.obnonia.hstrade.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnonia.hstrade.trade.login.SuitableButton;

import java.util.List;

/**
 * Prompt with a title, a message and one button per SuitableButton (its action is the label).
 * A tap closes the dialog and reports the button's index.
 */
public class VariableDialog extends Dialog {

    public interface onButtonItemClickListener {
        void onButtonItemClick(int index);
    }

    private onButtonItemClickListener listener;

    public VariableDialog(Context context, String title, String message, List<SuitableButton> buttons) {
        super(context);
        setTitle(title);
        // 16dp in pixels; at density 2.0 this is 32 px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(messageView);
        // Height 0 with weight 1 gives the message all the space the button row leaves, so a long
        // message scrolls instead of pushing the buttons off screen.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        // A null list adds no buttons.
        for (int i = 0; buttons != null && i < buttons.size(); i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(buttons.get(i).action);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onButtonItemClick(index);
                    }
                }
            });
            row.addView(button);
        }
        root.addView(row);
        setContentView(root);
        setCancelable(false);
    }

    public void setOnButtonItemClickListener(onButtonItemClickListener listener) {
        this.listener = listener;
    }
}
