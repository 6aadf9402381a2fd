/*
 * Shows and edits two order settings kept in QLSpUtils preferences: the session lock time and the
 * holdings sync verification switch. initViews reads the stored lock time and switch state and
 * renders them. Tapping the lock text opens wtsz_sdsj_Activity for a result whose "selectedTime"
 * extra updates the label. Tapping the switch flips syncHoldEnabled, swaps its image and writes
 * the new value back.
 */
package com.obnonia.hstrade.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.login.wtsz_sdsj_Activity;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

/**
 * 委托设置fragment
 */
public class WTSZfragment extends TradeBaseFragment {

    @BindView(R2.id.text_wtscsz)
    TextView text_wtscsz; //委托锁时
    @BindView(R2.id.iv_switch)
    ImageView iv_switch;  //委托同步持仓验证开关
    /**
     * Mirrors the stored "file_trade_synch_hold" value; onClick toggles and persists it, so
     * initSyncHoldSwitch must set it before any click.
     */
    private boolean syncHoldEnabled;//委托同步持仓验证标识

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_wtsz;
    }

    @Override
    protected void initViews() {
        QlMobileApp.getInstance();
        int locktime = QLSpUtils.getInstance().getInt("TRADE_LOCK_TIME");
        showLockTime(locktime);
        initSyncHoldSwitch();
    }


    /**
     * 委托同步持仓标识初始化
     */
    private void initSyncHoldSwitch() {
        // Defaults to true when the key was never written, so a fresh install shows the switch on.
        syncHoldEnabled = QLSpUtils.getInstance().getBoolean("file_trade_synch_hold",true);
        if(syncHoldEnabled){
            iv_switch.setImageResource(R.mipmap.rbtn_on);
        }else{
            iv_switch.setImageResource(R.mipmap.rbtn_off);
        }
    }

    @OnClick({R2.id.text_wtscsz,R2.id.iv_switch})
    public void onClick(View v) {
        // Both bound views route here, and the view id picks the branch; request code 1 is sent,
        // but onActivityResult checks only resultCode.
        if(R.id.text_wtscsz==v.getId()){
            Intent intent=new Intent(getActivity(),wtsz_sdsj_Activity.class);
            startActivityForResult(intent,1);
        }else if(R.id.iv_switch==v.getId()){
            if(syncHoldEnabled){
                syncHoldEnabled = false;
                iv_switch.setImageResource(R.mipmap.rbtn_off);
            }else{
                syncHoldEnabled = true;
                iv_switch.setImageResource(R.mipmap.rbtn_on);
            }
            // Written on every toggle, so the next initViews restores the same switch state.
            QLSpUtils.getInstance().putBoolean("file_trade_synch_hold",syncHoldEnabled);
        }
    }


    /**
     * 锁定时间
     */
    private void showLockTime(int locktime) {
        // Only 0, 15 and 30 have labels; any other value leaves the text as it was. For example, a
        // stored 15 shows the 15-minute auto-exit label.
        switch (locktime) {
            case 0:
                text_wtscsz.setText("始终登录");
                break;
            case 15:
                text_wtscsz.setText("15分钟自动退出");
                break;
            case 30:
                text_wtscsz.setText("30分钟自动退出");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        switch (resultCode){
            case Activity.RESULT_OK:
                // A missing "selectedTime" extra falls back to 0, the always-logged-in label; this
                // method only updates the label and writes nothing to preferences.
                showLockTime(data.getIntExtra("selectedTime",0));
                break;
            case Activity.RESULT_CANCELED:break;
            default:break;
        }

    }

    /**
     * Puts tradeType under "trade_type" in the arguments bundle, which Android keeps across
     * fragment recreation.
     */
    public static WTSZfragment newInstance(int tradeType) {
        WTSZfragment fragment = new WTSZfragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
