/*
 * Connects an AIFragment to views found under a root view and later disconnects them. The
 * constructor looks up each required id, casts the view to the field's declared type and stores it
 * on the fragment. Seven of the views also get a debounced click listener that hands the clicked
 * view to the fragment's onClick, and these seven are kept in this object's own fields so that
 * unbind can detach their listeners. unbind must follow the constructor exactly once: it nulls
 * every fragment field the constructor set, removes the listeners, and throws on a second call.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class AIFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this field, and a null value here is how a repeated unbind is detected.
   */
  private AIFragment target;

  private View kaitongView;

  private View xiugaiRightView;

  private View kaihuView;

  private View pingceView;

  private View loginView;

  private View idCardView;

  private View yearNotRightView;

  @UiThread
  public AIFragment_ViewBinding(final AIFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // absent, so a layout missing any bound id fails at bind time. The found view is then both
    // cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_kaitong, "field 'mIvKaiTong' and method 'onClick'");
    target.mIvKaiTong = Utils.castView(view, R.id.iv_kaitong, "field 'mIvKaiTong'", ImageView.class);
    kaitongView = view;
    // DebouncingOnClickListener keeps one static enabled flag shared by all its instances. A click
    // clears the flag and posts its re-enable to the view, so a second click on any debounced view
    // before that post runs is dropped. The clicked view is passed on, so one onClick serves all
    // seven views and has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xiugai_right, "field 'mIvXiugai' and method 'onClick'");
    target.mIvXiugai = Utils.castView(view, R.id.iv_xiugai_right, "field 'mIvXiugai'", ImageView.class);
    xiugaiRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kaihu, "field 'mIvkaihu' and method 'onClick'");
    target.mIvkaihu = Utils.castView(view, R.id.iv_kaihu, "field 'mIvkaihu'", ImageView.class);
    kaihuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pingce, "field 'mIvPince' and method 'onClick'");
    target.mIvPince = Utils.castView(view, R.id.iv_pingce, "field 'mIvPince'", ImageView.class);
    pingceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four text views get no listener, so they are not kept here, and unbind only nulls the
    // fragment fields.
    target.mTvKiatong = Utils.findRequiredViewAsType(source, R.id.iskaitong, "field 'mTvKiatong'", TextView.class);
    target.mTvright = Utils.findRequiredViewAsType(source, R.id.isright, "field 'mTvright'", TextView.class);
    target.mTvKaihu = Utils.findRequiredViewAsType(source, R.id.iskaihu, "field 'mTvKaihu'", TextView.class);
    target.mTvceping = Utils.findRequiredViewAsType(source, R.id.isceping, "field 'mTvceping'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card, "field 'mIvIdCard' and method 'onClick'");
    target.mIvIdCard = Utils.castView(view, R.id.iv_id_card, "field 'mIvIdCard'", ImageView.class);
    idCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_year_not_right, "field 'mIvYearNotRight' and method 'onClick'");
    target.mIvYearNotRight = Utils.castView(view, R.id.iv_year_not_right, "field 'mIvYearNotRight'", ImageView.class);
    yearNotRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the field clearing below after the guard
    // field has been nulled.
    AIFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvKaiTong = null;
    target.mIvXiugai = null;
    target.mIvkaihu = null;
    target.mIvPince = null;
    target.mTvKiatong = null;
    target.mTvright = null;
    target.mTvKaihu = null;
    target.mTvceping = null;
    target.mBtnLogin = null;
    target.mIvIdCard = null;
    target.mIvYearNotRight = null;
    target.mTvYear = null;
    target.mTvIdCard = null;

    // Removing each listener drops the listener's reference to the fragment from the view before
    // this binding lets go of the view.
    kaitongView.setOnClickListener(null);
    kaitongView = null;
    xiugaiRightView.setOnClickListener(null);
    xiugaiRightView = null;
    kaihuView.setOnClickListener(null);
    kaihuView = null;
    pingceView.setOnClickListener(null);
    pingceView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    idCardView.setOnClickListener(null);
    idCardView = null;
    yearNotRightView.setOnClickListener(null);
    yearNotRightView = null;
  }
}
