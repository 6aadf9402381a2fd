/*
 * Watches connectivity broadcasts and turns them into Trade_NetChangeEvent posts on the default
 * EventBus. Each onReceive logs the action and rereads the wifi and mobile state, keeping a
 * per-type count of consecutive broadcasts seen while connected. A lost event goes out when both
 * counts are zero, and a restored event goes out only on the broadcast where either count reaches
 * exactly 1.
 */
package com.obnonia.hstrade.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obnonia.hstrade.base.Trade_NetChangeEvent;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangedReceiver.class.getSimpleName();
    private ConnectivityManager connectivityManager;
    /**
     * Each count resets to 0 on any disconnected reading. For example, wifi seen connected on
     * three broadcasts in a row gives 1, 2, 3, and only the first of those posts true.
     */
    private int wifiCount = 0, mobileCount = 0;

    //判断网络是否连接
    private boolean checkNetworkState(Context context) {//主要通过判断networkinfo.isConnected()的值，若为true，则已经联网
        try {
            // Waits 600 ms before reading the state. An interruption lands in the catch below,
            // which skips this reading and posts nothing.
            Thread.sleep(600);
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected()) {
                    QlgLog.log(TAG, "wifi网络连接--->count:" + wifiCount);
                    wifiCount++;

                } else {
                    wifiCount = 0;
                    QlgLog.log(TAG, "wifi网络断开");
                }

                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null && networkInfo.isConnected()) {
                    QlgLog.log(TAG, "移动网络连接--->wifiCount:" + mobileCount);
                    mobileCount++;

                } else {
                    mobileCount = 0;
                    QlgLog.log(TAG, "移动网络断开");
                }
            }

            // If connectivityManager is null, both counts keep their old values, so the event
            // chosen here depends on earlier readings. With wifi at 2 and mobile at 0, neither
            // branch fires.
            if (mobileCount == 0 && wifiCount == 0) {
                EventBus.getDefault().post(new Trade_NetChangeEvent(false));
            } else if (mobileCount == 1 || wifiCount == 1) {//处理网络重新连接刷新
                EventBus.getDefault().post(new Trade_NetChangeEvent(true));
            }
        } catch (Exception e) {
            QlgLog.logError(e.toString());
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QlgLog.log(TAG, "action:" + intent.getAction());
        checkNetworkState(context);
    }
}
