/*
 * Keeps its own copy of the wheel's strings and passes the selected index and both text sizes to
 * the wheel adapter base. The item count and each item's text come straight from that copy, so
 * later changes to the caller's list do not reach the wheel.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;

import com.obnonia.wealth.common.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of WheelPickPopWindow's wheel: the selected item in selectedColor at the larger
 * size, the others in textColor.
 */
public class WheelPickAdapter extends AbstractWheelTextAdapter {

    private final List<String> items = new ArrayList<>();

    public WheelPickAdapter(Context context, List<String> items, int selectedIndex,
                            int selectedTextSize, int textSize, int textColor, int selectedColor) {
        super(context, 0, 0, selectedIndex, selectedTextSize, textSize);
        // A null list leaves the wheel empty, with a count of zero.
        if (items != null) {
            this.items.addAll(items);
        }
        this.textColor = textColor;
        this.currentTextColor = selectedColor;
    }

    public void setSelectedIndex(int selectedIndex) {
        setCurrentIndex(selectedIndex);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }
}
