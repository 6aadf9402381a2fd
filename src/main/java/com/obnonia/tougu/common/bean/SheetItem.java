/*
 * Public-field item holding a name, an optional addr and a colour resource id. The four
 * constructors take a name alone, or with addr, a colour, or both. Fields a constructor skips stay
 * null, apart from color.
 */
package com.obnonia.tougu.common.bean;

import com.obnonia.tougu.R;

public class SheetItem {
    public String addrName;
    public String addr;
    public String name;
    /**
     * Default color for the constructors that take no color. No constructor sets addrName.
     */
    public int color = R.color.qlColorTextBlue;

    public SheetItem(String name) {
        this.name = name;
    }

    public SheetItem(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public SheetItem(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public SheetItem(String name, String addr, int color) {
        this.name = name;
        this.addr = addr;
        this.color = color;
    }

}
