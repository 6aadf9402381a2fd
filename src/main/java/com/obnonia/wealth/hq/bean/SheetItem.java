/*
 * Item with a title, an optional subtitle and a colour resource id. The one-argument constructor
 * leaves the subtitle null, and the colour defaults to qlColorTextBlue unless assigned.
 */
package com.obnonia.wealth.hq.bean;

import com.obnonia.wealth.R;

public class SheetItem {
    public String title;
    public String subtitle;
    public int color = R.color.qlColorTextBlue;

    public SheetItem(String title) {
        this.title = title;
    }

    public SheetItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
