/*
 * Connects DuojinBonusOperateFragment's fields and click handler to views found under a root view,
 * in the Butter Knife pattern. The constructor looks up each required view, assigns the four
 * fields, and attaches a DebouncingOnClickListener forwarding to target.onClick on the bonus-type
 * label, the name label and the commit button. unbind reverses this: it nulls the fields, removes
 * the three listeners and drops its own references, and can run only once.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class DuojinBonusOperateFragment_ViewBinding implements Unbinder {
  private DuojinBonusOperateFragment target;
  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View bonusTypeView;
  private View codeNameView;
  private View commitView;

  @UiThread
  public DuojinBonusOperateFragment_ViewBinding(DuojinBonusOperateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, naming the field and method from the
    // description string in its message.
    view = Utils.findRequiredView(source, R.id.tv_bonus_Type, "field 'mTvBonusType' and method 'onClick'");
    target.mTvBonusType = Utils.castView(view, R.id.tv_bonus_Type, "field 'mTvBonusType'", TextView.class);
    bonusTypeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_code_name, "field 'mTvName'", TextView.class);
    codeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvManager = Utils.findRequiredViewAsType(source, R.id.tv_mamager, "field 'mTvManager'", TextView.class);
    // btn_commit gets only a listener; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitView = view;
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
    DuojinBonusOperateFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBonusType = null;
    target.mEtCode = null;
    target.mTvName = null;
    target.mTvManager = null;

    bonusTypeView.setOnClickListener(null);
    bonusTypeView = null;
    codeNameView.setOnClickListener(null);
    codeNameView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
