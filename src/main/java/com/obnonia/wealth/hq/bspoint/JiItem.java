package com.obnonia.wealth.hq.bspoint;

import android.graphics.Color;

/**
 * A row of the buy/sell-point (买卖点) statistics: label and value; a negative value is drawn green,
 * any other red.
 */
public class JiItem {
    public String label;
    public Value value;

    public static class Value {
        public String text;
        public int color;
    }

    public JiItem(String label, String text) {
        this.label = label;
        this.value = new Value();
        this.value.text = text == null ? "--" : text;
        this.value.color = this.value.text.startsWith("-") ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xE5, 0x39, 0x35);
    }
}
