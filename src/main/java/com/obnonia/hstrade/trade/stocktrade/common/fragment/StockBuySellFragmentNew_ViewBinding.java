/*
 * Connects StockBuySellFragmentNew to its layout. The constructor looks up each view the fragment
 * uses by id and casts it into its field. The commit button, code row, holder account text and top
 * view send taps to the fragment's onClick through debouncing listeners; the top view gets only a
 * click handler and no field. unbind works once: it nulls the fields, detaches the four listeners,
 * and a second call throws IllegalStateException.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockGZJHJJView;
import com.obnonia.hstrade.common.widget.StockGzCommitView;
import com.obnonia.hstrade.common.widget.StockGzHqView;
import com.obnonia.hstrade.common.widget.StockGzTypeView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.gallenor.trade.R;

public class StockBuySellFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are in place.
   */
  private StockBuySellFragmentNew target;

  /**
   * References to the four clickable views, kept so unbind can remove their listeners.
   */
  private View viewBtnCommit;
  private View viewRlCode;
  private View viewTvGdzh;
  private View viewTopView;

  @UiThread
  public StockBuySellFragmentNew_ViewBinding(final StockBuySellFragmentNew target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view has another
    // type, so a layout change that drops or retypes one of these ids fails here when binding.
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    // The id btn_sub_mr binds to mBtnCommit, so layout edits must keep this id for the commit
    // button to work.
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    target.mStockGZJHJJViewview = Utils.findRequiredViewAsType(source, R.id.stockgzjhjjview, "field 'mStockGZJHJJViewview'", StockGZJHJJView.class);
    target.mGzHqView = Utils.findRequiredViewAsType(source, R.id.gzhq_view, "field 'mGzHqView'", StockGzHqView.class);
    target.mGzTypeView = Utils.findRequiredViewAsType(source, R.id.gz_Type_view, "field 'mGzTypeView'", StockGzTypeView.class);
    target.mGzCommitView = Utils.findRequiredViewAsType(source, R.id.gz_commit, "field 'mGzCommitView'", StockGzCommitView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", TradePriceAmountView.class);
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", RelativeLayout.class);
    viewRlCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", StickyHeadNewEntrustView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_bottomview, "field 'mHVListView'", ListView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    // The id is tv_gzdh while the field is mTvGdzh; both must stay as they are for the binding to
    // match.
    view = Utils.findRequiredView(source, R.id.tv_gzdh, "field 'mTvGdzh' and method 'onClick'");
    target.mTvGdzh = Utils.castView(view, R.id.tv_gzdh, "field 'mTvGdzh'", TextView.class);
    viewTvGdzh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    // id_topview has no field in the fragment and only its click is bound, so onClick must
    // recognise its id.
    view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    viewTopView = view;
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
    StockBuySellFragmentNew target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBtnCommit = null;
    target.mStockFiveView = null;
    target.mStockGZJHJJViewview = null;
    target.mGzHqView = null;
    target.mGzTypeView = null;
    target.mGzCommitView = null;
    target.mPriceAmountView = null;
    target.mRlCode = null;
    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.mTrendLayout = null;
    target.mTvGdzh = null;
    target.mpb = null;

    // Clearing the listeners stops taps after unbind from reaching a fragment whose view fields
    // are now null.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewRlCode.setOnClickListener(null);
    viewRlCode = null;
    viewTvGdzh.setOnClickListener(null);
    viewTvGdzh = null;
    viewTopView.setOnClickListener(null);
    viewTopView = null;
  }
}
