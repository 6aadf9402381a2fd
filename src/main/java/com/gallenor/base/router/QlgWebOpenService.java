/*
 * ARouter provider with one call that opens a URL under a title, with a flag for whether sharing
 * is allowed.
 */
package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QlgWebOpenService extends IProvider {
    void openWeb(Context context, String title, String url, boolean canShare);
}
