package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.router.QlgSocialService;
import com.gallenor.base.utils.ToastUtils;

/**
 * Plain stand-in for the social module (sharing, community alarms), which this app ships without:
 * every screen (BaseActivity) reaches it to follow the quote login and logout, the web pages to
 * share or to open the alarm page. Login and logout have nothing to follow; a share or a page of
 * the module says it is not available.
 */
@Route(path = "/servicesocial/social")
public class QlgSocialServiceImpl implements QlgSocialService {

    private static final String NOT_OPEN = "社区功能暂未开通";

    @Override
    public void init(Context context) {
    }

    @Override
    public void openSocial(Context context) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void share(Context context, String userName, String userId, String file, String title) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void open(Context context, String title, String content, String link, String extra) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void openNewAlarm(Context context, String userName, String password, String serverAddress, String port) {
        ToastUtils.show(NOT_OPEN);
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }
}
