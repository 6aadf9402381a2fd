/*
 * A vertical panel with an "available" quantity text, an "all" link and two buttons. Each click is
 * forwarded to an optional GzCommitListener. The second button also clears the available text
 * after notifying the listener. `setSellInfo` switches the panel to sell mode by changing the
 * title, button background and button text.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

public class StockGzCommitView extends LinearLayout implements View.OnClickListener {
    private TextView availableView;
    private TextView allView;
    private Button sellButton;
    private Button sellButton2;
    private GzCommitListener commitListener;
    private TextView availableTitleView;

    public StockGzCommitView(Context context) {
        super(context);
        initView(context);
    }

    public StockGzCommitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockGzCommitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The orientation is set before inflating so the merged children stack vertically. All three
     * clickable views share this class as their single click handler.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ql_gz_commit_view, this, true);
        availableTitleView = (TextView) findViewById(R.id.tv_avaiable_title);
        availableView = (TextView) findViewById(R.id.tv_avaiable);
        allView = (TextView) findViewById(R.id.tv_all);
        sellButton = (Button) findViewById(R.id.btn_sub);
        sellButton2 = (Button) findViewById(R.id.btn_sub2);

        allView.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        sellButton2.setOnClickListener(this);
    }

    public void setOnCommitListener(GzCommitListener listener) {
        this.commitListener = listener;
    }


    public void setAvaiable(String s) {
        this.availableView.setText(s);
    }

    /**
     * Only the first button is restyled; the second keeps its layout-defined look.
     */
    public void setSellInfo(String s) {
        this.availableTitleView.setText(s);
        sellButton.setBackgroundResource(R.drawable.btn_blue_full);
        sellButton.setText("卖出");
    }

    /**
     * The clicked view's id decides the action. A click while no listener is set does nothing,
     * except that the second button still clears the available text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sub) {
            if (commitListener != null) {
                commitListener.commit();
            }
        } else if (id == R.id.btn_sub2) {
            if (commitListener != null) {
                commitListener.onCancel();
            }
            // The text is cleared after `onCancel`, so the listener can still read the old value
            // during that call.
            clearAvailable();
        } else if (id == R.id.tv_all) {
            if (commitListener != null) {
                // The listener gets the currently shown available text, which is empty after a
                // cancel or `clearAvailable`.
                commitListener.onAvailableClick(availableView.getText().toString());
            }
        }
    }

    public void clearAvailable() {
        this.availableView.setText("");
    }


    public interface GzCommitListener {
        void commit();

        void onCancel();

        void onAvailableClick(String text);
    }
}
