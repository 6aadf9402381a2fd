/*
 * Butter Knife binding for FundFXCPfragment: finds the WebView by id and assigns it to mWb,
 * failing if it is missing; unbind clears that field and throws if the bindings were already
 * cleared.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class FundFXCPfragment_ViewBinding implements Unbinder {
	private FundFXCPfragment target;

	@UiThread
	public FundFXCPfragment_ViewBinding(FundFXCPfragment target, View source) {
		this.target = target;

		target.mWb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'mWb'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FundFXCPfragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWb = null;
	}
}
