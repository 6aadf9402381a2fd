package com.obnonia.tougu.common.constant;

import android.app.Application;

import com.gallenor.base.utils.Utils;
import com.obnonia.tougu.common.bean.BaseEntity;
import com.obnonia.tougu.common.bean.LoginInfo;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * The advisory account jobs as they reach the server through RetrofitManager (address from
 * tougu.cfg) and ApiService: register with an SMS code and an MD5 password, log in (a wrong
 * password is refused), read the user, delete the account, after which the login is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvisoryAccountTest {

    private StubServers servers;

    @Before
    public void start() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        servers = StubServers.start(StubServers.HTTP_PORT, 0, 0, 0);
    }

    @After
    public void stop() {
        StubServers.stop();
    }

    @Test
    public void registerLoginAndDeleteAccount() {
        ApiService api = RetrofitManager.getInstance().createService(ApiService.class);
        String phone = "13912345678";
        String pwd = MD5Utils.md5("abc123", "UTF-8");

        assertEquals(2000, api.getVerificationCode(phone, 1).blockingFirst().getCode());
        String code = servers.http().routes().advisory().lastCode(phone, 1);
        assertEquals(2000, api.register(phone, pwd, code).blockingFirst().getCode());

        BaseEntity<LoginInfo> wrong = api.loginByPassword(phone, MD5Utils.md5("abc124", "UTF-8"), "", 1).blockingFirst();
        assertNotEquals(2000, wrong.getCode());
        assertFalse(wrong.getErrmsg().isEmpty());

        BaseEntity<LoginInfo> login = api.loginByPassword(phone, pwd, "", 1).blockingFirst();
        assertEquals(2000, login.getCode());
        assertEquals(phone, login.getData().getAccount());
        String token = login.getData().getToken();
        assertEquals(phone, api.getUserInfo(token, 1).blockingFirst().getData().getAccount());

        assertEquals(2000, api.cancelAccount(token, "不再使用;其他").blockingFirst().getCode());
        assertNotEquals(2000, api.getUserInfo(token, 1).blockingFirst().getCode());
        assertNotEquals(2000, api.loginByPassword(phone, pwd, "", 1).blockingFirst().getCode());
    }
}
