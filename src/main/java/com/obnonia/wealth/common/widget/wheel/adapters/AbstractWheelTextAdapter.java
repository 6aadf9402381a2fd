/*
 * Turns an index into a text view for a wheel, reusing a passed-in view when there is one.
 * Subclasses give the count and each item's text. getItem creates or reuses the item view, finds
 * its TextView and styles it, so the current index gets the current colour and size. Observers
 * registered by the wheel are called whenever setCurrentIndex moves the highlight, so the wheel
 * redraws.
 */
package com.obnonia.wealth.common.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a WheelView as text views. itemResource is the item layout (0: a plain TextView),
 * itemTextResource the text view in it (0: the layout's root). The item at the current index is
 * drawn at currentTextSize, the others at textSize (sp).
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    protected int itemTextResource;
    protected int currentIndex;
    protected int currentTextSize;
    protected int textSize;
    protected int textColor = Color.BLACK;
    protected int currentTextColor = Color.BLACK;

    /**
     * Duplicates are kept: an observer registered twice is called twice, and unregistering removes
     * one entry.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentIndex, int currentTextSize, int textSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.currentTextSize = currentTextSize;
        this.textSize = textSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** Moves the highlight (larger text) to index and redraws the wheel. */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        notifyDataChangedEvent();
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null, which the wheel skips; this is how the rows above the
        // first item and below the last stay empty.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = createView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty, so a reused view never keeps its old item's text.
            textView.setText(text == null ? "" : text);
            configureTextView(textView, index);
        }
        return convertView;
    }

    protected void configureTextView(TextView view, int index) {
        boolean current = index == currentIndex;
        view.setTextColor(current ? currentTextColor : textColor);
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? currentTextSize : textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
    }

    private View createView(ViewGroup parent) {
        if (itemResource == 0) {
            return new TextView(context);
        }
        return inflater.inflate(itemResource, parent, false);
    }

    /**
     * Null when itemTextResource is 0 and the root is not a TextView; getItem then returns the
     * view without setting any text.
     */
    private TextView getTextView(View view) {
        if (itemTextResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (itemTextResource != 0) {
            return (TextView) view.findViewById(itemTextResource);
        }
        return null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Iterates a copy, so an observer may unregister itself inside onChanged without a
        // ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
