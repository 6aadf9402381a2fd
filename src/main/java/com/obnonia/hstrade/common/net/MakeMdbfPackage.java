/*
 * Static builders that turn trading beans and account data into field-numbered request packets,
 * with no state kept between calls. Each builder except appendAccountFieldsPackage creates a new
 * MDBF or MDBFNew, puts values under integer field keys with put, putText or putEmpty, and returns
 * it to the caller. The login builders and buildMdbfSinglePackage return MDBF; the rest return
 * MDBFNew, and buildVoteBatchPackage fills MDBFNew row by row instead of by single fields. Most
 * builders open with the account id under 148 and the password under 2 from AccountInfo.basicInfo,
 * then add request-specific fields, some only when a value is non-empty or a type code matches.
 * Two query builders read the app-wide directConnect flag to decide what goes in field 1829, and
 * buildFxcpConditionPackage writes back into the bean it is given.
 */
package com.obnonia.hstrade.common.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.ByteUtil;
import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.BankBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradePwdBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.login.TradeLoginBean;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundAccount;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mdbf各种请求包
 *
 */
public class MakeMdbfPackage {
    /**
     * Log tag, read only by the extra-field debug line in buildLoggedQueryPackage.
     */
    private static final String TAG = "MakeMdbfPackage";

    /**
     *  添加登录包头
     * @return  MDBF格式数据
     */
    public static MDBF buildLoginPackage(TradeLoginBean info){
        // Builds the login request on the MDBF type rather than MDBFNew. Fields 20, 24, 7 and 22
        // copy the function number, login type, account type and account from the bean; info must
        // be non-null or the first field read throws NullPointerException.
        MDBF mdbf = new MDBF();
        mdbf.put(20,info.funcNo);
        mdbf.put(24,info.loginType);
        mdbf.put(7,info.accountType);
        mdbf.put(22,info.account);

        mdbf.put(2,info.password);//密码
        mdbf.put(41,2);//从营业部获取营业部信息1 用代码登录 2用营业部登录
        mdbf.put(45,ByteUtil.bytesToInt(new byte[]{0x01,0x01,0x05,0x00 },0));
        mdbf.put(46,info.ip); // ip地址
        // Field 47 is the device model and the OS release joined by a colon, read from
        // android.os.Build at call time, so it depends on the device and not on the bean.
        mdbf.put(47, Build.MODEL + ":" + Build.VERSION.RELEASE);//品牌
        mdbf.put(49,info.extInfo);
        // These five values pass through TradeUtil.orNa (empty becomes "NA") before being put. The other string
        // fields, the password included, are put as given.
        mdbf.put(33,TradeUtil.Companion.orNa(info.phone)); // 手机号码
        mdbf.put(43,TradeUtil.Companion.orNa(info.phoneParam1)); // 手机参数一
        mdbf.put(44,TradeUtil.Companion.orNa(info.phoneParam2)); // 手机参数二
        mdbf.put(48,TradeUtil.Companion.orNa(info.imei)); // imei
        mdbf.put(67,TradeUtil.Companion.orNa(info.nicInfo)); // 网卡信息
        // TextUtils.isEmpty is true for both null and "", so a blank verification code leaves
        // field 127 out of the packet instead of sending an empty value; field 68 below follows
        // the same rule.
        if (!TextUtils.isEmpty(info.verifyCode)) { // 验证码
            mdbf.put(127, info.verifyCode);
        }
        if (!TextUtils.isEmpty(info.dynamicPassword)) { // 服务器动态密码
            mdbf.put(68, info.dynamicPassword);
        }
        // Logs a fixed text only; no account or password value reaches the log.
        QlgLog.print("146,1登录信息");
        return mdbf;
    }

    /**
     * 1829目标查询起始时间
     * 1830查询排列方向
     * 1587查询类型
     */
    public static MDBFNew buildBasicQueryPackage(TradeQueryRequestBean tradeQueryRequestBean){

        // Fields 148 and 2 come from the request bean itself, not from an AccountInfo, so the
        // account id and password must already be copied into it.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,tradeQueryRequestBean.accountId);
        mdbf.put(2,tradeQueryRequestBean.password);
        // What goes in field 1829 depends on the connection mode read from the app singleton at
        // build time. In direct mode it is the start date, and 1829 is left out when that date is
        // null or empty; otherwise 1829 carries the page size as text, so pageSize 20 is sent as
        // "20" and any startDate is ignored.
        if (QlMobileApp.getInstance().directConnect) {
            if (!TextUtils.isEmpty(tradeQueryRequestBean.startDate)) {
                mdbf.put(1829,tradeQueryRequestBean.startDate );
            }
        }else{
            mdbf.put(1829,String.valueOf(tradeQueryRequestBean.pageSize) );
        }
        // pageNo becomes text through String.valueOf, so page 0 is sent as "0".
        mdbf.put(1830,String.valueOf(tradeQueryRequestBean.pageNo));// 1为升序，0 或者不填为降序
        mdbf.put(1587,tradeQueryRequestBean.queryType);
        //添加对特殊的请求，比如风控查询，需要携带扩展信息
        SparseArray<String> extras = tradeQueryRequestBean.extraParams;
        // Extras are optional: a null or empty SparseArray adds nothing. SparseArray keeps its
        // keys sorted, so keyAt walks them in ascending order; for the extras {2000:"b", 1900:"a"}
        // the loop puts 1900 first, then 2000.
        if (extras != null && extras.size() > 0) {
            for (int i = 0; i < tradeQueryRequestBean.extraParams.size(); i++) {
                int f = tradeQueryRequestBean.extraParams.keyAt(i);
                mdbf.put(f, tradeQueryRequestBean.extraParams.get(f));
            }
        }
        return mdbf;
    }

    /**
     * 银证转账包
     * @param info  accountInfo 包
     * @param bankInfo 包
     * @return  构造包体
     */
    public static MDBFNew buildBankTransferPackage(AccountInfo info,BankBean bankInfo){
        // Unlike most builders here, field 148 comes from bankInfo.account rather than the
        // logged-in account id; only the password in field 2 comes from AccountInfo. All other
        // values are copied from the bank bean as they are, with no emptiness checks.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,bankInfo.account);// 账号
        mdbf.put(2,info.basicInfo.password);// 密码
        mdbf.put(31,bankInfo.bankPassword);// 交易密码
        mdbf.put(383,bankInfo.companyCode);// 期货公司
        mdbf.put(385,bankInfo.futuresAccount);// 期货账号
        mdbf.put(200,bankInfo.direction); // 转帐方向
        mdbf.put(384,bankInfo.amount); // 转账金额
        return mdbf;
    }

    /**
     * 余额查询包
     * @param info  accountInfo
     * @param bankInfo  permission transType 包
     * @return  包体
     */
    public static MDBFNew buildBankBalancePackage(AccountInfo info,BankBean bankInfo){
        // Here 148 is the logged-in account id, and the only request-specific value is the bank
        // code, sent under 200.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);// 账号
        mdbf.put(2,info.basicInfo.password);// 密码
        mdbf.put(200, bankInfo.bankCode); // 银行代码
        return mdbf;
    }

    /**
     * 绑定包
     * @param info   accountInfo
     * @param bankInfo permission transType 包
     * @return  包体
     */
    public static MDBFNew buildBankBindPackage(AccountInfo info,BankBean bankInfo){
        // Field 148 is bankInfo.fundAccount, and field 31 is the bean's own password, separate
        // from the login password in field 2. Every bean value is put unconditionally, so null or
        // empty values are handed to put as they are.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, bankInfo.fundAccount);// 账号
        mdbf.put(2, info.basicInfo.password);// 密码
        mdbf.put(493, bankInfo.bankAccount);// 银行帐号
        mdbf.put(496,bankInfo.idNumber);// 银行卡的证件号码
        mdbf.put(31,bankInfo.password);// 交易密码
        mdbf.put(200, bankInfo.direction); // 转帐方向
        mdbf.put(384, bankInfo.amount); // 转账金额
        mdbf.put(393, bankInfo.transferAccount); // 期货帐号
        mdbf.put(391, bankInfo.signBank);
        return mdbf;
    }

    /**
     *
     * @param info      账号信息
     * @param bankInfo  设置交易密码
     * @return  返回数据包
     */
    public static MDBFNew buildBankTransferStatusPackage(AccountInfo info,BankBean bankInfo){
        // Takes 148 from bankInfo.fundAccount, as buildBankBindPackage does, but besides the
        // password it sends only the direction and the transfer account.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, bankInfo.fundAccount);// 账号
        mdbf.put(2, info.basicInfo.password);// 密码
        mdbf.put(200, bankInfo.direction); // 转帐方向
        mdbf.put(393, bankInfo.transferAccount); // 期货帐号
        return mdbf;
    }

