/*
 * Carries a current password, a new one and its confirmation entry.
 */
package com.obnonia.hstrade.trade.bean;

public class TradePwdBean {

    public String password ;

    public String newPassword;

    public String confirmPassword;


}
