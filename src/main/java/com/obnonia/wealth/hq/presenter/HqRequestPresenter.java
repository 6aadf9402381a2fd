package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.HqNetProcess;
import com.obnonia.wealth.net.NettyManager;

/**
 * A presenter for one quote request (module mainType, request childType) sent on the quote
 * connection (net 1). Answers come back as ResponseEvent(cmd 1, subCmd 100, errCode = module,
 * seq = request, data = the answer's record set, MDBFNew); -102 carries the server's error text. Callers start
 * listening with start/attach/register and stop with cancel/stop/detach/unregister.
 */
public abstract class HqRequestPresenter<V> extends BasePresenter<V> {
    /**
     * Quote connection type (NettyManager).
     */
    protected static final int NET_QUOTE = 1;
    protected final int mainType;
    protected final int childType;

    protected HqRequestPresenter(V view, int mainType, int childType) {
        this.mainType = mainType;
        this.childType = childType;
        attachView(view);
    }

    public void start() {
        register();
    }

    public void attach() {
        register();
    }

    public void cancel() {
        unregister();
    }

    public void stop() {
        unregister();
    }

    public void detach() {
        unregister();
        release();
    }

    /**
     * Sends the request parameters (one row, QuoteWire field ids); false when the quote
     * connection is not up.
     */
    protected boolean send(MDBFNew request) {
        return sendAs(childType, request);
    }

    protected boolean sendAs(int child, MDBFNew request) {
        return HqNetProcess.sendRequest(NettyManager.getInstance().getNetType1(), mainType, child, request);
    }

    @Override
    public void onResponse(int cmd, int subcmd, int errCode, int seq, Object data) {
        if (cmd != NET_QUOTE || errCode != mainType) {
            return;
        }
        if (subcmd == 100) {
            if (data instanceof MDBFNew) {
                onAnswer(seq, (MDBFNew) data);
            }
        } else if (subcmd == -102) {
            onError(seq, data instanceof String ? (String) data : "");
        }
    }

    /**
     * An answer of this module; seq is the request id it answers.
     */
    protected abstract void onAnswer(int seq, MDBFNew data);

    protected void onError(int seq, String message) {
    }
}
