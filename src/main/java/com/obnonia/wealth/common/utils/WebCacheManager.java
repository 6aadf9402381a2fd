/*
 * Manages WebView cookies for the H5 host, which is the test host when QlgHqApp is in test mode
 * and the production host otherwise. getTokenFromCookie finds the token cookie, parses its value
 * as JSON into UnivCommonInfo and takes data as the token. checkToken sends that token to the
 * host's checkToken endpoint and reports succflag as a string through the caller's callback.
 * resetCookies clears the cookie store and can restore the fristCom cookie afterwards.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.jsonbean.UnivCommonInfo;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.OkHttpRequestManager;

public class WebCacheManager {

	private static WebCacheManager instance;

	private WebCacheManager() {

	}

	/**
	 * Created lazily, with double-checked locking on the class.
	 */
	public static WebCacheManager getInstance() {
		if (instance == null) {
			synchronized (WebCacheManager.class) {
				if (instance == null) {
					instance = new WebCacheManager();
				}
			}
		}
		return instance;
	}


	private String getTokenFromCookie() {
		String url = "#/" ;
		if(QlgHqApp.getInstance().isTestMode()){
			url =  "http://192.168.100.181:9090/" + url ;
		}else{
			url =  "http://h5.example/" + url ;
		}

		String cookieStr = CookieManager.getInstance().getCookie(url);
		if (TextUtils.isEmpty(cookieStr)) {
			return null;
		}

		String token = null;
		// Picks the first ';'-separated segment that contains "token=" anywhere in it.
		String[] cookies = cookieStr.split(";");
		int index = -1;
		for (int i = 0; i < cookies.length; i++) {
			if (cookies[i].contains("token=")) {
				index = i;
				break;
			}
		}
		// 没找到
		if (index == -1) {
			return null;
		}

		// token=json串
		String tokenStrArray[] = cookies[index].split("=");
		if (tokenStrArray.length > 1) {
			String jsonStr = tokenStrArray[1];
			UnivCommonInfo info = new Gson().fromJson(jsonStr,UnivCommonInfo.class);
			token = info.data;
		}

		return token;
	}

	/**
	 *功能描述 清理cookie,all为false时保留fristCom的cookie
	 */

	public void resetCookies(Context context, boolean all) {
		CookieSyncManager.createInstance(context);
		if (all) {
			//全部都清除
			CookieManager.getInstance().removeAllCookie();
		} else {
			// The fristCom segment is read before removeAllCookie, because afterwards it would be
			// gone. The whole "fristCom=..." segment is then set back on the same host URL.
			String cookieStr = getFirstComCookie();
			CookieManager.getInstance().removeAllCookie();
			if (!TextUtils.isEmpty(cookieStr)) {
				String url = "#/" ;
				if(QlgHqApp.getInstance().isTestMode()){
					url =  "http://192.168.100.181:9090/" + url ;
				}else{
					url =  "http://h5.example/" + url ;
				}

				//重新设置
				CookieManager.getInstance().setCookie(url, cookieStr);
			}
		}
	}
	/**
	 *功能描述 获取firstCom 的cookie串
	 */

	private String getFirstComCookie() {
		String url = "#/" ;
		if(QlgHqApp.getInstance().isTestMode()){
			url =  "http://192.168.100.181:9090/" + url ;
		}else{
			url =  "http://h5.example/" + url ;
		}

		String cookieStr = CookieManager.getInstance().getCookie(url);
		if (TextUtils.isEmpty(cookieStr)) {
			return null;
		}

		String[] cookies = cookieStr.split(";");
		int index = -1;
		for (int i = 0; i < cookies.length; i++) {
			if (cookies[i].contains("fristCom=")) {
				index = i;
				break;
			}
		}
		// 没找到
		if (index == -1) {
			return null;
		}

		return cookies[index];
	}

	/**
	 * 检查Token的有效性
	 */
	public void checkToken(final IRequestCallback callback) {
		final String token = getTokenFromCookie();
		// With no token the callback gets "1" at once and no request is made; "1" is also what is
		// sent when the response parses to null.
		if (TextUtils.isEmpty(token)) {
			callback.onSuccess("1");
			return;
		}

		String url = "http://h5.example/h5-web/common/checkToken.do?token=%s";
		if (QlgHqApp.getInstance().isTestMode()){
			url = "http://192.168.100.181:9090/h5-web/common/checkToken.do?token=%s";
		}
		// The token is URI-encoded before it replaces %s in the query string.
		url = String.format(url, Uri.encode(token));  //%s 代表占位符

		OkHttpRequestManager.getInstance().get(url, new IRequestCallback() {
			@Override
			public void onSuccess(String result) {
				UnivCommonInfo uInfo = new Gson().fromJson(result,UnivCommonInfo.class);
				if (uInfo != null){
					callback.onSuccess(uInfo.succflag +"");
				} else {
					callback.onSuccess("1");
				}
			}

			@Override
			public void onFailure(Throwable e) {
				callback.onFailure(e);
			}
		});
	}
}
