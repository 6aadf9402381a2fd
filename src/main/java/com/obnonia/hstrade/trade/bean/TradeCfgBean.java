/*
 * Keeps string configuration entries in a LinkedHashMap, preserving insertion order.
 */
package com.obnonia.hstrade.trade.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class TradeCfgBean {

    public Map<String,String> configMap = new LinkedHashMap<>();
}
