package com.obnonia.wealth.hq.option;

import com.gallenor.base.bean.StockBase;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The option T-quote (T型报价) menus: which stocks are option underlyings (the ETFs listed on the
 * exchanges' option markets: 50ETF, 300ETF in Shanghai; 300ETF in Shenzhen) and the menu chosen last.
 */
public class TMenuManager {
    private static final List<String> UNDERLYINGS_SH = Arrays.asList("510050", "510300", "510500");
    private static final List<String> UNDERLYINGS_SZ = Arrays.asList("159919", "159922");
    private static TMenuManager instance;
    private List<TypeTmenu> menus = new ArrayList<>();
    private TypeTmenu selected;

    public static TMenuManager getInstance() {
        if (instance == null) {
            instance = new TMenuManager();
        }
        return instance;
    }

    public void setMenus(List<TypeTmenu> menus) {
        this.menus = menus == null ? new ArrayList<TypeTmenu>() : menus;
        if (selected == null && !this.menus.isEmpty()) {
            selected = this.menus.get(0);
        }
    }

    public TypeTmenu getSelectedMenu() {
        return selected;
    }

    public void setSelectedMenu(TypeTmenu menu) {
        selected = menu;
    }

    public boolean supportsTxbj(StockBase stock) {
        if (stock == null || stock.stockCode == null) {
            return false;
        }
        return (stock.market == 1 && UNDERLYINGS_SH.contains(stock.stockCode))
                || (stock.market == 2 && UNDERLYINGS_SZ.contains(stock.stockCode));
    }
}
