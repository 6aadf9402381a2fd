/*
 * Event holding one int state, set once in the constructor and read through getState.
 */
package com.gallenor.base.resp;

public class PushSwitchEvent {
    private int state;

    public PushSwitchEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
