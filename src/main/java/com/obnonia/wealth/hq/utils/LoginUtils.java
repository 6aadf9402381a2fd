/*
 * Asks an IP-check service, at a config URL with a built-in fallback address, whether the device
 * is abroad, and stores the answer in the app.
 */
package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的工具类，检查ip是否是国外
 */
public class LoginUtils {

    /**
     * 检查ip是不是国外的
     */
    public static void checkIpAbroad() {
        RequestFactory.getInstance().request(QlgHqApp.getInstance().getBaseConfig().readString("IpCheck", "url", "http://203.0.113.8:88/SecurityInterface/IpCheck.ashx"), new IRequestCallback() {
            @Override
            public void onSuccess(String tag) {
                try {
                    JSONObject jsonObject = new JSONObject(tag);
                    // optInt returns 0 for a missing key. A reply without responsecode 1 changes
                    // nothing, while a reply with code 1 but no abroad key stores 0.
                    int responsecode = jsonObject.optInt("responsecode");
                    if (responsecode == 1) {
                        int abroad = jsonObject.optInt("abroad");
                        QlgHqApp.getInstance().setAbroad(abroad);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Network failures are ignored, so the previously stored abroad value stays in effect.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