    /**
     * 登录成功之后，请求token
     * @param info
     * @return
     */
    public static MDBFNew buildSessionPackage(AccountInfo info){
        // Carries just the account id and password. buildHeartbeatPackage,
        // buildAccountInfoPackage, buildAssetPackage, buildPositionPackage and buildCapitalPackage
        // below build exactly the same two fields.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * Same two fields as buildSessionPackage; info and info.basicInfo must be non-null, as in
     * every builder that reads basicInfo.
     */
    public static MDBFNew buildHeartbeatPackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * Account id and password only, identical to buildSessionPackage.
     */
    public static MDBFNew buildAccountInfoPackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * Account id and password only.
     */
    public static MDBFNew buildAssetPackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 查询持仓
     * @param info
     * @return
     */
    public static MDBFNew buildPositionPackage(AccountInfo info){
        // Account id and password only; no stock filter is added.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * Account id and password only.
     */
    public static MDBFNew buildCapitalPackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 委托买入，委托卖出
     * @param info
     * @param tradeStockInfo
     * @return
     */
    public static MDBFNew buildStockOrderPackage(AccountInfo info, TradeStockInfo tradeStockInfo){
        // Order packet with shareholder code, stock code, amount and price. The amount goes
        // through String.valueOf, so a quantity of 100 is sent as "100"; the price is put as the
        // bean holds it. Price uses field 516 here, where buildOrderCancelPackage and other order
        // builders use 360.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(190,tradeStockInfo.shareholderCode);
        mdbfNew.put(183,tradeStockInfo.stockCode);
        mdbfNew.put(22,String.valueOf(tradeStockInfo.amount));
        mdbfNew.put(516,tradeStockInfo.price);

        return mdbfNew;
    }

    /**
     * 委托买入/卖出
     * @param info
     * @param tradeStockInfo
     * @return
     */
    public static MDBFNew buildStockExtraPackage(AccountInfo info, TradeStockInfo tradeStockInfo){
        // Sends the contract code, debt date and priority from the stock bean; it carries no stock
        // code and no quantity.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(699,tradeStockInfo.contractCode);
        mdbfNew.put(901,tradeStockInfo.debtDate);
        mdbfNew.put(700,tradeStockInfo.priority);
        return mdbfNew;
    }

    /**
     * Detail request with code, market, shareholder code, trade type, trade unit and amount, plus
     * entrustRight in 574. Both tradeUnit and amount pass through String.valueOf before being put.
     */
    public static MDBFNew buildStockDetailPackage(AccountInfo info, TradeStockInfo tradeStockInfo){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183,tradeStockInfo.stockCode);
        mdbfNew.put(185,tradeStockInfo.market);
        mdbfNew.put(190,tradeStockInfo.shareholderCode);
        mdbfNew.put(219,tradeStockInfo.tradeType);
        mdbfNew.put(299,String.valueOf(tradeStockInfo.tradeUnit));
        mdbfNew.put(22,String.valueOf(tradeStockInfo.amount));
        mdbfNew.put(574,tradeStockInfo.entrustRight);
        return mdbfNew;
    }

    /**
     * Unlike the builders around it, this one sends no password field 2: only the account id and a
     * fixed "0" in 2012.
     */
    public static MDBFNew buildPasswordCheckPackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2012,"0");
        return mdbfNew;
    }

    /**
     * 流水查询
     * @param info
     * @return
     */
    public static MDBFNew buildSerialPackage(AccountInfo info){
        // Account id and password only.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 全部撤单
     * @param info
     * @return
     */
    public static MDBFNew buildCancelAllPackage(AccountInfo info){
        // Differs from the plain account packet only by the fixed trade type "52" in 219; no stock
        // code or order number is sent.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(219,"52");

        return mdbfNew;
    }

    /**
     * Account id and password only.
     */
    public static MDBFNew buildDeliveryPackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 查询历史成交记录，即日期-1
     * @param info
     * @return
     */
    public static MDBFNew buildHistoryPackage(AccountInfo info){
        // Account id and password only; no date field is put, whatever the doc comment says about
        // the date.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * Account id and password only.
     */
    public static MDBFNew buildSettlePackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 当login为1的时候，返回的是股票账户
     * @param info
     * @return
     */
    public static MDBFNew buildAuthPackage(AccountInfo info){
        // Adds a fixed "1" in 890 to the account fields; buildProductCodePackage sets the same
        // flag.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(890,"1");
        return mdbfNew;
    }

    /**
     * Account id and password only.
     */
    public static MDBFNew buildStatusPackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * Product order packet: productCode, productName and orderFlag from the bean, put without
     * emptiness checks.
     */
    public static MDBFNew buildProductOrderPackage(AccountInfo info,ProductBean rzrqTradeDetailBean){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(1177,rzrqTradeDetailBean.productCode);
        mdbfNew.put(1203,rzrqTradeDetailBean.productName);
        mdbfNew.put(950,rzrqTradeDetailBean.orderFlag);

        return mdbfNew;
    }

    /**
     * 890 is always "1". The product code in 1177 is added only when conditions is non-null and
     * non-empty, so "" or null gives a packet holding only 148, 2 and 890.
     */
    public static MDBFNew buildProductCodePackage(AccountInfo info,String conditions){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(890,"1");
        if(!TextUtils.isEmpty(conditions)){
            mdbfNew.put(1177,conditions);
        }

        return mdbfNew;
    }

    /**
     * Unlike buildProductCodePackage, conditions goes into 1177 even when it is null or empty.
     */
    public static MDBFNew buildProductNamePackage(AccountInfo info,String conditions){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(1177,conditions);

        return mdbfNew;
    }

    /**
     * Order submission. The market comes from marketType and the holder from holderAccount, not
     * from market and shareholderCode as in buildStockDetailPackage. The custom text in 358 is
     * added only when non-empty.
     */
    public static MDBFNew buildOrderSubmitPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183, tradeStockInfo.stockCode);
        mdbfNew.put(185, tradeStockInfo.marketType);
        mdbfNew.put(190, tradeStockInfo.holderAccount);
        mdbfNew.put(219, tradeStockInfo.tradeType);// 交易方式 买入是48 ， 卖出是49
        mdbfNew.put(299, String.valueOf(tradeStockInfo.tradeUnit));// 交易单元
        mdbfNew.put(22, String.valueOf(tradeStockInfo.amount));// 委托数量
        if(!TextUtils.isEmpty(tradeStockInfo.customField)){
            mdbfNew.put(358, tradeStockInfo.customField);
        }
        // Only trade types "80" and "81" add the share property in 1187. TextUtils.equals compares
        // the strings and returns false for a null tradeType instead of throwing.
        if(TextUtils.equals(tradeStockInfo.tradeType,String.valueOf(80))||TextUtils.equals(tradeStockInfo.tradeType,String.valueOf(81))){
            mdbfNew.put(1187,tradeStockInfo.stockProperty);
        }
        return mdbfNew;
    }
    /**
     * 闪电买入/卖出
     * @param info
     * @param tradeStockInfo   股票,交易类型,委托数量
     * @return
     */
    public static MDBFNew buildOrderQuickPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        // Quick order: only the stock code and quantity come from the bean. The trade type in 219
        // is always "1" whatever tradeStockInfo.tradeType holds, and 142 is fixed too.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183,tradeStockInfo.stockCode);
        mdbfNew.put(22,String.valueOf(tradeStockInfo.amount));
        mdbfNew.put(219,"1");
        mdbfNew.put(142,"1");//市价委托类型 1   市价剩余转限价
        return mdbfNew;
    }

    /**
     * 获取股票的参考价格
     * @param info
     * @param tradeStockInfo    委托数量 股票编号 交易类型
     * @return
     */
    public static MDBFNew buildOrderPricePackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        // Reference-price request. The quantity is a fixed "0" rather than the bean's amount, and
        // 256 and 504 go out as empty strings; only the trade type and stock code come from the
        // bean.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(22,"0");
        mdbfNew.put(219,tradeStockInfo.tradeType);
        mdbfNew.put(183,tradeStockInfo.stockCode);
        mdbfNew.put(256,"");// 参考价
        mdbfNew.put(504,"");// 请求返回时间
        return mdbfNew;
    }

    /**
     * 校验委托
     * @param info
     * @param tradeStockInfo  股票编号 交易类型 委托数量
     * @return
     */
    public static MDBFNew buildOrderCheckPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        // Check request with just stock code and amount; trade type and shareholder code are not
        // sent, unlike in buildOrderSimplePackage.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183,tradeStockInfo.stockCode);
        mdbfNew.put(22,String.valueOf(tradeStockInfo.amount));
        return mdbfNew;
    }

    /**
     * 简单版本的委托认证接口
     * @param info
     * @param tradeStockInfo  委托数量 交易类型 股票编号
     * @return
     */
    public static MDBFNew buildOrderSimplePackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        // Adds shareholder code and trade type to the check fields; the amount goes through
        // String.valueOf, so 0 is sent as "0".
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(22, String.valueOf(tradeStockInfo.amount));
        mdbfNew.put(183, tradeStockInfo.stockCode);
        mdbfNew.put(190, tradeStockInfo.shareholderCode);
        mdbfNew.put(219, tradeStockInfo.tradeType);// 交易方式 买入是48 ， 卖出是49
        return mdbfNew;
    }

    /**
     * 查询可以撤单列表
     * @param info
     * @return
     */
    public static MDBFNew buildRevokeListPackage(AccountInfo info){
        // Account id and password only.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 查询撤单详情
     * @param info
     * @return
     */
    public static MDBFNew buildRevokeDetailPackage(AccountInfo info){
        // Account id and password only; no order number is put.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * Ties a single order to a batch: parentBatchNo in 1173 and batchSerial in 194 are put as the
     * bean holds them, null included.
     */
    public static MDBFNew buildOrderExtPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(190, tradeStockInfo.shareholderCode);// 股东编号
        mdbfNew.put(183, tradeStockInfo.stockCode);// 证券代码 【必填】
        mdbfNew.put(1173, tradeStockInfo.parentBatchNo);// 所属委托批次 该字段是由批量认证返回，用来关联批量和单笔委托的
        mdbfNew.put(194, tradeStockInfo.batchSerial);// 委托批次 该字段是由批量委托返回，用来唯一表示本次批量的委托记录
        mdbfNew.put(22, String.valueOf(tradeStockInfo.amount));// 委托数量
        return mdbfNew;
    }

    /**
     * 查询成交历史
     * @param info
     * @return
     */
    public static MDBFNew buildDealListPackage(AccountInfo info){
        // Account id and password only.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 资金转账 银行转证券
     * @param info
     * @return
     */
    public static MDBFNew buildFundTransferPackage(AccountInfo info,FundBean fundBean){
        // Fund transfer. Every FundBean value is put as is except chargeType, which goes through
        // String.valueOf; fundCode goes to 406 and targetCode to 1863.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(406,fundBean.fundCode);
        mdbfNew.put(1863,fundBean.targetCode);
        mdbfNew.put(412,fundBean.amount);
        mdbfNew.put(423,fundBean.transferType);
        mdbfNew.put(208,fundBean.contractNo);
        mdbfNew.put(433,String.valueOf(fundBean.chargeType));
        mdbfNew.put(405,fundBean.fundAccountNo);
        return mdbfNew;
    }

    /**
     * Sends the fund code in 411, whereas buildFundTransferPackage puts fundBean.fundCode in 406.
     */
    public static MDBFNew buildFundCodePackage(AccountInfo info,String fundCode){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(411,fundCode);
        return mdbfNew;
    }


    /**
     * 资金转账 银行转证券
     * @param info
     * @return
     */
    public static MDBFNew buildFundQueryPackage(AccountInfo info){
        // Account id and password only.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    /**
     * 单笔撤单
     * @param info
     * @return
     */
    public static MDBFNew buildOrderCancelPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        // Single-order cancel. The order is identified by stock, market, shareholder code, trade
        // type, amount, price, the order sequence in 1140 and cancelParam in 435; 358 is added
        // only when customField is non-empty.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183,tradeStockInfo.stockCode);
        mdbfNew.put(185,tradeStockInfo.market);
        mdbfNew.put(190,tradeStockInfo.shareholderCode);
        mdbfNew.put(219, tradeStockInfo.tradeType);//交易方式
        mdbfNew.put(22,String.valueOf(tradeStockInfo.amount));//委托数量
        mdbfNew.put(360,tradeStockInfo.price);//委托价格
        mdbfNew.put(1140,tradeStockInfo.orderSeq);//委托序号
        mdbfNew.put(435,tradeStockInfo.cancelParam);
        if(!TextUtils.isEmpty(tradeStockInfo.customField)){
            mdbfNew.put(358, tradeStockInfo.customField);// 用户自定义字段
        }
        return mdbfNew;
    }

    /**
     * 融资融券产品认购
     * @param info
     * @param rzrqTradeDetailBean    A 001.00 wORDER_NO A 001.00 wPROD_CODE A 001.00 wPROD_NAME
     * @return
     */
    public static MDBFNew buildProductSubmitPackage(AccountInfo info,ProductBean rzrqTradeDetailBean){
        // Subscription packet built from code and name, not the productCode and productName that
        // buildProductOrderPackage uses, plus order number, trade type, price in 216 and market.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(1177,rzrqTradeDetailBean.code);
        mdbfNew.put(1203,rzrqTradeDetailBean.name);
        mdbfNew.put(702,rzrqTradeDetailBean.orderNo);
        mdbfNew.put(219,rzrqTradeDetailBean.tradeTypeCode);
        mdbfNew.put(216,rzrqTradeDetailBean.price);
        mdbfNew.put(185,rzrqTradeDetailBean.market);

        return mdbfNew;
    }

    /**
     * 资金流水
     * @param info
     * @return
     */
    public static MDBFNew buildCapitalDetailPackage(AccountInfo info){
        // Account id and password only.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        return mdbfNew;
    }

    public static MDBFNew buildFxcpPackage(AccountInfo info, FxcpBean fxcpBean){
        // marketType goes into 690 unchanged, ahead of the fixed processing type in 691.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(690,fxcpBean.marketType);//证券市场(104:交易所；118：上海OFCF；119：深圳OFCF)
        mdbf.put(691, "0");//处理类型(0：最大可申购；1：最大可赎回；2：最大可转换；3：最大可转托；4：最大可撤单)
        // Which keys are filled depends on fundCode. With an empty fundCode, fundNo goes to 553
        // and entrustType to 1290. With a fundCode set, entrustType goes to 553, 1290 is left out,
        // and fundCode itself is not sent.
        if(TextUtils.isEmpty(fxcpBean.fundCode)) {
            mdbf.put(553, fxcpBean.fundNo);//填入基金编号
           mdbf.put(1290,fxcpBean.entrustType);//040  基金申购，042 基金赎回 PT_COMPREDEMPTION
        }else{
            mdbf.put(553,fxcpBean.entrustType);// 申购
        }
        // 测评答案 "题号:选项;" (Trade0128Presenter)
        if (!TextUtils.isEmpty(fxcpBean.time)) {
            mdbf.put(687, fxcpBean.time);
        }

        return mdbf;
    }

    /**
     * 外币汇率
     * @param info
     * @param moneyType
     * @return
     */
    public static MDBFNew buildExchangeRatePackage(AccountInfo info,String moneyType){
        // Sends the currency type in 406, the key the fund builders use for currency or fund code.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(406,moneyType);
        return mdbf;
    }

    /**
     * Quote packet: trade type, product code and name, market and the price in 360 go in on every
     * call.
     */
    public static MDBFNew buildProductQuotePackage(AccountInfo info,ProductBean rzrqTradeDetailBean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(219,rzrqTradeDetailBean.tradeTypeCode);
        mdbf.put(1177,rzrqTradeDetailBean.productCode);
        mdbf.put(1203,rzrqTradeDetailBean.productName);
        mdbf.put(185,rzrqTradeDetailBean.market);
        mdbf.put(360,rzrqTradeDetailBean.price);
        // 1211, 155 and 1204 are each added only when their value is non-empty. These if
        // statements have no braces, so each guards just the single put below it; a second
        // statement under one of them needs braces.
        if(!TextUtils.isEmpty(rzrqTradeDetailBean.quoteCode))
        mdbf.put(1211,rzrqTradeDetailBean.quoteCode);
        if(!TextUtils.isEmpty(rzrqTradeDetailBean.quoteAccount))
        mdbf.put(155,rzrqTradeDetailBean.quoteAccount);
        if(!TextUtils.isEmpty(rzrqTradeDetailBean.quoteSerial))
        mdbf.put(1204,rzrqTradeDetailBean.quoteSerial);
        return mdbf;
    }

    /**
     * 签约银行列表
     * @param info
     * @param bankBean
     * @return
     */
    public static MDBFNew buildBankDetailPackage(AccountInfo info,BankBean bankBean){
        // Takes 148 from bankBean.account, as buildBankTransferPackage does, and adds the signing
        // bank in 391 and the currency in 387; all nine values are put unconditionally.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,bankBean.account);//银行账号
        mdbf.put(2,info.basicInfo.password);// 密码
        mdbf.put(383,bankBean.companyCode);//期货公司  【必填】
        mdbf.put(31,bankBean.bankPassword);// 银行交易密码  【必填】
        mdbf.put(385,bankBean.futuresAccount);//期货账号  【必填】
        mdbf.put(200,bankBean.direction);// 转账方向  【必填】
        mdbf.put(391,bankBean.signBank);// 签约银行  【必填】
        mdbf.put(387,bankBean.currency);// 币种  人民币是0  美元是1  港币是2  【必填】
        mdbf.put(384,bankBean.amount);//转账金额
        return mdbf;
    }

    /**
     * Risk query: queryFlag, riskType and riskValue go to 890, 767 and 925 unchanged.
     */
    public static MDBFNew buildProductRiskPackage(AccountInfo info,ProductBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(890,bean.queryFlag);
        mdbf.put(767,bean.riskType);
        mdbf.put(925,bean.riskValue);
        return mdbf;
    }

    /**
     * 702 is always sent empty, amount goes through String.valueOf into 535, and the remark in 404
     * is added only when non-empty.
     */
    public static MDBFNew buildProductEntrustPackage(AccountInfo info,ProductBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(1177,bean.code);
        mdbf.put(1203,bean.name);
        mdbf.put(360,bean.entrustPrice);
        mdbf.put(219,bean.entrustType);
        mdbf.put(702,"");
        mdbf.put(535,String.valueOf(bean.amount));
        if(!TextUtils.isEmpty(bean.entrustRemark)){
            mdbf.put(404,bean.entrustRemark);
        }
        return mdbf;
    }

    /**
     * fundCode always goes into 689, even when null or empty, while fundNo in 553 is added only
     * when non-empty.
     */
    public static MDBFNew buildFxcpSimplePackage(AccountInfo info,FxcpBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(689,bean.fundCode);

        if(!TextUtils.isEmpty(bean.fundNo)) {
            mdbf.put(553, bean.fundNo);
        }
        return mdbf;
    }

    /**
     * 委托查询
     * @param info
     * @param tradeStockInfo
     * @return
     */
    public static MDBFNew buildOrderHistoryPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        // Order query with the keys of buildOrderCancelPackage minus cancelParam in 435, and with
        // holderAccount in 190 instead of shareholderCode.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(183,tradeStockInfo.stockCode);
        mdbf.put(185,tradeStockInfo.market);
        mdbf.put(190,tradeStockInfo.holderAccount);
        mdbf.put(219,tradeStockInfo.tradeType);
        mdbf.put(22,String.valueOf(tradeStockInfo.amount));
        mdbf.put(360,tradeStockInfo.price);
        mdbf.put(1140,tradeStockInfo.orderSeq);
        if(!TextUtils.isEmpty(tradeStockInfo.customField)){
            mdbf.put(358,tradeStockInfo.customField);
        }
        return mdbf;
    }

    /**
     * Fixed "1" in 200 and "0" in 513 and 514; only financeNumber in 515 changes from call to
     * call.
     */
    public static MDBFNew buildCreditPackage(AccountInfo info,String financeNumber){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(200,"1");
        mdbf.put(515,financeNumber);
        mdbf.put(513,"0");
        mdbf.put(514,"0");
        return mdbf;
    }

    /**
     * 撤单
     * @param info
     * @param stkCode
     * @return
     */
    public static MDBFNew buildStockCodeCancelPackage(AccountInfo info,String stkCode){
        // 22 is a fixed "0" and the contract number in 208 is sent empty, so apart from the
        // account only the stock code varies.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(183,stkCode);// 股票代码
        mdbf.put(22,"0");
        mdbf.put(208,"");// 合同编号
        return mdbf;
    }

    /**
     * 历史成交记录包 mdbf包
     * @param tradeQueryRequestBean
     * @return
     */
    public static MDBFNew buildLoggedQueryPackage(TradeQueryRequestBean tradeQueryRequestBean){
        // Like buildBasicQueryPackage, but it also sends the stock code and market in 229 and 230,
        // put as given even when null or empty. Field 1829 and the extras follow the same rules as
        // there.
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,tradeQueryRequestBean.accountId);
        mdbf.put(2,tradeQueryRequestBean.password);
        mdbf.put(229,tradeQueryRequestBean.stockCode);//可为空
        mdbf.put(230,tradeQueryRequestBean.market);//可为空
        if (QlMobileApp.getInstance().directConnect) {
            if (!TextUtils.isEmpty(tradeQueryRequestBean.startDate)) {
                mdbf.put(1829,tradeQueryRequestBean.startDate );
            }
        }else{
            mdbf.put(1829,String.valueOf(tradeQueryRequestBean.pageSize) );
        }
        mdbf.put(1830,String.valueOf(tradeQueryRequestBean.pageNo));// 1为升序，0 或者不填为降序
        // the request id, as buildBasicQueryPackage puts it: the buy/sell pages' entrust list
        // (queryType 22) takes only the reply that carries it back
        mdbf.put(1587,tradeQueryRequestBean.queryType);

        //添加对特殊的请求，比如风控查询，需要携带扩展信息
        SparseArray<String> extras = tradeQueryRequestBean.extraParams;
        // Each extra is logged at debug level as key and value run together before it is put; key
        // 1900 with "a" logs "hisTest~request1900a".
        if (extras != null && extras.size() > 0) {
            for (int i = 0; i < tradeQueryRequestBean.extraParams.size(); i++) {
                int f = tradeQueryRequestBean.extraParams.keyAt(i);
                QlgLog.debug(TAG,"hisTest~request"+f+tradeQueryRequestBean.extraParams.get(f),new Object[0]);
                mdbf.put(f, tradeQueryRequestBean.extraParams.get(f));
            }
        }

        return mdbf;
    }

    /**
     * Fills thirteen fields straight from the bean with no checks; stockName goes to 183 and
     * stockCode to 184.
     */
    public static MDBFNew buildOrderBatchPackage(AccountInfo info, TradeStockInfo tradeStockInfo){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(183, tradeStockInfo.stockName);
        mdbf.put(184,tradeStockInfo.stockCode);
        mdbf.put(220, tradeStockInfo.reportTime);
        mdbf.put(185,tradeStockInfo.dealQuantity);
        mdbf.put(360,tradeStockInfo.dealAmount);
        mdbf.put(221, tradeStockInfo.orderQuantity);
        mdbf.put(757, tradeStockInfo.averagePrice);
        mdbf.put(242, tradeStockInfo.department);
        mdbf.put(237,tradeStockInfo.securityType);
        mdbf.put(1336, tradeStockInfo.tradeDate);
        mdbf.put(193, tradeStockInfo.remark);
        mdbf.put(190,  tradeStockInfo.tradeType);
        mdbf.put(24, tradeStockInfo.holderCode);
        return mdbf;
    }
    /**
     * 可转债 电子投资协议包
     * @param info  保持accountInfo的参数一致
     * @param vote  保存 可转债 电子投协议的信息
     * @return
     */
    public static MDBFNew buildVotePackage(AccountInfo info, VoteBean vote){
        // Vote packet in three groups: account, trade and bond fields. Fields 184, 1099, 352 and
        // 1426 are written with putText and the rest with put; keep that split when adding or
        // moving fields.
        MDBFNew mdbf = new MDBFNew();
        //1.账号信息
        mdbf.put(148,info.basicInfo.accountId);// 账号
        mdbf.put(2,info.basicInfo.password);// 密码
        //2.交易信息
        mdbf.put(190, vote.holderCode);//股东代码
        mdbf.put(22,String.valueOf(vote.voteValue));//表决意见或数量
        mdbf.put(183, vote.stockCode);//证券代码
        mdbf.putText(184, vote.tradeUnit);//申报楼层
        //3.债券信息
        mdbf.put(185, vote.market);//交易市场
        mdbf.put(1698, vote.bondCode);//债券代码
        mdbf.put(360, vote.price);//价格  申购可转债：面值 申购可交债：该价格为申报终止日前30个交易日可交换公司债券对应正股交易均价的80%
        mdbf.putText(1099, vote.convertPrice);//转股价格 申购可转债：申购可转债的面值 申购可交债：申购可交换债的换股价格
        mdbf.put(351, vote.startDate);//起止日 申购可转债：可转债的申报终止日 申购可交债：可交换公司债券的申报终止日
        mdbf.putText(352, vote.endDate);//终止日 申购可转债：配售缴款日 申购可交债：申报终止日后第2个交易日
        mdbf.put(1161, vote.declareStartDate);//申报日期 申购可转债：可转债申报起始日 申购可交债：可交换公司债券的申报起始日
        mdbf.putText(1426, vote.limitCount);//限制数 申购可转债：1000 申购可交债：1000
        return mdbf;
    }

    /**
     * Full order packet with holderAccount in 190, batch number in 184, order sequence in 1140,
     * market order type in 142, product type in 699, order attribute in 296 and extra data in
     * 1125, all put unconditionally.
     */
    public static MDBFNew buildOrderFullPackage(AccountInfo info, TradeStockInfo tradeStockInfo){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183, tradeStockInfo.stockCode);
        mdbfNew.put(185, tradeStockInfo.market);
        mdbfNew.put(190, tradeStockInfo.holderAccount);
        mdbfNew.put(219, tradeStockInfo.tradeType);
        mdbfNew.put(22, String.valueOf(tradeStockInfo.amount));
        mdbfNew.put(360, tradeStockInfo.price);
        mdbfNew.put(184, tradeStockInfo.batchNo);
        mdbfNew.put(1140,tradeStockInfo.orderSeq);
        mdbfNew.put(142, tradeStockInfo.marketOrderType);
        mdbfNew.put(699, tradeStockInfo.productType);
        mdbfNew.put(296, tradeStockInfo.orderAttr);
        mdbfNew.put(1125, tradeStockInfo.orderExtra);
        return mdbfNew;
    }

    /**
     * Account id and password only.
     */
    public static MDBFNew buildQueryBasicPackage(AccountInfo accountInfo) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,accountInfo.basicInfo.accountId);
        mdbf.put(2,accountInfo.basicInfo.password);
        return mdbf;
    }

    /**
     * Same keys as buildOrderFullPackage, except that 190 takes shareholderCode and 1125 is not
     * sent.
     */
    public static MDBFNew buildOrderDetailPackage(AccountInfo info, TradeStockInfo tradeStockInfo){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183, tradeStockInfo.stockCode);
        mdbfNew.put(185, tradeStockInfo.market);
        mdbfNew.put(190, tradeStockInfo.shareholderCode);
        mdbfNew.put(219, tradeStockInfo.tradeType);
        mdbfNew.put(22, String.valueOf(tradeStockInfo.amount));
        mdbfNew.put(360, tradeStockInfo.price);
        mdbfNew.put(184, tradeStockInfo.batchNo);
        mdbfNew.put(1140,tradeStockInfo.orderSeq);
        mdbfNew.put(142, tradeStockInfo.marketOrderType);
        mdbfNew.put(699, tradeStockInfo.productType);
        mdbfNew.put(296, tradeStockInfo.orderAttr);
        return mdbfNew;
    }

    /**
     * 436 is fixed to "0" and 239 to "32". amount goes through String.valueOf into 535, and 1853
     * is added only when declareType is non-empty.
     */
    public static MDBFNew buildProductDeclarePackage(AccountInfo info,ProductBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(1177,bean.code);
        mdbf.put(1203,bean.name);
        mdbf.put(360,bean.entrustPrice);
        mdbf.put(513,bean.applyType);
        mdbf.put(219,bean.entrustType);
        mdbf.put(436, "0");// 0 按金额 1 按比例  【必填】
        mdbf.put(535,String.valueOf(bean.amount));//申请数量
        mdbf.put(1864,bean.declareShare);//申报份额
       mdbf.put(239,"32"); //订单种类
        if(!TextUtils.isEmpty(bean.declareType)){
            mdbf.put(1853,bean.declareType);
        }
        return mdbf;
    }

    /**
     * Adds only the transfer count in 936 to the account fields.
     */
    public static MDBFNew buildBankSimplePackage(AccountInfo info,BankBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(936,bean.transferCount);//转账数量
        return mdbf;
    }

    /**
     * The quantity goes through String.valueOf into 22, next to the stock code and the meeting
     * code in 1162.
     */
    public static MDBFNew buildVoteQueryPackage(AccountInfo info,VoteBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(183,bean.stockCode);//证券代码
        mdbf.put(22,String.valueOf(bean.quantity));//委托数量
        mdbf.put(1162,bean.meetingCode);//股东大会编码
        return mdbf;
    }

    /**
     * bonusType goes under 404, the key buildFundEntrustPackage and buildProductEntrustPackage use
     * for remarks.
     */
    public static MDBFNew buildProductDetailPackage(AccountInfo info,ProductBean productBean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(1177,productBean.productCode);//产品代码
        mdbf.put(1203,productBean.productName);//产品名称
        mdbf.put(404,productBean.bonusType);

        return mdbf;
    }


    /**
     * transferCode and transferName go to 229 and 230, the keys buildLoggedQueryPackage uses for
     * stock code and market.
     */
    public static MDBFNew buildPairPackage(AccountInfo info,String transferCode,String transferName) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(229,transferCode);
        mdbf.put(230,transferName);
        return mdbf;
    }

    public static MDBFNew buildPairDuplicatePackage(AccountInfo info,String transferCode,String transferName) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(229,transferCode);
        mdbf.put(230,transferName);
        return mdbf;
    }

    /**
     * queryType is put with the int overload into 22, where most builders send 22 as text.
     */
    public static MDBFNew buildIntStringPackage(AccountInfo info,int queryType,String content) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(22,queryType);
        mdbf.put(183,content);
        return mdbf;
    }

    /**
     * Puts 15 = 1, 26 = 0 and 22 = 0 as ints, then the account in 17 and the password given as a
     * parameter in 2.
     */
    public static MDBFNew buildTwoFieldPackage(AccountInfo info,String account,String password){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(15,1);
        mdbf.put(26,0);
        mdbf.put(22,0);

        mdbf.put(17,account);
        mdbf.put(2,password);
        return mdbf;
    }

    /**
     * One row per vote bean. newRow opens each row, and the column definitions are added only
     * once, while the first row is open. An empty list gives a packet with no rows and no account
     * fields, because 148 and 2 are written only as row values.
     */
    public static MDBFNew buildVoteBatchPackage(AccountInfo info,List<VoteBean> voteBeans){
        MDBFNew mdbf = new MDBFNew();
        for (int i = 0; i < voteBeans.size(); i++) {
            mdbf.newRow(); // 开始新的帧
            if (i == 0) {
                //增加固定字段的偏移量设置
                mdbf.addColumn(148, (byte) 0, 32);//账号
                mdbf.addColumn(2, (byte) 0, 32);//密码
                mdbf.addColumn(183, (byte) 0, 32);//产品代码
                mdbf.addColumn(22, (byte) 0, 32);//委托数量
                mdbf.addColumn(1162, (byte) 0, 32);//申购日期
                mdbf.addColumn(1161, (byte) 0, 32);//申报日期
                mdbf.addColumn(360, (byte) 0, 32);//委托价格
                mdbf.addColumn(1159, (byte) 0, 32);//证券属性
                mdbf.addColumn(1185, (byte) 0, 32);//产品名称
                mdbf.addColumn(190, (byte) 0, 32);//股东代码
            }

            // A row is opened for every bean, but a bean whose proposalNo contains ".00" gets no
            // values in it. A null proposalNo throws NullPointerException here. Example: proposals
            // "1.01" and "2.00" open two rows, and only the first is filled.
            if (!voteBeans.get(i).proposalNo.contains(".00")) {
                mdbf.putRowValue(148, info.basicInfo.accountId);
                mdbf.putRowValue(2, info.basicInfo.password);
                mdbf.putRowValue(183, voteBeans.get(i).stockCode);//证券代码
                mdbf.putRowValue(22,String.valueOf(voteBeans.get(i).voteValue));//表决意见或票数
                mdbf.putRowValue(1162,voteBeans.get(i).meetingCode);//股东大会编码
                mdbf.putRowValue(1161,voteBeans.get(i).declareDate);//申报日期
                mdbf.putRowValue(360,voteBeans.get(i).entrustPrice);//委托价格
                mdbf.putRowValue(1159,voteBeans.get(i).proposalNo);//议案编号
                mdbf.putRowValue(1185,voteBeans.get(i).index);//序号
                mdbf.putRowValue(190,voteBeans.get(i).account);//股东代码
            }
        }
        return mdbf;
    }

    /**
     * Reference-order packet; batchNo goes into 184 through putText, every other value through
     * put.
     */
    public static MDBFNew buildOrderRefPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(22,String.valueOf(tradeStockInfo.amount));//委托数量
        mdbf.put(190,tradeStockInfo.shareholderCode);//股东代码
        mdbf.put(219,tradeStockInfo.tradeType);//交易方式
        mdbf.put(183,tradeStockInfo.stockCode);//股票代码
        mdbf.put(360,tradeStockInfo.price);//委托价格
        mdbf.putText(184,tradeStockInfo.batchNo);//交易单元
        return mdbf;
    }

    /**
     * Order packet that takes market from marketType and holder from holderAccount, adding price
     * in 360 and batch number in 184 to the fields of buildOrderSubmitPackage.
     */
    public static MDBFNew buildOrderWithFlagPackage(AccountInfo info, TradeStockInfo tradeStockInfo,boolean isTwoStep){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(183, tradeStockInfo.stockCode);
        mdbfNew.put(185, tradeStockInfo.marketType);
        mdbfNew.put(190, tradeStockInfo.holderAccount);
        mdbfNew.put(219, tradeStockInfo.tradeType);// 交易方式 买入是48 ， 卖出是49
        mdbfNew.put(299, String.valueOf(tradeStockInfo.tradeUnit));// 交易单元
        mdbfNew.put(22, String.valueOf(tradeStockInfo.amount));// 委托数量
        mdbfNew.put(360, tradeStockInfo.price);// 价格
        mdbfNew.put(184, tradeStockInfo.batchNo);// 交易单元
        if(!TextUtils.isEmpty(tradeStockInfo.customField)){
            mdbfNew.put(358, tradeStockInfo.customField);
        }
        // With isTwoStep the int 5 goes into 1140; without it 1140 is absent.
        if(isTwoStep){
            mdbfNew.put(1140, 5);
        }
        return mdbfNew;
    }

    /**
     * Puts the account fields, the int 0 in 22, the account parameter in 26 and the check code and
     * value in 63 and 64.
     */
    public static MDBFNew buildFourFieldPackage(AccountInfo info,String account,String password,String checkCode,String checkValue){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(22,0);
        mdbf.put(26,account);
        mdbf.put(2,password);
        mdbf.put(63,checkCode);
        mdbf.put(64,checkValue);

        return mdbf;
    }

    /**
     * Order packet with agree, oppose and abstain amounts in 1152 to 1154 and notice and proposal
     * codes in 137 and 1151; quantity goes through String.valueOf and tradeUnit through putText.
     */
    public static MDBFNew buildGgtOrderPackage(AccountInfo info, GGTOderBean oderBean){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(22,String.valueOf(oderBean.quantity));
        mdbfNew.put(183, oderBean.stockCode);
        mdbfNew.putText(184,oderBean.tradeUnit);
        mdbfNew.put(219, oderBean.tradeType);
        mdbfNew.put(190, oderBean.shareholderCode);
        mdbfNew.put(1150,oderBean.currency);//币种
        mdbfNew.put(137,oderBean.noticeCode);//公告编号
        mdbfNew.put(1151,oderBean.adviceCode);//议案编号
        mdbfNew.put(1152,oderBean.agreeAmount);//赞成数量
        mdbfNew.put(1153,oderBean.opposeAmount);//反对数量
        mdbfNew.put(1154,oderBean.abstainAmount);//弃权数量
        mdbfNew.put(722,oderBean.refUnit);//参考单位
        mdbfNew.put(138,"461");
        mdbfNew.put(138,"460");
        return mdbfNew;
    }

    /**
     * The bean's tradeUnit goes through String.valueOf into 299, separate from batchNo in 184.
     */
    public static MDBFNew buildOrderSyncPackage(AccountInfo info,TradeStockInfo tradeStockInfo){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(183,tradeStockInfo.stockCode);//股票代码
        mdbf.put(184,tradeStockInfo.batchNo);//交易单元
        mdbf.put(190,tradeStockInfo.holderAccount);//股东代码
        mdbf.put(22,String.valueOf(tradeStockInfo.amount));//委托数量
        mdbf.put(185,tradeStockInfo.market);//市场代码
        mdbf.put(360,tradeStockInfo.price);//委托价格
        mdbf.put(219,tradeStockInfo.tradeType);//交易方式

        mdbf.put(299,String.valueOf(tradeStockInfo.tradeUnit));
        return mdbf;
    }

    /**
     * The single value goes into 614 through putText.
     */
    public static MDBFNew buildFieldPackage(AccountInfo info,String value){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.putText(614,value);
        return mdbf;
    }

    /**
     * Adds only the stock code in 183.
     */
    public static MDBFNew buildStockPackage(AccountInfo info,String stockCode){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(183,stockCode);
        return mdbf;
    }

    /**
     * Pairs fields.get(i) with stockData.get(i).name by position. stockData must hold at least as
     * many items as fields, or List.get throws IndexOutOfBoundsException; extra items are ignored.
     * With fields [183, 185] and two items, the first name goes under 183 and the second under
     * 185.
     */
    public static MDBFNew buildStockListPackage(AccountInfo info,List<StockItemData> stockData, List<Integer> fields) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        for(int i=0;i<fields.size();i++){
            mdbf.put(fields.get(i), stockData.get(i).name);
        }
        return mdbf;
    }

    /**
     * The currency goes into both 406 and 1863, and the amount in 429 is put without conversion.
     */
    public static MDBFNew buildFundDetailPackage(AccountInfo info, FundBean fundBean) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(406,fundBean.currency);
        mdbf.put(1863,fundBean.currency);
        mdbf.put(411,fundBean.fundCode);
        mdbf.put(208,fundBean.contractNo);
        mdbf.put(405,fundBean.fundAccountNo);
        mdbf.put(219,fundBean.businessType);
        mdbf.put(429,fundBean.amount);

        return mdbf;
    }

    /**
     * Same fields and values as buildTwoFieldPackage.
     */
    public static MDBFNew buildPairAltPackage(AccountInfo info,String account,String password){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(15,1);
        mdbf.put(26,0);
        mdbf.put(22,0);

        mdbf.put(17,account);
        mdbf.put(2,password);
        return mdbf;
    }

    /**
     * Adds the account fields to a packet the caller already holds and returns that same instance;
     * mdbf must be non-null.
     */
    public static MDBFNew appendAccountFieldsPackage(AccountInfo accountInfo, MDBFNew mdbf){
        mdbf.put(148,accountInfo.basicInfo.accountId);
        mdbf.put(2,accountInfo.basicInfo.password);
        return mdbf;
    }

    public static MDBFNew buildSparseArrayPackage(AccountInfo accountInfo, SparseArray<String> params){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,accountInfo.basicInfo.accountId);
        mdbf.put(2,accountInfo.basicInfo.password);
        // Keys are visited in ascending order; params {183:"a", 2047:"b", 65534:"c"} add only 183.
        if (params != null && params.size() > 0) {
            int len = params.size();
            for (int i = 0; i < len; i++) {
                int key = params.keyAt(i);
                // 2047 与 65534 两个键不放入请求包
                if(key!=2047&&key!=65534){
                    mdbf.put(key, params.get(key));
                }
            }
        }
        return mdbf;
    }

    /**
     * Same fields in the same order as buildFourFieldPackage.
     */
    public static MDBFNew buildFourFieldAltPackage(AccountInfo info,String account,String password,String checkCode,String checkValue){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(22,0);
        mdbf.put(26,account);
        mdbf.put(2,password);

        mdbf.put(63,checkCode);
        mdbf.put(64,checkValue);

        return mdbf;
    }

    public static MDBFNew buildFxcpConditionPackage(AccountInfo info, FxcpBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);

        // With an empty fundCode, an entrustType of "0" is replaced by "-1" in the bean itself, so
        // the caller's FxcpBean still holds "-1" after the call; TextUtils.equals is false for
        // null, so a null entrustType is put as null. With a fundCode set, it goes into 682,
        // entrustType into 553, and the bean is left unchanged.
        if(TextUtils.isEmpty(bean.fundCode)) {
            if (TextUtils.equals("0", bean.entrustType)) {
                bean.entrustType = "-1";
            }
            mdbf.put(1290, bean.entrustType);
            mdbf.put(553, bean.fundNo);//填入基金编号
        }else{
            mdbf.put(682, bean.fundCode);
            mdbf.put(553,bean.entrustType);// 申购
        }

        return mdbf;
    }

    /**
     * Puts the int value into 2079 with the int overload.
     */
    public static MDBFNew buildIntPackage(AccountInfo info, int value){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(2079, value);
        return mdbf;
    }

    public static MDBFNew buildMarketPackage(AccountInfo accountInfo) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,accountInfo.basicInfo.accountId);
        mdbf.put(2,accountInfo.basicInfo.password);
        mdbf.put(1177,"022"); // 022 深圳  021 上海
        return mdbf;
    }

    /**
     * quantity, chargeType, applyAmount and shareType pass through String.valueOf; the fund code
     * in 411 and the remark in 404 are added only when non-empty.
     */
    public static MDBFNew buildFundEntrustPackage(AccountInfo info, FundBean fundBean) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(406,fundBean.currency);
        mdbf.put(407,fundBean.fundName);
        mdbf.put(22,String.valueOf(fundBean.quantity));
        mdbf.put(360,fundBean.price);
        mdbf.put(219,fundBean.tradeType);
        mdbf.put(208,fundBean.contractNo);
        mdbf.put(433,String.valueOf(fundBean.chargeType));
        mdbf.put(405,fundBean.fundAccountNo);
        mdbf.put(429,String.valueOf(fundBean.applyAmount));

        mdbf.put(436,String.valueOf(fundBean.shareType));//申请份额类型 0  按金额  1 按份额 【必填】

        if(!TextUtils.isEmpty(fundBean.fundCode)){
            mdbf.put(411,fundBean.fundCode);
        }
        if(!TextUtils.isEmpty(fundBean.remark)){
            mdbf.put(404,fundBean.remark);
        }

        return mdbf;
    }

    /**
     * Code and name go to 1177 and 1203, and amount through String.valueOf into 535.
     */
    public static MDBFNew buildProductPricePackage(AccountInfo accountInfo, ProductBean rzrqShouyiBean) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,accountInfo.basicInfo.accountId);
        mdbf.put(2,accountInfo.basicInfo.password);
        mdbf.put(1177,rzrqShouyiBean.code);
        mdbf.put(1203,rzrqShouyiBean.name);
        mdbf.put(535,String.valueOf(rzrqShouyiBean.amount));
        return mdbf;
    }

    /**
     * fundCompany goes to 406, productType to 699 and productCode to 553.
     */
    public static MDBFNew buildFinancePackage(AccountInfo accountInfo, FinanceBean financeApplyBean) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,accountInfo.basicInfo.accountId);
        mdbf.put(2,accountInfo.basicInfo.password);
        mdbf.put(406, financeApplyBean.fundCompany);// 基金
        mdbf.put(699, financeApplyBean.productType);// 0、理财产品
        // 1、集合资管产品
        // 2、基金
        mdbf.put(553, financeApplyBean.productCode);// 产品类型  【必填】
        return mdbf;
    }

    /**
     * Query packet: amount goes through String.valueOf into 22, and tradeUnit, entrustCode and
     * entrustPrice through putText; 138 is a fixed "461".
     */
    public static MDBFNew buildGgtQueryPackage(AccountInfo info, GGTOderBean oderBean){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(22,String.valueOf(oderBean.amount));
        mdbfNew.put(183, oderBean.stockCode);
        mdbfNew.putText(184,oderBean.tradeUnit);
        mdbfNew.put(219, oderBean.tradeType);
        mdbfNew.put(190, oderBean.shareholderCode);
        mdbfNew.put(360,oderBean.price);
        mdbfNew.put(1149,oderBean.direction);//方向
        mdbfNew.put(1147,oderBean.entrustQuantity);//委托数量
        mdbfNew.put(722,oderBean.refUnit);//参考单位
        mdbfNew.putText(1146,oderBean.entrustCode);//委托代码
        mdbfNew.putText(1148,oderBean.entrustPrice);//委托价格
        mdbfNew.put(138,"461");

        return mdbfNew;
    }

    /**
     * Customer profile packet: documentType and phoneNumber go through putText, 151 is added with
     * putEmpty after every other field, and the rest are put unconditionally.
     */
    public static MDBFNew buildFundAccountPackage(AccountInfo info, FundAccount bean){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(208,bean.companyCode);
        mdbfNew.put(157,bean.customerName);
        mdbfNew.put(405,bean.fundAccount);
        mdbfNew.putText(150,bean.documentType);
        mdbfNew.put(158,bean.documentNumber);
        mdbfNew.put(161,bean.address);
        mdbfNew.put(163,bean.postalCode);
        mdbfNew.putText(152,bean.phoneNumber);
        mdbfNew.put(153,bean.mobile);
        mdbfNew.put(154,bean.email);
        mdbfNew.put(155,bean.fax);
        mdbfNew.put(156,bean.birthday);
        mdbfNew.put(411,bean.fundCode);
        mdbfNew.put(647,bean.bankName);
        mdbfNew.put(648,bean.bankAccount);
        mdbfNew.put(649,bean.accountName);
        mdbfNew.putEmpty(151);
        return mdbfNew;
    }

    /**
     * Adds only entrustType in 1290.
     */
    public static MDBFNew buildProductRiskLimitPackage(AccountInfo info,ProductRiskBean productRiskBean){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148, info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(1290,productRiskBean.entrustType);
        return mdbfNew;
    }

    /**
     * Same positional pairing as buildStockListPackage, with the same rule that stockData must be
     * at least as long as fields.
     */
    public static MDBFNew buildStockListBatchPackage(AccountInfo info,List<StockItemData> stockData, List<Integer> fields) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        for(int i=0;i<fields.size();i++){
            mdbf.put(fields.get(i), stockData.get(i).name);
        }
        return mdbf;
    }

    /**
     * fundCode in 689 and fundNo in 553 are each added only when non-empty, so both empty gives a
     * bare account packet.
     */
    public static MDBFNew buildFxcpDetailPackage(AccountInfo info,FxcpBean bean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        if(!TextUtils.isEmpty(bean.fundCode)){
            mdbf.put(689, bean.fundCode);// 基金代码
        }
        if(!TextUtils.isEmpty(bean.fundNo)){
            mdbf.put(553,bean.fundNo);// 申购
        }

        return mdbf;
    }

    /**
     * Adds the contract number in 1183 and the repurchase date in 1186.
     */
    public static MDBFNew buildPledgePackage(AccountInfo info,PledgedBean bean ) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);

        mdbf.put(1183,bean.contractNo);
        mdbf.put(1186,bean.repurchaseDate);

        return mdbf;
    }

    /**
     * MDBF login with ints 20 = 1, 24 = 0 and 7 = 0, the account in 22, the password in 2 and the
     * text "5" in 54.
     */
    public static MDBF buildLoginMdbfPackage(AccountInfo accountInfo,String account,String password){
        MDBF mdbf = new MDBF();
        mdbf.put(20, 1);//交易功能号
        mdbf.put(24, 0);//类型
        mdbf.put(7, 0);
        mdbf.put(22, account);
        mdbf.put(2, password);//密码
        mdbf.put(54, String.valueOf(5));//证券市场兼客户号类型
        return mdbf;
    }

    public static MDBFNew buildFxcpTypedPackage(AccountInfo info, FxcpBean bean,int orderType){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        // An orderType of 505 writes 563 and 565 through putText; any other value uses put.
        if (orderType == 505){

            mdbf.putText(563,bean.marketType);//资产账户
            mdbf.putText(565,bean.productAccount);
        }else {
            mdbf.put(563, bean.marketType);//资产账户
            mdbf.put(565, bean.productAccount);
        }
        mdbf.put(555, bean.share);//传入份额
        mdbf.put(553,bean.fundNo);// 申购
        mdbf.put(566,bean.fundCode);
        mdbf.put(552,bean.businessCode);
        mdbf.put(552,"27702");
        return mdbf;
    }

    /**
     * Like buildLoginMdbfPackage, but the check code and value in 60 and 61 take the place of
     * field 54.
     */
    public static MDBF buildLoginMdbfFullPackage(AccountInfo accountInfo,String account,String password,String checkCode,String checkValue){
        MDBF mdbf = new MDBF();
        mdbf.put(20, 1);//交易功能号
        mdbf.put(24, 0);//类型
        mdbf.put(7, 0);
        mdbf.put(22, account);
        mdbf.put(2, password);//密码
        mdbf.put(60, checkCode);
        mdbf.put(61, checkValue);
        return mdbf;
    }

    /**
     * 有撤单标记的委托
     * @param info
     * @param tradeStockInfo
     * @param appCode
     * @return
     */
    public static MDBFNew buildOrderWithCodePackage(AccountInfo info, TradeStockInfo tradeStockInfo,String appCode){
        // Price goes in 510 and appCode in 501.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(190, tradeStockInfo.shareholderCode);
        mdbfNew.put(183, tradeStockInfo.stockCode);
        mdbfNew.put(22, String.valueOf(tradeStockInfo.amount));// 委托数量
        mdbfNew.put(510, tradeStockInfo.price);// 价格
        mdbfNew.put(501, appCode);
        // A non-empty originalOrderNo adds six fields: the original order and sub numbers, the
        // logged-in account id again in 520, "52" in 174 and 519, and "0" in 1175.
        if(!TextUtils.isEmpty(tradeStockInfo.originalOrderNo)){
            mdbfNew.put(1176,tradeStockInfo.originalOrderNo);//原始委托编号
            mdbfNew.put(521,tradeStockInfo.originalSubNo);//原始委托子项编号
            mdbfNew.put(520,info.basicInfo.accountId);//原始委托营业部
            mdbfNew.put(174,"52");
            mdbfNew.put(519,"52");
            mdbfNew.put(1175,"0");
        }
        return mdbfNew;
    }

    /**
     * Adds a fixed "0" in 2046.
     */
    public static MDBFNew buildRevokePackage(AccountInfo info){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(2046,"0");
        return mdbfNew;
    }

    /**
     * An entry is added only when its value is non-empty and its key is not 0.
     * getValue().toString() runs before that check, so a null value throws NullPointerException,
     * as does a null key on unboxing. HashMap order is unspecified. Example: {0:"a", 183:"",
     * 185:"b"} adds only 185.
     */
    public static MDBFNew buildMapPackage(AccountInfo info, HashMap<Integer, String> hashMap) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        for (Map.Entry<Integer,String> entry : hashMap.entrySet()) {
            int key = entry.getKey();
            String value = entry.getValue().toString();
            if(!TextUtils.isEmpty(value) && key !=0){
                mdbf.put(key, value);
            }
        }
        return mdbf;
    }


    /**
     * Old, new and repeated password go to 90, 91 and 94 after the login password in 2; none are
     * compared here.
     */
    public static MDBFNew buildPasswordPackage(AccountInfo info, TradePwdBean tradePwdBean){
        MDBFNew finance = new MDBFNew();
        finance.put(148,info.basicInfo.accountId);
        finance.put(2,info.basicInfo.password);
        finance.put(90,tradePwdBean.password);// 原密码
        finance.put(91,tradePwdBean.newPassword);// 新密码
        finance.put(94,tradePwdBean.confirmPassword);// 重复密码

        return finance;
    }

    public static MDBFNew buildTradeListPackage(AccountInfo accountInfo, List<TradeListBean> tradeListBeanList) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148, accountInfo.basicInfo.accountId);
        mdbf.put(2, accountInfo.basicInfo.password);
        // stockCode is used as the field key and placeholder as its value. Each stockCode must
        // parse as an int or Integer.parseInt throws NumberFormatException, and a null stockCode
        // throws on equals.
        for (int i = 0; i < tradeListBeanList.size(); i++) {
            // 150、161、257、152、176 这几个域用另一种方式写入
            if(tradeListBeanList.get(i).stockCode.equals(String.valueOf(150)) ||
                    tradeListBeanList.get(i).stockCode.equals(String.valueOf(161)) ||
                    tradeListBeanList.get(i).stockCode.equals(String.valueOf(257)) ||
                    tradeListBeanList.get(i).stockCode.equals(String.valueOf(152)) ||
                    tradeListBeanList.get(i).stockCode.equals(String.valueOf(176))){
                // "161" with "x" becomes putText(161, "x"), while "183" with "y" falls through to
                // put(183, "y").
                mdbf.putText(Integer.parseInt(tradeListBeanList.get(i).stockCode),tradeListBeanList.get(i).placeholder);
                continue;
            }

            mdbf.put(Integer.parseInt(tradeListBeanList.get(i).stockCode), tradeListBeanList.get(i).placeholder);
        }
        return mdbf;
    }

    public static MDBFNew buildGgtOrderSimplePackage(AccountInfo info, GGTOderBean ggtOderBean) {
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148, info.basicInfo.accountId);
        mdbfNew.put(2, info.basicInfo.password);
        mdbfNew.put(190, ggtOderBean.account);
        mdbfNew.put(183, ggtOderBean.stockCode);
        mdbfNew.putText(184, ggtOderBean.tradeUnit);
        mdbfNew.put(22, String.valueOf(ggtOderBean.amount));
        mdbfNew.put(219, ggtOderBean.tradeType);
        mdbfNew.put(574, ggtOderBean.modifyFlag);
        mdbfNew.putText(575, ggtOderBean.modifyValue);
        // 761 and 762 are added only when modifyFlag is null, empty or "0"; 574 and 575 are sent
        // in every case.
        if (TextUtils.isEmpty(ggtOderBean.modifyFlag) || ggtOderBean.modifyFlag.equals("0")) {//0为无需修改
            mdbfNew.put(761, ggtOderBean.orderAttr);
            mdbfNew.putText(762, ggtOderBean.orderAttrValue);
        }
        mdbfNew.put(185, ggtOderBean.marketType);
        mdbfNew.put(360, ggtOderBean.price);
        return mdbfNew;
    }

    /**
     * num goes into 22 as an int, and 219 gets the int 173 only when curType is 151.
     */
    public static MDBFNew buildStringIntPackage(AccountInfo info, String stockCode, int num, int curType) {

        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148, info.basicInfo.accountId);
        mdbfNew.put(2, info.basicInfo.password);
        mdbfNew.put(183, stockCode);
        mdbfNew.put(22,  num);
        if(curType == 151)
            mdbfNew.put(219, 173);
        return mdbfNew;
    }

    /**
     * Adds only productKey in 1205.
     */
    public static MDBFNew buildProductCodeFieldPackage(AccountInfo info, ProductBean rzrqTradeDetailBean) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(1205,rzrqTradeDetailBean.productKey);
        return mdbf;
    }

    public static MDBFNew buildStringIntConditionPackage(AccountInfo info, String pt, int recordType){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        // pt goes into 1203 only when recordType is 521; any other type yields just the account
        // fields.
        if(recordType == 521){
            mdbf.put(1203, pt);
        }
        return mdbf;
    }

    /**
     * fundCompany goes into both 406 and 1863, and productType into 699.
     */
    public static MDBFNew buildFinanceSimplePackage(AccountInfo accountInfo, FinanceBean financeApplyBean) {
        MDBFNew finance = new MDBFNew();
        finance.put(148,accountInfo.basicInfo.accountId);
        finance.put(2,accountInfo.basicInfo.password);
        finance.put(406, financeApplyBean.fundCompany);//基金
        finance.put(1863,financeApplyBean.fundCompany);
        finance.put(699,financeApplyBean.productType);//0、理财产品   1、集合资管产品   2、基金
        return finance;
    }

    public static MDBFNew buildProtocalPackage(AccountInfo accountInfo, ProtocalBean protocalBean){

        MDBFNew finance = new MDBFNew();
        finance.put(148,accountInfo.basicInfo.accountId);
        finance.put(2,accountInfo.basicInfo.password);
        // The protocol type becomes text through String.valueOf.
        finance.put(553,String.valueOf(protocalBean.type));//编码
        // Version (22) and content (190), the fields the reply carries them in, go only when
        // non-empty: a query sends neither, a signing (Trade0143Presenter, 504) both.
        if(!TextUtils.isEmpty(protocalBean.version)){
            finance.put(22,protocalBean.version);//版本
        }
        if(!TextUtils.isEmpty(protocalBean.content)){
            finance.put(190,protocalBean.content);//内容
        }

        return finance;
    }

    /**
     * count goes through String.valueOf into 22; every other value is put as the bean holds it.
     */
    public static MDBFNew buildRiskProtocalPackage(AccountInfo accountInfo,RiskProtocalBean riskProtocalBean){
        MDBFNew finance = new MDBFNew();
        finance.put(148, accountInfo.basicInfo.accountId);
        finance.put(2,accountInfo.basicInfo.password);
        finance.put(553,riskProtocalBean.riskType);//客户风险类型
        finance.put(555,riskProtocalBean.protocolDesc);//协议描述
        finance.put(713,riskProtocalBean.protocolContent);//协议内容
        finance.put(190,riskProtocalBean.shareholderCode);//股东代码
        finance.put(22,String.valueOf(riskProtocalBean.count));
        finance.put(98,riskProtocalBean.confirmInfo);
        finance.put(101,riskProtocalBean.confirmTime);

        return finance;
    }

    /**
     * Account id and password only.
     */
    public static MDBFNew buildProductRiskBasicPackage(AccountInfo accountInfo,ProductRiskBean productRiskBean){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,accountInfo.basicInfo.accountId);
        mdbf.put(2,accountInfo.basicInfo.password);

        return mdbf;
    }

    public static MDBFNew buildPledgedTypedPackage(AccountInfo info, PledgedBean pledgedBean, int pledgeType){
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);

        mdbf.put(190,pledgedBean.holderAccount);// 股东代码
        mdbf.put(22,String.valueOf(pledgedBean.quantity));
        mdbf.put(183,pledgedBean.stockCode);
        mdbf.putText(184,pledgedBean.tradeUnit);
        // pledgeType selects the extra fields: 501 adds declare quantity, standard bond code and
        // price; 502 adds contract number, standard bond code and price; 503 adds contract data;
        // any other value adds none. 728, 402, 1177 and 239 follow for every type.
        if(pledgeType == 501){ //质押委托特有的字段信息
            mdbf.put(417,pledgedBean.declareQuantity); // 约定购回交易申报数量
            mdbf.put(1184,pledgedBean.standardBondCode);// 标准券代码
            mdbf.put(360,pledgedBean.price);// 委托价格
        }else if(pledgeType == 502){
            mdbf.put(1183,pledgedBean.contractNo);
            mdbf.put(1184,pledgedBean.standardBondCode);
            mdbf.put(360,pledgedBean.price);// 委托价格
        }else if(pledgeType == 503){ // 质押委托交易
            // For 503, a non-empty pledgeNo sends 1195 plus contractNo in 1183; otherwise 1183
            // carries originalContractNo and 1195 is absent.
            if(!TextUtils.isEmpty(pledgedBean.pledgeNo)){//质押单号
                mdbf.put(1195,pledgedBean.pledgeNo);
                mdbf.put(1183,pledgedBean.contractNo);
            }else{
                mdbf.put(1183,pledgedBean.originalContractNo);
            }

        }
        mdbf.put(728,pledgedBean.term);

        mdbf.put(402,pledgedBean.bondAmount);
        mdbf.put(1177,pledgedBean.productCode);// 产品代码
        mdbf.put(239,pledgedBean.orderKind);

        return mdbf;
    }



    //----------------------------------基础MDBF包--------------------------------------------

    public static MDBF buildMdbfSinglePackage(String content) {
        // MDBF holding only content under 20, with no account fields.
        MDBF mdbf = new MDBF();
        mdbf.put(20,content);
        return mdbf;
    }

    /**
     * 委托详情，由回报的委托列表数据来充填生成
     * @param info
     * @param orderData
     * @param fields
     * @return
     */
    public static MDBFNew buildArrayListPackage(AccountInfo info,SparseArray<String> orderData,List<Integer> fields){
        // Detail packet built from one row of order-list data keyed by field number. orderData
        // must hold 220 and 1336: a missing 220 throws NullPointerException on equals, and a
        // missing 1336 throws it on split.
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148,info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);

        mdbfNew.put(22,"13");// 单笔详情查询类别

        // 219 = "1" is sent only when the order-type text in 220 exactly matches the fixed text;
        // otherwise 219 is absent.
        if(orderData.get(220).equals("竞价限价买入")){
            mdbfNew.put(219,"1");
        }

        mdbfNew.put(574,"0");// 委托权限 0是交易  1 是行情
        mdbfNew.put(241,"12");

        // 427 goes out empty and 1836 carries a fixed status text.
        mdbfNew.put(427,""); // 交易市场
        mdbfNew.put(1836,"未撤单");

        // The time in 1336 needs at least three colon-separated parts: "09:30:15" becomes "093015"
        // in 238, while "09:30" throws ArrayIndexOutOfBoundsException. The unsplit text is also
        // sent in 1336.
        String[] time = orderData.get(1336).split(":");
        mdbfNew.put(238, time[0]+time[1]+time[2]); // 委托时间

        mdbfNew.put(237,orderData.get(237));// 委托日期
        mdbfNew.put(1336,orderData.get(1336));// 委托时间

        mdbfNew.put(183,orderData.get(183));
        mdbfNew.put(184,orderData.get(184)); // 批号
        mdbfNew.put(220,orderData.get(220)); // 委托类型
        mdbfNew.put(193,orderData.get(193)); // 证券名称
        mdbfNew.put(185,orderData.get(185)); // 交易市场
        mdbfNew.put(360,orderData.get(360)); // 委托价格
        mdbfNew.put(242,orderData.get(242));//  委托数量
        mdbfNew.put(221,orderData.get(221)); // 成交均价
        mdbfNew.put(190,orderData.get(190)); // 股东代码
        mdbfNew.put(24,orderData.get(24)); // 状态

        return mdbfNew;
    }

    /**
     * bondAmount and stockCode are each added only when non-empty.
     */
    public static MDBFNew buildPledgedPackage(AccountInfo info,PledgedBean pledgedBean) {

        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);

        if(!TextUtils.isEmpty(pledgedBean.bondAmount)){
            mdbf.put(402,pledgedBean.bondAmount);
        }
        if(!TextUtils.isEmpty(pledgedBean.stockCode)){
            mdbf.put(183,pledgedBean.stockCode);// 股票代码
        }

        return mdbf;
    }


    /**
     * 登录包的组包数据
     * @param accountInfo
     * @param account
     * @param password
     * @return
     */
    public static MDBF buildLoginPairPackage(AccountInfo accountInfo, String account,String password) {
        // Same fields and values as buildLoginMdbfPackage.
        MDBF mdbf = new MDBF();
        mdbf.put(20, 1);//交易功能号
        mdbf.put(24, 0);//类型
        mdbf.put(7, 0);
        mdbf.put(22, account);
        mdbf.put(2, password);//密码
        mdbf.put(54, String.valueOf(5));//证券市场兼客户号类型
        return mdbf;
    }

    /**
     * 登录包的全组包数据
     * @param accountInfo
     * @param account
     * @param password
     * @return
     */
    public static MDBF buildLoginFullPackage(AccountInfo accountInfo, String account, String password,
                                             String checkCode, String checkValue) {
        // Same fields and values as buildLoginMdbfFullPackage.
        MDBF mdbf = new MDBF();
        mdbf.put(20, 1);//交易功能号
        mdbf.put(24, 0);//类型
        mdbf.put(7, 0);
        mdbf.put(22, account);
        mdbf.put(2, password);//密码
        mdbf.put(60, checkCode);
        mdbf.put(61, checkValue);
        return mdbf;
    }

    /**
     * Puts the content in 1853, the key buildFixedFieldPackage sets to "5".
     */
    public static MDBFNew buildStringFieldPackage(AccountInfo info, String content) {

        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(1853,content);
        return mdbf;
    }

    /**
     * Fixed "5" in 1853.
     */
    public static MDBFNew buildFixedFieldPackage(AccountInfo info) {
        MDBFNew mdbf = new MDBFNew();
        mdbf.put(148,info.basicInfo.accountId);
        mdbf.put(2,info.basicInfo.password);
        mdbf.put(1853,"5");
        return mdbf;
    }

    /**
     * Each entry is printed to standard output as key and value, then added with no filter, unlike
     * buildMapPackage; a null value throws NullPointerException on toString.
     */
    public static MDBFNew buildHashMapPackage(AccountInfo info,HashMap<Integer,String> fieldData){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148, info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);

        for(Map.Entry<Integer,String> entry:fieldData.entrySet()){
            System.out.println("Key = " +entry.getKey()+", Value = " + entry.getValue());
            mdbfNew.put(entry.getKey(), entry.getValue().toString());
        }

        return mdbfNew;
    }

    /**
     * Puts the three strings into 1864, 1868 and 1140 as given.
     */
    public static MDBFNew buildFourStringPackage(AccountInfo info, String batchNo, String parentNo, String cancelStatus) {
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148, info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);
        mdbfNew.put(1864,batchNo);//委托批号
        mdbfNew.put(1868,parentNo);//母项编号
        mdbfNew.put(1140,cancelStatus);//撤单状态

        return mdbfNew;
    }

    /**
     * The quantity becomes text by concatenation, the same result as String.valueOf; tradeUnit
     * goes through putText.
     */
    public static MDBFNew buildVoteFieldPackage(AccountInfo info,VoteBean bean){
        MDBFNew mdbfNew = new MDBFNew();
        mdbfNew.put(148, info.basicInfo.accountId);
        mdbfNew.put(2,info.basicInfo.password);

        mdbfNew.put(190,bean.stockholderAccount);
        mdbfNew.put(183,bean.stockCode);
        mdbfNew.put(22, ""+bean.quantity);
        mdbfNew.putText(184,bean.tradeUnit);
        mdbfNew.put(219,bean.businessCode);
        mdbfNew.put(1979,bean.operationType);
        mdbfNew.put(1980,bean.activationCode);

        return mdbfNew;
    }
}
