package com.obnonia.wealth.hq.event;

import java.io.Serializable;

/**
 * "More" on a detail tab: switch the detail pager to page; for the K-line page (1) the chosen
 * menu's value is handed to it.
 */
public class MoreClickEvent {
    public int page;
    public Menu menu;

    /**
     * The chosen menu entry: its label and the value the target page acts on.
     */
    public static class Menu {
        public String name;
        public Serializable value;

        public Menu(String name, Serializable value) {
            this.name = name;
            this.value = value;
        }
    }

    public MoreClickEvent(int page, Menu menu) {
        this.page = page;
        this.menu = menu;
    }
}
