/*
 * Classifies stocks by market type, trade variety and app-wide switches, and uses those classes to
 * shape the trading screens. Static checks decide group membership, whether a time falls in the
 * after-close window, and which holdings query to run. An instance wraps one TradePriceAmountView:
 * it reads price and amount from it to build a TradeStockInfo for an order presenter, and writes
 * amount units, maximum amounts and protect prices back into it. It also keeps the intraday data
 * given to loadTrend, which mergeTrendData later extends, so loadTrend has to run first.
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501PresenterNew;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq0448View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class KCBTradeUtil {

    //判断是否是创业板股票
    public static boolean isCybGgStock(int marketType, int tradeVarieties) {
        // Each of the three group checks needs both the matching market/variety pair and the
        // matching switch on the app instance. With the switch off, each returns false.
        return marketType == 2
                && (tradeVarieties == 8 || tradeVarieties == 34)
                && QlMobileApp.getInstance().isCYBGG;
    }

    //判断是否是创业板特殊品种
    public static boolean isCybGgSpecial(int marketType, int tradeVarieties) {
        return marketType == 2
                && (tradeVarieties == 20 || tradeVarieties == 21)
                && QlMobileApp.getInstance().isCYBGG;
    }


    //判断是否是科创板股票
    public static boolean isKcbRestricted(int marketType, int tradeVarieties) {
        //科创板股票
        return marketType == 1
                && (tradeVarieties == 22 || tradeVarieties == 32)
                && QlMobileApp.getInstance().isKcEnable;
    }

    /**
     * Resolved through ARouter once, when the class is loaded, and shared by every call to
     * isSpecialStock.
     */
    private static QlgSdkGetHqService hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);

    /**
     * 判断是否是特殊类型股票
     */
    public static boolean isSpecialStock(String stockCode) {
        // An empty or null code is never special. Otherwise the quote service's flag must equal
        // "Y" exactly.
        if (!TextUtils.isEmpty(stockCode)) {
            return TextUtils.equals(hqService.getStockFlag(stockCode),
                    "Y");
        }
        return false;
    }

    public static boolean isKcbOrSpecial(int psStatus, int marketType, char MarketCode) {
        // True inside the after-close time window or in the type A case; the two checks are
        // independent.
        return isKcbPriceRange(psStatus) || isTypeA(marketType, MarketCode);

    }

    private TradePriceAmountView priceView;
    /**
     * Holds the last maximum amount parsed by updateMaxAmount or updateMaxAmountWithFlags, or 0
     * when that text could not be parsed.
     */
    public long maxVolume;

    /**
     * The view is held for the life of the helper, and every instance method that touches price,
     * amount or maximum writes into it.
     */
    public KCBTradeUtil(TradePriceAmountView priceView) {
        this.priceView = priceView;
    }


    public void applyAmountUnit(StockInfo stockInfo, int amountUnit) {
        // Only restricted-board stocks get a minimum-amount limit and the caller's unit. Every
        // other stock falls back to lots of 100 with no minimum.
        if (isKcbRestricted(stockInfo.marketType, stockInfo.tradeVarieties)) {//科创板买入委托
            priceView.setLimitMinAmount(true);
            priceView.setAmountUnit(amountUnit);
        } else {
            priceView.setLimitMinAmount(false);
            priceView.setAmountUnit(100);
        }
    }

    /**
     * Holds the intraday data stored by loadTrend when it requests after-close data; it is the
     * base that mergeTrendData appends to.
     */
    public TrendData trendData;

    /**
     * Builds a buy order from the price view and the given stock data, then passes it to the
     * presenter call chosen by mTradeType. Nothing is sent for an empty code, a zero price, or a
     * trade type other than 801, 807, 1102 and 803.
     */
    public void submitOrder0500(String stockCode, StockInfo stockInfo,
                                TradeStockInfo defStockInfo, List<AccountInfo.StockHolderInfo> mStockHolderInfos, int holderPos,
                                int mTradeType, Trade0500Presenter presenter, String password, int defBuyType) {
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        TradeStockInfo tStockInfo = new TradeStockInfo();
        //设置股票代码
        tStockInfo.stockCode = stockCode;
        if (priceView.getTradePrice() == 0) {
            return;
        }
        //设置价格
        tStockInfo.price = String.valueOf(priceView.getTradePrice());
        // Market and variety start from defStockInfo, while the group checks below use the quote
        // stockInfo. A group match only fills a zero variety with the group default. For example,
        // a restricted-board quote with defStockInfo variety 0 becomes market 1, variety 32, or 33
        // when isSpecialStock returns true.
        tStockInfo.marketType = defStockInfo.marketType;
        tStockInfo.tradeVarieties = defStockInfo.tradeVarieties;
        // 市场代码
        if (tStockInfo.marketType == 0) {
            // A zero market type means unknown, so it is derived from the code.
            tStockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(tStockInfo.stockCode);
        }
        //设置买入类型
        if (isKcbRestricted(stockInfo.marketType, stockInfo.tradeVarieties)) {//科创板买入委托
            tStockInfo.marketType = 1;
            tStockInfo.tradeVarieties = tStockInfo.tradeVarieties == 0 ? 32 : tStockInfo.tradeVarieties;
            if (isSpecialStock(stockCode)) {
                tStockInfo.tradeVarieties = 33;
            }
        } else if (isCybGgStock(stockInfo.marketType, stockInfo.tradeVarieties)) {
            tStockInfo.marketType = 2;
            tStockInfo.tradeVarieties = tStockInfo.tradeVarieties == 0 ? 34 : tStockInfo.tradeVarieties;
        } else if (isCybGgSpecial(stockInfo.marketType, stockInfo.tradeVarieties)) {
            tStockInfo.marketType = 2;
            tStockInfo.tradeVarieties = tStockInfo.tradeVarieties == 0 ? 35 : tStockInfo.tradeVarieties;
        }
        // 股东代码
        if (mStockHolderInfos.size() > holderPos) {
            tStockInfo.holderCode = mStockHolderInfos.get(holderPos).holderCode;
        }
        // Codes starting with 204 on market 1 or 131 on market 2 are forced to variety 11. This
        // runs after the group mapping, so it overrides it.
        if (tStockInfo.tradeVarieties != 11) {
            if (tStockInfo.marketType == 1 && tStockInfo.stockCode.startsWith("204")) {
                tStockInfo.tradeVarieties = 11;
            }
            if (tStockInfo.marketType == 2 && tStockInfo.stockCode.startsWith("131")) {
                tStockInfo.tradeVarieties = 11;
            }
        }

        if (mTradeType == 801 || mTradeType == 807
                || mTradeType == 1102) {
            // defBuyType 1104 sends the margin variant, and any other value sends the plain stock
            // order.
            if (defBuyType == 1104) {
                presenter.submitRzrqTrade(tStockInfo, mTradeType);
            } else {
                presenter.submitStockTrade(tStockInfo, mTradeType);
            }
        } else if (mTradeType == 803) {
            presenter.submitTrade(tStockInfo, mTradeType, true, password);
        }
    }

    /**
     * Shows the maximum order amount for the current stock and holder, but only for the order
     * types of isSpecialOrderType and for codes that are not credit codes. holderPos must index
     * mStockHolderInfos, because it is read without a size check here.
     */
    public void updateMaxAmount(String stockCode, int tradeType,
                                List<TradeStockInfo> TradeStockInfoList, List<AccountInfo.StockHolderInfo> mStockHolderInfos, int holderPos) {

        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        if (isSpecialOrderType(tradeType) && !TradeInfoUitls.isCreditCode(stockCode)) {
            // 最大可卖数量
            priceView.setTradeMaxAmount("0", tradeType);

            // The view has just been reset to 0, so when no entry matches both code and holder the
            // shown maximum stays 0 while maxVolume keeps its previous value.
            for (TradeStockInfo stockInfo : TradeStockInfoList) {
                if (TextUtils.equals(stockCode, stockInfo.stockCode)
                        && TextUtils.equals(mStockHolderInfos.get(holderPos).holderCode, stockInfo.holderCode)) {

                    try {
                        // A blank or non-numeric maxAmount sets maxVolume to 0, but the raw text
                        // is still passed to the view.
                        maxVolume = Long.parseLong(stockInfo.maxAmount);
                    } catch (Exception e) {
                        maxVolume = 0;
                    }
                    // Only the first entry matching code and holder is used.
                    priceView.setTradeMaxAmount(stockInfo.maxAmount, tradeType, isSpecialStock(stockCode));
                    return;
                }
            }
        }
    }

    /**
     * Follows the same flow as updateMaxAmount, except the last view argument is also true for the
     * special growth-board group given by marketType and tradeVarieties, not only for flagged
     * stocks.
     */
    public void updateMaxAmountWithFlags(String stockCode, int tradeType,
                                         List<TradeStockInfo> TradeStockInfoList, List<AccountInfo.StockHolderInfo> mStockHolderInfos,
                                         int holderPos, int marketType, int tradeVarieties) {

        if (TextUtils.isEmpty(stockCode)) {
            return;
        }

        if (isSpecialOrderType(tradeType) && !TradeInfoUitls.isCreditCode(stockCode)) {
            // 最大可卖数量
            priceView.setTradeMaxAmount("0", tradeType);

            for (TradeStockInfo stockInfo : TradeStockInfoList) {
                if (TextUtils.equals(stockCode, stockInfo.stockCode)
                        && TextUtils.equals(mStockHolderInfos.get(holderPos).holderCode, stockInfo.holderCode)) {
                    try {
                        maxVolume = Long.parseLong(stockInfo.maxAmount);
                    } catch (Exception e) {
                        maxVolume = 0;
                    }
                    boolean showEnableColon = isCybGgSpecial(marketType, tradeVarieties);
                    if (!showEnableColon) {
                        showEnableColon = isSpecialStock(stockCode);
                    }
                    priceView.setTradeMaxAmount(stockInfo.maxAmount, tradeType, showEnableColon);
                    return;
                }
            }
        }
    }

    /**
     * Order counterpart of submitOrder0500 that also sends name and amount, and it has no
     * zero-price check. Protect-price orders (803, 804) replace the typed price with the view's
     * protect price and go through submitOrder with the password.
     */
    public void submitOrder0300(String stockCode, String stockName, StockInfo stockInfo,
                                TradeStockInfo defStockInfo, List<AccountInfo.StockHolderInfo> mStockHolderInfos, int holderPos,
                                int mTradeType, Trade0300Presenter presenter,
                                String password, int defBuyType) {

        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        TradeStockInfo tStockInfo = new TradeStockInfo();
        //设置股票代码
        tStockInfo.stockCode = stockCode;
        tStockInfo.stockName = stockName;
        //设置价格
        tStockInfo.price = String.valueOf(priceView.getTradePrice());
        if (isProtectOrder(mTradeType)) {
            tStockInfo.price = priceView.getProtectPrice();
        }
        tStockInfo.amount = String.valueOf(priceView.getTradeAmount());
        tStockInfo.marketType = defStockInfo.marketType;
        tStockInfo.tradeVarieties = defStockInfo.tradeVarieties;
        // 市场代码
        if (tStockInfo.marketType == 0) {
            tStockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(tStockInfo.stockCode);
        }
        //设置买入类型
        if (isKcbRestricted(stockInfo.marketType, stockInfo.tradeVarieties)) {//科创板买入委托
            tStockInfo.marketType = 1;
            tStockInfo.tradeVarieties = tStockInfo.tradeVarieties == 0 ? 32 : tStockInfo.tradeVarieties;
            if (isSpecialStock(stockCode)) {
                tStockInfo.tradeVarieties = 33;
            }
        } else if (isCybGgStock(stockInfo.marketType, stockInfo.tradeVarieties)) {
            tStockInfo.marketType = 2;
            tStockInfo.tradeVarieties = tStockInfo.tradeVarieties == 0 ? 34 : tStockInfo.tradeVarieties;
        } else if (isCybGgSpecial(stockInfo.marketType, stockInfo.tradeVarieties)) {
            tStockInfo.marketType = 2;
            tStockInfo.tradeVarieties = tStockInfo.tradeVarieties == 0 ? 35 : tStockInfo.tradeVarieties;
        }
        // 股东代码
        if (mStockHolderInfos.size() > holderPos) {
            tStockInfo.holderCode = mStockHolderInfos.get(holderPos).holderCode;
        }
        if (tStockInfo.tradeVarieties != 11) {
            if (tStockInfo.marketType == 1 && tStockInfo.stockCode.startsWith("204")) {
                tStockInfo.tradeVarieties = 11;
            }
            if (tStockInfo.marketType == 2 && tStockInfo.stockCode.startsWith("131")) {
                tStockInfo.tradeVarieties = 11;
            }
        }
        if (isProtectOrder(mTradeType)) {
            presenter.submitOrder(tStockInfo, mTradeType, true, password);
        } else { //买入委托
            if (defBuyType == 1104) {
                presenter.submitRzrqOrder(tStockInfo, mTradeType);
            } else {
                presenter.submitStockOrder(tStockInfo, mTradeType);
            }
        }
    }

    /**
     * Decides whether to request after-close intraday data, using psStatus as an HHMMSS time, or
     * the current time when psStatus is 0. Before 150500 it returns false unless isTypeA holds;
     * for example, 143000 with marketCode not 65 and trendType not 'A' returns false. It returns
     * true even when neither flag is set and no request goes out. isCybBuy takes precedence over
     * isCYBGG, which uses request type 9 and the special trend call.
     */
    public boolean requestTrend(String stockCode, QlgSdkGetHqService service, IHq0448View view,
                                int psStatus, int marketCode, char trendType, boolean isCybBuy, boolean isCYBGG) {
        int hhmmss;
        if (psStatus == 0) {
            hhmmss = Integer.parseInt(DateUtils.getCurrentTime());
        } else {
            hhmmss = psStatus;
        }
        if (hhmmss < 150500 && !isTypeA(marketCode, trendType)) {
            return false;
        }

        TrendBean bean = new TrendBean();
        bean.stockCode = stockCode;

        if (isCybBuy) {
            bean.requestType = 0;
            service.requestTrend(bean, view);
        } else if (isCYBGG) {
            bean.requestType = 9;
            service.requestSpecialTrend(bean, view);
        }

        return true;
    }

    /**
     * Read from shared preferences; it defaults to true when the key has never been written.
     */
    public static boolean isShowPanhouFenshi() {
        return QLSpUtils.getInstance().getBoolean("is_show_panhou_fenshi", true);
    }

    public void loadTrend(StockInfo stockInfo, TrendData trendData, QlgSdkGetHqService service,
                          IHq0448View view, int status, StockTrendLayout trendImage) {
        // Module type 33 is set on the service before any request below.
        service.setModuleType(33);
        boolean buy = isKcbRestricted(stockInfo.marketType, stockInfo.tradeVarieties);
        boolean cybIsCYBGG = isCybGgStock(stockInfo.marketType, stockInfo.tradeVarieties) || isCybGgSpecial(stockInfo.marketType, stockInfo.tradeVarieties);

        // Only restricted-board or growth-board group stocks with the preference on store
        // trendData, request after-close data and switch trendType to 266. The chart is drawn from
        // the given trendData in every case.
        if (buy || cybIsCYBGG) {
            if (isShowPanhouFenshi()) {
                this.trendData = trendData;
                requestTrend(stockInfo.stockCode, service, view, status, stockInfo.subMarket, (char) stockInfo.kind, buy, cybIsCYBGG);
                stockInfo.trendType = 266;
            }
        }
        showTrend(stockInfo, trendData, trendImage);
    }

    //分时合并
    public void mergeTrendData(TrendData trendData1, StockInfo stockInfo, StockTrendLayout trendImage) {
        // Needs data of type 48 or 104, a chart, and a trendData previously stored by loadTrend,
        // whose infos are read without a null check.
        if (trendData1 != null && (trendData1.type == 48 || trendData1.type == 104)
                && trendImage != null) {
            // The list is cloned so that appending leaves the stored trendData's list unchanged,
            // though the appended TrendInfo objects from trendData1 are themselves modified.
            ArrayList<TrendInfo> infos = (ArrayList<TrendInfo>) trendData.infos.clone();
            TrendInfo trendInfo1 = infos.get(infos.size() - 1);
            int old = trendInfo1.price;
            // Appended points start from the last stored price plus 5, and each one advances by
            // the last stored point's step. For example, a last price of 1000 with step 2 gives
            // 1007, 1009, 1011.
            old += 5;
            for (TrendInfo info : trendData1.infos) {
                info.step = trendInfo1.step;
                old += info.step;
                info.price = old;
                info.priceText = STD.format(old);
                infos.add(info);
            }
            // A new TrendData takes type, code and name from the after-close data and holds the
            // merged list, leaving the stored field untouched.
            TrendData trendDatag = new TrendData();
            trendDatag.type = trendData1.type;

            trendDatag.code = trendData1.code;
            trendDatag.name = trendData1.name;
            trendDatag.infos = infos;
            stockInfo.trendType = 266;
            //更新图形
            showTrend(stockInfo, trendDatag, trendImage);
        }
    }

    public void showTrend(StockInfo stockInfo, TrendData trendData, StockTrendLayout trendImage) {
        // Used both for the first draw and for merged data; trendImage must not be null.
        trendImage.updateTrend(trendData, stockInfo);
        trendImage.setStockInfo(stockInfo);
    }


    //是否显示科创板的五档限价
    public static boolean isKcbPriceRange(int psStatus) {
        // Inclusive HHMMSS window: 150500 and 153000 both count, 153001 does not.
        return psStatus >= 150500 &&
                psStatus <= 153000;
    }

    //是否是A股
    public static boolean isTypeA(int marketCode, char trendType) {
        return marketCode == 65 || trendType == 'A';
    }

    public static void showFiveView(StockInfo stockInfo, int status, StockFiveView fiveView) {
        boolean isKCBBuyed = isKcbRestricted(stockInfo.marketType, stockInfo.tradeVarieties);
        boolean isCybGgBuyed = isCybGgStock(stockInfo.marketType, stockInfo.tradeVarieties);
        boolean isSpeicalPriceBuy = isCybGgSpecial(stockInfo.marketType, stockInfo.tradeVarieties);
        // subMarket and kind are passed as marketCode and trendType, so the type A check applies
        // here as it does in requestTrend.
        boolean isKCBOrSepecial = isKcbOrSpecial(status, stockInfo.subMarket, (char) stockInfo.kind);

        // The limit rendering needs both a group match and the time or type A condition. Anything
        // else gets the normal five-level data.
        if ((isKCBBuyed || isCybGgBuyed || isSpeicalPriceBuy) && isKCBOrSepecial) {
            //五档开盘颜色绘制
            fiveView.updateFiveDataLimit(stockInfo);
        } else {
            fiveView.updateFiveData(stockInfo);
        }
    }


    /**
     * 是否是保护限价单
     */
    private boolean isProtectOrder(int bsType) {
        // 803 and 804 are the protect-price types; in submitOrder0300 they change both the price
        // sent and the presenter call.
        return bsType == 803
                || bsType == 804;
    }

    public void applyProtectPrice(int mTradeType, StockInfo stockInfo) {

        // Types 804, 140 and 202 use the special protect price, and all others use the normal one.
        // A zero price leaves the view's current protect price in place.
        if (mTradeType == 804
                || mTradeType == 140
                || mTradeType == 202) {
            if (stockInfo.protectPriceSpecial != 0) {
                priceView.setProtectPrice(stockInfo.protectPriceSpecial);
            }
        } else {
            if (stockInfo.protectPriceNormal != 0) {
                priceView.setProtectPrice(stockInfo.protectPriceNormal);
            }
        }
    }

    /**
     * 是否需要计算特定最大可委托数量
     */
    public boolean isSpecialOrderType(int tradeType) {
        // These types make updateMaxAmount and updateMaxAmountWithFlags show a per-stock maximum.
        // For any other type, both methods leave the view untouched.
        return tradeType == 802
                || tradeType == 804 || tradeType == 808 || tradeType == 1103;
    }

    public static void setTradeType(int tradeType, Trade0501PresenterNew mTrade0501Presenter) {

        // The first list of types queries holdings with 2, the second list with 6, and any other
        // type runs no query.
        if (tradeType == 302 || tradeType == 140
                || tradeType == 802 || tradeType == 804
                || tradeType == 806 || tradeType == 807
                || tradeType == 808 || tradeType == 1101
                || tradeType == 1102 || tradeType == 1103) {
            mTrade0501Presenter.queryHoldings(2);

        } else if (tradeType == 202 || tradeType == 205
                || tradeType == 207 || tradeType == 1104) {
            mTrade0501Presenter.queryHoldings(6);

        }
    }

    public static SpannableStringBuilder buildSpannableLabel(Context context, int tradeType) {
        SpannableStringBuilder spb = null;
        String buyLabel = context.getResources().getString(R.string.longzi_buy);
        String sellLabel = context.getResources().getString(R.string.longzi_sell);
        // Type 0 gives the buy label in red and 1 the sell label in blue. Any other type returns
        // null, so callers must handle null.
        if (tradeType == 0) {
            spb = new SpannableStringBuilder(buyLabel);
            spb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.qlColorTextRed)),
                    0, buyLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (tradeType == 1) {
            spb = new SpannableStringBuilder(sellLabel);
            spb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.qlColorTextBlue)),
                    0, sellLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spb;
    }


}
