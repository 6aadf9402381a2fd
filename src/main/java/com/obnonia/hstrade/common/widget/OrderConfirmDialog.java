/*
 * Shows an order summary dialog filled from fragment arguments and passes a confirm tap to a
 * listener found among the target fragment, parent fragment and activity. The arguments must be
 * set before the view is created: order_name gives the title, order_content the lines, and
 * order_color, when present, colors the title and the price part of the lines. Cancel only
 * dismisses, while confirm dismisses and then calls onConfirm.
 */
package com.obnonia.hstrade.common.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

import java.util.ArrayList;

public class OrderConfirmDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private OrderConfirmListerner listener;
    private TextView titleView;
    private LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Removes the dialog's title bar and makes the window background transparent, so only the
        // inflated layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.ql_dialog_order_confirm, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_group);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // getArguments must not be null here; a missing name gives an empty title.
        titleView.setText(getArguments().getString("order_name", ""));
        ArrayList<String> content = getArguments().getStringArrayList("order_content");
        // Without a content list the dialog shows only the title and the two buttons, which are
        // already wired.
        if (content == null) {
            return;
        }
        // -1 means no color was given; then lines are centered in the main text color.
        int onlyInPriceColor = getArguments().getInt("order_color", -1);
        if (onlyInPriceColor != -1) {
            titleView.setTextColor(onlyInPriceColor);

        }
        // Once set it stays set, so the first line containing 委托价格 and every later line are
        // colored. Example: lines A, B (containing the text), C give A plain and B and C colored.
        boolean reachCresPrice = false;
        for (String item : content) {
            TextView textView = new TextView(getActivity());
            textView.setText(item);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.qlColorTextmain));
            if (onlyInPriceColor != -1) {
                textView.setGravity(Gravity.LEFT);
                if (item.contains("委托价格")) {
                    reachCresPrice = true;
                }
                if (reachCresPrice) {
                    textView.setTextColor(onlyInPriceColor);
                }
                // In colored mode lines are left-aligned and shifted 60 px from the left edge.
                textView.setPadding(60, 0, 0, 0);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            contentLayout.addView(textView, new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // Looked up only on the first confirm and then kept in the field.
            if (listener == null) {
                listener = findListener();
            }
            // Dismisses before notifying, so the callback runs while the dialog is already
            // closing.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Checks the target fragment, then the parent fragment, then the activity, returning the first
     * that implements the interface, or null if none does.
     */
    private OrderConfirmListerner findListener() {
        if (getTargetFragment() instanceof OrderConfirmListerner) {
            return (OrderConfirmListerner) getTargetFragment();
        }
        if (getParentFragment() instanceof OrderConfirmListerner) {
            return (OrderConfirmListerner) getParentFragment();
        }
        if (getActivity() instanceof OrderConfirmListerner) {
            return (OrderConfirmListerner) getActivity();
        }
        return null;
    }


    public interface OrderConfirmListerner {
        void onConfirm();
    }
}
