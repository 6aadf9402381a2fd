/*
 * Binds the views of a GzlwtsFragment layout to the fragment's fields and sends taps on seven
 * views to its onClick, then undoes this in unbind. The constructor finds each view by resource id
 * in source and casts it to the declared type. For each clickable view it keeps a private
 * reference and attaches a DebouncingOnClickListener that forwards the tapped view. unbind clears
 * the fragment fields first and then uses those private references to detach the listeners, and it
 * may run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockGZJHJJView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.gallenor.trade.R;

public class GzlwtsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that is how a repeated unbind is detected.
   */
  private GzlwtsFragment target;

  /**
   * Each of these View fields is a view that got a listener in the constructor. It is kept so
   * unbind can still reach it after the fragment's own fields are nulled.
   */
  private View btnSubMrView;

  private View tvGzdhView;

  private View rlSubCodeView;

  private View btnSubMr2View;

  private View tvMoneyAllView;

  private View tvBjfsNameView;

  /**
   * The top view has no field on the fragment, so this reference is the only way to remove its
   * listener later.
   */
  private View topView;

  /**
   * Every lookup is required. A missing id or a wrong widget class makes the Utils call throw
   * IllegalStateException naming the quoted field, and fields set before that point stay set.
   */
  @UiThread
  public GzlwtsFragment_ViewBinding(final GzlwtsFragment target, View source) {
    this.target = target;

    View view;
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    target.etSubPrice = Utils.findRequiredViewAsType(source, R.id.et_sub_price, "field 'etSubPrice'", EditText.class);
    target.etSubAmount = Utils.findRequiredViewAsType(source, R.id.et_sub_amount, "field 'etSubAmount'", EditText.class);
    target.tvAvaiableMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money_text, "field 'tvAvaiableMoneyText'", TextView.class);
    // The lookup is split so the same view can be cast into mSubMr and also given a listener.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mSubMr' and method 'onClick'");
    target.mSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'mSubMr'", Button.class);
    btnSubMrView = view;
    // Debouncing drops a click that arrives while another debounced click is pending. All
    // listeners call the one onClick with the tapped view, so onClick tells sources apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tv_gzdh is stored in the field mTvGdzh.
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    tvGzdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole RelativeLayout row is the tap target, so a tap anywhere on it reaches onClick.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    rlSubCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr2, "field 'mSubMr2' and method 'onClick'");
    target.mSubMr2 = Utils.castView(view, R.id.btn_sub_mr2, "field 'mSubMr2'", Button.class);
    btnSubMr2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAvaiableAmount = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_amount, "field 'mTvAvaiableAmount'", TextView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    // The field mStockGZJHJJViewview is filled from id stockgzjhjjview and must be a
    // StockGZJHJJView.
    target.mStockGZJHJJViewview = Utils.findRequiredViewAsType(source, R.id.stockgzjhjjview, "field 'mStockGZJHJJViewview'", StockGZJHJJView.class);
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    // Only the suffix-2 set of four price cells is bound, and all four ids must exist.
    target.mTheHightest2 = Utils.findRequiredViewAsType(source, R.id.the_hightest2, "field 'mTheHightest2'", AutofitTextView.class);
    target.mLowest2 = Utils.findRequiredViewAsType(source, R.id.the_lowest2, "field 'mLowest2'", AutofitTextView.class);
    target.mNowPrice2 = Utils.findRequiredViewAsType(source, R.id.now_price2, "field 'mNowPrice2'", AutofitTextView.class);
    target.mYesterday2 = Utils.findRequiredViewAsType(source, R.id.id_yesterday2, "field 'mYesterday2'", AutofitTextView.class);
    target.mTvAvaiableMoney = Utils.findRequiredViewAsType(source, R.id.tv_avaiable_money, "field 'mTvAvaiableMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_money_all, "field 'mTvMoneyAll' and method 'onClick'");
    target.mTvMoneyAll = Utils.castView(view, R.id.tv_money_all, "field 'mTvMoneyAll'", TextView.class);
    tvMoneyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChanggeWay = Utils.findRequiredViewAsType(source, R.id.changge_way, "field 'mChanggeWay'", TextView.class);
    target.mLL = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLL'", LinearLayout.class);
    target.mSuoshuceng = Utils.findRequiredViewAsType(source, R.id.suoshuceng, "field 'mSuoshuceng'", TextView.class);
    // The field tv_bjfs_name is both set and made clickable, using the same pattern as mSubMr.
    view = Utils.findRequiredView(source, R.id.tv_bjfs_name, "field 'tv_bjfs_name' and method 'onClick'");
    target.tv_bjfs_name = Utils.castView(view, R.id.tv_bjfs_name, "field 'tv_bjfs_name'", TextView.class);
    tvBjfsNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_sub_subtract = Utils.findRequiredViewAsType(source, R.id.rl_sub_subtract, "field 'rl_sub_subtract'", RelativeLayout.class);
    // Only a click listener is attached here; a layout without id_topview still fails the bind.
    view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GzlwtsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared. The top view has no field, so
    // nothing is cleared for it here.
    target.llPosition = null;
    target.etSubPrice = null;
    target.etSubAmount = null;
    target.tvAvaiableMoneyText = null;
    target.mSubMr = null;
    target.mTvGdzh = null;
    target.mRlCode = null;
    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mSubMr2 = null;
    target.mTvAvaiableAmount = null;
    target.mPriceAmountView = null;
    target.mStockFiveView = null;
    target.mStockGZJHJJViewview = null;
    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.mTrendLayout = null;
    target.mTheHightest2 = null;
    target.mLowest2 = null;
    target.mNowPrice2 = null;
    target.mYesterday2 = null;
    target.mTvAvaiableMoney = null;
    target.mTvMoneyAll = null;
    target.mChanggeWay = null;
    target.mLL = null;
    target.mSuoshuceng = null;
    target.tv_bjfs_name = null;
    target.rl_sub_subtract = null;

    // Listeners are detached through the retained references because the fragment fields are
    // already null. Removing them releases the anonymous listeners, which hold the fragment.
    btnSubMrView.setOnClickListener(null);
    btnSubMrView = null;
    tvGzdhView.setOnClickListener(null);
    tvGzdhView = null;
    rlSubCodeView.setOnClickListener(null);
    rlSubCodeView = null;
    btnSubMr2View.setOnClickListener(null);
    btnSubMr2View = null;
    tvMoneyAllView.setOnClickListener(null);
    tvMoneyAllView = null;
    tvBjfsNameView.setOnClickListener(null);
    tvBjfsNameView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
