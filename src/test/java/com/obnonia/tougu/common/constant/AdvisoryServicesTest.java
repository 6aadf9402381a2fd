package com.obnonia.tougu.common.constant;

import android.app.Application;

import com.gallenor.base.utils.Utils;
import com.obnonia.tougu.common.bean.BaseEntity;
import com.obnonia.tougu.common.bean.WeChatBean;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The advisory service's jobs that no page reaches in this build (app id 1), through ApiService
 * as the screens call it: the guest config (VipFragment, for other app ids) and the register and
 * forgotten-password reset (RegisterOrForgetPWDActivity, whose links the login page hides for app
 * id 1). The reached jobs run from the start in harness.AdvisoryScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvisoryServicesTest {

    private ApiService api;

    @Before
    public void start() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        StubServers.start(StubServers.HTTP_PORT, 0, 0, 0);
        api = RetrofitManager.getInstance().createService(ApiService.class);
    }

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void guestConfigNamesTheVipPage() {
        BaseEntity<WeChatBean> config = api.config().blockingFirst();
        assertEquals(2000, config.getCode());
        assertTrue(config.getData().getVipTgUrl().endsWith("/vip/index.html"));
    }

    private String register(String phone, String md5) {
        assertEquals(2000, api.getVerificationCode(phone, 1).blockingFirst().getCode());
        assertEquals(2000, api.register(phone, md5, sentCode(phone, 1)).blockingFirst().getCode());
        return md5;
    }

    private static String sentCode(String phone, int purpose) {
        return StubServers.running().http().routes().advisory().lastCode(phone, purpose);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String phone = "13900004444";
        register(phone, MD5Utils.md5("abc123", "UTF-8"));
        String fresh = MD5Utils.md5("xyz789", "UTF-8");
        assertEquals(2000, api.getVerificationCode(phone, 2).blockingFirst().getCode());
        assertNotEquals(2000, api.resetPassword(phone, fresh, "bad").blockingFirst().getCode());
        assertEquals(2000, api.resetPassword(phone, fresh, sentCode(phone, 2)).blockingFirst().getCode());
        assertEquals(2000, api.loginByPassword(phone, fresh, "", 1).blockingFirst().getCode());
    }
}
