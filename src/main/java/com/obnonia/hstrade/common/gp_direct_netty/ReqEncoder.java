/*
 * Builds the bytes of the connect request: a default HS_TradeRequestConncetBean is turned into
 * JSON and encoded by the package registered under "trade" plus the given type.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

import com.google.gson.Gson;
import com.obnonia.net.PackageManager;

public class ReqEncoder {

    public static byte[] encode(String type) {
        HS_TradeRequestConncetBean hs_tradeRequestConncetBean = new HS_TradeRequestConncetBean();

        Gson gson = new Gson();
        String reqData = gson.toJson(hs_tradeRequestConncetBean);
        byte[] reqByte = PackageManager.getPackage("trade" + type).encode(reqData);

        return reqByte;
    }
}
