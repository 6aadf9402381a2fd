/*
 * ARouter provider for an account login: login with account and password, logout, and a boolean
 * isLoggedIn check.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MoniStockLoginService  extends IProvider {

    void login(String account, String password);

    void logout();

    boolean isLoggedIn();

}
