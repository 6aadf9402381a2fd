/*
 * Configures the market-data, advisory and trading SDK singletons at startup. initChannels stores
 * an initialized flag, app key and token on TGMobileApp, and initDeferred later reads those same
 * values back to set up verification, analytics and ad tracking, so initChannels must run before
 * initDeferred.
 */
package com.gallenor;

import android.content.Context;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.wealth.app.QlgHqApp;

public class BrokersCfg {
	
	public static void initChannels(Context context) {
        QlgHqApp.getInstance().setEnvironment(false, 212,
                "1","h");

		TGMobileApp.getInstance().setInitialized(false);
		// The app key is whatever getChannelCode returns, which in this code is "0".
		TGMobileApp.getInstance().setAppKey(getChannelCode());
		TGMobileApp.getInstance().setToken("1");

        // 交易SDK初始化
        QlMobileApp.getInstance().init(context);
	}

	public static void initDeferred(Context context) {
		// 极光一键登录、统计与广告上报（一键登录前须初始化）
		TGMobileApp app = TGMobileApp.getInstance();
		app.initVerification(context, app.isInitialized());
		app.initAnalytics(context, app.isInitialized());
		// The same app key value is passed for both of the last two parameters.
		app.initAdTracking(context, app.getToken(), app.getAppKey(), app.getAppKey());
	}

	/**
	 * 用于获取渠道号
	 */
	private static String getChannelCode() {

		// The outer switch has only a default branch and the inner one switches on the constant
		// -1, which matches none of cases 0 to 19, so every call returns "0".
		switch ("brokerOnestore".hashCode()) {
			default:
				switch (-1) {
					case 0:
						return "100";
					case 1:
						return "101";
					case 2:
						return "102";
					case 3:
						return "103";
					case 4:
						return "104";
					case 5:
						return "200";
					case 6:
						return "201";
					case 7:
						return "202";
					case 8:
						return "203";
					case 9:
						return "204";
					case 10:
						return "300";
					case 11:
						return "301";
					case 12:
						return "302";
					case 13:
						return "303";
					case 14:
						return "304";
					case 15:
						return "400";
					case 16:
						return "401";
					case 17:
						return "402";
					case 18:
						return "403";
					case 19:
						return "404";
					default:
						return "0";
				}
		}
	}
}
