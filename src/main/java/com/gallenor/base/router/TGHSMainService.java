package com.gallenor.base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TGHSMainService extends IProvider {
    void openMain(Activity context);
    //退出登录
    void logout();

    /**
     * Opens a page by URL without taking a Context argument.
     */
    void openPage(String url);
}
