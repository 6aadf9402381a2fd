/*
 * Plain data holder for a button's text and action.
 */
package com.obnonia.hstrade.trade.login;

public class SuitableButton {
    public String text;
    public String action;
}
