package com.obnonia.hstrade.common.widget.wheel.adapters;

import android.content.Context;

import com.obnonia.wealth.common.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.Locale;

/**
 * Wheel items minValue..maxValue, shown through format (e.g. "%02d") or as plain numbers. The
 * item at the current index is drawn in the larger text size. itemResource/itemTextResource name
 * the item layout and its text view.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int itemResource, int itemTextResource, int index, int size,
                               int currentSize, int minValue, int maxValue, String format) {
        super(context, itemResource, itemTextResource, index, currentSize, size);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        int value = minValue + index;
        return format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void notifyDataChanged() {
        notifyDataChangedEvent();
    }
}
