package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The simulated option-trading account: log in with a user name and password, log out. */
public interface MoniOptLoginService extends IProvider {
    void login(String userName, String password);

    void logout();
}
