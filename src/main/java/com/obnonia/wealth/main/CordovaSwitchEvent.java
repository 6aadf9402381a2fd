package com.obnonia.wealth.main;

import org.json.JSONArray;

/**
 * A request from a web page (Cordova plugin MyPlugin or a JS bridge) to the native side: type is
 * the action code, params the page's arguments.
 */
public class CordovaSwitchEvent {
    private final int type;
    private final JSONArray params;

    public CordovaSwitchEvent(int type) {
        this(type, null);
    }

    public CordovaSwitchEvent(int type, JSONArray params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public JSONArray getParams() {
        return params;
    }
}
