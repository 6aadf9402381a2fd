/*
 * Extends the trend and K-line screen in its non-social mode and opens web pages when Cordova
 * switch events request them. An event of type 16 supplies a JSON array with a URL, a title and an
 * optional hide-title flag. The URL's scheme picks either CordovaWebViewActivity or
 * WebViewActivity, and the three values are passed on as extras. Destroying the screen also clears
 * the JcxfUtils state.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;

import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.base.WebViewActivity;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class GalleNorDetailActivity extends QLTrendKLineActivity {
    private final static String TAG = GalleNorDetailActivity.class.getSimpleName();
    @Override
    protected boolean isSocial() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after the superclass teardown, so JcxfUtils state is cleared each time this
        // screen is destroyed.
        JcxfUtils.clearJcxf();
    }

    /**
     * Handled on the main thread because it may start an activity. Only type 16 with at least two
     * parameters opens anything; any other type is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event) {
        int type = event.getType();
        QlgLog.logFormat(TAG, "type:" + type, new Object[0]);
        JSONArray jsonArray;
        try {
            if (type == 16) { // 新窗口
                jsonArray = event.getParams();
                if (jsonArray.length() >= 2) {
                    String url = (String) jsonArray.get(0);
                    String title = (String) jsonArray.get(1);
                    // Starts empty and takes the third entry's string form by concatenation, so a
                    // missing third entry leaves it empty and a boolean true becomes "true".
                    String isHideTitle = "";
                    if (jsonArray.length() > 2) {
                        isHideTitle += jsonArray.get(2);
                    }
                    // URLs containing this detail route are ignored here, and no page is opened
                    // for them.
                    if (url.contains("#/yjbg/detail?")) {
                        return;
                    }
                    QlgLog.log("MyPlugin", "GalleNorDetailActivity PAGE_NEW_WINDOW_FOR_CORDOVA");
                    Intent intent;
                    // Anything without an http: or https: prefix, such as a relative hash route,
                    // goes to CordovaWebViewActivity. Full web URLs go to WebViewActivity.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        intent = new Intent(GalleNorDetailActivity.this, CordovaWebViewActivity.class);
                    } else {
                        intent = new Intent(GalleNorDetailActivity.this, WebViewActivity.class);
                    }
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    intent.putExtra("isHideTitle",isHideTitle);
                    QlgLog.logFormat(TAG, "url-->" + url, new Object[0]);
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
