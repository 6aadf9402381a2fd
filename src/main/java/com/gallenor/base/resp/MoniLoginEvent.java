package com.gallenor.base.resp;

/**
 * Posted on the EventBus about the simulated-trading login: state 1 is a successful login, type
 * says which screen or flow asked for it.
 */
public class MoniLoginEvent {
    public int state;
    public int type;

    public MoniLoginEvent(int state, int type) {
        this.state = state;
        this.type = type;
    }
}
