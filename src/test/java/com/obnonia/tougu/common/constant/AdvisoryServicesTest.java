package com.obnonia.tougu.common.constant;

import android.app.Application;

import com.gallenor.base.utils.Utils;
import com.obnonia.tougu.common.bean.BaseEntity;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.bean.PictureBean;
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

import java.util.List;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The advisory service's other jobs through ApiService as the screens call it: adverts of a
 * place (HSHomeFragment), the guest config and the member's pay info (VipFragment: payment
 * never goes through, so no member page), the password change (ChangePWDActivity), the
 * forgotten-password reset (RegisterOrForgetPWDActivity) and the SMS-code login
 * (OtherPhoneLoginActivity).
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

    private String login(String phone) {
        return api.loginV2("1", phone, "1", "", "", 1).blockingFirst().getData().getToken();
    }

    @Test
    public void advertsOfAPlace() {
        List<PictureBean> ads = api.getAdvertisements(4, 1).blockingFirst().getData();
        assertEquals(3, ads.size());
        assertEquals(4, ads.get(0).getSection());
        assertTrue(ads.get(0).getPicture().endsWith("/ad/" + ads.get(0).getId() + ".png"));
    }

    @Test
    public void guestConfigNamesTheVipPage() {
        BaseEntity<WeChatBean> config = api.config().blockingFirst();
        assertEquals(2000, config.getCode());
        assertTrue(config.getData().getVipTgUrl().endsWith("/vip/index.html"));
    }

    @Test
    public void payInfoStaysUnpaid() {
        BaseEntity<WeChatBean> pay = api.getWeChatPayInfo(login("13900002222")).blockingFirst();
        assertEquals(2000, pay.getCode());
        assertEquals("", pay.getData().getWechatUrl());
        assertNotEquals(2000, api.getWeChatPayInfo("no-such-token").blockingFirst().getCode());
    }

    private String register(String phone, String md5) {
        api.getVerificationCode(phone, 1).blockingFirst();
        api.register(phone, md5, sentCode(phone, 1)).blockingFirst();
        return md5;
    }

    private static String sentCode(String phone, int purpose) {
        return StubServers.running().http().routes().advisory().lastCode(phone, purpose);
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        String phone = "13900003333";
        String old = register(phone, MD5Utils.md5("abc123", "UTF-8"));
        String changed = MD5Utils.md5("new123", "UTF-8");
        assertNotEquals(2000, api.modifyPassword(phone, MD5Utils.md5("wrong", "UTF-8"), changed).blockingFirst().getCode());
        assertEquals(2000, api.modifyPassword(phone, old, changed).blockingFirst().getCode());
        assertEquals(2000, api.loginByPassword(phone, changed, "", 1).blockingFirst().getCode());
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

    @Test
    public void smsCodeLoginOpensANewAccount() {
        String phone = "13900005555";
        assertEquals(2000, api.sendVerificationCode(phone, 3, 1).blockingFirst().getCode());
        BaseEntity<LoginInfo> login = api.loginV2("1", phone, "2", sentCode(phone, 3), "", 1).blockingFirst();
        assertEquals(2000, login.getCode());
        assertEquals(1, login.getData().getIsNewUser());
        assertEquals(phone, api.getUserInfo(login.getData().getToken(), 1).blockingFirst().getData().getAccount());
    }
}
