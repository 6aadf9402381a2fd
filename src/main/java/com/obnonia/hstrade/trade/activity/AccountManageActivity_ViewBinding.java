/*
 * Butter Knife binding for AccountManageActivity. The constructor resolves each annotated view by
 * resource id in the given root and writes it straight into the activity's package-visible fields.
 * Each field therefore needs a view of matching type under that id. unbind first clears its own
 * target reference, then nulls the same fields, so the activity holds no views afterward.
 */
package com.obnonia.hstrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hstrade.common.widget.CustomExpandableListView;
import com.gallenor.trade.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
  private AccountManageActivity target;

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
    // The target is kept so unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the root or its view is not of the given class; every lookup below must succeed for
    // construction to finish.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mTvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlOptionBlock = Utils.findRequiredViewAsType(source, R.id.layout_qq_block, "field 'mLlOptionBlock'", LinearLayout.class);
    target.mLlStockBlock = Utils.findRequiredViewAsType(source, R.id.layout_gp_block, "field 'mLlStockBlock'", LinearLayout.class);
    target.mLlRzrqBlock = Utils.findRequiredViewAsType(source, R.id.layout_rzrq_block, "field 'mLlRzrqBlock'", LinearLayout.class);
    target.mLlOption = Utils.findRequiredViewAsType(source, R.id.layout_qq, "field 'mLlOption'", LinearLayout.class);
    target.mLlStock = Utils.findRequiredViewAsType(source, R.id.layout_gp, "field 'mLlStock'", LinearLayout.class);
    target.mLlRzrq = Utils.findRequiredViewAsType(source, R.id.layout_rzrq, "field 'mLlRzrq'", LinearLayout.class);
    // The three lists are checked against CustomExpandableListView, so the layout must declare
    // that class or a subclass, not a plain ExpandableListView.
    target.mElvOption = Utils.findRequiredViewAsType(source, R.id.elv_qq, "field 'mElvOption'", CustomExpandableListView.class);
    target.mElvStock = Utils.findRequiredViewAsType(source, R.id.elv_gp, "field 'mElvStock'", CustomExpandableListView.class);
    target.mElvRzrq = Utils.findRequiredViewAsType(source, R.id.elv_rzrq, "field 'mElvRzrq'", CustomExpandableListView.class);
    // These add and delete labels are the views bindClickListeners later attaches the activity's
    // listener to; a renamed id breaks here before that call.
    target.mTvOptionAccountAdd = Utils.findRequiredViewAsType(source, R.id.tv_account_add, "field 'mTvOptionAccountAdd'", TextView.class);
    target.mTvOptionAccountDelete = Utils.findRequiredViewAsType(source, R.id.tv_account_delect, "field 'mTvOptionAccountDelete'", TextView.class);
    target.mTvStockAccountAdd = Utils.findRequiredViewAsType(source, R.id.tv_account_gp_add, "field 'mTvStockAccountAdd'", TextView.class);
    target.mTvStockAccountDelete = Utils.findRequiredViewAsType(source, R.id.tv_account_gp_delect, "field 'mTvStockAccountDelete'", TextView.class);
    target.mTvRzrqAccountAdd = Utils.findRequiredViewAsType(source, R.id.tv_account_rzrq_add, "field 'mTvRzrqAccountAdd'", TextView.class);
    target.mTvRzrqAccountDelete = Utils.findRequiredViewAsType(source, R.id.tv_account_rzrq_delect, "field 'mTvRzrqAccountDelete'", TextView.class);
    // ivSearch and rlTitle are bound after the other views; order has no effect because each
    // lookup is independent of the rest.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageActivity target = this.target;
    // Clearing target on the first call makes a second unbind fail here rather than null fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled below must match those set in the constructor; a view added to one list
    // without the other would stay referenced after unbind.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLlOptionBlock = null;
    target.mLlStockBlock = null;
    target.mLlRzrqBlock = null;
    target.mLlOption = null;
    target.mLlStock = null;
    target.mLlRzrq = null;
    target.mElvOption = null;
    target.mElvStock = null;
    target.mElvRzrq = null;
    target.mTvOptionAccountAdd = null;
    target.mTvOptionAccountDelete = null;
    target.mTvStockAccountAdd = null;
    target.mTvStockAccountDelete = null;
    target.mTvRzrqAccountAdd = null;
    target.mTvRzrqAccountDelete = null;
    target.ivSearch = null;
    target.rlTitle = null;
  }
}
