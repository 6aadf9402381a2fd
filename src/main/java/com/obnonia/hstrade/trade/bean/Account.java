/*
 * Holds an account's name, password, market number and list of Shares.
 */
package com.obnonia.hstrade.trade.bean;

import java.util.ArrayList;
import java.util.List;

public class Account {
	public List<Shares>	lst = new ArrayList<Shares>();
	public String accName;
	public String	accPwd;
	public int market;
}
