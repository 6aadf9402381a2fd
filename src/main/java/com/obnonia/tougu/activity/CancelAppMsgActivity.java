/*
 * Account cancellation screen: the user ticks any of five reasons, confirms in a dialog, and the
 * reasons are sent to the server. Each checkbox listener stores its state in checked and rebuilds
 * reason, so reason follows the boxes. sureCancel refuses an empty reason and otherwise shows the
 * dialog, whose Yes button calls submitCancel. On success the stored session is cleared, a
 * PublicStrEvent(true) is posted so listening screens finish, and the login screen opens.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.tougu.R;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.PublicStrEvent;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.view.CancelAppDialog;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CancelAppMsgActivity extends BaseActivity {

    @BindView(R.id.cb_msg1)
    CheckBox cb_msg1;

    @BindView(R.id.cb_msg2)
    CheckBox cb_msg2;

    @BindView(R.id.cb_msg3)
    CheckBox cb_msg3;

    @BindView(R.id.cb_msg4)
    CheckBox cb_msg4;

    @BindView(R.id.cb_msg5)
    CheckBox cb_msg5;


    private CancelAppDialog dialog;

    /**
     * One flag per checkbox, in order cb_msg1 to cb_msg5; each index must match the text that
     * buildReason appends for it.
     */
    private boolean[] checked = {false, false, false,false,false};
    /**
     * Stays null until a box changes; TextUtils.isEmpty treats null as empty, so sureCancel then
     * asks for a reason.
     */
    private String reason;


    private void showConfirmDialog() {
        // A new dialog is made for each confirmation, and the field holds the latest one so that
        // its buttons can dismiss it.
        dialog = new CancelAppDialog(context, R.style.MyDialog);
        dialog.setYesButton("确定", new CancelAppDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                submitCancel(reason);
                dialog.dismiss();
            }
        });
        dialog.setNoButton("取消", new CancelAppDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // builds the reason text from the checked boxes
    private void buildReason() {
        // Each text after the first starts with ';', so ticking only boxes 2 and 5 gives
        // ";软件使用不便捷;其他原因". With no box ticked, reason stays empty.
        int num = 0;
        reason = "";
        for (boolean boxChecked : checked) {
            if (boxChecked) num++;
        }
        if (num == 0) {
            reason = "";
        } else {
            if(checked[0])
            reason += "内容更新比较慢";
            if(checked[1])
            reason += ";软件使用不便捷";
            if(checked[2])
            reason += ";软件占用内存大";
            if(checked[3])
            reason += ";推送、广告内容太多";
            if(checked[4])
            reason += ";其他原因";
        }
    }

    /**
     * On code 2000 the local session is wiped, listening screens close and the login screen opens.
     * Any other code shows the server message, a failed request a toast that it failed. The
     * progress indicator is dismissed on success and on error.
     */
    private void submitCancel(String msg) {
        // The saved token is sent along with the reason. subscribeOn moves the call off the main
        // thread, and observeOn brings both callbacks back to it so they can touch views.
        RetrofitManager.getInstance().createService(ApiService.class).cancelAccount(QLSpUtils.getInstance().getString("token"),msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    dismissProgress();
                    if (entity.getCode() == 2000) {
                        // The debug and analytics flags and the login info on the app object are
                        // reset, along with the saved token, user id and related keys.
                        TGMobileApp.getInstance().debugMode = false;
                        TGMobileApp.getInstance().analyticsEnabled = false;
                        TGMobileApp.getInstance().loginInfo = null;
                        QLSpUtils.getInstance().put("token", "");
                        QLSpUtils.getInstance().put("attentionWeChat", "");
                        QLSpUtils.getInstance().put("userId", "");
                        QLSpUtils.getInstance().put("wechatUrl", "");
                        // Posted before LoginActivity starts, so that subscribers such as
                        // AcountManagerActivity finish themselves.
                        EventBus.getDefault().post(new PublicStrEvent(true));
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else ToastUtils.show(entity.getErrmsg());
                }, e -> {
                    dismissProgress();
                    ToastUtils.show("注销失败，请稍后重试");
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancelmsg_app;
    }

    @Override
    protected void initData() {
     // Each listener writes one slot of checked and rebuilds the whole reason, so unticking a box
     // also removes its text.
     cb_msg1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             checked[0] = isChecked;
             buildReason();
         }
     });
        cb_msg2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[1] = isChecked;
                buildReason();
            }
        });
        cb_msg3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[2] = isChecked;
                buildReason();
            }
        });
        cb_msg4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[3] = isChecked;
                buildReason();
            }
        });
        cb_msg5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[4] = isChecked;
                buildReason();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.bt_sure)
    public void sureCancel(){
        if(TextUtils.isEmpty(reason)){
            ToastUtils.show("请至少提出一条意见");
        }else{
            showConfirmDialog();
        }
    }
}
