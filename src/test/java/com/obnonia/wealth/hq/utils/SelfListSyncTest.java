package com.obnonia.wealth.hq.utils;

import android.app.Application;

import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.hq.presenter.Hq153Presenter;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static com.obnonia.wealth.hq.presenter.QuoteSession.await;
import static org.junit.Assert.assertEquals;

/**
 * The self list kept on the quote server (Hq153) through QsSelfCodeManager on the app's quote
 * link: an upload stores the list under the account, a query on a fresh install brings it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfListSyncTest {

    private final QuoteSession session = new QuoteSession();

    @Before
    public void open() throws Exception {
        session.open();
    }

    @After
    public void close() throws Exception {
        session.close();
        // The manager is the app's singleton and keeps its presenter registered for good: an
        // event some later test leaves queued for its main looper would then stall EventBus's
        // main-thread delivery for the tests after it. The next test gets a manager of its own.
        Field presenter = QsSelfCodeManager.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((Hq153Presenter) presenter.get(QsSelfCodeManager.getInstance())).unregister();
        Field instance = QsSelfCodeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void uploadedListComesBackOnAQuery() throws Exception {
        QLSpUtils sp = QLSpUtils.getInstance();
        sp.putBoolean("agreed_auto_sync", true);
        sp.putString("account_gp", "310001234");
        SelfCodeDataManager.getInstance().loadData("01600000,02000001,01600519", "1:2|2:1");
        QsSelfCodeManager.getInstance().uploadSelfCode();
        await(() -> "01600000,02000001,01600519".equals(sp.getString("self_list")));
        assertEquals("01600000,02000001,01600519", session.server.functions().selfList("310001234"));

        sp.putString("self_list", "");
        sp.putString("self_groups", "");
        SelfCodeDataManager.getInstance().loadData("", "");
        QsSelfCodeManager.getInstance().querySelfCode();
        await(() -> "1:2|2:1".equals(sp.getString("self_groups")));
        assertEquals("01600000,02000001,01600519", SelfCodeDataManager.getInstance().buildSelfList());
    }
}
