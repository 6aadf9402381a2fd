/*
 * Describes one menu entry by title, order, group and selected state. The menu adapters read the
 * title and group to choose the underline, badge, divider and icon for a row. After construction
 * only the selected state can change, through setSelected.
 */
package com.obnonia.wealth.hq.bean;

import java.io.Serializable;

public class KMenuBean implements Serializable{

    private String title;
    private int order;
    private int group;
    /**
     * Stays false unless the four-argument constructor or setSelected sets it.
     */
    private boolean selected = false;

    public KMenuBean(){
    }

    public KMenuBean(String title, int order, int group){
        this.title = title;
        this.order = order;
        this.group = group;
    }

    public KMenuBean(String title, int order, int group, boolean selected) {
        this.title = title;
        this.order = order;
        this.group = group;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSelected() {
        return selected;
    }
}
