/*
 * Builds a PopupWindow from a layout resource and dims the host activity while the popup shows.
 * Builder collects the layout, size, dim level, outside-touch flag and a ViewInterface. create()
 * inflates the layout, applies those settings to a new window and then passes the inflated root to
 * the ViewInterface to fill. The window keeps the dim level, sets it as the activity window's
 * alpha in showAsDropDown, and puts the alpha back to 1.0 in dismiss.
 */
package com.obnonia.wealth.common.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from a layout: the Builder inflates it, hands the view to a ViewInterface to fill,
 * and dims the activity behind it to the background level while it shows.
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Called once from create(), after the content view is set, with the inflated root and the
     * layout id it came from, so one implementation can fill several layouts.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final Context context;
    /**
     * Copied from the Builder in create() and applied when the popup is shown through
     * showAsDropDown(View).
     */
    private float backgroundLevel = 1.0f;

    private CommonPopupWindow(Context context) {
        this.context = context;
    }

    @Override
    public void showAsDropDown(View anchor) {
        setBackgroundAlpha(backgroundLevel);
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1.0f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Only an Activity has a window whose alpha can be set; with any other context the popup
        // shows without dimming.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private float backgroundLevel = 1.0f;
        private boolean outsideTouchable = true;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Alpha of the activity behind the popup, 1.0 for no dimming. */
        public Builder setBackgroundLevel(float level) {
            this.backgroundLevel = level;
            return this;
        }

        public Builder setViewInterface(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow window = new CommonPopupWindow(context);
            // Inflated with no parent, so the root's own layout_ attributes are not applied; the
            // window's size comes from setWidth and setHeight instead.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            window.setContentView(view);
            window.setWidth(width);
            window.setHeight(height);
            window.backgroundLevel = backgroundLevel;
            // Focusable lets the popup take key input, such as Back closing it.
            window.setFocusable(true);
            window.setOutsideTouchable(outsideTouchable);
            // A background lets taps outside the window close it.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
