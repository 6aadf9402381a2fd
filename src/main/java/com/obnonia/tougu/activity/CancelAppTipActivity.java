/*
 * Shows a scrollable account-cancellation statement and lets the user go on to
 * CancelAppMsgActivity or go back. The activity subscribes to EventBus in initData and
 * unsubscribes in onDestroy, so a PublicStrEvent posted from a later screen can close it. It stays
 * open until such an event carries true or the user leaves with the back button.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.tougu.R;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.PublicStrEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注销声明
 */
public class CancelAppTipActivity extends BaseActivity {
    /**
     * Holds the long statement text. initData gives it a scrolling movement method so text longer
     * than the view can be scrolled.
     */
    @BindView(R.id.tv_tips)
    TextView tip;

    @OnClick(R.id.bt_sureCancel)
    public void sureCancel(){
        startActivity(new Intent(context,CancelAppMsgActivity.class));
    }
    @OnClick(R.id.iv_back)
    public void back(){finish();}
    @Override
    protected int getLayoutId() {
        return  R.layout.activity_canceltip_app;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already active.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            Log.d("linhao",  "register");
        }
        tip.setMovementMethod(ScrollingMovementMethod.getInstance());
        tip.setText( "账号注销声明\n" +
                "注意：账号一经确定即刻注销，且无法找回，请您备份好账号下所有信息后谨慎操作。\n" +
                "账户关闭，注销账户将导致本公司终止为您提供服务。\n" +
                "注销云帆软件账号前，您需妥善处理云帆账号下所有服务和使用问题。您申请注销的云帆账号应当不存在任何由于该账号被注销而导致的未了结的合同关系与其他基于该账号的存在而产生或维持的权利义务，及本公司认为注销该账号会由此产生未了结的权利义务而产生纠纷的情况。在云帆账号注销期间，如果您的云帆账号被他人投诉、被国家机关调查或者正处于诉讼、仲裁程序中，或被发现有任何情况，我公司有权自行终止您云帆账号的注销而无需另行得到您的同意。\n" +
                "特别说明：注销账号是不可恢复的操作，一旦确定注销，原账户信息数据均不予保留，您将无法再使用该账号或找回您添加或绑定在该账号上的任何内容（产品版本、自选股等），也将无法恢复。操作之前，请确认与该账号相关的所有交易及服务均已进行妥善处理。由此引发的后果，我方不进行负责。\n" +
                "如有疑问可联系客服，服务时间：工作日周一至周五9:00-17:00");

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublicStrEvent event) {
        // Only a true flag closes this screen; a false event is ignored.
        if (event.getPublicStr()){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
