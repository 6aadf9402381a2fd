/*
 * Holds one int money type, set once by the constructor and only read afterwards through the
 * getter.
 */
package com.obnonia.hstrade.trade.event;

public class RefreshMoneyEvent {
    private int moneyType;

    public RefreshMoneyEvent(int moneyType){

        this.moneyType=moneyType;
    }
    public int getMoneyType() {
        return moneyType;
    }
}
