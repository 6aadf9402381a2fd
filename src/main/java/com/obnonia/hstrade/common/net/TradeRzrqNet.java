/*
 * Runs the rzrq trade connection on top of TradeNet. connect sends the [146,0] handshake with a
 * fresh random key, and onFrame then routes each reply by its head fields. New-format frames
 * (headType 1) go to handleMdbfNewResponse or the suitability handler. Older MDBF frames fill
 * app.rzrqAccountInfo, save the server config or are handled as generic replies, and then call
 * notifyResult. tradeKey, inherited from TradeNet, is reset in connect and passed through
 * CDataEncrypt again when the [146,0] reply arrives. Results go out on EventBus, and heartbeat and
 * disconnect handling depend on app.isTradeRzrqLogin.
 */
package com.obnonia.hstrade.common.net;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.login.ReLoginForTrade;
import com.obnonia.hstrade.trade.login.SuitableBean;
import com.obnonia.hstrade.trade.login.SuitableEvent;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.MC_FrameHead;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class TradeRzrqNet extends TradeNet {
    private static final String logTag = TradeRzrqNet.class.getSimpleName();

    public TradeRzrqNet(QlMobileApp app) {
        super(app);
        // tradeType 6 matches the type on every ResponseEvent posted here and the type
        // Trade_general_Presenter.load routes to this connection.
        tradeType = 6;
    }


    /**
     * Parses the [146,1] login reply, which holds two MDBF blocks back to back. The int returned
     * by the first unpack is taken as the start of the second block: the first block feeds
     * parseLoginInfo and the remaining len - offset bytes feed parseAccounts.
     */
    private void handleAccountInfo(byte[] data, int len) {
        L.debug("登陆应答", "action");
        MDBF m = new MDBF();
        int offset = m.unpack(data, 0, len);
        m.unpack(data, 0, len);
        m.moveFirst();
        app.rzrqAccountInfo.parseLoginInfo(m);

        m = new MDBF();
        m.unpack(data, offset, len - offset);
        app.rzrqAccountInfo.parseAccounts(m);
        L.debug(logTag, app.rzrqAccountInfo.stockHolders.size() + "");
    }




    /**
     * Reassembles trade_server.ini from a [146,17] series. With packageNum 3, packageNo 0 creates
     * a new configStream and chunks 0 to 2 are appended; since 2 + 1 == 3, the joined bytes are
     * saved on the last chunk. With packageNum 1 nothing is buffered and data is saved as
     * received. configStream is created only on packageNo 0, so while it is null the chunks are
     * dropped and nothing is saved.
     */
    private void saveServerConfig(byte[] data, int len, MC_FrameHead head) {
        L.debug(logTag, "//获取交易配置信息文件:head.PackageNum==" + head.packageNum + "head.PackageNo==" + head.packageNo + "");
        if (head.packageNum > 1) {// 大于1 标识为有多个数据包
            if (head.packageNo == 0) {
                configStream = new ByteArrayOutputStream();
            }
            if (configStream != null) {
                configStream.write(data, 0, len);
            }
        }
        if (head.packageNo + 1 == head.packageNum) {
            if (head.packageNum == 1) {
                app.mSavaFileUtils.saveConfigFile("trade_server.ini", data);
            } else {
                if (configStream != null) {
                    app.mSavaFileUtils.saveConfigFile("trade_server.ini", configStream.toByteArray());
                }
            }
        }
    }

    /**
     * Fills app.rzrqAccountInfo from the new-format [1,48] login reply; onFrame also hands the
     * same frame to handleMdbfNewResponse.
     */
    private void handleAccountInfoNew(byte[] data, int len, MC_FrameHead head) {
        MDBFNew m = new MDBFNew();
        m.unpack(data, 0, len);
        app.rzrqAccountInfo.parseLoginInfoNew(m);
    }


    @Override
    protected void onFrame(MC_FrameHead head, byte[] data, int len) {
        // headType 1 marks new-format frames; those with errorCode 999 are dropped here before any
        // handler runs.
        if (head.headType == 1) {
            if (head.errorCode == 999) {
                return;
            }
            switch (head.mainType) {
                case 1:
                    if (head.childType == 48) {
                        handleAccountInfoNew(data, len, head);
                        handleMdbfNewResponse(data, len, head);
                    } else if (head.errorCode != 999) {
                        handleMdbfNewResponse(data, len, head);
                    }
                    break;
                // For mainType 3 and 5, a frame with childType 31 and requestFlag 99 is dropped;
                // any other falls through into the 7/8 case and is handled like those.
                case 3:
                case 5:
                    if (head.childType == 31 && head.requestFlag == 99) {
                        return;
                    }
                case 7:
                case 8:
                    if (head.errorCode != 999) {
                        handleMdbfNewResponse(data, len, head);
                    }
                    break;
                // childType 2 is a suitability reply for handleSuitableResponse; every other
                // childType is treated as a generic new-format reply.
                case 6:
                    switch (head.childType) {
                        case 2:
                            handleSuitableResponse(data, len, head);
                            break;
                        default:
                            if (head.errorCode != 999) {
                                handleMdbfNewResponse(data, len, head);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (head.mainType) {
                // [0,0] returns without notifyResult; other mainType 0 frames fall through and are
                // dispatched by childType exactly like mainType 146.
                case 0://登陆请求
                    if (head.childType == 0) {
                        return;
                    }
                case 146://连接交易服务器
                    switch (head.childType) {
                        case 0:
                            handleRandomString(data, len);//保存登录所需随机数
                            break;
                        case 1:
                            handleAccountInfo(data, len);
                            handleMdbfResponse(data, len, head);
                            break;
                        // Once app.isTradeRzrqLogin is set, the link is a reconnect: the config
                        // sent again is ignored, and the return also skips notifyResult.
                        case 17:
                            if (app.isTradeRzrqLogin) {
                                L.debug(logTag, "融资融券交易重连，不再解析下发的配置文件");
                                return;
                            }
                            saveServerConfig(data, len, head);
                            break;
                        default:
                            handleMdbfResponse(data, len, head);
                            break;
                    }
                    break;
            }
            // Runs for every old-format frame not returned from above, including mainTypes that
            // have no case here.
            notifyResult();
        }
    }


    @Override
    public void onHeartbeat() {
        // The background capital query is what this link sends as its heartbeat, and it is sent
        // only after login.
        if (app.isTradeRzrqLogin) {
            RzrqTradeNetProcess.sendBackgroundCapitalQuery(app.mTradeRzrqNet, app.rzrqAccountInfo, "trade_query_rzrq");
            QlgLog.debug("两融交易,发送心跳包....");
        }
    }

    @Override
    public void onDisconnected() {
        L.error(logTag, "202");
        // a plain logout (flag already off) closes the link too: no lock then
        if (app.isTradeRzrqLogin) {
            // The 3 tells this link apart from the stock link, which posts DisconnectEvent with 1.
            EventBus.getDefault().post(new DisconnectEvent(3, 202));
        }
    }

    /**
     * 重连
     */
    @Override
    public void onConnectionLost() {
        ReLoginForTrade.getInstance().resumeRzrqRelogin();
    }

    /**
     * Resends the pending entrust through RzrqTradeNetProcess with the response, type and flag
     * that TradeNet's suitability flow hands back.
     */
    @Override
    protected void onSuitableMatched(MDBFNew response, int type, int flag) {
        RzrqTradeNetProcess.sendEntrustWithFlag(app.mTradeRzrqNet, app.rzrqAccountInfo, response, type, flag);
    }


    //保存登录所需随机数
    private void handleRandomString(byte[] data, int len) {
        MDBF m = new MDBF();
        m.unpack(data, 0, len);
        m.moveFirst();
        // Field 21 of the first row carries the server's random string; connect used the same
        // field id for its own key bytes.
        String randstr = m.getString(21);
        L.debug("randstr:" + randstr);
        // tradeKey holds 16 key bytes plus a zero at index 16. The server string is passed with
        // tradeKey to CDataEncrypt.encrypt, and the terminator is written again after the call.
        CDataEncrypt.encrypt(randstr.getBytes(), randstr.length(), tradeKey, 16);
        tradeKey[16] = 0;
    }


    @Override
    public void onResult(int transType, int requestId, int responseId, Object data) {
        // Type 6 lets listeners tell rzrq results from stock ones, which carry type 2.
        EventBus.getDefault().post(new ResponseEvent(6, transType, requestId, responseId, data));
    }

    @Override
    public void onResultWithCode(int transType, int requestId, int responseId, Object data, int extra) {
        EventBus.getDefault().post(new ResponseEvent(6, transType, requestId, responseId, data, extra));
    }

    @Override
    protected int sendPacket(int mainId, int exFlag, MDBF mdbf) {
        return super.sendPacket(mainId, exFlag, mdbf);
    }

    @Override
    protected int sendPacketNew(int mainId, int exFlag, MDBFNew mdbfNew) {
        return super.sendPacketNew(mainId, exFlag, mdbfNew);
    }

    @Override
    protected String getSuitableText(MDBFNew mdbfNew, int type, int flag, int t) {
        // 0x15 is also written into SuitableBean.tradeType by onSuitable, so the risk text and the
        // suitability events of this link carry the same code.
        return SuitableUtil.buildRiskText(app, mdbfNew, type, flag, t, 0x15);
    }

    @Override
    protected void onSuitableRequest(MDBFNew mdbfNew, int type, int flag) {
        RzrqTradeNetProcess.sendEntrustWithSuitable(app.mTradeRzrqNet, app.rzrqAccountInfo, mdbfNew, type, flag);
    }

    @Override
    protected void onSuitable(int error, SuitableBean bean) {
        bean.tradeType = 0x15;
        EventBus.getDefault().post(new SuitableEvent(error, bean));
    }

    public int connect(String ip) {
        L.debug(logTag, "开始融资融券交易连接[146,0]");
        // Holds 0x400 (1024) bytes from CDataEncrypt.randomKey plus a zero at index 1024. All 1025
        // bytes go into field 21, next to the server ip in field 20.
        byte content[] = new byte[1024 + 1];
        CDataEncrypt.randomKey(content, 0x400); //建立随机密钥
        content[1024] = 0;
        MDBF m = new MDBF();
        m.putString(20, ip);
        m.putBytes(21, content);
        // tradeKey is reset to the first 16 bytes of CDataEncrypt.defaultKey before the [146,0]
        // packet is sent. Each new connection therefore starts from the default key until the
        // server's random string arrives.
        System.arraycopy(CDataEncrypt.defaultKey, 0, tradeKey, 0, 16);
        tradeKey[16] = 0;
        sendPacket(146, 0, m);
        CDataEncrypt.encrypt(content, 0x400, tradeKey, 16);// 用交易密钥1对随机密钥进行加密
        tradeKey[16] = 0;
        return 0;
    }
}
