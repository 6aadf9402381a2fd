/*
 * Decodes trade responses for one connection type. netType 2 routes results to the stock trade net
 * and account info, 6 routes them to the rzrq ones, and any other value reaches neither. decode
 * picks a handler by the header's appType. Each handler unpacks the body to JSON through
 * PackageManager, parses it with Gson into a map, and reports either success code 100 with the
 * data or 102 with the text under err. The query and trade handlers map each lowercased field name
 * to a numeric field code through an app-wide table, storing values in MDBF or MDBFNew records.
 * Raw responses pass the JSON text through unchanged.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.net.PackageManager;
import com.obnonia.net.tradebean.HEAD_INFO;
import com.gallenor.base.logger.QlgLog;

import java.util.List;
import java.util.Map;

public class HS_TradeDecode {

    public static final String tag = HS_TradeDecode.class.getSimpleName();
    /**
     * Shared application object that holds the field-code tables, the account info objects and
     * both trade nets used below.
     */
    private QlMobileApp app = QlMobileApp.getInstance();
    /**
     * Chosen at construction: 2 routes to the stock objects, 6 to the rzrq ones.
     */
    private int netType;

    public HS_TradeDecode(int type) {
        this.netType = type;
    }

    /**
     * 处理查询业务请求的返回包
     *
     * @param head HEAD_INFO
     * @param body 包体
     */
    private void handleQueryResult(HEAD_INFO head, byte[] body) {
        String json = PackageManager.unpack(head, body);
        Map<String, Object> map = new Gson().fromJson(json, Map.class);

        // An errorNo of 0 means success; any other value reports the err text with code 102.
        if (head.errorNo == 0) { //成功
            //解析报文内容
            List<Map<String, String>> res = (List<Map<String, String>>) map.get("res");
            MDBF mdbf = new MDBF();
            // Records from every entry of res are put into the one MDBF. Names missing from
            // trade_DLXXDZB_tokey are skipped.
            if (res != null && res.size() > 0) {
                for (Object tmp : res) {
                    Map<String, String> tmpMap = (Map<String, String>) tmp;
                    for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                        String keyName = entry.getKey().toLowerCase();
                        if (!app.trade_DLXXDZB_tokey.containsKey(keyName))
                            continue;
                        String key = app.trade_DLXXDZB_tokey.get(keyName).toString();
                        // An empty or non-numeric code leaves keyNumber at 0, and the value is
                        // still put under key 0.
                        int keyNumber = 0;
                        if (!TextUtils.isEmpty(key)) {
                            try {
                                keyNumber = Integer.parseInt(key);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        mdbf.put(keyNumber, entry.getValue());
                    }
                }
            }
            // The fixed 146 and 1 match the header values that decode sets for appType 256.
            switch (netType) {
                case 2:
                    app.stockAccountInfo.update(mdbf);
                    app.mTradeStockNet.onResult(100, 146, 1, mdbf);
                    break;
                case 6:
                    app.rzrqAccountInfo.update(mdbf);
                    app.mTradeRzrqNet.onResult(100, 146, 1, mdbf);
                    break;
            }
        } else { //错误
            String errorInfo = map.get("err").toString();
            switch (netType) {
                case 2:
                    app.mTradeStockNet.onResult(102, head.mainType, head.subType, errorInfo);
                    break;
                case 6:
                    app.mTradeRzrqNet.onResult(102, head.mainType, head.subType, errorInfo);
                    break;
            }
        }
    }

    /**
     * Reads the response bytes and token info from PackageManager only when unpack leaves status
     * 1. Nothing is reported to the trade nets from here.
     */
    private void handleAck(HEAD_INFO head, byte[] body) {
        PackageManager.unpack(head, body);
        if (head.status == 1) {  //成功
            new String(PackageManager.getResponseBytes());
            PackageManager.getTokenInfo();
        }

    }

    private void handleTradeData(HEAD_INFO head, byte[] body) {
        // Runs before the funcNo 999 check, so even packets that are then ignored stop the
        // keep-alive.
        switch (netType) {
            case 2:
                app.mTradeStockNet.stopKeepAlive();
                break;
            case 6:
                app.mTradeRzrqNet.stopKeepAlive();
                break;
        }

        if (head.funcNo == 999) {
            return;// 不需要对此包进行处理。
        }
        String json = PackageManager.unpack(head, body);
        // A status other than 1 ends handling without reporting any result.
        if (head.status != 1) {
            // 出现异常
            return;
        }


        Map<String, Object> map = new Gson().fromJson(json, Map.class);
        MDBFNew mdbf = null;
        int appType = head.appType;
        if (head.errorNo == 0) { //成功
            List<Map<String, String>> res = (List<Map<String, String>>) map.get("res");
            mdbf = new MDBFNew();
            // A single record is stored directly with put. Several records first declare columns
            // and then add values record by record.
            if (res.size() == 1) {
                Map<String, String> tmpMap = res.get(0);
                for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                    String keyName = entry.getKey().toString().toLowerCase();
                    String value = entry.getValue().toString();
                    String key;
                    // 判断字段不在表记录中
                    if (app.configManager.nameToCode.containsKey(keyName)) {
                        key = app.configManager.getFieldCode(keyName);
                    } else {
                        key = "";
                    }
                    int keyNumber = 0;
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            keyNumber = Integer.parseInt(key);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // 如果返回字段不在表中
                    if (keyNumber == 0) {
                        continue;
                    } else {
                        // 如果返回字段在表中
                        mdbf.put(keyNumber, value);

                    }
                }

            } else {
                // Columns are declared from the first record only, each with arguments 0 and 1024.
                // A name unknown to configManager gets no column. When res is empty, nothing is
                // declared and an empty MDBFNew is still reported.
                if (res.size() > 0) {
                    Map<String, String> tmpMap = res.get(0);
                    for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                        String keyName = entry.getKey().toString().toLowerCase();
                        String value = entry.getValue().toString();

                        String key;
                        if (app.configManager.nameToCode.containsKey(keyName)) {
                            key = app.configManager.getFieldCode(keyName);
                        } else {
                            key = "";
                        }
                        int keyNumber = 0;
                        if (!TextUtils.isEmpty(key)) {
                            try {
                                keyNumber = Integer.parseInt(key);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // 如果返回字段不在表中
                        if (keyNumber == 0) {
                            continue;
                        } else {
                            // 如果返回字段在表中
                            mdbf.initField(keyNumber, (byte) 0, 1024);

                        }
                    }


                }

                // 多个记录数
                for (int i = 0; i < res.size(); i++) {
                    // With three records, values of record 0 are added, then nextRecord, then
                    // record 1, nextRecord, then record 2. There is no nextRecord after the last,
                    // so three records make two calls.
                    Map<String, String> tmpMap = res.get(i);

                    for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                        String keyName = entry.getKey().toString().toLowerCase();
                        String value = entry.getValue().toString();

                        String key;
                        if (app.configManager.nameToCode.containsKey(keyName)) {
                            // 取出表中记录
                            key = app.configManager.getFieldCode(keyName);
                        } else {
                            key = "";
                        }

                        int keyNumber = 0;

                        // 返回字段在表中
                        if (!TextUtils.isEmpty(key)) {
                            keyNumber = Integer.parseInt(key);

                        }

                        // 如果返回字段在表中
                        if (keyNumber != 0) {
                            // Values are trimmed on this path; the single-record path stores them
                            // as given.
                            mdbf.addValue(keyNumber, value.trim());
                        }

                    }
                    // 换记录
                    if (i + 1 != res.size()) {
                        if (res.size() != 1)
                            mdbf.nextRecord();

                    }

                }


            }


            TradeInfoUitls.printMdbf(mdbf);
            switch (netType) {
                case 2:

                    // For appType 304, account info is updated first. Because 304 is not 1538, the
                    // packet then also goes through the usual result call below.
                    if (head.appType == 304) {
                        app.stockAccountInfo.update(mdbf);

                    }
                    // appType 1538 goes to handleSuitableData instead of onResult.
                    if (head.appType == 1538) {

                        app.mTradeStockNet.handleSuitableData(mdbf);
                    } else {

                        int apptype = head.funcNo;
                        // funcNo 51 and 22 are reported with onResultWithCode, so the receiver
                        // also gets the funcNo. The rzrq branch has no such case.
                        if (apptype == 51 || apptype == 22) {

                            app.mTradeStockNet.onResultWithCode(100, head.mainType, head.subType, mdbf, head.funcNo);
                        } else {
                            app.mTradeStockNet.onResult(100, head.mainType, head.subType, mdbf);

                        }

                    }

                    break;
                case 6:

                    if (head.appType == 304) {
                        app.rzrqAccountInfo.update(mdbf);

                    }
                    if (head.appType == 1538) {

                        app.mTradeRzrqNet.handleSuitableData(mdbf);
                    } else {

                        app.mTradeRzrqNet.onResult(100, head.mainType, head.subType, mdbf);
                    }
                    break;

            }


        } else { //错误
            String errorInfo = map.get("err").toString();
            switch (netType) {
                case 2:

                    if (head.appType == 1538) {

                        // On error, 1538 still goes through handleSuitableData, with null in place
                        // of data.
                        app.mTradeStockNet.handleSuitableData((MDBFNew) null);
                    } else {
                        app.mTradeStockNet.onResult(102, head.mainType, head.subType, errorInfo);
                    }
                    break;
                case 6:

                    if (head.appType == 1538) {

                        app.mTradeRzrqNet.handleSuitableData((MDBFNew) null);
                    } else {
                        app.mTradeRzrqNet.onResult(102, head.mainType, head.subType, errorInfo);
                    }
                    break;
            }
        }

    }

    /**
     * 解析
     *
     * @param head HEAD_INFO
     * @param body 包体
     */
    public void decode(HEAD_INFO head, byte[] body, int type) {
        QlgLog.debug(tag, "HEAD_INFO =" + head.appType, new Object[0]);
        switch (head.appType) {
            case 0:
                //通用包体格式的请求处理
                handleRawResponse(head, body);
                break;
            case 306:
                //ACK处理
                handleAck(head, body);
                break;
            // appType 256 is handled as a query result, with its header rewritten to main type 146
            // and sub type 1 first. Error results from it therefore also carry those values.
            case 256:
                head.mainType = 146;
                head.subType = 1;
                handleQueryResult(head, body);
                break;
            // Every other appType, including 304 and 1538, goes to handleTradeData. The two log
            // calls record the main thread's name and the current thread's name.
            default:
                //分发处理
                QlgLog.debug(tag, Looper.getMainLooper().getThread().getName(), new Object[0]);
                QlgLog.debug(tag, Thread.currentThread().getName(), new Object[0]);
                handleTradeData(head, body);
        }
    }

    /**
     * 处理通用包格式请求返回
     *
     * @param head HEAD_INFO
     * @param body 包体
     */
    private void handleRawResponse(HEAD_INFO head, byte[] body) {
        // The flag is trade followed by netType, for example trade2 for the stock net. It picks
        // the PackageManager net base that receives the raw response.
        String flag = "trade" + netType;
        //汇总返回包
        PackageManager.getNetBase(flag).onResponse(head, body);

        // Unpacked again for reporting. Success passes the JSON text itself with sub type 0,
        // unlike the MDBF results sent by the other handlers.
        String json = PackageManager.unpack(head, body);
        Map<String, Object> map = new Gson().fromJson(json, Map.class);
        if (head.errorNo == 0) { //成功
            switch (netType) {
                case 2:
                    app.mTradeStockNet.onResult(100, 146, 0, json);
                    break;
                case 6:
                    app.mTradeRzrqNet.onResult(100, 146, 0, json);
                    break;
            }
        } else { //错误
            String errorInfo = map.get("err").toString();
            switch (netType) {
                case 2:
                    app.mTradeStockNet.onResult(102, head.mainType, head.subType, errorInfo);
                    break;
                case 6:
                    app.mTradeRzrqNet.onResult(102, head.mainType, head.subType, errorInfo);
                    break;
            }
        }


    }


}
