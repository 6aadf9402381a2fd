/*
 * Holds a clicked list item's data and position and, if given, a sub-position inside that item.
 */
package com.obnonia.hstrade.trade.event;

public class ListItemClickItem {
    private Object data;
    private int position;

    public Object getData() {
        return data;
    }

    /**
     * Stays 0 when the two-argument constructor is used, so 0 also stands for no sub-position
     * given.
     */
    private int subPosition;

    public ListItemClickItem(Object data, int position) {
        this.data = data;
        this.position = position;
    }

    public int getSubPosition() {
        return subPosition;
    }

    public int getPosition() {
        return position;
    }

    public ListItemClickItem(Object data, int position, int subPosition) {
        this.data = data;
        this.position = position;
        this.subPosition = subPosition;
    }
}
