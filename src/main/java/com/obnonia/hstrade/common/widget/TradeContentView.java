/*
 * Shows a label and a value side by side in a horizontal row inflated from a layout into this
 * view. The label starts from the content_left_text attribute and can be replaced later with
 * setContentText. The value is set and read only through setContentValue and getContentValue.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

public class TradeContentView extends LinearLayout {
    private Context context;
    private TextView contentTextView;
    private TextView contentValueView;
    private String leftText;

    public TradeContentView(Context context) {
        this(context, null);
    }

    public TradeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }


    private void initAttrs(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ql_view_content, this, true);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContentView);
        // Without the content_left_text attribute the string is null and the label is shown empty.
        leftText = typedArray.getString(R.styleable.ContentView_content_left_text);
        typedArray.recycle();
        contentTextView = findViewById(R.id.tv_content_text);
        contentValueView = findViewById(R.id.tv_content_value);
        contentTextView.setText(leftText);
    }

    public String getContentValue(){
        return contentValueView.getText().toString();
    }
    public void setContentText(String content){
        contentTextView.setText(content);
    }

    public void setContentValue(String value){
        contentValueView.setText(value);
    }
}
