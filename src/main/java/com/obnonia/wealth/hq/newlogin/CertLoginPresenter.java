package com.obnonia.wealth.hq.newlogin;

import android.text.TextUtils;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.common.utils.AddrUtils;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.presenter.QuoteWire;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.HqReLoginEvent;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Start-up and account login against the quote servers: when the view asks for it, the cert
 * server (net 0, [RzIp]) is asked first; then the quote servers (nets 1 and 8, [HpIp] or the
 * station picked in 主站设置) are connected and the login is sent on net 1. Connection and reply
 * events arrive as ResponseEvent (cmd = net type; subCmd 99 connected, 100 answer, -101
 * disconnected, -102 error frame). Cert and login are module 1, requests 1 (cert: F_VERSION) and 2
 * (login: F_ACCOUNT user name, F_PASSWORD, F_VERSION); the login answer's row carries F_RESULT
 * (0 = accepted), F_MESSAGE and the session's user and notices (QuoteWire F_USER_ID ...).
 */
public class CertLoginPresenter extends BasePresenter<ICertView> {
    private static final String TAG = "CertLoginPresenter";
    private static final int MODULE = 1;
    private static final int REQUEST_CERT = 1;
    private static final int REQUEST_LOGIN = 2;
    private boolean certPending = false;
    private boolean loginPending = false;
    private String account = "";

    public CertLoginPresenter(ICertView view) {
        attachView(view);
    }

    /**
     * Registers for the answers and starts with the cert server, or with the quote login when the
     * view does not want the cert step.
     */
    public void start() {
        register();
        ICertView view = getView();
        if (view != null && view.isCertEnabled()) {
            certPending = true;
            HqNet net0 = NettyManager.getInstance().getNetType0();
            if (net0.isConnected()) {
                sendCert(net0);
            } else {
                net0.connect(AddrUtils.getAddrs("addr_cert", "RzIp"));
            }
        } else {
            login();
        }
    }

    /**
     * Logs in on the quote server with the view's credentials, connecting first if needed.
     */
    public void login() {
        register();
        loginPending = true;
        HqNet net1 = NettyManager.getInstance().getNetType1();
        if (net1.isConnected()) {
            sendLogin(net1);
        } else {
            List<String> addrs = getQuoteAddrs();
            net1.connect(addrs);
            NettyManager.getInstance().getNetType8().connect(addrs);
        }
    }

    /**
     * The station picked by hand in 主站设置 wins over the configured list.
     */
    private List<String> getQuoteAddrs() {
        String picked = QLSpUtils.getInstance().getString("switch_addr_hq");
        if (!TextUtils.isEmpty(picked) && !QLSpUtils.getInstance().getBoolean("mains_station_switch", true)) {
            List<String> one = new ArrayList<>();
            one.add(picked);
            return one;
        }
        return AddrUtils.getAddrs("addr_hq", "HpIp");
    }

    private void sendCert(HqNet net0) {
        ICertView view = getView();
        if (view != null) {
            MDBFNew body = QuoteWire.request();
            body.putString(QuoteWire.F_VERSION, view.getUserInfo().version);
            HqNetProcess.sendRequest(net0, MODULE, REQUEST_CERT, body);
        }
    }

    private void sendLogin(HqNet net1) {
        ICertView view = getView();
        if (view == null) {
            return;
        }
        UserInfo info = view.getUserInfo();
        account = info.token;
        MDBFNew body = QuoteWire.request();
        body.putString(QuoteWire.F_ACCOUNT, info.token);
        body.putString(QuoteWire.F_PASSWORD, info.account);
        body.putString(QuoteWire.F_VERSION, info.version);
        HqNetProcess.sendRequest(net1, MODULE, REQUEST_LOGIN, body);
    }

    /**
     * Stops waiting: the cert connection is closed, a pending login is dropped.
     */
    public void stop() {
        certPending = false;
        loginPending = false;
        NettyManager.getInstance().closeNetType0();
    }

    public void detachView() {
        unregister();
        release();
    }

    private static HqLoginResponse readLogin(MDBFNew m) {
        HqLoginResponse r = new HqLoginResponse();
        m.moveToFirst();
        r.result = m.getInt(QuoteWire.F_RESULT);
        r.message = m.getString(QuoteWire.F_MESSAGE);
        r.userId = m.getString(QuoteWire.F_USER_ID);
        r.userName = m.getString(QuoteWire.F_USER_NAME);
        r.nickName = m.getString(QuoteWire.F_NICK_NAME);
        r.avatarUrl = m.getString(QuoteWire.F_AVATAR);
        r.roleIds = m.getString(QuoteWire.F_ROLE_IDS);
        r.permission = m.getString(QuoteWire.F_PERMISSION);
        r.primaryTip = m.getString(QuoteWire.F_PRIMARY_TIP);
        r.secondaryTip = m.getString(QuoteWire.F_SECONDARY_TIP);
        r.updateMessage = m.getString(QuoteWire.F_UPDATE_MESSAGE);
        r.updateApkUrl = m.getString(QuoteWire.F_UPDATE_URL);
        return r;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HqReLoginEvent event) {
        // Net 1 answered nothing to a login: try again on the connection it has now.
        if (loginPending) {
            HqNet net1 = NettyManager.getInstance().getNetType1();
            if (net1.isConnected()) {
                sendLogin(net1);
            }
        }
    }

    @Override
    public void onResponse(int cmd, int subcmd, int errCode, int seq, Object data) {
        ICertView view = getView();
        if (cmd == 0 && certPending) {
            if (subcmd == 99) {
                sendCert(NettyManager.getInstance().getNetType0());
            } else if (subcmd == 100 && errCode == MODULE && seq == REQUEST_CERT) {
                certPending = false;
                NettyManager.getInstance().closeNetType0();
                login();
            } else if (subcmd == -101 || subcmd == -102) {
                certPending = false;
                QlgLog.debug(TAG, "cert failed: " + data);
                if (view != null) {
                    view.onCertFailed(data instanceof String ? (String) data : "");
                }
            }
        } else if (cmd == 1 && loginPending) {
            if (subcmd == 99) {
                sendLogin(NettyManager.getInstance().getNetType1());
            } else if (subcmd == 100 && errCode == MODULE && seq == REQUEST_LOGIN && data instanceof MDBFNew) {
                loginPending = false;
                HqLoginResponse response = readLogin((MDBFNew) data);
                if (response.result != 0) {
                    if (view != null) {
                        view.onQuoteFailed(response.message);
                    }
                    return;
                }
                UserManager.getInstance().update(response, account);
                LoginManager.getInstance().setLoginState(!TextUtils.isEmpty(account));
                if (view != null) {
                    view.onLoginSuccess(response);
                }
            } else if (subcmd == -101 || subcmd == -102) {
                loginPending = false;
                if (view != null) {
                    view.onQuoteFailed(data instanceof String ? (String) data : "");
                }
            }
        }
    }
}
