/*
 * Holds one code string; Account keeps a list of these.
 */
package com.obnonia.hstrade.trade.bean;

public class Shares {
	public String code;
}
