/*
 * Binds PdfActivity's PDF view, title and progress bar fields from the source view and wires
 * iv_back's click to ClickBack. unbind clears those fields and the click listener; it may run only
 * once.
 */
package com.obnonia.tougu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.obnonia.tougu.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View viewIvBack;

  @UiThread
  public PdfActivity_ViewBinding(final PdfActivity target, View source) {
    this.target = target;

    View view;
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", PDFView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The back view is only a click target, so it is looked up without being stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ClickBack'");
    viewIvBack = view;
    // A DebouncingOnClickListener drops rapid repeated taps, so the back press calls finish once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfview = null;
    target.tvTitle = null;
    target.mProgressBar = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
