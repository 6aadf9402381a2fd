/*
 * Drives CertLoginPresenter against stub cert and quote servers listening on the ports the product
 * config names. A recording ICertView turns each callback into one string, so a single
 * assertEquals checks both which path was taken and what it carried. Each test starts the servers
 * and the app's config in start, and stop closes the quote connection and the servers afterwards.
 */
package com.obnonia.wealth.hq.newlogin;

import android.app.Application;
import android.os.Looper;

import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.net.NettyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's quote login: CertLoginPresenter asks the cert server ([RzIp] of the product config),
 * then logs in on the quote server ([HpIp]); the answer's role ids reach UserManager, a wrong
 * password comes back as a quote failure with the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertLoginTest {

    /**
     * Records only the last callback. The "ok", "cert failed" or "quote failed" prefix shows which
     * branch the presenter took.
     */
    private static final class View implements ICertView {
        final UserInfo info = new UserInfo();
        String outcome;

        View(String user, String password) {
            info.token = user;
            info.account = password;
        }

        @Override
        public UserInfo getUserInfo() {
            return info;
        }

        @Override
        public boolean isCertEnabled() {
            // Always true, so every login goes through the cert server before the quote login.
            return true;
        }

        @Override
        public void onLoginSuccess(HqLoginResponse response) {
            outcome = "ok " + response.roleIds;
        }

        @Override
        public void onCertFailed(String content) {
            outcome = "cert failed " + content;
        }

        @Override
        public void onQuoteFailed(String content) {
            outcome = "quote failed " + content;
        }
    }

    /**
     * The servers must be up before init, because init reads the addresses the login will connect
     * to.
     */
    @Before
    public void start() throws Exception {
        // on the addresses the product config names ([RzIp], [HpIp])
        StubServers.startOnConfiguredPorts();
        // the parts of QlgApp's start the login reads: preferences, broker 212's config files
        QLSpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        QlgHqApp app = QlgHqApp.getInstance();
        app.setEnvironment(false, 212, "1", "h");
        app.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Closes the quote connection so the next test does not reuse one that is tied to servers
        // already stopped.
        NettyManager.getInstance().closeNetType0();
        StubServers.stop();
    }

    /**
     * Polls for up to 15 s. Each loop idles the main looper so that callbacks posted to the main
     * thread run. It fails when no callback has arrived by the deadline.
     */
    private static String login(String user, String password) throws InterruptedException {
        View view = new View(user, password);
        CertLoginPresenter presenter = new CertLoginPresenter(view);
        presenter.start();
        long end = System.currentTimeMillis() + 15_000;
        while (view.outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        presenter.detachView();
        assertNotNull("no login outcome", view.outcome);
        return view.outcome;
    }

    @Test
    public void certThenLoginGivesTheRolesAndAWrongPasswordFails() throws Exception {
        // The wrong password goes first. The role-ids check then reads what the later successful
        // login stored.
        assertEquals("quote failed 密码错误", login("13800138000", "654321"));
        assertEquals("ok 31,32,49,73,79", login("13800138000", "123456"));
        assertEquals("31,32,49,73,79", UserManager.getInstance().getRoleIds());
    }
}
