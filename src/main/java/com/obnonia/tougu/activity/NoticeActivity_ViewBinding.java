/*
 * Binds NoticeActivity's title, notice title, content and link text views into its fields. It also
 * attaches click listeners to the link view and the back button. Link clicks go to onClick with
 * the clicked view, and back clicks go to backPre. unbind clears the four fields and both
 * listeners, and throws if it is called after the bindings are already cleared.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.tougu.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  /**
   * Same instance as the activity's tvUrl field, kept here so unbind can detach the listener
   * without reading the field it is about to null.
   */
  private View urlView;

  /**
   * The back button has no field on the activity; this reference is the only handle for removing
   * its listener.
   */
  private View backView;

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvContent'", TextView.class);
    // One lookup supplies both the typed field and the click target, so the view passed to onClick
    // is tvUrl itself.
    view = Utils.findRequiredView(source, R.id.tv_notice_url, "field 'tvUrl' and method 'onClick'");
    target.tvUrl = Utils.castView(view, R.id.tv_notice_url, "field 'tvUrl'", TextView.class);
    urlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view through, because NoticeActivity.onClick checks its id before
        // opening the link.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPre'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPre();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // Nulling target on the next line makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNoticeTitle = null;
    target.tvContent = null;
    target.tvUrl = null;

    // Detaching both listeners releases the anonymous classes, which capture the activity.
    urlView.setOnClickListener(null);
    urlView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
