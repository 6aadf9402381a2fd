/*
 * Builds ordinary-trading orders as TradeStockInfo objects with the same steps as the credit
 * utility: copy price and template types, derive the market when unset, apply restricted-board and
 * 204/131 entrust rules, then pick the holder account. submitStockOrder routes the result to
 * Trade0500Presenter by order type. submitStockOrderBySubType routes it to Trade0300Presenter.
 * updateGzMaxAmount shows the holding's maximum for types 302 and 140 in the price view and, when
 * given, a StockGzCommitView. The static tradeMaxAmount keeps the last parsed maximum.
 */
package com.obnonia.hstrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hstrade.common.widget.StockGzCommitView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.gallenor.base.bean.StockInfo;

import java.util.List;

/**
 * All members are static; the only shared state is tradeMaxAmount.
 */
public class StockTradeUtil {
    /**
     * Written only by updateGzMaxAmount: the parsed maxAmount of a matching holding, or 0 if it is
     * not a valid long.
     */
    public static long tradeMaxAmount;

    /**
     * 普通交易下单
     * @param stockCode     股票code
     * @param priceAmountView   买入价格/数量UI
     * @param tradeType   提供委托类型和交易类别
     * @param stockInfo     股票信息
     * @param stockHolderInfos  股东列表
     * @param tabIndex  股东tab
     * @param orderType   交易类型
     */
    public static void submitStockOrder(String stockCode, TradePriceAmountView priceAmountView,
                                               TradeStockInfo tradeType, StockInfo stockInfo,
                                               List<AccountInfo.StockHolderInfo> stockHolderInfos,
                                               int tabIndex, int orderType,
                                               Trade0500Presenter trade0500Presenter,
                                               String withProtcetPrice){
        // An empty code ends the call before anything is built.
        if(TextUtils.isEmpty(stockCode)){
            return;
        }
        final TradeStockInfo tradeStockInfo=new TradeStockInfo();
        //证券代码
        tradeStockInfo.stockCode = stockCode;
        // 下单价格
        if(priceAmountView.getTradePrice()==0){
            // A zero price aborts silently, before the market or holder are resolved.
            return;
        }
        tradeStockInfo.price = String.valueOf(priceAmountView.getTradePrice());
        //内部委托类型
        tradeStockInfo.entrustType = tradeType.entrustType;
        //交易类别
        tradeStockInfo.marketType = tradeType.marketType;

        // A template marketType of 0 means unset, so the market comes from the code.
        if(tradeStockInfo.marketType==0){
            tradeStockInfo.marketType = TradeInfoUitls.getMarketByCode(stockCode);
        }
        // Restricted-board stocks are forced to market 1. Entrust type 0 becomes 32, and special
        // stocks are always set to 33.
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
            // The holder account is set only when tabIndex is in range.
            tradeStockInfo.holderAccount = stockHolderInfos.get(tabIndex).holderCode;
        }

        // This runs after the board step, so a 204 code on market 1 ends as 11 even if it was just
        // set to 33.
        if(tradeStockInfo.entrustType!=11){
            //204、131开头的代码按委托类型11处理
            if(tradeStockInfo.marketType == 1 && tradeStockInfo.stockCode.startsWith("204")){
                tradeStockInfo.entrustType=11;
            }
            if(tradeStockInfo.marketType==2 && tradeStockInfo.stockCode.startsWith("131")){
                tradeStockInfo.entrustType=11;
            }
        }

        // 301 always uses submitStockTrade, while 302 uses it only with entrust type 11. Other
        // combinations fall through to the check below.
        if (orderType == 301 || (orderType == 302 && tradeStockInfo.entrustType==11)) {
            trade0500Presenter.submitStockTrade(tradeStockInfo,orderType);
            return;
        }


