/*
 * Shows the logged-in panel of a screen and handles logging out. A logout, from the tv_logout
 * click or an EventBus event, clears the login state, stored search keys and saved user info. It
 * then starts a CertLoginPresenter with this view as its ICertView and tells the listener. The
 * presenter is released when it calls back with success, cert failure or quote failure. EventBus
 * registration follows the view's attach and detach.
 */
package com.obnonia.wealth.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.login.UserInfoUtils;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.hq.newlogin.QlgPushManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.MoniOptLoginService;
import com.gallenor.base.router.MoniStockLoginService;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginedView extends LinearLayout implements ICertView {

    private static final String TAG = LoginedView.class.getSimpleName();

    private Context context;
    /**
     * Created lazily in ClickLogout and set back to null by releasePresenter, so a logout after a
     * finished attempt builds a fresh presenter.
     */
    private CertLoginPresenter presenter;
    private onLogoutListener logoutListener;

    public void setOnLogoutListener(onLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events reach this view only while it is attached; registerEventBus checks isRegistered
        // first because EventBus throws when a subscriber registers twice.
        registerEventBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops a removed view from still running logout on events.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event) {
        int type = event.getType();
        QlgLog.debug(TAG, "type:" + type, new Object[0]);
        // event type 14 requests a logout
        if (type == 14) {
            // ThreadMode.MAIN delivers the event on the UI thread, the same thread a click handler
            // uses.
            ClickLogout();
        }
    }

    @OnClick({R2.id.tv_logout})
    public void ClickLogout() {
        QlgPushManager.getInstance().onLogout();
        LoginManager.getInstance().setLoginState(false);
        QLSpUtils.getInstance().putString("search_history" , "");
        QLSpUtils.getInstance().putString("path1", "");
        UserInfoUtils.saveUserInfo(new UserInfo());
        // Only when brokerCode is 0 are the two Moni login services also logged out through
        // ARouter.
        if(QlgHqApp.getInstance().brokerCode == 0){
            ARouter.getInstance().navigation(MoniStockLoginService.class).logout();
            ARouter.getInstance().navigation(MoniOptLoginService.class).logout();
        }
        // A presenter whose attempt has not yet called back is reused instead of being replaced.
        if (presenter == null){
            presenter = new CertLoginPresenter(this);
        }
        presenter.start();
        presenter.login();
        // The listener is notified straight after login() is requested, without waiting for the
        // presenter's callbacks.
        if (logoutListener != null){
            logoutListener.onLogout();
        }
    }

    @OnClick(R2.id.tv_hq_smzq)
    public void ClickSwitchUser() {
        PageUtils.openHqChildPage(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ql_view_mine_logined, this, true);
        // Binding must follow inflation so the tv_logout and tv_hq_smzq views exist for the
        // @OnClick handlers.
        ButterKnife.bind(this);
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Detaches the view before stopping and clears the field, so later callbacks do nothing and
     * the next logout creates a new presenter.
     */
    private void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
            presenter.stop();
            presenter = null;
        }
    }


    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

	@Override
    public boolean isCertEnabled() {
        return false;
    }

	@Override
    public void onLoginSuccess(HqLoginResponse hqLoginResponse) {
        // Each outcome, success or failure, ends the attempt the same way.
        releasePresenter();
    }

	@Override
    public void onCertFailed(String s) {
        releasePresenter();

    }

	@Override
    public void onQuoteFailed(String s) {
        releasePresenter();
    }

	@Override
    public UserInfo getUserInfo() {
        // The presenter receives a new UserInfo with only version filled, from the ql_version
        // string resource.
        UserInfo usInfo = new UserInfo();
        usInfo.version = getResources().getString(R.string.ql_version);
        return usInfo;
    }

    /**
     * Both constructors go through initView, which stores the context used by ClickSwitchUser.
     */
    public LoginedView(Context context) {
        super(context);
        initView(context);
    }

    public LoginedView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public interface onLogoutListener{
        public void onLogout();
    }

}
