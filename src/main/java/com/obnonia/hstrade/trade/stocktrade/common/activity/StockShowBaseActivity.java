/*
 * Shows one full-screen page chosen by the "tradeType" intent extra. initData reads the extras and
 * then places the matching fragment in rl_content with a title to go with it. The back icon closes
 * with result code 10. EventBus events can also close the page: DisconnectEvent for some
 * connection codes, and LoginEvent once a stock login succeeds while this is the login page.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.login.LoginForStockFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpSpecialFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.ProtocalOpenCloseFragment;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.trade.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:股票显示activity基类
 *              适用于fragment的切换显示
 */
public class StockShowBaseActivity extends TradeBaseActivity {

    private static String TAG = StockShowBaseActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private int tradeType;
    /**
     * Read from the "islogin_fxcp" extra and forwarded only to FxcpFragment.newInstanceWithLogin;
     * stays 0 when absent.
     */
    private int loginFxcp=0;


    /**
     * description:通过intent获取传入的参数信息
     */
    private void readIntentExtras() {
        Intent mIntent = getIntent();
        Bundle bundle = mIntent.getExtras();
        if (bundle != null) {
            tradeType = bundle.getInt("tradeType");
            loginFxcp = bundle.getInt("islogin_fxcp");
        }
    }

    /**
     * description:根据tradeType 替换显示不同的fragment
     */
    private void showFragmentForType() {
        TradeBaseFragment fragment = null;
        switch (tradeType) {
            case 1://登录
                tv_title.setText("股票登录");
                fragment = new LoginForStockFragment();
                break;
            case 161://风险测评
                tv_title.setText("风险测评");
                if (qlMobileApp.qsdm == 50){
                    fragment = FxcpFragment.newInstanceWithLogin(tradeType,loginFxcp);
                }else{
                    fragment = FxcpSpecialFragment.newInstance(tradeType);
                }

                break;
            case 231://风险测评
                tv_title.setText("风险测评");
                if (qlMobileApp.qsdm == 50){
                    fragment = FxcpFragment.newInstanceWithLogin(tradeType,loginFxcp);
                }else{
                    fragment = FxcpSpecialFragment.newInstance(tradeType);
                }

                break;
            case 301://电子协议签订
                tv_title.setText("电子协议签订");
                fragment = ProtocalOpenCloseFragment.newInstance(167);
                break;

        }
        // replace removes whatever fragment is already in rl_content before adding the new one.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_content, fragment)
                    .commit();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_show;
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iv_back.setVisibility(View.VISIBLE);
        // Must run before showFragmentForType, whose switch reads tradeType.
        readIntentExtras();
        showFragmentForType();

    }

    /**
     * Result code 10 with no data intent; only the back icon closes this way, while the EventBus
     * handlers call plain finish().
     */
    public void finishWithResult() {
        setResult(10, null);
        this.finish();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only type 1 is handled: codes 202 and 205 close the page, 107 shows the timeout dialog, and
     * every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        int type = event.getType();
        int code = event.getCode();
        if (type == 1) {
            switch (code) {
                case 202:
                case 205:
                    finish();
                    break;
                case 107:
                    showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                    break;
            }
        }
    }

    /**
     * Closes only when all three hold: login type 2, qlMobileApp.isTradeStockLogin is set, and
     * this page was opened as the login page (tradeType 1). Pages of other types stay open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        int loginWay = loginEvent.getType();
        L.log(TAG, "loginWay:" + loginWay);
        if (loginWay == 2) {// 股票登录成功后关闭当前页面
            if (qlMobileApp.isTradeStockLogin) {
                if (tradeType == 1){
                    finish();
                }
            }
        }
    }
}