        // 139 always goes through submitTrade, and 140 only with entrust type 11. The protect flag
        // is forced to true. Any order type not matched here or above returns without submitting
        // or reporting.
        if(orderType == 139 || (orderType == 140 && tradeStockInfo.entrustType==11)){
            trade0500Presenter.submitTrade(tradeStockInfo,orderType,true,withProtcetPrice);
            return;
        }

    }


    /**
     * Only types 302 and 140 on non-credit codes change anything. Unlike the other methods, there
     * is no empty-code check, and an empty code simply matches no holding.
     */
    public static void updateGzMaxAmount(String stockCode,int type,TradePriceAmountView priceAmountView,
                                         List<TradeStockInfo> stockHolderTrades,List<AccountInfo.StockHolderInfo> stockHolderInfos,
                                         int tabIndex, StockGzCommitView gzCommitView){
        if (type == 302 || type == 140) {
            if(!TradeInfoUitls.isCreditCode(stockCode)) {
                // With no holder list this returns before the reset, so both views keep whatever
                // amount they showed before.
                if (stockHolderInfos == null || stockHolderInfos.isEmpty()) {
                    return;
                }
                // Both views are zeroed first, so an unmatched stock shows 0 available.
                priceAmountView.setTradeMaxAmount("0", type);
                if(gzCommitView!=null){
                    gzCommitView.setAvaiable("0");
                }
                // The first holding matching code and the selected tab's holder code wins.
                // tabIndex must be within stockHolderInfos once a code matches.
                for (TradeStockInfo stockHolderTrade : stockHolderTrades) {
                    if (TextUtils.equals(stockCode, stockHolderTrade.stockCode) &&
                            TextUtils.equals(stockHolderInfos.get(tabIndex).holderCode, stockHolderTrade.holderAccount)) {
                        try {
                            tradeMaxAmount = Long.parseLong(stockHolderTrade.maxAmount);
                        } catch (Exception e) {
                            tradeMaxAmount = 0;
                        }
                        // The unparsed string is shown even when tradeMaxAmount fell back to 0.
                        priceAmountView.setTradeMaxAmount(stockHolderTrade.maxAmount, type, KCBTradeUtil.isSpecialStock(stockCode));
                        if(gzCommitView!=null){
                            gzCommitView.setAvaiable(stockHolderTrade.maxAmount);
                        }
                        return;
                    }
                }

            }

        }
    }



    /**
     * 普通交易按子类型下单
     *
     **/
    public static void submitStockOrderBySubType(String stockCode,String orderSubType, TradePriceAmountView priceAmountView,
                                                 StockInfo stockInfo, TradeStockInfo tradeType,
                                                 List<AccountInfo.StockHolderInfo> stockHolderInfos,
                                                 int tabIndex, int orderType ,
                                                 Trade0300Presenter tradePresenter,
                                                 String price, boolean isSep){
        // Unlike submitStockOrder, there is no zero-price guard here, and the amount is always
        // taken from the view.
        if(TextUtils.isEmpty(stockCode)){
            return;
        }
        //开始提交订单
        final TradeStockInfo tradeStockInfo=new TradeStockInfo();
        //证券代码
        tradeStockInfo.stockCode = stockCode;
        // The subtype is stored on the order for the presenter.
        tradeStockInfo.subType = orderSubType;
        // 下单价格
        tradeStockInfo.price = String.valueOf(priceAmountView.getTradePrice());
        // 下单数量
        tradeStockInfo.amount = String.valueOf(priceAmountView.getTradeAmount());
        //交易类别
        tradeStockInfo.marketType = tradeType.marketType;
        //内部委托类型
        tradeStockInfo.entrustType = tradeType.entrustType;
        // The market is derived from stockInfo's code, market and type rather than from the
        // stockCode parameter, so the two should refer to the same security.
        if(tradeStockInfo.marketType==0){
            tradeStockInfo.marketType = TradeInfoUitls.getTradeMarketByCode(stockInfo.code,stockInfo.market,stockInfo.type);
        }
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
            tradeStockInfo.marketType = 1;
            if(tradeStockInfo.entrustType==0){
                tradeStockInfo.entrustType = 32;
            }
            if(KCBTradeUtil.isSpecialStock(stockCode)){
                tradeStockInfo.entrustType = 33;
            }
            // For order types 139 and 140 on restricted-board stocks, the view's protect price
            // replaces the typed price.
            if(isGzType(orderType)){
                tradeStockInfo.price = priceAmountView.getProtectPrice();
            }

        }

        // 股东代码
        if(stockHolderInfos.size() > tabIndex) {
            tradeStockInfo.holderAccount = stockHolderInfos.get(tabIndex).holderCode;
        }
        // This comes after the board step, so 11 overrides 32 or 33 for 204/131 codes.
        if(tradeStockInfo.entrustType!=11){
            if(tradeStockInfo.marketType == 1 && tradeStockInfo.stockCode.startsWith("204")){
                tradeStockInfo.entrustType=11;
            }
            if(tradeStockInfo.marketType==2 && tradeStockInfo.stockCode.startsWith("131")){
                tradeStockInfo.entrustType=11;
            }
        }


        // isSep takes precedence over every order type: the price argument becomes the order's
        // protectPrice and submitStockOrderWithFlag is used.
        if (isSep) {
            tradeStockInfo.protectPrice = price;
            tradePresenter.submitStockOrderWithFlag(tradeStockInfo,orderType);
            return;
        }



        // Here 302 is submitted whatever its entrust type, unlike submitStockOrder, which needs
        // entrust type 11 for 302.
        if(orderType == 301 || orderType == 302){
            tradePresenter.submitStockOrder(tradeStockInfo,orderType);
            return;
        }

        // 139 and 140 pass true as the protect flag and the price argument. Any other order type
        // returns without submitting.
        if (isGzType(orderType)) {
            tradePresenter.submitOrder(tradeStockInfo,orderType,true,price);
            return;
        }

    }


    /**
     * Exactly 139 and 140.
     */
    private static boolean isGzType(int orderType) {
        return orderType == 139 || orderType == 140;
    }
}
