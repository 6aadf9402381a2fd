/*
 * Binds the vote form's views into a RzrqVoteFragment, wires its click handling, and releases both
 * again on unbind. The constructor looks up each view by id in the source view, fails if the id is
 * absent, casts the view to the field's type and stores it on the target. Five of those views get
 * a debouncing listener that forwards to target.onClick with the clicked view, so that single
 * method must tell them apart by the view it receives. The five views are also kept in fields
 * here, because unbind still needs them after the target's fields are cleared. unbind may run only
 * once after construction.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.StockFiveView;
import com.gallenor.trade.R;

import info.hoang8f.android.segmented.SegmentedGroup;

//融资融券
//投票表决
public class RzrqVoteFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private RzrqVoteFragment target;

  /**
   * Click-wired views are kept only so that unbind can detach their listeners once the target's
   * own fields are nulled.
   */
  private View viewRlSubCode;

  private View viewTvRelation;

  private View viewTvPlanType;

  private View viewTvOpinion;

  private View viewBtnSubMr;

  /**
   * Must run on the UI thread. The description strings passed to Utils appear only in the
   * exception raised when an id is missing from source or names a view of another type.
   */
  @UiThread
  public RzrqVoteFragment_ViewBinding(final RzrqVoteFragment target, View source) {
    this.target = target;

    View view;
    // The same View serves as both the field and the click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.rl_sub_code, "field 'mRlCode' and method 'onClick'");
    target.mRlCode = Utils.castView(view, R.id.rl_sub_code, "field 'mRlCode'", LinearLayout.class);
    viewRlSubCode = view;
    // A burst of quick taps is collapsed by the debouncing listener. Every wired view calls the
    // same onClick(View), which must branch on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in a single step.
    target.segmented_Group = Utils.findRequiredViewAsType(source, R.id.segmented_group, "field 'segmented_Group'", SegmentedGroup.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mEtCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mEtVoteMotion = Utils.findRequiredViewAsType(source, R.id.et_vote_motion, "field 'mEtVoteMotion'", EditText.class);
    target.mEtMettingCode = Utils.findRequiredViewAsType(source, R.id.et_meeting_code, "field 'mEtMettingCode'", EditText.class);
    target.mStockFiveView = Utils.findRequiredViewAsType(source, R.id.stockfiveview, "field 'mStockFiveView'", StockFiveView.class);
    view = Utils.findRequiredView(source, R.id.tv_plan_Type, "field 'mTvPlanType' and method 'onClick'");
    target.mTvPlanType = Utils.castView(view, R.id.tv_plan_Type, "field 'mTvPlanType'", TextView.class);
    viewTvPlanType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion, "field 'mTvOpinion' and method 'onClick'");
    target.mTvOpinion = Utils.castView(view, R.id.tv_opinion, "field 'mTvOpinion'", TextView.class);
    viewTvOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'mTvRelation' and method 'onClick'");
    target.mTvRelation = Utils.castView(view, R.id.tv_relation, "field 'mTvRelation'", TextView.class);
    viewTvRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_advice = Utils.findRequiredViewAsType(source, R.id.ll_advice, "field 'll_advice'", LinearLayout.class);
    target.ll_amount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'll_amount'", LinearLayout.class);
    target.mpb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mpb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_sub_mr, "field 'mBtnCommit'", Button.class);
    viewBtnSubMr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_vote_amount = Utils.findRequiredViewAsType(source, R.id.et_vote_amount, "field 'et_vote_amount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RzrqVoteFragment target = this.target;
    // A second call throws instead of silently passing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the view tree once its view is
    // gone.
    target.mRlCode = null;
    target.segmented_Group = null;
    target.mEtCode = null;
    target.mTvCodeName = null;
    target.mEtVoteMotion = null;
    target.mEtMettingCode = null;
    target.mStockFiveView = null;
    target.mTvPlanType = null;
    target.mTvOpinion = null;
    target.mTvRelation = null;
    target.ll_advice = null;
    target.ll_amount = null;
    target.mpb = null;
    target.mBtnCommit = null;
    target.et_vote_amount = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // fragment.
    viewRlSubCode.setOnClickListener(null);
    viewRlSubCode = null;
    viewTvPlanType.setOnClickListener(null);
    viewTvPlanType = null;
    viewTvOpinion.setOnClickListener(null);
    viewTvOpinion = null;
    viewTvRelation.setOnClickListener(null);
    viewTvRelation = null;
    viewBtnSubMr.setOnClickListener(null);
    viewBtnSubMr = null;
  }
}
