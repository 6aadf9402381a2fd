/*
 * Finds each view the fragment's layout must contain, stores it in a field of the fragment, and
 * sends clicks from six of those views to the fragment's single onClick method through debouncing
 * listeners. The constructor does all of the binding in one pass over the given source view.
 * unbind reverses it: it clears the fragment's fields, removes the listeners and drops its own
 * references. The six View fields exist only so that unbind can still reach the clickable views
 * after the fragment's fields are nulled. The lifecycle is one construction followed by at most
 * one unbind, because a second unbind throws.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.StickyHeadView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class GzxycjFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private GzxycjFragment target;

  /**
   * Kept so that unbind can remove the click listener even though target.mSubMr has already been
   * cleared by then; the other five View fields below serve the same purpose for their views.
   */
  private View subMrView;

  private View mmfxView;

  private View codeView;

  private View subMr2View;

  private View moneyAllView;

  private View gdzhView;

  /**
   * Call this on the UI thread with a source view that holds every listed id. ButterKnife's
   * required lookups throw an IllegalStateException naming the field if an id is missing or the
   * view has the wrong type, so a layout change that removes one of these views fails here instead
   * of later with a null field.
   */
  @UiThread
  public GzxycjFragment_ViewBinding(final GzxycjFragment target, View source) {
    this.target = target;

    // Temporary slot reused for each clickable view: the view is found once, cast into the
    // fragment field, kept in a binding field and then given a listener.
    View view;
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'mPrice'", EditText.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mPosition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mSubMr' and method 'onClick'");
    target.mSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mSubMr'", Button.class);
    subMrView = view;
    // The debouncing listener drops a rapid repeat click before doClick runs, which guards the
    // submit buttons against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick and pass the clicked view. That view is the only
        // thing that tells onClick which control was pressed.
        target.onClick(v);
      }
    });
    target.mRlSubGdh = Utils.findRequiredViewAsType(source, R.id.rl_sub_gdh, "field 'mRlSubGdh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_mmfx, "field 'tvMmfx' and method 'onClick'");
    target.tvMmfx = Utils.castView(view, R.id.tv_mmfx, "field 'tvMmfx'", TextView.class);
    mmfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAvaiableMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money_text, "field 'tvAvaiableMoneyText'", TextView.class);
    target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr2, "field 'mSubMr2' and method 'onClick'");
    target.mSubMr2 = Utils.castView(view, R.id.btn_sub_mr2, "field 'mSubMr2'", Button.class);
    subMr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_all, "field 'mTvMoneyAll' and method 'onClick'");
    target.mTvMoneyAll = Utils.castView(view, R.id.tv_money_all, "field 'mTvMoneyAll'", TextView.class);
    moneyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining plain lookups only fill fields and attach no listeners, so unbind only has to
    // null them.
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadView.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'mTvPrice'", TextView.class);
    target.mYd = Utils.findRequiredViewAsType(source, R.id.rl_sub_yd, "field 'mYd'", EditText.class);
    target.mDs = Utils.findRequiredViewAsType(source, R.id.rl_sub_ds, "field 'mDs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    gdzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'etSubAmount'", EditText.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", HVListView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
  }

  /**
   * Clears the fragment's references to the detached views so they can be collected. Fragment code
   * must not read these fields after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    GzxycjFragment target = this.target;
    // A second call reaches this line with target already null and throws, so callers must unbind
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so that even if a later step fails, a retry still reports the
    // bindings as already cleared.
    this.target = null;

    target.mPrice = null;
    target.mPosition = null;
    target.mSubMr = null;
    target.mRlSubGdh = null;
    target.tvMmfx = null;
    target.tvAvaiableMoneyText = null;
    target.mTvAvaiableAmount = null;
    target.mRlCode = null;
    target.mTvAvaiableMoney = null;
    target.mSubMr2 = null;
    target.mTvMoneyAll = null;
    target.mPriceAmountView = null;
    target.mStickyHeadView = null;
    target.mStockFiveView = null;
    target.mTvPrice = null;
    target.mYd = null;
    target.mDs = null;
    target.mTvGdzh = null;
    target.etSubAmount = null;
    target.mHVListView = null;
    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mTrendLayout = null;

    // Listeners are removed through the saved views because the fragment fields were nulled just
    // above. Without this step each view's listener would keep a reference to the fragment through
    // its captured target.
    subMrView.setOnClickListener(null);
    subMrView = null;
    mmfxView.setOnClickListener(null);
    mmfxView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    subMr2View.setOnClickListener(null);
    subMr2View = null;
    moneyAllView.setOnClickListener(null);
    moneyAllView = null;
    gdzhView.setOnClickListener(null);
    gdzhView = null;
  }
}
