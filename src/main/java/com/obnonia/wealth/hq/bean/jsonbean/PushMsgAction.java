package com.obnonia.wealth.hq.bean.jsonbean;

import com.google.gson.JsonElement;

/**
 * The action of a push message (the server's ExtrasContent JSON): type 0 opens url, type 1 opens url with "?hb=1",
 * type 2 runs plugin with params (a JSON array).
 */
public class PushMsgAction {
    public int type;
    public String url;
    public String plugin;
    public JsonElement params;
}
