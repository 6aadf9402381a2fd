package com.obnonia.wealth.hq.event;

import com.obnonia.wealth.hq.bean.KMenuBean;

/**
 * A K-line menu entry was picked (indicator, cycle, adjustment ...): its title, its order (the
 * entry's id) and the entry.
 */
public class MenuEvent {
    public String name;
    public int order;
    public KMenuBean menu;

    public MenuEvent(String name, int order, KMenuBean menu) {
        this.name = name;
        this.order = order;
        this.menu = menu;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public KMenuBean getMenu() {
        return menu;
    }
}
