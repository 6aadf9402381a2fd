package com.obnonia.wealth.main;

import android.os.Bundle;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.WebViewActivity;

/**
 * The university (模拟炒股大赛) home page of the product config ([university]url), as a web page.
 */
public class UnivWebActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("url") == null) {
            getIntent().putExtra("url", QlgHqApp.getInstance().getBaseConfig().readString("university", "url",
                    QlgHqApp.getInstance().baseUrl));
        }
        super.onCreate(savedInstanceState);
    }
}
