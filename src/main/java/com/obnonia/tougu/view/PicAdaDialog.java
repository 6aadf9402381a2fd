/*
 * An image pop-up that loads a remote picture with Glide into a centered dialog with a transparent
 * background and a close icon. Construction inflates the layout and starts the load right away,
 * and the Dialog is created on the first show and kept for later ones. Each show sets the window
 * to two thirds of the screen's width and height. The close icon dismisses it, and a tap on the
 * picture calls the listener from setClickListener.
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

/**
 * 图片弹框
 */

public class PicAdaDialog {
    private Dialog dialog;
    private Context context;

    private ImageView closeButton;
    private ImageView adImage;
    private String imageUrl;
    private View contentView;
    private IOnClickListerner clickListener;

    public PicAdaDialog(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
        initViews();
    }

    /**
     * Runs only once, and the content view from initViews is attached here, so calling initViews
     * again later does not change a dialog that already exists.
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
        // Based on the system display size, so a 720 by 1280 screen gives a 480 by 853 window,
        // with the integer division dropping the fraction.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels * 2 / 3;
        dialog.getWindow().setAttributes(params);
    }

    public void show(){
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
        // The size is set after show each time, so it is reapplied whenever the dialog appears.
        resizeWindow();
    }

    public PicAdaDialog initViews(){
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pic_ada, null);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        adImage = (ImageView) contentView.findViewById(R.id.iv_adv);
        Glide.with(context).load(imageUrl).into(adImage);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so setting it before or after show both
                // work.
                if (clickListener != null) {
                    clickListener.onImageClick();
                }
            }
        });
        return this;
    }

    public void dismiss() {
        // Has no effect when the dialog was never built or is already hidden.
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
