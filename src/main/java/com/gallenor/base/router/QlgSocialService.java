package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider; share takes user name and id alongside a file and title.
 */
public interface QlgSocialService extends IProvider {
    void openSocial(Context context);
    void share(Context context, String userName, String userId, String file, String title);
    void login();
    void logout();
}
