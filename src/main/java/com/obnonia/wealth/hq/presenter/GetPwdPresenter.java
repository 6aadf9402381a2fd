/*
 * Sends a password request for an 11-character phone number to quote net 1 and shows the server's
 * reply. requestPwd checks the number, marks the request pending and shows loading. It sends at
 * once if net 1 is connected; otherwise onResponse sends it when subcmd 99 arrives. attach must
 * run before requests so that responses reach onResponse, and detach clears the pending flag so
 * that late answers are dropped.
 */
package com.obnonia.wealth.hq.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.hq.view.IGetPwdView;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;

/**
 * Asks the quote login server (net 1, module 1 like CertLoginPresenter) to send a password to the
 * entered phone number: request 3 with F_ACCOUNT = phone; the answer's F_MESSAGE is shown. When
 * net 1 is not connected yet the request goes out once it reports connected (subCmd 99).
 */
public class GetPwdPresenter extends BasePresenter<IGetPwdView> {
    private static final int MODULE = 1;
    private static final int REQUEST_GET_PWD = 3;
    private final Context context;
    /**
     * Set while a request awaits its answer. While it is false, onResponse ignores every event,
     * including the subcmd 99 that would send the request.
     */
    private boolean pending = false;
    private String phone = "";

    public GetPwdPresenter(IGetPwdView view, Context context) {
        this.context = context;
        attachView(view);
    }

    public void attach() {
        register();
    }

    public void detach() {
        pending = false;
        unregister();
        release();
    }

    public void requestPwd() {
        IGetPwdView view = getView();
        if (view == null) {
            return;
        }
        phone = view.getPhone();
        // Only the length is checked, so any 11 characters pass; a 10-digit entry, for example,
        // stops here with the hint.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            view.showMsg("请输入正确的手机号码");
            return;
        }
        pending = true;
        view.showLoading();
        HqNet net1 = NettyManager.getInstance().getNetType1();
        if (net1.isConnected()) {
            send(net1);
        }
    }

    private void send(HqNet net1) {
        MDBFNew body = QuoteWire.request();
        body.putString(QuoteWire.F_ACCOUNT, phone);
        HqNetProcess.sendRequest(net1, MODULE, REQUEST_GET_PWD, body);
    }

    @Override
    public void onResponse(int cmd, int subcmd, int errCode, int seq, Object data) {
        if (cmd != 1 || !pending) {
            return;
        }
        IGetPwdView view = getView();
        if (subcmd == 99) {
            send(NettyManager.getInstance().getNetType1());
        } else if (subcmd == 100 && errCode == MODULE && seq == REQUEST_GET_PWD && data instanceof MDBFNew) {
            pending = false;
            MDBFNew m = (MDBFNew) data;
            m.moveToFirst();
            if (view != null) {
                view.hideLoading();
                view.showMsg(m.getString(QuoteWire.F_MESSAGE));
            }
        } else if (subcmd == -101 || subcmd == -102) {
            pending = false;
            if (view != null) {
                view.hideLoading();
                view.showMsg(data instanceof String ? (String) data : "密码获取失败");
            }
        }
    }
}
