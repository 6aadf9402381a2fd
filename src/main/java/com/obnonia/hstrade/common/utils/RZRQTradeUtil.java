/*
 * Builds credit-trading orders as TradeStockInfo objects from a stock code, the price/amount view,
 * a template holding entrust and market types, and the selected holder tab, then adjusts entrust
 * and market types by code and board. submitRzrqOrder sends orders to Trade0500Presenter.
 * submitRzrqOrderBySubType sends them to Trade0300Presenter. Order types 205 and 230 are never
 * submitted; they only refresh the maximum amount in the view from the holdings list. Both update
 * methods write the shared static tradeMaxAmount, which keeps its previous value whenever no
 * holding matches.
 */
package com.obnonia.hstrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.gallenor.base.bean.StockInfo;

import java.util.List;

/**
 * Stateless apart from tradeMaxAmount, so every method is static and takes all its inputs as
 * parameters.
 */
public class RZRQTradeUtil {
    /**
     * Last maximum amount parsed from a matching holding by either update method. It becomes 0
     * when that holding's maxAmount is not a valid long, and is left untouched when nothing
     * matches.
     */
    public static long tradeMaxAmount;

    /**
     * 信用交易的下单
     * @param stockCode     股票code
     * @param priceAmountView   买入价格/数量UI
     * @param tradeType   提供委托类型和交易类别
     * @param stockInfo     股票信息
     * @param stockHolderInfos  股东列表
     * @param tabIndex  股东tab
     * @param orderType   交易类型
     * @param stockHolderTrades 可买可卖股票报价返回列表
     * @param trade0500Presenter  交易模块的操作类
     * @param isProtect 是否使用保护价
     **/
    public static void submitRzrqOrder(String stockCode, TradePriceAmountView priceAmountView,
                                       TradeStockInfo tradeType, StockInfo stockInfo,
                                       List<AccountInfo.StockHolderInfo> stockHolderInfos,
                                       int tabIndex, int orderType,
                                       List<TradeStockInfo> stockHolderTrades, Trade0500Presenter trade0500Presenter,
                                       boolean isProtect, String protectPrice){
        // An empty or null code ends the call before any order is built or any view is touched.
        if(TextUtils.isEmpty(stockCode)){
            return;
        }
        final TradeStockInfo tradeStockInfo = new TradeStockInfo();
        //证券代码
        tradeStockInfo.stockCode = stockCode;
        // 下单价格
        if(priceAmountView.getTradePrice()==0){
            // A zero trade price aborts without submitting or updating anything.
            return;
        }
        // Only code, price, entrust type, market type and holder account are filled here; the
        // amount field is never set on this path.
        tradeStockInfo.price = String.valueOf(priceAmountView.getTradePrice());
        //内部委托类型
        tradeStockInfo.entrustType = tradeType.entrustType;
        //交易类别
        tradeStockInfo.marketType = tradeType.marketType;

        // A template marketType of 0 is treated as unset, so the market is derived from the stock
        // code.
        if(tradeStockInfo.marketType==0){
            tradeStockInfo.marketType = TradeInfoUitls.getMarketByCode(stockCode);
        }
        // For restricted-board stocks the market is forced to 1 and an unset entrust type becomes
        // 32. isSpecialStock then overrides it with 33 whatever it was, so a template entrust type
        // of 5 on a special stock still ends as 33.
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
            tradeStockInfo.marketType = 1;
            if(tradeStockInfo.entrustType==0){
                tradeStockInfo.entrustType = 32;
            }
            if(KCBTradeUtil.isSpecialStock(stockCode)){
                tradeStockInfo.entrustType = 33;
            }
        }
        // 股东代码
        if(stockHolderInfos.size() > tabIndex) {
            // The holder account is filled only when tabIndex is inside the holder list; otherwise
            // it keeps its default.
            tradeStockInfo.holderAccount = stockHolderInfos.get(tabIndex).holderCode;
        }
        // This runs after the board step, so it has the last word. For example, code "204001" on
        // market 1 ends with entrust type 11 even if the board step set 32 or 33.
        if(tradeStockInfo.entrustType!=11){
            if(tradeStockInfo.marketType == 1 && tradeStockInfo.stockCode.startsWith("204")){
                tradeStockInfo.entrustType=11;
            }
            if(tradeStockInfo.marketType==2 && tradeStockInfo.stockCode.startsWith("131")){
                tradeStockInfo.entrustType=11;
            }
        }

