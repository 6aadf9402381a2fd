package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gallenor.base.router.InItJGService;
import com.gallenor.base.router.TouTListener;

/**
 * Plain stand-in for the push glue (JPush), which this app ships without: the splash stops and
 * restarts push for a signed-in user, the logout stops it. Push is a service that is not rebuilt
 * here, so there is nothing to start, register or stop.
 */
@Route(path = "/servicejg/push")
public class JGServiceImpl implements InItJGService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initPush(Context context, TouTListener touTListener) {
    }

    @Override
    public void registerPush(Context context, String groupName, String orgCode, String thirdId) {
    }

    @Override
    public void stopPush(Context context) {
    }
}
