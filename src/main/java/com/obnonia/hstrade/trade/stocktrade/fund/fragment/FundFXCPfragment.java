/*
 * Shows a web page in a WebView with JavaScript on and password saving off. Every link the user
 * follows stays inside the same WebView.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.gallenor.trade.R;

public class FundFXCPfragment extends TradeBaseFragment {

	@BindView(R.id.wb)
	WebView mWb;

	public static FundFXCPfragment newInstance(int fundType) {
		FundFXCPfragment fragment = new FundFXCPfragment();
		Bundle bundle = new Bundle();
		bundle.putInt("fund_type", fundType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ql_fragment_fxcpdt;
	}

	@Override
	protected void initViews() {
		
		WebSettings settings = mWb.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		mWb.loadUrl("http://m.broker.example/jdwm/m/wzx/grfxpc/gr_fxpc.jsp");
		// Loading the URL itself and returning true keeps navigation in this view rather than
		// letting the system hand it to another app.
		mWb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
	}
}
