/*
 * Receives events from HS_Old_ChannelInboundHandler and routes them by netType, 2 or 6, to the
 * app's mTradeStockNet or mTradeRzrqNet. On connect, the version string goes to the matching trade
 * net, then the wap and quote addresses are refreshed from the current connection. On disconnect,
 * onDisconnected is called. Each data frame first stops keep-alive, then goes to onReceive. Any
 * other netType skips the trade-net calls.
 */
package com.obnonia.hstrade.common.net_netty;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.AddrUtils;
import com.obnonia.hstrade.common.utils.L;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.netty.NettyBaseNet;
import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;

import java.util.List;

/**
 * 恒生老版协议--回调监听
 */
public class HS_Old_RespListener implements NettyListener {
    private int netType;//2 普通交易  6 交易融资融券
    private QlgSdkGetHqService hqService;
    private QlMobileApp app = QlMobileApp.getInstance();
    public HS_Old_RespListener(int nt) {
        // hqService is always null at this point, so each instance fetches the service from
        // ARouter.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        setNetType(nt);
    }

    /**
     * 根据当前连接地址更新行情地址
     */
    private void updateAddress() {
        // getNet returns the type-2 net for any type other than 2 and 6.
        NettyBaseNet net =  HS_Old_NettyManager.getInstance().getNet(netType);
        if(!TextUtils.isEmpty(net.getAddress())){
            // Drops the first character of the address, then takes the first configured GpIp entry
            // that contains the rest; with no match, addr stays the bare address.
            String addr = net.getAddress().substring(1) ;
            List<String> list = AddrUtils.loadAddresses("addr_trade", "GpIp");

            for (String str : list) {
                if (str.contains(addr)) {
                    addr = str;
                    break;
                }
            }
            // Fields 1 and 2 of the '|'-separated entry, as STD.getField numbers them, are the wap
            // and quote addresses. An empty field leaves the service's current value in place.
            String wapAddr = STD.getField(addr, 1, '|');
            String hqAddr = STD.getField(addr, 2, '|');
            if (!TextUtils.isEmpty(wapAddr)) {
                hqService.setWapAddr(wapAddr);
            }
            if (!TextUtils.isEmpty(hqAddr)) {
                hqService.setHqAddr(hqAddr);
            }
        }
    }

    @Override
    public void onData(byte[] data) {
        sendData(data);
    }

    public void setNetType(int nt) {
        this.netType = nt;
    }

    /**
     * Called by the handler after 30 seconds of idleness. It reconnects only when directConnect is
     * off and the matching trade login flag is set.
     */
    public void reconnectNet() {
        if(!QlMobileApp.getInstance().directConnect){
            switch (netType) {
                case 2:
                    if(QlMobileApp.getInstance().isTradeStockLogin){
                        QlMobileApp.getInstance().mTradeStockNet.connect();
                    }
                    break;
                case 6:
                    if(QlMobileApp.getInstance().isTradeRzrqLogin){
                        QlMobileApp.getInstance().mTradeRzrqNet.connect();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The whole frame, header included, is passed on with its length; types other than 2 and 6 are
     * dropped.
     */
    private void sendData(byte[] data){
        switch (netType) {
            case 2:
                app.mTradeStockNet.stopKeepAlive();
                app.mTradeStockNet.onReceive(data, data.length);
                break;
            case 6:
                app.mTradeRzrqNet.stopKeepAlive();
                app.mTradeRzrqNet.onReceive(data, data.length);
                break;
        }
    }
    // 连接状态回调
    @Override
    public void onStateChanged(int isConnect) {
        QlgLog.log(TAG, "nettype:0 onConnectStatusChanged:" + isConnect);
        // 1 and 0 come from channelActive and channelInactive, and any other value is ignored. The
        // address update runs after the connect call.
        if (isConnect == 1) {
            String version = app.getContext().getString(R.string.ql_version);

            switch (netType) {
                case 2:
                    L.info(TAG, "股票登录成功:链接发送");
                    app.mTradeStockNet.connect(version);
                    break;
                case 6:
                    app.mTradeRzrqNet.connect(version);
                    break;
            }
            //更新ip
            updateAddress();
        } else if (isConnect == 0) {
            switch (netType) {
                case 2:
                    app.mTradeStockNet.onDisconnected();
                    break;
                case 6:
                    app.mTradeRzrqNet.onDisconnected();
                    break;
            }
        }
    }

    @Override
    public void onReaderIdle() {

    }

    @Override
    public void onAllIdle() {

    }


    private static final String TAG = HS_Old_RespListener.class.getSimpleName();
}
