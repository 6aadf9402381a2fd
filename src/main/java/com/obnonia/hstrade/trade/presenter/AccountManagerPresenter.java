/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.obnonia.hstrade.trade.presenter;

public class AccountManagerPresenter {

}
