/*
 * Plain data holder for a text value and its hint.
 */
package com.obnonia.hstrade.trade.login;

public class SuitableTextBean {
    public String text;
    public String hint;
}
