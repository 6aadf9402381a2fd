/*
 * A PopupWindow for entering and submitting a quick order on one stock, with tradeType choosing
 * the variant: 301/801 and 302/802 are handled differently throughout. After construction,
 * setStockInfo loads quote prices, registers the presenters and sends a stock query.
 * showStockInfo2 then requests a maximum amount for 301/801 or queries holdings otherwise, and the
 * result lands in the price/amount view and in maxSellAmount. Commit or keyboard confirm runs
 * checkAndSubmit, which only hands price and amount to the listener. queryHolding starts a warning
 * step that can end in submitDirectOrder, and answers and errors reach the listener through
 * forwardMessage.
 */
package com.obnonia.hstrade.trade.quickorder;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.bean.TradeStockWarnInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0601Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0626Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockShowBaseActivity;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITrade0601View;
import com.obnonia.hstrade.trade.view.ITrade0626View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des： 快速买入卖出下单弹窗
 */

public class QuickStockBuySellPopwindow extends PopupWindow implements ITrade0500View, ITrade0300View,
        ITrade0600View, ITrade0501View, ITrade0626View, ITrade0601View {
    private static final String TAG = QuickStockBuySellPopwindow.class.getSimpleName();
    private View contentView;
    private Button commitButton;
    private ImageView cancelIcon;
    private IQuickBuySellListener listener;
    private QuickTradePriceAmountView priceAmountView;
    private KeyboardPriceUtil keyboardPriceUtil;
    private KeyboardPriceUtil secondKeyboardPriceUtil;
    /**
     * Set only in the constructor. Types 301 and 801 take the max-amount request path, while 302
     * and 802 get the 卖出 button and a holdings-based maximum.
     */
    private int tradeType;
    /**
     * Null until setStockInfo accepts a stock; most methods below read it without a check, so
     * setStockInfo has to come first.
     */
    private StockInfo stockInfo;

    private Context context;
    private Trade0500Presenter trade0500Presenter = null;
    private Trade0300Presenter trade0300Presenter = null;
    private Trade0600Presenter trade0600Presenter = null;
    private Trade0626Presenter trade0626Presenter = null;
    private Trade0501Presenter trade0501Presenter = null;
    private Trade0601Presenter trade0601Presenter = null;
    /**
     * Replaced with a fresh object by initPresenters and then by showStockInfo2; its tradeMarket
     * and orderType seed the requests built in sendOrderRequest, submitDirectOrder and
     * queryMaxSellAmount.
     */
    private TradeStockInfo tradeStockInfo;

    private List<TradeStockInfo> tradeStockInfoList;
    /**
     * Written by both updateMaxAmount (holdings list) and showMessage8; whichever answer
     * arrives last wins. checkAndSubmit reads it only for restricted stocks outside types 301 and
     * 801.
     */
    private long maxSellAmount;

    /**
     * 构造方法，tradeType 用以区分，是快速买入弹窗，还是快速卖出弹窗，两种类型下窗口样式不同。
     *
     * @param context   context
     * @param tradeType 交易类型
     */
    public QuickStockBuySellPopwindow(Context context, int tradeType) {
        this.context = context;
        this.tradeType = tradeType;
        // bindViews looks its views up in the contentView that initPopupWindow inflates, so this
        // order is required.
        initPopupWindow();
        bindViews();
    }

    /**
     * 通知监听器
     */
    private void notifyListener() {
        // Reached only from checkAndSubmit after its listener check; price and amount go out as
        // String.valueOf of the view's numbers.
        listener.onOrderSubmit(stockInfo, tradeType, String.valueOf(priceAmountView.getTradePrice()),
                String.valueOf(priceAmountView.getTradeAmount()));
    }

    /**
     * 打开股票详情页面
     */
    private void openStockDetailActivity() {
        // Android rejects startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
        // on most versions, so context needs to be an Activity here.
        Intent intent = new Intent(context, StockShowBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", tradeType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 释放资源
     */
    private void releasePresenters() {
        // The isRegistered guard lets release run more than once, from cancel, togglePopup,
        // dismissAndRelease or the dismiss itself.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (trade0500Presenter != null) {
            trade0500Presenter.unregister();
        }
        if (trade0501Presenter != null) {
            trade0501Presenter.unregister();
        }
        if (trade0300Presenter != null) {
            trade0300Presenter.unregister();
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
        if (trade0626Presenter != null) {
            trade0626Presenter.unregister();
        }
        if (trade0601Presenter != null) {
            trade0601Presenter.unregister();
        }
    }

    /**
     * 更新按钮样式，买入卖出两种样式
     */
    private void updateButtonStyle() {
        priceAmountView.setViewType(tradeType);
        // Types 302 and 802 switch to the blue "卖出" button; every other type keeps the layout's
        // default button.
        if (tradeType == 302 || tradeType == 802) {
            commitButton.setBackgroundResource(R.drawable.btn_blue_full);
            commitButton.setText("卖出");
            priceAmountView.setViewType(tradeType);
        }
    }

    /**
     * 买入/卖出 点击事件处理
     */
    private void checkAndSubmit() {
        if (listener == null)
            return;

        if (TextUtils.isEmpty(String.valueOf(priceAmountView.getTradePrice()))) {
            listener.onMessage("请输入委托价格!");
            return;
        }
        String amountText = String.valueOf(priceAmountView.getTradeAmount());
        double amount = 0;
        if (!TextUtils.isEmpty(amountText))
            amount = Double.parseDouble(amountText);

        if (amount == 0) {
            listener.onMessage("请输入委托数量!");
            return;
        }
        // Only restricted stocks get the amount rules below; any other stock passes once its
        // amount is nonzero.
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {

            // For types other than 301/801: with maxSellAmount 150, an amount of 100 is refused
            // because holdings of 200 or fewer must go in one order, while 150 passes. With 500,
            // an amount of 600 is refused as over the sellable count. A maxSellAmount of 0 refuses
            // any amount.
            if (tradeType != 301 && tradeType != 801) {
                // 卖出操作，不到200股，只能一次卖出
                if (maxSellAmount > 0
                        && maxSellAmount <= 200
                        && amount < maxSellAmount) {
                    listener.onMessage("该股东账户目前持仓" + maxSellAmount + "股,须一次性卖出!");
                    return;
                }
                //卖出 如果该股票没有持仓
                if (maxSellAmount == 0) {
                    listener.onMessage("当前证券无可卖出的数量!");
                    return;
                }
                if (amount > maxSellAmount) {
                    listener.onMessage("卖出数量超出该证券:" + stockInfo.stockCode + "的可卖数量!");
                    return;
                }

            } else {
                // Both bounds are inclusive: 150 or 100001 is refused, while 200 and 100000 pass.
                if (amount < 200 || amount > 100000) {
                    listener.onMessage("您买入证券的数量必须在(200-100000)之间!");
                    return;
                }
            }

        }
        // Passing only hands the order to the listener; nothing is sent to a presenter from here.
        notifyListener();
    }

    /**
     * 数量按钮监听器
     */
    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amountPercent) {
            priceAmountView.applyAmountPercent(amountPercent);
        }
    };

    /**
     * 价格、数量切换监听器
     */
    private QuickTradePriceAmountView.editTouchedListener touchedListener = new QuickTradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // Each touch builds a new keyboard helper for the touched field, passing 1 here and 2
            // for the amount field. It replaces the helper from the previous touch, so
            // hideKeyboards only reaches the latest pair.
            keyboardPriceUtil = new KeyboardPriceUtil(context, editText, 1,
                    contentView, tradeType);
            keyboardPriceUtil.disableSystemKeyboard();
            keyboardPriceUtil.switchToKeyboard(commitButton);
            keyboardPriceUtil.setOnConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText editText) {
            secondKeyboardPriceUtil = new KeyboardPriceUtil(context, editText, 2,
                    contentView, tradeType);
            secondKeyboardPriceUtil.disableSystemKeyboard();
            secondKeyboardPriceUtil.switchToKeyboard(commitButton);
            // Only the amount keyboard gets the percentage-button listener.
            secondKeyboardPriceUtil.setOnAmountClickListener(amountClickListener);
            secondKeyboardPriceUtil.setOnConfirmClickListener(confirmClickListener);
        }
    };
    /**
     * 键盘确认 点击事件
     */

    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
            // Confirm on either keyboard runs the same validation as the commit button.
            checkAndSubmit();
        }
    };

    /**
     * 取消按钮及委托按钮的监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            if (viewID == R.id.tv_cancel) {
                releasePresenters();
                dismiss();
            } else if (viewID == R.id.btn_commit) {
                checkAndSubmit();
            }
        }
    };

    /**
     * 价格变化
     */
    private QuickTradePriceAmountView.editPriceChangedListener priceChangedListener = new QuickTradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String newValue) {
            // Only types 301 and 801 refresh the maximum on a price change, since their max-amount
            // request carries the current price; other types take their maximum from holdings.
            if (isSpecialTradeType(tradeType)) {
                // 买入时价格变化，重新获取最大可买数量
                sendOrderRequest();
            }
        }
    };

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        // The inflated layout has to contain tv_cancel, price_amount_view and btn_commit for
        // bindViews.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.ql_dialog_quick_buy_sell, null);
        setContentView(contentView);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setOnDismissListener(this::releasePresenters); // a popup closed by an outside touch stops answering
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenters() {
        // Presenters are created once and reused on later setStockInfo calls, but register() runs
        // every time; releasePresenters undoes each registration.
        if (this.trade0300Presenter == null)
            this.trade0300Presenter = new Trade0300Presenter(this);
        this.trade0300Presenter.register();

        if (this.trade0600Presenter == null)
            this.trade0600Presenter = new Trade0600Presenter(this);
        this.trade0600Presenter.register();
        trade0600Presenter.queryByMarket(stockInfo.stockCode, stockInfo.market, stockInfo.stockType,
                "trade_query_stock");

        if (this.trade0500Presenter == null)
            this.trade0500Presenter = new Trade0500Presenter(this);
        this.trade0500Presenter.register();

        if (this.trade0501Presenter == null)
            this.trade0501Presenter = new Trade0501Presenter(this);
        this.trade0501Presenter.register();

        if (this.trade0626Presenter == null)
            this.trade0626Presenter = new Trade0626Presenter(this);
        this.trade0626Presenter.register();
        if (this.trade0601Presenter == null)
            this.trade0601Presenter = new Trade0601Presenter(this);
        this.trade0601Presenter.register();

        // Reset after the stock query has been sent. Each accepted stock starts with a fresh
        // TradeStockInfo and an empty holdings list, so a previous stock's market, order type and
        // holdings are not reused.
        this.tradeStockInfo = new TradeStockInfo();
        this.tradeStockInfoList = new ArrayList<>();
    }

    /**
     * 绑定
     */
    private void bindViews() {
        cancelIcon = contentView.findViewById(R.id.tv_cancel);
        priceAmountView = contentView.findViewById(R.id.price_amount_view);
        commitButton = contentView.findViewById(R.id.btn_commit);

        priceAmountView.setEditPriceChangedListener(priceChangedListener);
        priceAmountView.setEditTouchedListener(touchedListener);
        cancelIcon.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
        updateButtonStyle();
        applySkin();
    }

    /**
     * 更新最大可买/可卖数值
     */
    private void updateMaxAmount() {
        boolean isSpecial = KCBTradeUtil.isSpecialStock(stockInfo.stockCode);
        for (TradeStockInfo stock : tradeStockInfoList) {
            // Matched by stock code; the first match sets both the displayed maximum and
            // maxSellAmount (Trade0501Presenter keeps the code in stockCode, the sellable 360 in
            // currentShares).
            if (TextUtils.equals(stockInfo.stockCode, stock.stockCode)) {
                priceAmountView.setTradeMaxAmount(stock.currentShares, isSpecial);
                // An empty currentShares counts as 0. A non-numeric one makes Long.parseLong
                // throw NumberFormatException.
                maxSellAmount = TextUtils.isEmpty(stock.currentShares) ? 0 : Long.parseLong(stock.currentShares);
                return;
            }
        }
        // When no holding matches the code, both the shown maximum and maxSellAmount become 0.
        // checkAndSubmit treats that as nothing to sell for restricted stocks outside 301/801.
        maxSellAmount = 0;
        priceAmountView.setTradeMaxAmount("0", false);
    }

    /**
     * 委托价格发生变化，获取最大可买/可卖数量
     */
    private void sendOrderRequest() {
        // Returns silently until setStockInfo has run and the stock has a code.
        if (trade0500Presenter == null || tradeStockInfo == null || stockInfo == null ||
                TextUtils.isEmpty(stockInfo.stockCode))
            return;
        // This local TradeStockInfo shadows the stockInfo field, so this.stockInfo below means the
        // StockInfo.
        TradeStockInfo stockInfo = new TradeStockInfo();
        stockInfo.stockCode = this.stockInfo.stockCode;
        stockInfo.price = String.valueOf(priceAmountView.getTradePrice());
        stockInfo.marketType = tradeStockInfo.tradeMarket;
        if (stockInfo.marketType == 0) {
            stockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(this.stockInfo.stockCode);
        }

        stockInfo.orderType = tradeStockInfo.orderType;
        // A market type of 0 is first derived from the code. Then, unless orderType is already 11,
        // a code starting with 204 on market type 1 or with 131 on type 2 gets orderType 11; for
        // example, market 2, code 131xxx and orderType 0 becomes 11.
        if (stockInfo.orderType != 11) {
            if (stockInfo.marketType == 1 && stockInfo.stockCode.startsWith("204")) {
                stockInfo.orderType = 11;
            }
            if (stockInfo.marketType == 2 && stockInfo.stockCode.startsWith("131")) {
                stockInfo.orderType = 11;
            }
        }
        // 当前是科创板股票，设置交易市场及交易方式
        if (KCBTradeUtil.isKcbRestricted(this.stockInfo.market, this.stockInfo.stockType)) {
            // Restricted stocks always go out on market type 1. An orderType of 0 becomes 32, and
            // a special stock gets 33 whatever it had before, even 11.
            stockInfo.marketType = 1;
            if (stockInfo.orderType == 0)
                stockInfo.orderType = 32;
            if (KCBTradeUtil.isSpecialStock(stockInfo.stockCode))
                stockInfo.orderType = 33;
        }
        trade0500Presenter.submitStockTrade(stockInfo, tradeType);
    }

    /**
     * 更新价格数据
     */
    private void updatePriceData() {
        L.log(TAG, "setHqViewData");

        priceAmountView.setPriceDots(stockInfo.priceDots);
        // The starting price is sellPrices[0] for 301/801 and buyPrices[0] otherwise. For example,
        // a chosen price of 0 with lastPrice 12.3 gives 12.3, and if lastPrice is also 0 the
        // preClosePrice is used.
        if (isSpecialTradeType(tradeType)) {
            priceAmountView.setTradePrice(stockInfo.sellPrices[0]);
        } else {
            priceAmountView.setTradePrice(stockInfo.buyPrices[0]);
        }
        if (priceAmountView.getTradePrice() == 0) {
            priceAmountView.setTradePrice(stockInfo.lastPrice);
        }
        if (priceAmountView.getTradePrice() == 0) {
            priceAmountView.setTradePrice(stockInfo.preClosePrice);
        }
        priceAmountView.setPriceDT(stockInfo.limitDownPrice, context);
        priceAmountView.setPriceZT(stockInfo.limitUpPrice, context);
    }

    /**
     * 应用皮肤
     */
    private void applySkin() {
        if (!SkinManager.getInstance().isDefaultSkin()) {
            // A non-default skin gets the night background with the day colour on the cancel icon;
            // the default skin swaps the two.
            contentView.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg_night));
            cancelIcon.setColorFilter(context.getResources().getColor(R.color.qlColorMainBg));
        } else {
            contentView.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg));
            cancelIcon.setColorFilter(context.getResources().getColor(R.color.qlColorMainBg_night));
        }
    }

    public void submitDirectOrder() {
        hideKeyboards();

        // This local shadows the field; market and order type are copied from the field, which
        // showStockInfo2 may have replaced.
        TradeStockInfo tradeStockInfo = new TradeStockInfo();

        tradeStockInfo.stockCode = stockInfo.stockCode;
        tradeStockInfo.name = stockInfo.stockName;
        // Price and amount are read from the view at submission time, not taken from the values
        // checkAndSubmit checked.
        tradeStockInfo.price = String.valueOf(priceAmountView.getTradePrice());
        tradeStockInfo.amount = String.valueOf(priceAmountView.getTradeAmount());
        tradeStockInfo.marketType = this.tradeStockInfo.tradeMarket;
        tradeStockInfo.orderType = this.tradeStockInfo.orderType;
        if (tradeStockInfo.marketType == 0) {
            tradeStockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(tradeStockInfo.stockCode);
        }
        if (tradeStockInfo.orderType != 11) {
            if (tradeStockInfo.marketType == 1 && tradeStockInfo.stockCode.startsWith("204")) {
                tradeStockInfo.orderType = 11;
            }
            if (tradeStockInfo.marketType == 2 && tradeStockInfo.stockCode.startsWith("131")) {
                tradeStockInfo.orderType = 11;
            }
        }

        if (KCBTradeUtil.isKcbRestricted(this.stockInfo.market, this.stockInfo.stockType)) {
            tradeStockInfo.marketType = 1;
            if (tradeStockInfo.orderType == 0)
                tradeStockInfo.orderType = 32;
            if (KCBTradeUtil.isSpecialStock(tradeStockInfo.stockCode))
                tradeStockInfo.orderType = 33;
        }
        // trade0300Presenter exists only after setStockInfo has run.
        trade0300Presenter.submitStockOrder(tradeStockInfo, tradeType);
    }

    /**
     * 隐藏下单键盘
     */
    public void hideKeyboards() {
        if (secondKeyboardPriceUtil != null && secondKeyboardPriceUtil.isKeyboardVisible()) {
            secondKeyboardPriceUtil.hideKeyboard();
        }
        if (keyboardPriceUtil != null && keyboardPriceUtil.isKeyboardVisible()) {
            keyboardPriceUtil.hideKeyboard();
        }
    }

    /**
     * 查询证券提示信息
     */
    public void queryHolding() {
        // Needs setStockInfo first; the market here is derived from the code, market and stockType
        // rather than taken from tradeStockInfo.
        trade0601Presenter.submitStockWarn(stockInfo.stockCode,
                TradeInfoUitls.getTradeMarketByCode(stockInfo.stockCode, stockInfo.market, stockInfo.stockType));

    }

    @Override
    public void showError2(String hint) {
        forwardMessage(hint);
    }

    /**
     * 处理查询最大买入数量数据
     *
     * @param info 最大可买数量
     */
    @Override
    public void showMessage8(String info) {
        try {
            // For example, "1200" gives 1200, while any non-numeric text is shown as a toast and
            // the maximum becomes 0.
            maxSellAmount = Long.parseLong(info);
        } catch (Exception e) {
            maxSellAmount = 0;
            ToastUtils.showToast(context, info);
        }
        L.log(TAG, "showMessage8:maxAmount" + maxSellAmount);
        // The special-stock flag goes with the value to setTradeMaxAmount, as in updateMaxAmount.
        priceAmountView.setTradeMaxAmount(String.valueOf(maxSellAmount),
                KCBTradeUtil.isSpecialStock(stockInfo.stockCode));
    }

    /**
     * 设置当前股票数据
     *
     * @param stockInfo 股票信息
     */
    public void setStockInfo(StockInfo stockInfo) {
        // A stock with no code or with market 0 is ignored, leaving the previous stock and
        // presenters as they were.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.stockCode) || stockInfo.market == 0)
            return;
        this.stockInfo = stockInfo;
        updatePriceData();
        // The amount unit is 100 either way; only minAmountEnabled follows the restricted check.
        if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.stockType)) {
            priceAmountView.minAmountEnabled = true;
            priceAmountView.setAmountUnit(100);
        } else {
            priceAmountView.minAmountEnabled = false;
            priceAmountView.setAmountUnit(100);
        }
        // Presenters start last, so their first query already sees the new stock.
        initPresenters();
    }

    /**
     * 显示证券信息
     *
     * @param data 证券列表
     */
    @Override
    public void showStocks2(List<TradeStockInfo> data) {
        // Stored for every type, but only 302 and 802 turn it into the maximum.
        tradeStockInfoList = data;
        if (tradeType == 302 || tradeType == 802)
            updateMaxAmount();
    }

    @Override
    public void onError2(String hint) {
        // Same follow-up as showStockInfo2, except that tradeStockInfo is left as it was and
        // holdings are queried with tradeType.
        if (isSpecialTradeType(tradeType)) {
            sendOrderRequest();
        } else {
            trade0501Presenter.queryHoldings(tradeType);
        }
    }

    public void queryMaxSellAmount() {
        // Uses tradeMarket from tradeStockInfo, which is still the fresh object from
        // initPresenters if showStockInfo2 never ran.
        trade0626Presenter.queryStockList(tradeStockInfo.tradeMarket, stockInfo.stockCode);
    }

    @Override
    public void onWarnInfoError(String hint) {
        // A failed warning lookup does not block the order: the button is enabled and the flow
        // moves on to the sellable query.
        commitButton.setEnabled(true);
        queryMaxSellAmount();
    }

    @Override
    public void onRequestError(String error) {
        // Re-enables the commit button that showConfirmWarning's onCancel disabled. An empty error
        // means no warning, so the order goes straight to submitDirectOrder.
        commitButton.setEnabled(true);
        if (TextUtils.isEmpty(error)) {
            submitDirectOrder();
        } else {
            showConfirmDialog(error);
        }
    }

    /**
     * 是否为买入类型
     *
     * @return 当前是否为买入
     */
    private boolean isSpecialTradeType(int tradeType) {
        return tradeType == 301 || tradeType == 801;
    }

    /**
     * 显示阻断提示
     *
     * @param stockWarnInfo 提示信息
     */
    private void showBlockingWarning(TradeStockWarnInfo stockWarnInfo) {
        final DialogUtils dialogUtils = new DialogUtils(context, "提示", stockWarnInfo.warnMessage, null, false);
        dialogUtils.show();
        dialogUtils.setOkText("确定");
        dialogUtils.setCancelText("取消");
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                // onCancel opens the stock detail page and onConfirm only closes the dialog.
                // Neither continues to queryMaxSellAmount, so the order flow stops here.
                openStockDetailActivity();
            }
        });
    }

    @Override
    public void onOrderAnswer(OrderAnserBean orderAnserBean) {
        // An empty contract number still reports the order as sent.
        forwardMessage(TextUtils.isEmpty(orderAnserBean.contractNo) ?
                "委托已发送" : "委托成功,合约编号：" + orderAnserBean.contractNo);
    }

    /**
     * 接收证券信息，买入时查询最大可买数量
     *
     * @param stockInfo 股票信息
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        this.tradeStockInfo = stockInfo;
        if (isSpecialTradeType(tradeType)) {
            sendOrderRequest();
        } else {
            // Types other than 301 and 801 query holdings with 2 here, but with tradeType in
            // onError2.
            trade0501Presenter.queryHoldings(2);
        }
    }

    /**
     * 显示提示信息
     *
     * @param hint 提示
     */
    private void showConfirmDialog(String hint) {
        final DialogUtils dialogUtils = new DialogUtils(context, "提示", hint, null, false);
        dialogUtils.show();
        dialogUtils.setOkText("确定");
        dialogUtils.setCancelText("取消");
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                // onCancel is the branch that submits; onConfirm only closes the dialog, and then
                // no order goes out.
                submitDirectOrder();
            }
        });
    }

    /**
     * 弹出或关闭弹窗
     *
     * @param anchor 锚点
     */
    public void togglePopup(View anchor) {
        if (isShowing()) {
            releasePresenters();
            dismiss();
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int height = anchor.getHeight();
            // getHeight() returns the value given to setHeight, here WRAP_CONTENT (-2), not a
            // measured height, so y is the anchor's bottom plus 2. For example, an anchor at top
            // 1000 with height 120 gives 1000 + 2 + 120 = 1122.
            showAtLocation(anchor, Gravity.TOP, 0,
                    location[1] - getHeight() + height);
        }
    }

    public void forwardMessage(String error) {
        // With no listener set, messages are dropped.
        if (listener != null)
            listener.onMessage(error);
    }

    /**
     * 显示提示信息
     *
     * @param warnInfo 提示信息
     */
    private void showConfirmWarning(TradeStockWarnInfo warnInfo) {
        final DialogUtils dialogUtils = new DialogUtils(context, "提示", warnInfo.warnMessage,
                null, false);
        dialogUtils.show();
        dialogUtils.setOkText("确定");
        dialogUtils.setCancelText("取消");
        dialogUtils.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                // onConfirm only closes the dialog, so the flow stops without the sellable query.
                dialogUtils.dismiss();
            }

            @Override
            public void onCancel() {
                // The button stays disabled until the risk query's answer (onRequestError).
                commitButton.setEnabled(false);
                queryMaxSellAmount();
            }
        });
    }

    /**
     * 销毁，隐藏下单键盘、释放资源
     */
    public void dismissAndRelease() {
        // Does not call dismiss(); if the popup is showing, it stays on screen with its presenters
        // unregistered.
        hideKeyboards();
        releasePresenters();
    }

    public void setListener(IQuickBuySellListener listener) {
        // Without a listener, checkAndSubmit returns at once and forwardMessage drops every
        // message.
        this.listener = listener;
    }

    /**
     * 查询证券需要提示信息
     *
     * @param warnInfo 提示信息
     */
    @Override
    public void showWarnInfo(TradeStockWarnInfo warnInfo) {
        // A missing warning, or one with an empty message, skips straight to the sellable query.
        if (warnInfo == null || TextUtils.isEmpty(warnInfo.warnMessage)) {
            queryMaxSellAmount();
            return;
        }
        // warnType 2 blocks and 0 asks for confirmation; any other type, such as 1, proceeds as if
        // there were no warning.
        if (warnInfo.warnType == 2) {
            showBlockingWarning(warnInfo);
        } else if (warnInfo.warnType == 0) {
            showConfirmWarning(warnInfo);
        } else {
            queryMaxSellAmount();
        }
    }

    public interface IQuickBuySellListener {
        /**
         * Price and amount arrive as strings built with String.valueOf.
         */
        void onOrderSubmit(StockInfo stockInfo, int tradeType, String tradePrice, String tradeAmount);

        void onMessage(String message);

    }
}
