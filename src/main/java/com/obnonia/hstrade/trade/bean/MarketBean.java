/*
 * Describes a market by name, id, type and status number, without logic.
 */
package com.obnonia.hstrade.trade.bean;

public class MarketBean {
	public String marketName;
	public int marketId;
	public int marketType;

	public int marketStatus;
}