        // Collateral types return here, so the entrust-type-11 branch and submitTrade below are
        // never reached for 205 or 230.
        if (isCollateralType(orderType)) {
            // For 205, holdings are matched on tradeType.marketType, derived from the code when
            // unset, and the holder account is ignored.
            if(orderType==205){
                updateRzrqMaxAmountByType(stockCode, orderType, priceAmountView,
                        stockHolderTrades, tradeType.marketType==0
                                ? TradeInfoUitls.getMarketByCode(stockCode) : tradeType.marketType);
            }else {
                // For 230, holdings are matched by code and by the selected tab's holder code.
                // stockHolderInfos.get(tabIndex) is reached without the size check used above
                // whenever a holding has the same code.
                updateRzrqMaxAmount(stockCode, orderType, priceAmountView,
                        stockHolderTrades, stockHolderInfos, tabIndex);
            }
            return;
        }
        // Entrust type 11 calls updateRzrqMaxAmount instead of submitting, so nothing is sent to
        // the presenter for such codes on this path.
        if(tradeStockInfo.entrustType==11){
            updateRzrqMaxAmount(stockCode, orderType, priceAmountView,
                    stockHolderTrades, stockHolderInfos, tabIndex);
        }else{
            // isProtect and protectPrice are passed through unchanged; this method does not
            // replace the price with a protect price.
            trade0500Presenter.submitTrade(tradeStockInfo,orderType,isProtect,protectPrice);
        }

    }

    /**
     * 融资融券交易
     *
     **/
    public static void submitRzrqOrderBySubType(String stockCode,String orderSubType,TradePriceAmountView priceAmountView,StockInfo stockInfo, TradeStockInfo tradeType,List<AccountInfo.StockHolderInfo> stockHolderInfos,
                                                int tabIndex, int orderType ,Trade0300Presenter tradePresenter,
                                                boolean isProtect,String withProtcetPrice){
        //开始提交订单
        final TradeStockInfo tradeStockInfo = new TradeStockInfo();
        //证券代码
        tradeStockInfo.stockCode = stockCode;
        // Unlike submitRzrqOrder, this path has no empty-code or zero-price guard and always fills
        // the amount from the view.
        tradeStockInfo.subType = orderSubType;
        // 下单价格
        tradeStockInfo.price = String.valueOf(priceAmountView.getTradePrice());
        // 下单数量
        tradeStockInfo.amount = String.valueOf(priceAmountView.getTradeAmount());
        //交易类别
        tradeStockInfo.marketType = tradeType.marketType;
        //内部委托类型
        tradeStockInfo.entrustType = tradeType.entrustType;
        if(tradeStockInfo.marketType==0){
            tradeStockInfo.marketType = TradeInfoUitls.getMarketByCode(tradeStockInfo.stockCode);
        }
        // 股东代码
        if(stockHolderInfos.size() > tabIndex) {
            tradeStockInfo.holderAccount = stockHolderInfos.get(tabIndex).holderCode;
        }
        // The 204/131 rule runs before the board step here, the reverse of submitRzrqOrder. A
        // special restricted-board stock therefore ends with 33 even if this step set 11.
        if(tradeStockInfo.entrustType!=11){
            if(tradeStockInfo.marketType == 1 && tradeStockInfo.stockCode.startsWith("204")){
                tradeStockInfo.entrustType=11;
            }
            if(tradeStockInfo.marketType==2 && tradeStockInfo.stockCode.startsWith("131")){
                tradeStockInfo.entrustType=11;
            }
        }
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
            tradeStockInfo.marketType = 1;
            if(tradeStockInfo.entrustType==0){
                tradeStockInfo.entrustType = 32;
            }
            if(KCBTradeUtil.isSpecialStock(stockCode)){
                tradeStockInfo.entrustType = 33;
            }
            // The protect price replaces the typed price only for restricted-board stocks with
            // isProtect set. Other stocks keep the view price and only pass withProtcetPrice to
            // the presenter.
            if(isProtect){
                tradeStockInfo.price = priceAmountView.getProtectPrice();
            }
        }
        // Every call that reaches here is submitted; no order type is filtered on this path.
        tradePresenter.submitOrder(tradeStockInfo,orderType,isProtect,withProtcetPrice);

    }

    /**
     * Exactly 230 and 205. Both submitRzrqOrder and updateRzrqMaxAmount use it to choose the
     * max-amount path over submission.
     */
    public static boolean isCollateralType(int orderType) {
        return orderType == 230|| orderType == 205;
    }

    /**
     * 从持仓列表中查找证券的可卖数量并显示
     */
    public static void updateRzrqMaxAmount(String stockCode,int type,TradePriceAmountView priceAmountView,
                                           List<TradeStockInfo> stockHolderTrades,List<AccountInfo.StockHolderInfo> stockHolderInfos,
                                           int tabIndex){
        // An empty code leaves both the view and tradeMaxAmount unchanged.
        if(TextUtils.isEmpty(stockCode)){
            return;
        }
        // Only collateral types on non-credit codes are handled; every other combination returns
        // without touching the view.
        if(isCollateralType(type) && !TradeInfoUitls.isCreditCode(stockCode)) {
            // The view is reset to "0" first, so a stock with no matching holding shows zero
            // rather than a stale amount.
            priceAmountView.setTradeMaxAmount("0", type);
            // The first holding matching both code and holder account wins, and later duplicates
            // are ignored.
            for (TradeStockInfo stockHolderTrade : stockHolderTrades) {
                if (TextUtils.equals(stockCode, stockHolderTrade.stockCode) &&
                        TextUtils.equals(stockHolderInfos.get(tabIndex).holderCode, stockHolderTrade.holderAccount)) {
                    try {
                        tradeMaxAmount = Long.parseLong(stockHolderTrade.maxAmount);
                    } catch (Exception e) {
                        tradeMaxAmount = 0;
                    }
                    // The raw maxAmount string goes to the view even when parsing failed, so the
                    // view and tradeMaxAmount can differ, for example "abc" shown against 0
                    // stored.
                    priceAmountView.setTradeMaxAmount(stockHolderTrade.maxAmount, type, KCBTradeUtil.isSpecialStock(stockCode));
                    return;
                }
            }
        }
    }

    /**
     * 从持仓列表中按交易类别查找证券的可卖数量并显示
     */
    public static void updateRzrqMaxAmountByType(String stockCode,int type,TradePriceAmountView priceAmountView,
                                           List<TradeStockInfo> stockHolderTrades,int buyType){
        if(TextUtils.isEmpty(stockCode)){
            return;
        }
        // Only type 205 is handled here; 230 must go through updateRzrqMaxAmount.
        if(type == 205 && !TradeInfoUitls.isCreditCode(stockCode)) {
            priceAmountView.setTradeMaxAmount("0", type);
            for (TradeStockInfo stockHolderTrade : stockHolderTrades) {
                // Matching uses the holding's marketType against buyType and ignores holder
                // accounts. With two holdings of the same code on different markets, only the one
                // on buyType is used.
                if (TextUtils.equals(stockCode, stockHolderTrade.stockCode) &&
                        stockHolderTrade.marketType==buyType) {
                    try {
                        tradeMaxAmount = Long.parseLong(stockHolderTrade.maxAmount);
                    } catch (Exception e) {
                        tradeMaxAmount = 0;
                    }
                    priceAmountView.setTradeMaxAmount(stockHolderTrade.maxAmount, type, KCBTradeUtil.isSpecialStock(stockCode));
                    return;
                }
            }
        }
    }

    /**
     * 交易类型是否为 202、201、209、204、207 之一
     */
    public static boolean isRzrqSellType(int type){
        // Five sell-side codes; the collateral types 205 and 230 are not among them.
        return type == 202 || type == 201
                || type == 209 || type == 204 || type == 207;
    }
}
