/*
 * ARouter provider whose login takes an exchange id as well as account and password, with logout
 * and an auto-login switch.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UnivStockLoginService extends IProvider {

     void login(String exchid,String account, String password);

     void logout();
     void setAutoLogin(boolean autoLogin);
}
