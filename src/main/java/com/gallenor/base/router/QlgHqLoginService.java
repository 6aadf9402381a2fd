package com.gallenor.base.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.http.IRequestCallback;

public interface QlgHqLoginService extends IProvider {

    /**
     * 启动登陆
     */
    void openLogin(Activity context);
    /**
     * With an Activity argument, Java picks the Activity overload below, as it is more specific.
     */
    void openLoginForResult(Context context, int requestCode);
    void openLoginForResult(Activity context,int requestCode);

    /**
     * 登陆
     * @param requestCallback
     */
     void requestLogin(IRequestCallback requestCallback);

     /**
     * 缓存登陆信息
     * @param encryRandomKey 随机key
     * @param loginStatus 登陆状态:true登陆、false退出
     */
     void saveLoginState(String encryRandomKey, boolean loginStatus);

     //退出登陆操作
     void logout();

     /** Called once the quote login is done. */
     void onHqLogin();

     void openUnivWeb(Activity context);
}
