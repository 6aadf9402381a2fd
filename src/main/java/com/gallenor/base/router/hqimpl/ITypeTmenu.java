package com.gallenor.base.router.hqimpl;

import java.util.List;

/** Receives the option T-menus once they are loaded. */
public interface ITypeTmenu {
    void onTmenuLoaded(List<TypeTmenu> typeTmenus);
}
