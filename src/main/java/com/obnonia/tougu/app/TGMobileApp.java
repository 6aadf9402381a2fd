/*
 * Keeps app-wide state in one lazily created instance and starts the third-party SDKs. getInstance
 * builds the object on the first call and returns that same object after it, so every caller
 * shares the token, the login flags, the LoginInfo and the key fields. The three init methods are
 * independent of each other. Each one passes its Context and options to one SDK, and none of them
 * reads or changes the shared fields.
 */
package com.obnonia.tougu.app;

import android.content.Context;
import android.util.Log;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.obnonia.tougu.common.bean.LoginInfo;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

public class TGMobileApp {
    /**
     * Stays null until the first getInstance call, which assigns it and keeps it from then on.
     */
    private  static TGMobileApp instance;
    public boolean loggedIn;
    public boolean debugMode = false;
     /**
      * Changes only through setInitialized; the init methods below never set it.
      */
     private boolean initialized = false;

    public boolean analyticsEnabled;
    public String token;
    private String appKey;
    private String appSecret;
    private String channelId;


    public LoginInfo loginInfo;

    private TGMobileApp() {
    }

    public static TGMobileApp getInstance() {
        if (instance==null) {
            instance=new TGMobileApp();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    public void initVerification(Context context,boolean debug) {
        JVerificationInterface.setDebugMode(debug);
        JVerificationInterface.init(context);
        // The result code and message go only to the debug log under the verify_sdk tag, and
        // nothing here acts on a failure code.
        JVerificationInterface.init(context, 8000, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                Log.d("verify_sdk", "code = " + code + " msg = " + content);
            }
        });
    }
    public void initAnalytics(Context context, boolean debug) {
        JAnalyticsInterface.init(context);
        JAnalyticsInterface.setDebugMode(debug);
    }
    /**
     * The channel type is always the Tencent constant; only the caller's channelName changes.
     */
    public void initAdTracking(Context context, String userId, String agentId, String channelName) {
        GDTAction.init(context, userId, agentId, ChannelType.CHANNEL_TENCENT, channelName);
    }
}
