/*
 * Binds DetailWeiTuoActivity's back icon and eleven text views to the inflated layout, and clears
 * them on unbind. Only the back icon gets a debouncing click listener, which calls the activity's
 * no-argument onClick. The icon is also kept here so unbind can remove that listener.
 */
package com.obnonia.hstrade.trade.stocktrade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class DetailWeiTuoActivity_ViewBinding implements Unbinder {
  private DetailWeiTuoActivity target;

  private View viewIvBack;

  @UiThread
  public DetailWeiTuoActivity_ViewBinding(final DetailWeiTuoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // Calls onClick() without passing the view, since the activity has a single back handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mBianhao = Utils.findRequiredViewAsType(source, R.id.chengjiaobianhao, "field 'mBianhao'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.chengjiaoshijian, "field 'mDate'", TextView.class);
    target.mZqmc = Utils.findRequiredViewAsType(source, R.id.zhengquanmingc, "field 'mZqmc'", TextView.class);
    target.mZqdm = Utils.findRequiredViewAsType(source, R.id.zhengquandaima, "field 'mZqdm'", TextView.class);
    target.mCaozuo = Utils.findRequiredViewAsType(source, R.id.caozuo, "field 'mCaozuo'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.canyujine, "field 'mMoney'", TextView.class);
    target.mShiji = Utils.findRequiredViewAsType(source, R.id.shijizhankuantianshu, "field 'mShiji'", TextView.class);
    target.mXiadanlilv = Utils.findRequiredViewAsType(source, R.id.xiadanlilv, "field 'mXiadanlilv'", TextView.class);
    target.mShouyi = Utils.findRequiredViewAsType(source, R.id.yuqishouyi, "field 'mShouyi'", TextView.class);
    target.mShouxufei = Utils.findRequiredViewAsType(source, R.id.shouxufei, "field 'mShouxufei'", TextView.class);
    target.mDapzhang = Utils.findRequiredViewAsType(source, R.id.benxidaozhang, "field 'mDapzhang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Capturing and then clearing target makes a second unbind throw IllegalStateException.
    DetailWeiTuoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mBianhao = null;
    target.mDate = null;
    target.mZqmc = null;
    target.mZqdm = null;
    target.mCaozuo = null;
    target.mMoney = null;
    target.mShiji = null;
    target.mXiadanlilv = null;
    target.mShouyi = null;
    target.mShouxufei = null;
    target.mDapzhang = null;

    // Removing the listener drops the anonymous listener's hold on the activity before the view
    // reference itself is released.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
