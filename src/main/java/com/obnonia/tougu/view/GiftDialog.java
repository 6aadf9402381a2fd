/*
 * Shows a remote image, loaded with Glide, in a centered dialog with a transparent background and
 * a close icon. The constructor inflates the content view and starts the image load at once, while
 * the Dialog itself is built on the first show and reused after that. Every show sizes the window
 * to two thirds of the screen. The close icon dismisses the dialog, and a tap on the image goes to
 * the listener set through setClickListener.
 */
package com.obnonia.tougu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnonia.tougu.R;

public class GiftDialog {
    private Dialog dialog;
    private Context context;

    private ImageView closeButton;
    private ImageView giftImage;
    private String imageUrl;
    private View contentView;
    private IOnClickListerner clickListener;

    public GiftDialog(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
        initViews();
    }

    /**
     * Built only once, and the content view inflated by initViews is attached here, so a later
     * initViews call does not reach an existing dialog.
     */
    private void createDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void resizeWindow() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Uses the system display size, so a 1080 by 1920 screen gives a 720 by 1280 window, and
        // the integer division truncates any remainder.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels * 2 / 3;
        dialog.getWindow().setAttributes(params);
    }

    public void show(){
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
        // Sizing runs after show on every call, so it is applied again each time the dialog
        // appears.
        resizeWindow();
    }

    public GiftDialog initViews(){
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        giftImage = (ImageView) contentView.findViewById(R.id.iv_gift);
        Glide.with(context).load(imageUrl).into(giftImage);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the image is tapped, so it can be set before or after
                // show.
                if (clickListener != null) {
                    clickListener.onImageClick();
                }
            }
        });
        return this;
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void setClickListener(IOnClickListerner clickListener) {
        this.clickListener = clickListener;
    }

    public interface IOnClickListerner{
        void onImageClick();
    }
}
