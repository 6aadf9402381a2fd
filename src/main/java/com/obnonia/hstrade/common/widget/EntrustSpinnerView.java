/*
 * A RelativeLayout that inflates a label and a clickable value TextView. The label comes from the
 * SpinnerView left_text attribute. Taps on the value are passed to an optional
 * ISpinnerClickListener, and the caller reads or replaces the shown value through getContentText
 * and setContentText.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

/**
 * Spinner控件
 */
public class EntrustSpinnerView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private String leftText;
    private TextView contentView;
    private ISpinnerClickListener spinnerClickListener;

    public EntrustSpinnerView(Context context) {
        // With null attributes no left_text is found, so the label is set to null and shows
        // nothing.
        this(context, null);
    }

    public EntrustSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {

        // Attaching to this view lets the findViewById calls below find the label and value views.
        LayoutInflater.from(context).inflate(R.layout.ql_view_spinner_new_entrust, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView);

        leftText = typedArray.getString(R.styleable.SpinnerView_left_text);
        typedArray.recycle();

        TextView leftTextView = (TextView) findViewById(R.id.tv_spinner_text);

        contentView = (TextView) findViewById(R.id.tv_spinner);

        contentView.setOnClickListener(this);
        leftTextView.setText(leftText);
    }

    public String getContentText() {

        // Returns the value currently displayed, which is empty until setContentText is called.
        return contentView.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Only the value view has this click listener, and the tap is ignored when no listener is
        // set.
        if (view.getId() == R.id.tv_spinner) {
            if(spinnerClickListener != null) {
                spinnerClickListener.onSpinnerClick();
            }
        }
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setSpinnerClickListener(ISpinnerClickListener spinnerClickListener) {
        this.spinnerClickListener = spinnerClickListener;
    }

    public interface ISpinnerClickListener {
        void onSpinnerClick();
    }
}
