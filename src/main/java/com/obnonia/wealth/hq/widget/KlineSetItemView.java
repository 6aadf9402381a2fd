/*
 * Provides one row of the candlestick settings screen, made of an on/off image and a number field
 * for one moving-average entry. setAverageInfo binds the row to a KlineSetInfo.AverageInfo:
 * tapping the switch writes isOpen straight into that object and swaps the image, while the typed
 * period is written back only when saveDayPeriod is called. A text watcher keeps the field at 999
 * or less.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;

public class KlineSetItemView extends LinearLayout {
    private ImageView switchView;
    private EditText dayPeriodEdit;
    /**
     * The entry being edited; it must be set through setAverageInfo before the switch is tapped or
     * saveDayPeriod is called.
     */
    private KlineSetInfo.AverageInfo averageInfo;

    public KlineSetItemView(Context context) {
        this(context, null);
    }

    public KlineSetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineSetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ql_kline_setting, this, true);
        switchView = (ImageView) findViewById(R.id.iv_switch);
        dayPeriodEdit = (EditText) findViewById(R.id.editNum);
        dayPeriodEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Over 999, the last character is dropped. setText runs this watcher again, so
                // longer input is trimmed repeatedly: pasting 99999 becomes 9999 and then 999.
                if (Integer.valueOf(text) > 999) {
                    text = text.substring(0, text.length() - 1);
                    dayPeriodEdit.setText(text);
                    dayPeriodEdit.setSelection(text.length());
                }
            }
        });
        // Toggles the bound entry at once and keeps the image in step with it.
        switchView.setOnClickListener(v -> {
            averageInfo.isOpen = !averageInfo.isOpen;
            switchView.setImageResource(averageInfo.isOpen ? R.mipmap.rbtn_on : R.mipmap.rbtn_off);
        });
    }

    /**
     * A null entry is ignored and the previous binding is kept. Setting the text also passes
     * through the 999 cap.
     */
    public void setAverageInfo(KlineSetInfo.AverageInfo info) {
        if (info == null) {
            return;
        }

        averageInfo = info;
        switchView.setImageResource(averageInfo.isOpen ? R.mipmap.rbtn_on : R.mipmap.rbtn_off);
        dayPeriodEdit.setText(averageInfo.dayPeriod + "");

    }

    public void setEditValue(String value) {
        dayPeriodEdit.setText(value);
    }

    public String getDayPeriod() {
        return dayPeriodEdit.getText().toString();
    }


    /**
     * Parses the field into dayPeriod, so the field must hold a whole number at this point.
     */
    public void saveDayPeriod() {
        averageInfo.dayPeriod = Integer.valueOf(getDayPeriod());

    }
}
