/*
 * Connects WebViewActivity's view fields to views in the inflated layout by id, and sends taps on
 * the back and search icons to ClickBack and search. The required-view lookups fail if a view is
 * missing; unbind clears every field and listener.
 */
package com.obnonia.wealth.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;

    /**
     * Kept so that unbind can remove the click listeners after the target's fields are cleared.
     */
    private View ivBackView;
    private View ivSearchView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);

        View ivBack;

        ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ClickBack'");
        target.ivBack = Utils.castView(ivBack, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = ivBack;
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap pops titleStack only
        // once.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ClickBack();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);

        View ivSearch;

        ivSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'search'");
        target.ivSearch = Utils.castView(ivSearch, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = ivSearch;
        ivSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });

    }


    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.mWebView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.mFrameLayout = null;
        target.ivSearch = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;

    }

}
