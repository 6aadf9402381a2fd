package com.obnonia.wealth.hq.presenter;

import android.os.Looper;

import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.net.NettyManager;

import com.gallenor.base.resp.ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote jobs' common start: the stand-ins on the ports the config names (unless running), and
 * the app's own login on its quote station (CertLoginPresenter, nets 1 and 8); the presenters then
 * send on NettyManager's net 1 and get their answers on the main looper. A trade page test opens
 * it after its TradeSession and closes it first: the stand-ins then run until nets 1 and 8 end.
 */
public final class QuoteSession {

    private boolean started;
    /** The fake views: presenters hold their views weakly. */
    private final java.util.List<Object> views = new java.util.ArrayList<>();

    public <T> T keep(T view) {
        views.add(view);
        return view;
    }

    public QuoteSession open() throws Exception {
        harness.MainThreadEvents.free();
        started = StubServers.running() == null;
        harness.TradeSession.startServers();
        QLSpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        QlgHqApp app = QlgHqApp.getInstance();
        app.setEnvironment(false, 212, "1", "h");
        app.init(RuntimeEnvironment.getApplication());
        final String[] outcome = new String[1];
        CertLoginPresenter login = new CertLoginPresenter(keep(new ICertView() {
            final UserInfo info = new UserInfo();

            {
                info.token = "13800138000";
                info.account = "123456";
            }

            @Override
            public UserInfo getUserInfo() {
                return info;
            }

            @Override
            public boolean isCertEnabled() {
                return false;
            }

            @Override
            public void onLoginSuccess(HqLoginResponse response) {
                outcome[0] = "ok";
            }

            @Override
            public void onCertFailed(String content) {
                outcome[0] = content;
            }

            @Override
            public void onQuoteFailed(String content) {
                outcome[0] = content;
            }
        }));
        login.start();
        await(() -> outcome[0] != null);
        login.detachView();
        assertEquals("ok", outcome[0]);
        return this;
    }

    /** Both links' ends (-101): a late one would take down the next test's links. */
    public static class Ends {
        final java.util.Set<Integer> nets = java.util.concurrent.ConcurrentHashMap.newKeySet();

        @Subscribe
        public void onEvent(ResponseEvent event) {
            if (event.getSubCmd() == -101) {
                nets.add(event.getCmd());
            }
        }
    }

    public void close() throws InterruptedException {
        Ends ends = new Ends();
        EventBus.getDefault().register(ends);
        NettyManager.getInstance().closeNetType1And8();
        if (started) {
            StubServers.stop();
        }
        long end = System.currentTimeMillis() + 5_000;
        while (!(ends.nets.contains(1) && ends.nets.contains(8)) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        EventBus.getDefault().unregister(ends);
        // deliver what is queued for the main thread: EventBus's main poster left with a queued
        // message that the next test's fresh looper drops would deliver nothing any more
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the quote stand-in", done.getAsBoolean());
    }
}
