/*
 * Holds available amount, balance and currency as strings, with no logic.
 */
package com.obnonia.hstrade.trade.bean;

public class MoneyInfoBean {
	public String available;

	public String balance;

	public String currency;

}
