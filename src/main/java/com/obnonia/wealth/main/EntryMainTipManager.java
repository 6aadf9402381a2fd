/*
 * Singleton that holds notice strings from the login response and shows them in order when the
 * main screen opens. setTipData copies four strings, and show(context) starts at the first stage
 * that has content: primary tip, secondary tip, then the update prompt, which needs both a message
 * and a URL. A tip starting with http opens in NoticeShowActivity, and the chain ends there. Any
 * other tip goes in a CommonDialog whose OK button moves on to the next stage. setTipData must run
 * before show to have anything to display.
 */
package com.obnonia.wealth.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.widget.UpdateApkActivity;
import com.gallenor.base.utils.ScreenUtils;

import java.lang.ref.SoftReference;

/**
 * 进入主页时的弹窗和小弹窗工具类
 */

public class EntryMainTipManager {


    //第一条提示语
    private String primaryTip;
    //第二条提示语
    private String secondaryTip;
    //版本更新提示语
    private String updateMessage;
    //更新的Url
    private String updateApkUrl;


    /**
     * A soft reference, so the manager does not keep the activity alive; get() can return null
     * once the activity has been collected.
     */
    private SoftReference<Context> contextRef;
    /**
     * Created on the first call to getInstance and kept for the life of the process, so the tip
     * data carries over between show calls.
     */
    private static EntryMainTipManager instance;

    private EntryMainTipManager() {};

    //显示第一条提示语
    private void showPrimaryTip() {
        // The check is on the lowercased text, so "HTTP..." also counts as a link; any text
        // starting with "https" already matches the "http" test.
        if ( primaryTip.toLowerCase().startsWith("https") || primaryTip.toLowerCase().startsWith("http") ) {
            Intent intent = new Intent(contextRef.get(), NoticeShowActivity.class);
            intent.putExtra("show_url", primaryTip);
            contextRef.get().startActivity(intent);
        } else {
            CommonDialog commonDialog = new CommonDialog(contextRef.get(),"提示",
                                                         primaryTip,"确定","");
            commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void dialogNegativeListener(View view, DialogInterface dialog, int id) {
                    dialog.dismiss();
                }

                @Override
                public void dialogPositiveListener(View view, DialogInterface dialog, int id) {

                    // OK on the primary tip moves to the secondary tip if one exists; otherwise it
                    // moves to the update prompt when both its fields are set.
                    if(!TextUtils.isEmpty(secondaryTip)) {
                        showSecondaryTip();
                    } else if(!TextUtils.isEmpty(updateMessage) && !TextUtils.isEmpty(updateApkUrl)) {
                        showUpdateDialog("提示", updateMessage, updateApkUrl);
                    }
                }
            });
            commonDialog.show();
        }
    }

    //显示第二条提示
    private void showSecondaryTip() {

        if ( secondaryTip.toLowerCase().startsWith("https") || secondaryTip.toLowerCase().startsWith("http") ) {
            Intent intent = new Intent(contextRef.get(), NoticeShowActivity.class);
            intent.putExtra("show_url", secondaryTip);
            contextRef.get().startActivity(intent);
        } else {
            CommonDialog commonDialog = new CommonDialog(contextRef.get(), "提示",
                                                         secondaryTip, "确定", "");
            commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void dialogNegativeListener(View view, DialogInterface dialog, int id) {
                    dialog.dismiss();
                }

                @Override
                public void dialogPositiveListener(View view, DialogInterface dialog, int id) {
                    if(!TextUtils.isEmpty(updateMessage) && !TextUtils.isEmpty(updateApkUrl)) {
                        showUpdateDialog("提示", updateMessage, updateApkUrl );
                    }
                }
            });
            // The secondary dialog is half the screen width; for example, a 1080-pixel screen
            // gives 540.
            double width = ScreenUtils.getScreenWidth(contextRef.get());
            commonDialog.setWidth((int) (width * 0.5));
            commonDialog.show();
        }
    }

    public static EntryMainTipManager getInstance() {

        if(instance == null) {
            instance = new EntryMainTipManager();
        }

        return instance;
    }

    public void show(Context context) {

        contextRef = new SoftReference<>(context);
        // Only the first stage with content is opened here; later stages come from the OK buttons.
        if(!TextUtils.isEmpty(primaryTip)) {
            showPrimaryTip();
        } else if(!TextUtils.isEmpty(secondaryTip)) {
            showSecondaryTip();
        } else if(!TextUtils.isEmpty(updateMessage) && !TextUtils.isEmpty(updateApkUrl)) {
            showUpdateDialog("提示", updateMessage, updateApkUrl );
        }
    }

    public void setTipData(HqLoginResponse response) {
        if(response == null) {
            return;
        }
        // Each call overwrites all four fields, null values included; a null response leaves the
        // earlier values in place.
        updateMessage = response.updateMessage;
        updateApkUrl = response.updateApkUrl;
        secondaryTip = response.secondaryTip;
        primaryTip = response.primaryTip;
    }



    private void showUpdateDialog(String title, String mContent, final String mPath) {

        // An update counts as forced when the message contains the force_updata string resource;
        // the cancel label is then null, so the dialog gets no cancel text.
        final boolean isForceUpdata = mContent.contains(contextRef.get().getString(R.string.force_updata));
        String cancelTip = isForceUpdata ? null : "取消";
        CommonDialog comm = new CommonDialog(contextRef.get(), title, mContent, "确定", cancelTip);
        comm.setOnDialogListener(new CommonDialog.OnDialogListener() {

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int id) {
                dialog.dismiss();
            }

            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int id) {
                // 跳转到下载APK的地方
                if (mPath.startsWith("http") && mPath.endsWith(".apk")) {
                    Intent intent = new Intent(contextRef.get(), UpdateApkActivity.class);
                    intent.putExtra("download_apk_url", mPath);
					intent.putExtra("isForceUpdata", isForceUpdata);
                    contextRef.get().startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        comm.show();
    }

}
