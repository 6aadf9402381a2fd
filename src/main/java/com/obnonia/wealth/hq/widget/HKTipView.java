/*
 * A vertical block that shows the app-wide tip text held by QlgHqApp. A fixed character range of
 * that text becomes a red link that opens DisclaimerActivity. Every constructor chains to the
 * three-argument one. That constructor inflates the layout, finds tipText and applies the text
 * once through setHotLineStyleAndCallPhone.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.main.DisclaimerActivity;

public class HKTipView extends LinearLayout {
    private Context context;
    /**
     * Created once and only ever appended to. Each later call to the public
     * setHotLineStyleAndCallPhone appends the tip again after the earlier copy, while the link
     * range stays at characters 11 to 14 of the whole builder.
     */
    private SpannableStringBuilder tipBuilder;
    private TextView tipText;

    public HKTipView(Context context) {
        this(context,null);
    }

    public HKTipView(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public HKTipView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        tipBuilder = new SpannableStringBuilder();
        LayoutInflater.from(context).inflate(R.layout.ql_view_hk_tip,this,true);
        tipText = (TextView) findViewById(R.id.tv_yanshi);
        setHotLineStyleAndCallPhone();
    }

    public void setHotLineStyleAndCallPhone() {
        // A null or empty tip returns early and leaves the text view as inflated.
        if(TextUtils.isEmpty(QlgHqApp.getInstance().yanshiTipContent)){
            return;
        }
        tipBuilder.append(QlgHqApp.getInstance().yanshiTipContent);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, DisclaimerActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The superclass sets the standard link look, such as the underline, and the
                // colour is then overridden with the red resource.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qlColorTextRed));
            }
        };
        // The span covers characters 11 to 14, with the end exclusive. Tip content shorter than 15
        // characters is shown without the link.
        if (tipBuilder.length() >= 15) {
            tipBuilder.setSpan(clickableSpan, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach its onClick.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        tipText.setText(tipBuilder);
    }
}
