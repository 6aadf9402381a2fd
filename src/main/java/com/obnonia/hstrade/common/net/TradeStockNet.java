/*
 * Runs the stock trade connection on top of TradeNet; it is the tradeType 2 counterpart of the
 * rzrq link. connect sends the [146,0] handshake, and onFrame routes each reply by its head
 * fields. New-format frames (headType 1) reach handleMdbfNewResponse or the suitability handler
 * and never reach notifyResult. Old-format MDBF frames fill app.stockAccountInfo, save the server
 * config or are handled as generic replies, and then call notifyResult. Each [146,0] reply passes
 * tradeKey through CDataEncrypt and takes a new session sequence, while heartbeat and disconnect
 * handling depend on app.isTradeStockLogin.
 */
package com.obnonia.hstrade.common.net;

import android.text.TextUtils;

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
import com.gallenor.base.utils.QLSpUtils;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class TradeStockNet extends TradeNet {
    private static final String logTag = TradeStockNet.class.getSimpleName();

    public TradeStockNet(QlMobileApp app) {
        super(app);
        // tradeType 2 matches the type on every ResponseEvent posted here, the type
        // Trade_general_Presenter.load routes to this connection, and the key used for
        // SessionCounter.
        tradeType = 2;
    }


    /**
     * Splits the [146,1] login reply in two: login info from the first MDBF block, and accounts
     * from the block that starts at the offset returned by the first unpack.
     */
    private void handleAccountInfo(byte[] data, int len) {
        L.debug("登陆应答", "action");
        MDBF m = new MDBF();
        int offset = m.unpack(data, 0, len);
        m.moveFirst();
        app.stockAccountInfo.parseLoginInfo(m);
        // The account id is stored under qs_self_code_account only when non-empty, so a reply
        // without one keeps whatever value was stored earlier.
        if (!TextUtils.isEmpty(app.stockAccountInfo.basicInfo.accountId)) {
            QLSpUtils.getInstance().putString("qs_self_code_account", app.stockAccountInfo.basicInfo.accountId);
        }
        m = new MDBF();
        m.unpack(data, offset, len - offset);
        app.stockAccountInfo.parseAccounts(m);
    }



    /**
     * With packageNum 2, packageNo 0 starts a new configStream and writes the first chunk.
     * packageNo 1 appends the second chunk and, since 1 + 1 == 2, saves the joined bytes as
     * trade_server.ini. A single package (packageNum 1) skips the stream and saves data as
     * received. While configStream is null, chunks are dropped and nothing is saved.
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
     * Fills app.stockAccountInfo from the new-format [1,48] login reply; onFrame also hands the
     * same frame to handleMdbfNewResponse.
     */
    private void handleAccountInfoNew(byte[] data, int len, MC_FrameHead head) {
        MDBFNew m = new MDBFNew();
        m.unpack(data, 0, len);
        app.stockAccountInfo.parseLoginInfoNew(m);
    }

    @Override
    protected void onFrame(MC_FrameHead head, byte[] data, int len) {
        // There is no early errorCode 999 drop on this link. The [1,48] login reply is parsed
        // whatever its errorCode, and the other cases check for 999 themselves.
        if (head.headType == 1) {
            switch (head.mainType) {
                case 1:
                    if (head.childType == 48) {
                        handleAccountInfoNew(data, len, head);
                        handleMdbfNewResponse(data, len, head);
                    } else if (head.errorCode != 999) {
                        handleMdbfNewResponse(data, len, head);
                    }
                    break;
                // [0,0] is dropped. Any other mainType 0 falls into the heartbeat check below and
                // then into the generic group.
                case 0:
                    if (head.childType == 0) {
                        return;
                    }
                // childType 31 with requestFlag 99 is the 051f heartbeat reply and is dropped. For
                // example, [3,31] with requestFlag 1 falls through and is handled by the group
                // below.
                case 5:
                case 2:
                case 3:
                    if (head.childType == 31 && head.requestFlag == 99) {
                        QlgLog.debug("解析心跳包>>>051f协议>>>");
                        return;
                    }
                case 8:
                case 9:
                case 96:
                case 19:
                case 20:
                case 21:
                    if (head.errorCode != 999) {
                        handleMdbfNewResponse(data, len, head);
                    }
                    // Returning here acts like break, since notifyResult is only called for
                    // old-format frames.
                    return;
                // childType 2 is the suitability reply; other childTypes are generic replies
                // unless errorCode is 999.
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
                case 0://登陆请求
                    if (head.childType == 0) {
                        return;
                    }
                case 146://连接交易服务器
                    switch (head.childType) {
                        case 0:
                            handleRandomString(data, len);//保存登录所需随机数
                            // A new session sequence for tradeType 2 is taken on each [146,0] reply,
                            // after tradeKey has been updated.
                            sessionSeq = SessionCounter.forType(tradeType).next();
                            break;
                        case 1:
                            handleAccountInfo(data, len);
                            handleMdbfResponse(data, len, head);
                            break;
                        // A set app.isTradeStockLogin means this is a reconnect: the resent config
                        // is ignored and notifyResult is skipped.
                        case 17:
                            if (app.isTradeStockLogin) {
                                L.debug(logTag, "股票交易重连，不再解析下发的配置文件");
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
        // Before login nothing is sent; afterwards the heartbeat is the sendRequest14 query tagged
        // trade_query_stock.
        if (app.isTradeStockLogin) {
            StockTradeNetProcess.sendRequest14(app.mTradeStockNet, app.stockAccountInfo, "trade_query_stock");
            QlgLog.debug("股票交易,发送心跳包....");
        }
    }

    @Override
    public void onDisconnected() {
        L.error(logTag, "股票交易锁定");
        // a plain logout (flag already off) closes the link too: no lock then
        if (app.isTradeStockLogin) {
            // The 1 marks the stock link; the rzrq link posts 3 with the same 202.
            EventBus.getDefault().post(new DisconnectEvent(1, 202));
        }
    }

    /**
     * 重连
     */
    @Override
    public void onConnectionLost() {
        ReLoginForTrade.getInstance().resumeStockRelogin();
    }

    @Override
    protected void onSuitableMatched(MDBFNew response, int type, int flag) {
        // Resends the pending entrust through StockTradeNetProcess with the response, type and
        // flag returned by TradeNet's suitability flow.
        StockTradeNetProcess.sendSomeFlagRequest(app.mTradeStockNet, app.stockAccountInfo, response, type, flag);
    }

    //保存登录所需随机数
    private void handleRandomString(byte[] data, int len) {
        MDBF m = new MDBF();
        m.unpack(data, 0, len);
        m.moveFirst();
        String randstr = m.getString(21);
        L.debug("randstr:" + randstr);
        // The server's random string from field 21 is passed with tradeKey to
        // CDataEncrypt.encrypt, and byte 16 of tradeKey is set back to zero afterwards.
        CDataEncrypt.encrypt(randstr.getBytes(), randstr.length(), tradeKey, 16);
        tradeKey[16] = 0;

    }

    @Override
    public void onResult(int transType, int requestId, int responseId, Object data) {
        // Type 2 is the value Trade_general_Presenter.load uses to choose this connection, so
        // listeners can tell stock results from rzrq ones.
        EventBus.getDefault().post(new ResponseEvent(2, transType, requestId, responseId, data));
    }

    @Override
    public void onResultWithCode(int transType, int requestId, int responseId, Object data, int extra) {
        EventBus.getDefault().post(new ResponseEvent(2, transType, requestId, responseId, data, extra));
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
    protected void onSuitable(int error, SuitableBean bean) {
        // 0x14 matches the code passed to buildRiskText in getSuitableText, so the risk text and
        // the suitability event of this link agree.
        bean.tradeType = 0x14;
        EventBus.getDefault().post(new SuitableEvent(error, bean));
    }

    @Override
    protected String getSuitableText(MDBFNew mdbfNew, int type, int flag, int t) {
        return SuitableUtil.buildRiskText(app, mdbfNew, type, flag, t, 0x14);
    }

    @Override
    protected void onSuitableRequest(MDBFNew mdbfNew, int type, int flag) {
        StockTradeNetProcess.sendEntrustFlagRequest64(app.mTradeStockNet, app.stockAccountInfo, mdbfNew, type, flag);
    }

    public int connect(String ip) {

        // Holds 1024 random bytes plus a zero at index 1024, and is sent in field 21 together with
        // the ip in field 20.
        byte content[] = new byte[1024 + 1];
        CDataEncrypt.randomKey(content, 0x400); //建立随机密钥
        content[1024] = 0;
        MDBF m = new MDBF();
        m.putString(20, ip);
        m.putBytes(21, content);
        // tradeKey starts each connection from the 16-byte default key; handleRandomString changes
        // it only after the [146,0] reply.
        System.arraycopy(CDataEncrypt.defaultKey, 0, tradeKey, 0, 16);
        tradeKey[16] = 0;
        sendPacket(146, 0, m);
        CDataEncrypt.encrypt(content, 0x400, tradeKey, 16);// 用交易密钥1对随机密钥进行加密
        tradeKey[16] = 0;
        // content is an array, so the log shows its object reference rather than the key bytes.
        L.debug(logTag, "开始股票交易连接[146,0]" + ip + " " + content);
        return 0;
    }
}
