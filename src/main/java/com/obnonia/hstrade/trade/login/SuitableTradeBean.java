/*
 * Public-field data holder; codes starts as an empty list, so it is non-null unless reassigned.
 */
package com.obnonia.hstrade.trade.login;

import java.util.ArrayList;
import java.util.List;

/**
 * 适当性测评 data结构
 */
public class SuitableTradeBean {
    public int type;
    public String name;
    public String title;
    public String subtitle;

    public List<Integer> codes = new ArrayList<>();
}
