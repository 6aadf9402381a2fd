package com.obnonia.wealth.hq.event;

import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.List;

/**
 * The option T-quote (T型报价) menus of the underlyings arrived.
 */
public class TmenuEvent {
    public List<TypeTmenu> tmenus;

    public TmenuEvent(List<TypeTmenu> tmenus) {
        this.tmenus = tmenus;
    }
}
