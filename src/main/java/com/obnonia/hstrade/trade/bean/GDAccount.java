/*
 * Pairs a gdName with a gdType number and carries no logic.
 */
package com.obnonia.hstrade.trade.bean;

public class GDAccount {
    public String gdName;
	public int gdType;

}
