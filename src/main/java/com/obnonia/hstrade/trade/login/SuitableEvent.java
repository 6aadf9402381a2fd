/*
 * Event pairing an int type with a SuitableBean; both are set once in the constructor and only
 * read afterwards.
 */
package com.obnonia.hstrade.trade.login;

public class SuitableEvent {
    private int type;
    private SuitableBean bean;

    public SuitableEvent(int type, SuitableBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public SuitableBean getBean() {
        return bean;
    }
}
