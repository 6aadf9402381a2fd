/*
 * Holds a login type, an account string and a market code.
 */
package com.obnonia.hstrade.trade.bean;

public class LoginAccountBean {
	public int loginType;
	public String account;
    public int marketCode;
}
