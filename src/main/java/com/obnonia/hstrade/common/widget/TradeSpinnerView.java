/*
 * Shows a fixed label beside a clickable value text in a horizontal row. Tapping the value only
 * calls the registered ISpinnerClickListener. This view shows no choices itself, so the caller
 * writes the value back with setContentText, and getContentText reads it.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

public class TradeSpinnerView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView spinnerView;
    private String leftText;
    private ISpinnerClickListener clickListener;

    public TradeSpinnerView(Context context) {
        this(context, null);
    }

    public TradeSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }


    private void initAttrs(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ql_view_spinner, this, true);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);
        // The label comes from the left_text attribute; when that is absent it is null and the
        // label shows empty.
        leftText = typedArray.getString(R.styleable.SpinnerView_left_text);
        typedArray.recycle();
        TextView spinnerTextView = findViewById(R.id.tv_spinner_text);
        spinnerView = findViewById(R.id.tv_spinner);
        // Only the value text gets the click listener; the label does not respond to taps.
        spinnerView.setOnClickListener(this);
        spinnerTextView.setText(leftText);
    }

    public String getContentText(){
        return spinnerView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_spinner) {
            // With no listener registered, taps do nothing.
            if (clickListener != null) {
                clickListener.onSpinnerClick();
            }
        }
    }

    public void setContentText(String content) {
        spinnerView.setText(content);
    }

    public void setSpinnerClickListener(ISpinnerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ISpinnerClickListener {
        void onSpinnerClick();
    }
}
