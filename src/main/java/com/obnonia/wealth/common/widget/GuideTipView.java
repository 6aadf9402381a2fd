/*
 * Builds a popup tip through a Builder that gathers the fragment, layout, anchor and close
 * behaviour. The private constructor inflates it once. showTip drops it below the anchor, and hide
 * or a tap on its root takes it away.
 */
package com.obnonia.wealth.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import android.support.v4.app.Fragment;

/**
 * A guide tip laid over an anchor view. A tap on the tip's root view calls the close listener;
 * when not cancelable, back and outside taps leave it on screen.
 */
public class GuideTipView {

    public interface OnCloseListener {
        void onClose();
    }

    private final PopupWindow popupWindow;
    private final View anchorView;
    private final String tipKey;

    private GuideTipView(Builder builder) {
        // Inflating with no parent drops the layout root's own layout params, so the popup's
        // WRAP_CONTENT size below is what counts.
        View content = LayoutInflater.from(builder.fragment.getContext()).inflate(builder.layoutId, null);
        View root = content.findViewById(builder.rootViewId);
        // When the layout has no view with rootViewId, the whole inflated content takes the tap.
        if (root == null) {
            root = content;
        }
        final OnCloseListener listener = builder.onCloseListener;
        // Without a close listener the tap dismisses the tip itself. With one, only the listener
        // acts, so the tip stays up until something calls hide.
        root.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            } else {
                hide();
            }
        });
        // The focusable flag follows cancelable. A focusable popup takes the back key and, with
        // outside touch on, closes on a tap outside it. When not cancelable, neither of these
        // closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.cancelable);
        popupWindow.setOutsideTouchable(builder.cancelable);
        anchorView = builder.anchorView;
        tipKey = builder.tipKey;
    }

    public void showTip() {
        // An anchor without a window token is not attached to a window yet, and a popup shown
        // against it would fail. The tip is then skipped without notice, so call this once the
        // anchor is on screen.
        if (anchorView != null && anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public boolean isTipShowing() {
        return popupWindow.isShowing();
    }

    public static class Builder {
        private final Fragment fragment;
        private int layoutId;
        private int rootViewId;
        private String tipKey;
        private View anchorView;
        /**
         * Tips close on back or an outside tap unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private OnCloseListener onCloseListener;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public Builder setTipKey(String tipKey) {
            this.tipKey = tipKey;
            return this;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener onCloseListener) {
            this.onCloseListener = onCloseListener;
            return this;
        }

        public GuideTipView build() {
            return new GuideTipView(this);
        }
    }
}
