/*
 * Receives a TmenuEvent on the main thread, passes its menu list to the ITypeTmenu listener and
 * then unregisters itself from the default EventBus, so one registration delivers at most one
 * event. The registered flag ties unregistering to having received an event.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.gallenor.base.router.TMenuManagerService;
import com.gallenor.base.router.hqimpl.ITypeTmenu;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/serviceopttrade/tmenumanager ")
public class TMenuManagerServiceImpl implements TMenuManagerService {

    private ITypeTmenu typeTmenu;
    private boolean registered;

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TmenuEvent event) {
        // The flag is set first so that the unregister call right after passes its check.
        registered = true;
        updateTmenu(event.tmenus);
        unregister();
    }

    private void updateTmenu(List<TypeTmenu> typeTmenus) {
        typeTmenu.onTmenuLoaded(typeTmenus);
    }

    public void unregister() {
        // Both conditions must hold. An outside call before any event finds registered false and
        // leaves the subscription in place.
        if(EventBus.getDefault().isRegistered(this)&&registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

}
