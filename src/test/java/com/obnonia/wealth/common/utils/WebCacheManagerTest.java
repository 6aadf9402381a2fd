package com.obnonia.wealth.common.utils;

import android.webkit.CookieManager;

import com.gallenor.base.http.IRequestCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;

/**
 * h5 checkToken (WebCacheManager.checkToken): the token the h5 pages left in their cookie is
 * sent to checkToken.do; a token the advisory login issued is valid (succflag 0).
 */
@RunWith(RobolectricTestRunner.class)
public class WebCacheManagerTest {

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void tokenOfTheAdvisoryLoginIsValid() throws Exception {
        WebJobs.start();
        String token = new JSONObject(WebJobs.fetch("http://127.0.0.1:" + StubServers.HTTP_PORT + "/api/loginV2",
                "application/x-www-form-urlencoded", "phone=13900001111&loginType=1"))
                .getJSONObject("data").getString("token");
        CookieManager.getInstance().setCookie("http://h5.example/#/", "token={\"data\":\"" + token + "\"}");

        final String[] flag = new String[1];
        WebCacheManager.getInstance().checkToken(new IRequestCallback() {
            @Override
            public void onSuccess(String s) {
                flag[0] = s;
            }

            @Override
            public void onFailure(Throwable e) {
                flag[0] = "failure";
            }
        });
        WebJobs.await("checkToken", () -> flag[0] != null);
        assertEquals("0", flag[0]);
    }
}
