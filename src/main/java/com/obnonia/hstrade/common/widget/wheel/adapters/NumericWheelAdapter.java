package com.obnonia.hstrade.common.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wheel items minValue..maxValue, shown through format (e.g. "%02d") or as plain numbers. The
 * item at the current index is drawn in the larger text size. itemResource/itemTextResource name
 * the item layout and its text view.
 */
public class NumericWheelAdapter {
    protected final Context context;
    protected final int itemResource;
    protected final int itemTextResource;
    private int currentIndex;
    private final int textSize;
    private final int currentTextSize;
    private int minValue;
    private int maxValue;
    private final String format;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public NumericWheelAdapter(Context context, int itemResource, int itemTextResource, int index, int size,
                               int currentSize, int minValue, int maxValue, String format) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = index;
        this.textSize = size;
        this.currentTextSize = currentSize;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        int value = minValue + index;
        return format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
    }

    public int getTextSize(int index) {
        return index == currentIndex ? currentTextSize : textSize;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        notifyDataChanged();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataChanged() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
