package com.obnonia.tougu.common.bean;

import com.obnonia.tougu.R;

public class SheetItem {
    public String addrName;
    public String addr;
    public String name;
    /**
     * Default color for the constructors that take no color_2. No constructor sets addrName.
     */
    public int color_2 = R.color.qlColorTextBlue;

    public SheetItem(String name) {
        this.name = name;
    }

    public SheetItem(String name, int color_2) {
        this.name = name;
        this.color_2 = color_2;
    }

    public SheetItem(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public SheetItem(String name, String addr, int color_2) {
        this.name = name;
        this.addr = addr;
        this.color_2 = color_2;
    }

}
