package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider; share takes user name and id alongside a file and title.
 */
public interface QlgSocialService extends IProvider {
    void openSocial(Context context);
    void share(Context context, String userName, String userId, String file, String title);
    /** Shares a page from the web (title, text, link and an extra the page passes). */
    void open(Context context, String title, String content, String link, String extra);
    /** Opens the alarm page of the social module, signing in with the user, password and server the web page gives. */
    void openNewAlarm(Context context, String userName, String password, String serverAddress, String port);
    void login();
    void logout();
}
