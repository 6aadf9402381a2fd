/*
 * Reads the device WebView user agent, takes the text inside its first pair of parentheses, and
 * sends it as the ua query parameter of a GET through RequestFactory. Any exception while doing so
 * is caught and printed.
 */
package com.obnonia.tougu.view;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

/**
 * 文件描述： 上报今日头条的激活信息
 */

public class RegisterRequest {
    public static void reportToutiaoActive(Activity act) {
        try {
            // The WebView exists only to read its default user agent and is destroyed right after,
            // and creating a WebView requires the UI thread.
            WebView webView = new WebView(act);
            WebSettings settings = webView.getSettings();
            final String ua = settings.getUserAgentString();
            webView.destroy();
            // 取user_agent中第一对括号内的内容作为ua参数
            if (ua != null && ua.contains("(") && ua.contains(")")) {
                String url = "https://api.app-server.example/user_svc/v2/toutiao_active?ua="
                        + ua.substring(ua.indexOf("(") + 1, ua.indexOf(")"));
                RequestFactory.getInstance().get(url, new IRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Strips one leading ( and one trailing ), so (ok) becomes ok.
                        if (!TextUtils.isEmpty(result)) {
                            if (result.startsWith("(")) {
                                result = result.substring(1, result.length());
                            }
                            if (result.endsWith(")")) {
                                result = result.substring(0, result.length() - 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
