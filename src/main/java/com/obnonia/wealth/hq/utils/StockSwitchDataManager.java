/*
 * Keeps, in one process-wide instance, the stock list a detail page pages through, the shown
 * index, and entry flags that callers set before opening the page and read later. setData copies
 * the list and clamps the index, and getNext and getPrevious move the index with wraparound and
 * return the new current stock. saveState and restoreState carry the list, index, stock type and
 * plate flag through a Bundle; the other flags are not saved.
 */
package com.obnonia.wealth.hq.utils;

import android.os.Bundle;

import com.obnonia.wealth.hq.bean.jsonbean.MenuBean;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlEntryEnum;
import com.gallenor.base.bean.StockInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The list a detail page was opened from and the stock shown: the arrows page through the list
 * (wrapping at both ends). Also carries how the page was entered (plate page, social, jump straight
 * to the K-line, black-horse entry).
 */
public class StockSwitchDataManager {
    private static StockSwitchDataManager instance;
    private final SwitchData switchData = new SwitchData();
    /**
     * 4 is the stock type until setStockType or restoreState changes it.
     */
    private int stockType = 4;
    private boolean plate = false;
    private boolean social = false;
    private boolean jumpToKLine = false;
    private boolean hmzlEnabled = false;
    private HmzlEntryEnum hmzlEntry = HmzlEntryEnum.NONE;

    /**
     * The stocks of the list and the index of the one shown.
     */
    public static class SwitchData implements Serializable {
        public List<StockInfo> stockBaseList = new ArrayList<>();
        public int index = 0;
    }

    public static StockSwitchDataManager getInstance() {
        if (instance == null) {
            instance = new StockSwitchDataManager();
        }
        return instance;
    }

    public void setData(MenuBean menuBean, int index) {
        // Copies the menu's list, so later changes to that list do not shift the pager; a null
        // bean gives an empty list.
        switchData.stockBaseList = new ArrayList<>(menuBean == null ? new ArrayList<StockInfo>() : menuBean.mExploreList);
        // Clamps the index into range. With 10 stocks, 12 becomes 9 and -3 becomes 0. With an
        // empty list, min gives -1 or less and max gives 0, an index with no element, which the
        // isEmpty checks below guard.
        switchData.index = Math.max(0, Math.min(index, switchData.stockBaseList.size() - 1));
    }

    public SwitchData getSwitchData() {
        return switchData;
    }

    public StockInfo getCurrentStock() {
        List<StockInfo> list = switchData.stockBaseList;
        // Returns null only for an empty list; otherwise it returns the stock at the current
        // index.
        return list.isEmpty() ? null : list.get(switchData.index);
    }

    public StockInfo getNext() {
        List<StockInfo> list = switchData.stockBaseList;
        if (list.isEmpty()) {
            return null;
        }
        // Wraps at the end: with 5 stocks, index 4 moves to 0.
        switchData.index = (switchData.index + 1) % list.size();
        return list.get(switchData.index);
    }

    public StockInfo getPrevious() {
        List<StockInfo> list = switchData.stockBaseList;
        if (list.isEmpty()) {
            return null;
        }
        // Adding the size first keeps the result non-negative, since Java's % keeps the sign. With
        // 5 stocks, index 0 moves to 4, not -1.
        switchData.index = (switchData.index - 1 + list.size()) % list.size();
        return list.get(switchData.index);
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockType() {
        return stockType;
    }

    public void setPlate(boolean plate) {
        this.plate = plate;
    }

    public boolean isPlate() {
        return plate;
    }

    public void setSocial(boolean social) {
        this.social = social;
    }

    public boolean isSocial() {
        return social;
    }

    public boolean isJumpToKLine() {
        return jumpToKLine;
    }

    public void setJumpToKLine(boolean jumpToKLine) {
        this.jumpToKLine = jumpToKLine;
    }

    public void setHmzlEnabled(boolean hmzlEnabled) {
        this.hmzlEnabled = hmzlEnabled;
    }

    public boolean isHmzlEnabled() {
        return hmzlEnabled;
    }

    public HmzlEntryEnum getHmzlEntry() {
        return hmzlEntry;
    }

    public void setHmzlEntry(HmzlEntryEnum hmzlEntry) {
        // Null is stored as NONE, so getHmzlEntry never returns null.
        this.hmzlEntry = hmzlEntry == null ? HmzlEntryEnum.NONE : hmzlEntry;
    }

    public void saveState(Bundle outState) {
        if (outState != null) {
            outState.putSerializable("stock_switch_data", switchData);
            outState.putInt("stock_switch_type", stockType);
            outState.putBoolean("stock_switch_plate", plate);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Object data = savedInstanceState.getSerializable("stock_switch_data");
        // A missing or foreign value fails the instanceof check, leaving the current list and
        // index as they are.
        if (data instanceof SwitchData) {
            switchData.stockBaseList = ((SwitchData) data).stockBaseList;
            switchData.index = ((SwitchData) data).index;
        }
        // The current values are the fallbacks when the keys are absent.
        stockType = savedInstanceState.getInt("stock_switch_type", stockType);
        plate = savedInstanceState.getBoolean("stock_switch_plate", plate);
    }
}
