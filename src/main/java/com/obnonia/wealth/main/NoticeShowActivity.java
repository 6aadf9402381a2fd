package com.obnonia.wealth.main;

import android.os.Bundle;

import com.obnonia.wealth.base.WebViewActivity;

/**
 * A notice from the login answer that is a web address (extra "show_url"), shown as a web page.
 */
public class NoticeShowActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("show_url"));
        getIntent().putExtra("title", "公告");
        super.onCreate(savedInstanceState);
    }
}
