/*
 * Butter Knife binding for FundConvertOperateFragment: the constructor finds each bound view in
 * source by id, failing if a required one is missing or of the wrong type. It routes clicks on the
 * commit button and both code-name views to target.onClick through debouncing listeners. The three
 * clickable views are kept so unbind can clear their listeners; unbind also nulls the fragment's
 * fields.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.gallenor.trade.R;

public class FundConvertOperateFragment_ViewBinding implements Unbinder {
	private FundConvertOperateFragment target;

	private View commitView;
	private View codeNameView;
	private View convertCodeNameView;

	@UiThread
	public FundConvertOperateFragment_ViewBinding(final FundConvertOperateFragment target, View source) {
		this.target = target;

		View view;
		target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
		target.mEtCodeConvert = Utils.findRequiredViewAsType(source, R.id.tv_code_convert, "field 'mEtCodeConvert'", EditText.class);
		// This view is both a field and a click source, so it is found once, cast into the field
		// and then given the listener.
		view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
		target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
		codeNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mTvPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'mTvPrePrice'", TextView.class);
		target.tradeAmountView = Utils.findRequiredViewAsType(source, R.id.trade_amount_view, "field 'tradeAmountView'", TradeAmountView.class);
		view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mButton' and method 'onClick'");
		target.mButton = Utils.castView(view, R.id.btn_commit, "field 'mButton'", Button.class);
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
		// This view is only a click source with no field, so it is not cast.
		view = Utils.findRequiredView(source, R.id.tv_convert_code_name, "method 'onClick'");
		convertCodeNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FundConvertOperateFragment target = this.target;
		// target doubles as the bound flag: null means unbind already ran, so a second call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtCode = null;
		target.mEtCodeConvert = null;
		target.mTvName = null;
		target.mTvPrePrice = null;
		target.tradeAmountView = null;
		target.mButton = null;
		target.mpb = null;

		// Each listener is cleared before the reference is dropped so the views no longer call
		// back into the fragment.
		codeNameView.setOnClickListener(null);
		codeNameView = null;
		commitView.setOnClickListener(null);
		commitView = null;
		convertCodeNameView.setOnClickListener(null);
		convertCodeNameView = null;
	}
}
