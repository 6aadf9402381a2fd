/*
 * ARouter provider reporting an int status and opening trade with an Activity, a page number and a
 * type.
 */
package com.gallenor.base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ThirdSecurityTradeService extends IProvider {

    int getStatus();

    void openTrade(Activity context, int page, int type);
}
