/*
 * ARouter provider set up through init2 with a Context, reporting isEnabled and an int status, and
 * opening invest, product and record pages.
 */
package com.gallenor.base.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QlgTouguService extends IProvider {
    void init2(Context context);
    boolean isEnabled();
    void openInvest(Activity context, int type);
    void openProducts(Activity context);
    void openRecords(Activity context);
    int getStatus();
}
