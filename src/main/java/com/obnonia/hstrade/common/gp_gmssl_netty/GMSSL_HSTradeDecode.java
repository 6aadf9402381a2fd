/*
 * Turns decoded trade replies from the GMSSL link into results for the stock net (tradeType 2) or
 * the margin net (6). decode routes on the header's appType. 256 builds an MDBF and updates the
 * account info, 306 consumes a heartbeat body, and 0 passes the raw JSON string on. Every other
 * value becomes an MDBFNew whose field codes come from the configManager name-to-code map. Success
 * is reported with code 100, errors with 102 and the reply's "err" text; other tradeType values
 * are dropped. All shared state lives in QlMobileApp.
 */
package com.obnonia.hstrade.common.gp_gmssl_netty;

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

public class GMSSL_HSTradeDecode {
    public static final String TAG=GMSSL_HSTradeDecode.class.getSimpleName();
    private int tradeType;
    /**
     * The singleton is captured once at construction; all nets, account info and key maps are
     * reached through it.
     */
    private QlMobileApp app = QlMobileApp.getInstance();

    public GMSSL_HSTradeDecode(int tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Handles the appType 256 reply. Fields of every row under "res" are lowercased, and only keys
     * found in trade_DLXXDZB_tokey are kept. All rows feed one MDBF through addField, with no row
     * separation.
     */
    private void dispatchMdbf(HEAD_INFO headinfo, byte[] reqdata) {
        String jsonStr = PackageManager.decodeToString(headinfo, reqdata);
        Gson gson = new Gson();
        // Gson gives Maps for JSON objects and Lists for arrays; the parse also serves the error
        // branch, which reads "err".
        Map<String,Object> resultDataMap = gson.fromJson(jsonStr, Map.class);
        if(headinfo.errorNo==0) {
            List<Map<String, Object>> listData = null;
            listData = (List<Map<String, Object>>) resultDataMap.get("res");

            //转mdbf
            MDBF aMDBF = new MDBF();
            if (listData != null && listData.size() > 0) {

                int rowCount = listData.size();
                for (int i = 0; i < rowCount; i++) {

                    Map<String, Object> dataitem = listData.get(i);
                    for (Map.Entry<String, Object> entry : dataitem.entrySet()) {
                        String keyname = entry.getKey();
                        Object keyvalue = entry.getValue();
                        keyname = keyname.toLowerCase();//保持小写
                        if ( !app.trade_DLXXDZB_tokey.containsKey(keyname))
                            continue;
                        String remainkeyStr=app.trade_DLXXDZB_tokey.get(keyname).toString();
                        // If the mapped code is empty or not numeric, the field still goes in
                        // under code 0. For example, a mapping of "abc" fails parseInt, the trace
                        // is printed, and addField(0, value) runs.
                        int remainkey=0;
                        if(!TextUtils.isEmpty(remainkeyStr)) {
                            try {
                                remainkey = Integer.parseInt(remainkeyStr);
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }
                        aMDBF.addField(remainkey, (String) keyvalue);
                    }
                }
            }


            // Success is always reported as main type 146 and sub type 1, matching what decode
            // wrote into the header.
            switch(tradeType){
                case 2:
                    app.stockAccountInfo.update(aMDBF);
                    app.mTradeStockNet.onResult(100, 146, 1, aMDBF);
                    break;
                case 6://融资融券
                    app.rzrqAccountInfo.update(aMDBF);
                    app.mTradeRzrqNet.onResult(100, 146, 1, aMDBF);
                    break;
                default:

                    break;
            }
       }else{
            // An error reply is expected to carry "err"; its text is passed on with code 102 and
            // the header's own types.
            String errdata = resultDataMap.get("err").toString();
            switch(tradeType){
                case 2:
                    app.mTradeStockNet.onResult(102, headinfo.mainType, headinfo.subType, errdata);
                    break;
                case 6://融资融券
                    app.mTradeRzrqNet.onResult(102, headinfo.mainType, headinfo.subType, errdata);
                    break;
                default:

                    break;
            }
       }
    }

    /**
     * Decodes the appType 306 reply into PackageManager. Once endFlag is 1, the collected body is
     * read as a string and cleared, so the next reply starts from an empty body.
     */
    private void handleHeartbeat(HEAD_INFO headinfo, byte[] reqdata){
        PackageManager.decodeToString(headinfo, reqdata);
        if (headinfo.endFlag == 1) {

            byte[] body = PackageManager.getBody();
            String heartBeat_data = new String(body);
            PackageManager.clearBody();

        }
    }

    /**
     * Handles every appType other than 0, 256 and 306. Each such reply first stops the keep-alive
     * of the matching net, even if it is dropped afterwards.
     */
    private void dispatchMdbfNew(HEAD_INFO headinfo, byte[] reqdata){
        switch(tradeType){
            case 2:
                app.mTradeStockNet.stopKeepAlive();
                break;
            case 6://融资融券
                app.mTradeRzrqNet.stopKeepAlive();
                break;
            default:

                break;
        }
        // Status 999 is dropped after the keep-alive stop. Parts whose endFlag is not 1 return
        // after decodeToString and report nothing.
        if(headinfo.status==999) return;
        String jsonStr = PackageManager.decodeToString(headinfo, reqdata);
        if (headinfo.endFlag != 1)
            return;

        Gson gson = new Gson();
        Map<String,Object> resultDataMap = gson.fromJson(jsonStr, Map.class);
        int functionId = headinfo.appType;
       if(headinfo.errorNo==0) {
            List<Map<String, Object>> listData = null;
            // A successful reply must carry a "res" list here, because its size is read without a
            // null check.
            listData = (List<Map<String, Object>>) resultDataMap.get("res");

            //转mdbf
            MDBFNew aMDBF = new MDBFNew();
            // One row becomes plain fields through addField. Several rows become a table: columns
            // come from the first row, then one row is filled per list entry. Keys without a code,
            // or whose code parses to 0, are skipped.
            if (listData.size() == 1) {
                Map<String, Object> dataitem = listData.get(0);
                for (Map.Entry<String, Object> entry : dataitem.entrySet()) {
                    String keyname = entry.getKey().toString().toLowerCase();
                    String keyvalue = ((String) entry.getValue()).toString();
                    String remainkeyStr = "";
                    if(app.configManager.nameToCode.containsKey(keyname)){
                        remainkeyStr = app.configManager.getFieldCode(keyname);
                    }
                    int remainkey=0;
                    if(!TextUtils.isEmpty(remainkeyStr)) {
                        try {
                            remainkey = Integer.parseInt(remainkeyStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if(remainkey!=0) {
                        aMDBF.addField(remainkey,keyvalue);
                    }
                }
            }else {
                // Columns are declared from the keys of the first row only, each with the
                // arguments (byte) 0 and 1024. A key that appears only in later rows gets no
                // column.
                if(listData.size() > 0) {
                    Map<String, Object> dataitem = listData.get(0);
                    for (Map.Entry<String, Object> entry : dataitem.entrySet()) {
                        String keyname = entry.getKey().toString().toLowerCase();
                        String keyvalue = ((String) entry.getValue()).toString();
                        String remainkeyStr = "";
                        if(app.configManager.nameToCode.containsKey(keyname)){
                            remainkeyStr = app.configManager.getFieldCode(keyname);
                        }
                        int remainkey=0;
                        if(!TextUtils.isEmpty(remainkeyStr)) {
                            try {
                                remainkey = Integer.parseInt(remainkeyStr);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if(remainkey!=0) {
                            aMDBF.addColumn(remainkey,(byte) 0,1024);
                        }
                    }
                }

                // Values are trimmed before they are set. In this pass a non-numeric code is not
                // caught, so the NumberFormatException leaves decode.
                for (int i = 0; i < listData.size(); i++) {
                    Map<String, Object> dataitem = listData.get(i);
                    for (Map.Entry<String, Object> entry : dataitem.entrySet()) {
                        String keyname = entry.getKey().toString().toLowerCase();
                        String keyvalue = ((String) entry.getValue()).toString();
                        String remainkeyStr = "";
                        if(app.configManager.nameToCode.containsKey(keyname)){
                            remainkeyStr = app.configManager.getFieldCode(keyname);
                        }
                        int remainkey=0;
                        if(!TextUtils.isEmpty(remainkeyStr)) {
                            remainkey = Integer.parseInt(remainkeyStr);
                        }
                        if(remainkey!=0) {
                            aMDBF.setFieldValue(remainkey,keyvalue.trim());
                        }
                    }
                    // 最后一行之后不再新增行
                    if(i + 1 != listData.size() && listData.size() != 1) {
                        // newRow runs only between rows: three rows give two calls, after rows 0
                        // and 1, and none after the last.
                        aMDBF.newRow();
                    }
                }
            }
            TradeInfoUitls.printMdbf(aMDBF);
            switch(tradeType){
                case 2:
                    // appType 304 also refreshes the stored account info before the normal result.
                    // appType 1538 goes to handleSuitableData instead of onResult and returns.
                    if(headinfo.appType==304) {
                        app.stockAccountInfo.update(aMDBF);
                    }
                    if(headinfo.appType==1538) {
                        app.mTradeStockNet.handleSuitableData(aMDBF);
                        return;
                    }
                    app.mTradeStockNet.onResult(100, headinfo.mainType, headinfo.subType, aMDBF);

                    break;
                case 6://融资融券
                    if(headinfo.appType==304) {
                        app.rzrqAccountInfo.update(aMDBF);
                    }
                    if(headinfo.appType==1538) {
                        app.mTradeRzrqNet.handleSuitableData(aMDBF);
                        return;
                    }
                    app.mTradeRzrqNet.onResult(100, headinfo.mainType, headinfo.subType, aMDBF);
                    break;
                default:

                    break;
            }
        }else{
            String errdata = resultDataMap.get("err").toString();
            switch(tradeType){
                            case 2:
                                // For appType 1538 an error is reported as
                                // handleSuitableData(null) instead of an error result.
                                if(headinfo.appType==1538) {
                                    app.mTradeStockNet.handleSuitableData(null);
                                    return;
                                }
                                app.mTradeStockNet.onResult(102, headinfo.mainType, headinfo.subType, errdata);

                                break;
                            case 6://融资融券
                                if(headinfo.appType==1538) {
                                    app.mTradeRzrqNet.handleSuitableData(null);
                                    return;
                                }
                                app.mTradeRzrqNet.onResult(102, headinfo.mainType, headinfo.subType, errdata);
                                break;
                            default:

                                break;
                        }
        }

    }

    /**
     * Entry point from GMSSL_HSTradeRespListener.onData. The default branch logs the main looper's
     * thread name and the current thread's name before dispatching.
     */
    public void decode(HEAD_INFO headinfo,  byte[] reqdata, int packLen) {

        QlgLog.log(TAG,"HEAD_INFO ="+headinfo.appType,new Object[0]);

        switch (headinfo.appType) {
            case 256:
                // The header types are overwritten, so the error path of dispatchMdbf also reports
                // 146/1.
                headinfo.mainType = 146;
                headinfo.subType = 1;
                dispatchMdbf(headinfo, reqdata);
                break;
            case 306:
                handleHeartbeat(headinfo, reqdata);
                break;
            case 0:
                handlePlainResponse(headinfo, reqdata);
                break;
            default:
                QlgLog.log(TAG,Looper.getMainLooper().getThread().getName(),new Object[0]);
                QlgLog.log(TAG,Thread.currentThread().getName(),new Object[0]);
                dispatchMdbfNew(headinfo, reqdata);
                break;
        }
    }

    /**
     * Handles appType 0. The raw reply first goes to processResponse of the package registered for
     * this tradeType, then it is decoded again into a string. On success the whole JSON string,
     * not an MDBF, is sent with main type 146 and sub type 0.
     */
    private void handlePlainResponse(HEAD_INFO headinfo, byte[] reqdata){
        PackageManager.getPackage("trade" + this.tradeType).processResponse(headinfo, reqdata);
        String jsonStr = PackageManager.decodeToString(headinfo, reqdata);
        Gson gson = new Gson();
        Map<String, Object> resultDataMap = gson.fromJson(jsonStr, Map.class);
        if(headinfo.errorNo==0) {
            switch(tradeType){
                case 2:
                    app.mTradeStockNet.onResult(100, 146, 0, jsonStr);
                    break;
                case 6://融资融券
                    app.mTradeRzrqNet.onResult(100, 146, 0, jsonStr);
                    break;
                default:

                    break;
            }

        }else{
            String errdata = resultDataMap.get("err").toString();
            switch(tradeType){
                case 2:
                    app.mTradeStockNet.onResult(102, headinfo.mainType, headinfo.subType, errdata);
                    break;
                case 6://融资融券
                    app.mTradeRzrqNet.onResult(102, headinfo.mainType, headinfo.subType, errdata);
                    break;
                default:

                    break;
            }
        }
    }
}
