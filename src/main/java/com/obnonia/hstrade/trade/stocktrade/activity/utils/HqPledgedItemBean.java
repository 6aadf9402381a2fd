/*
 * Declares an empty class with no fields or methods.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.utils;

public class HqPledgedItemBean {

}
