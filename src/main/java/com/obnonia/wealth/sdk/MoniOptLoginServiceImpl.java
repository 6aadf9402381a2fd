package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.router.MoniOptLoginService;
import com.gallenor.base.utils.ToastUtils;

/**
 * Plain stand-in for the simulated option-trading login, whose module this app ships without
 * (QLEntrustLogin logs in with pending type 2, LoginedView logs out). There is no option account
 * to log in to, so a login only says so and a logout has nothing to end.
 */
@Route(path = "/serviceopttrade/login")
public class MoniOptLoginServiceImpl implements MoniOptLoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void login(String userName, String password) {
        ToastUtils.show("期权模拟交易暂未开通");
    }

    @Override
    public void logout() {
    }
}
