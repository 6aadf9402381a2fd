/*
 * Builds the order-entry panel for a single buy or sell ticket. It shows the holder account, the
 * stock code and name, and a price/amount editor, checks the input, and after a confirmation
 * dialog sends the order through Trade0300Presenter. Each price edit asks Trade0500Presenter for
 * the largest orderable amount, which comes back through showMessage8 and is passed to the editor.
 * The host must call setTradeType, setTradeInfo and setGdzh before an order is sent, because
 * submitOrder and queryTradeInfo read tradeType, tradeStockInfo and accountIndex. Touching the
 * price or amount field opens a custom keyboard tied to the view given to setRootView.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.OpenSearchCodeEvent;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:买入卖出操作界面的左边界面
 */

public class BuyOperView extends LinearLayout implements ITrade0500View,
        ITrade0300View {

    private static final String logTag = BuyOperView.class.getSimpleName();

    /**
     * Shows "holderType:holderCode" for the holder chosen by selectAccount; its background changes
     * in sell mode.
     */
    @BindView(R2.id.tv_gzdh) TextView mTvGdzh;//股东账号
    @BindView(R2.id.rl_sub_code) RelativeLayout mRlCode;
    @BindView(R2.id.tv_code)
    TextView mTvCode;//股票代码
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;//股票名称
    @BindView(R2.id.price_amount_view)
    TradePriceAmountView mPriceAmountView;
    /**
     * Clicks reach doTradeCommit through the generated binding; in sell mode the label is replaced
     * with the sell text.
     */
    @BindView(R2.id.btn_sub_mr) Button mBtnCommit;//按钮

    private Context context;
    /**
     * Each keyboard is rebuilt on every touch of its field and kept only so dismissKeyboards can
     * hide it; both stay null until their field is first touched.
     */
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;

    //交易类型：301=买入；302=卖出
    private int tradeType = 301;
    private String maxAmount;//最大委托数量
    /**
     * Set only by setTradeInfo. submitOrder reads its market and stockType and queryTradeInfo
     * reads its stockType, so it must be set before either runs.
     */
    private TradeStockInfo tradeStockInfo;//查询到的最新交易的股票行情
    /**
     * Handed to every keyboard this view creates; null until setRootView is called.
     */
    private View rootView;
    private Trade0500Presenter trade0500Presenter;
    private Trade0300Presenter trade0300Presenter;
    /**
     * Index into the app's stockHolders list. selectAccount chooses it and submitOrder uses it to
     * pick the holder code; it starts at 0.
     */
    private int accountIndex;//股东账号下标

    public BuyOperView(Context context) {
        super(context);
        initView(context);
    }

    public BuyOperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * The layout is inflated straight into this vertical LinearLayout and bound before presenters
     * and listeners are set up, because bindPriceViewListeners uses mPriceAmountView, which is
     * null until ButterKnife.bind runs.
     */
    private void initView(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.ql_view_trade_buy_sell_left, BuyOperView
                .this, true);
        ButterKnife.bind(this);

        initPresenters();
        bindPriceViewListeners();
    }

    /**
     * Hides any open custom keyboard, then posts an OpenSearchCodeEvent on the default EventBus
     * for whatever subscriber handles the code search.
     */
    @OnClick(R2.id.rl_sub_code)
    public void ClickPopStockQuery(){
        dismissKeyboards();
        EventBus.getDefault().post(new OpenSearchCodeEvent());
    }

    /**
     * 设置股票价格
     */
    public void setPrice(String price){
        // BuySellMainView calls this when a price in the five-level quote view is tapped.
        mPriceAmountView.setTradePrice(price);
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: empty code, code
     * not six characters, price 0, amount 0. Only after all pass is the confirmation dialog shown.
     * For example, code "60000" fails the length check even when the price is valid.
     */
    @OnClick(R2.id.btn_sub_mr)
    public void doTradeCommit() {
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showToast("请输入股票代码！");
            return;
        }
        if (mTvCode.getText().toString().length() != 6) {
            showToast("股票代码不正确！");
            return;
        }
        if (mPriceAmountView.getTradePrice() == 0) {
            showToast("请输入价格！");
            return;
        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            showToast("请输入数量！");
            return;
        }
        showOrderConfirmDialog();
    }

    /**
     * 组织内容提交委托
     */
    private void submitOrder() {
        QlMobileApp application = QlMobileApp.getInstance();

        // A fresh request object is built rather than reusing tradeStockInfo. Code, name, price
        // and amount come from the screen; only market and stockType come from the stored quote
        // data.
        TradeStockInfo stockInfo = new TradeStockInfo();

        stockInfo.code = mTvCode.getText().toString();//证券代码
        stockInfo.name = mTvCodeName.getText().toString();//证券名称
        stockInfo.price = String.valueOf(mPriceAmountView.getTradePrice());
        stockInfo.amount = String.valueOf(mPriceAmountView.getTradeAmount());
        stockInfo.marketType = tradeStockInfo.market;
        stockInfo.stockType = tradeStockInfo.stockType;

        // accountIndex falls back to 0, so the app's stockHolders list must not be empty when an
        // order is sent.
        stockInfo.holderAccount = application.stockAccountInfo.stockHolders.get(accountIndex).holderCode;//股东代码

        // Market 0 is derived from the code first, so the prefix rules below see the real market.
        if (stockInfo.marketType == 0) {
            //未指定市场时按代码判断
            stockInfo.marketType = TradeInfoUitls.getMarketTypeByCode(stockInfo.code);
        }

        // Forces stockType 11 for Shanghai codes starting with 204 and Shenzhen codes starting
        // with 131. For example, market 1 with code 204001 becomes type 11, while market 2 with
        // the same code keeps its type.
        if (stockInfo.stockType != 11) {
            //市场：1=上海，2=深圳
            if (stockInfo.marketType == 1 && stockInfo.code.startsWith("204")) {
                stockInfo.stockType = 11;
            }
            if (stockInfo.marketType == 2 && stockInfo.code.startsWith("131")) {
                stockInfo.stockType = 11;
            }
        }

        // tradeType selects buy or sell; an answer carrying an order number arrives in
        // onOrderAnswer.
        trade0300Presenter.submitStockOrder(stockInfo, tradeType);
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化交易相关的P-V操作类
     */
    private void initPresenters() {
        // Each presenter reports back through this view's interface methods, and both are
        // registered as soon as the view is built.
        trade0500Presenter = new Trade0500Presenter(BuyOperView.this);
        trade0500Presenter.register();

        trade0300Presenter = new Trade0300Presenter(BuyOperView.this);
        trade0300Presenter.register();
    }

    private void bindPriceViewListeners() {
        mPriceAmountView.setEditPriceChangedListener(editPriceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchedListener);
    }

    private TradePriceAmountView.editTouchedListener editTouchedListener = new TradePriceAmountView
            .editTouchedListener() {
        @Override
        public void onPriceTouched(EditText editText) {
            // Every touch builds a new keyboard for the touched field, replacing the old
            // reference, and disables the system keyboard for that field. The price keyboard
            // passes 1 here.
            priceKeyboard = new KeyboardPriceUtil(context, editText,
                    1, rootView, tradeType);
            priceKeyboard.disableSystemKeyboard();
            priceKeyboard.showKeyboard();

            priceKeyboard.setOnConfirmClickListener(onConfirmClickListener);
        }

        @Override
        public void onAmountTouched(EditText editText) {
            // Built the same way as the price keyboard but with 2, and it also receives the
            // amount-click listener.
            amountKeyboard = new KeyboardPriceUtil(context, editText,
                    2, rootView, tradeType);
            amountKeyboard.disableSystemKeyboard();
            amountKeyboard.showKeyboard();

            amountKeyboard.setOnConfirmClickListener(onConfirmClickListener);
            amountKeyboard.setOnAmountClickListener(onAmountClickListener);
        }
    };

    private KeyboardPriceUtil.OnAmountClickListener onAmountClickListener = new KeyboardPriceUtil
            .OnAmountClickListener() {
        @Override
        public void onAmountClick(String tag) {
        }
    };

    private KeyboardPriceUtil.OnConfirmClickListener onConfirmClickListener = new
            KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {
        }
    };

    /**
     * 价格变化后重新查询最大委托量
     */
    private TradePriceAmountView.editPriceChangedListener editPriceChangedListener = new TradePriceAmountView
            .editPriceChangedListener() {
        @Override
        public void onPriceChanged(String price) {
            L.debug(logTag, "editPriceChanged:" + price);
            // Every price change reruns the max-amount query; queryTradeInfo skips it while the
            // code is empty or the price is 0.
            queryTradeInfo();
        }
    };

    /**
     * Sends code, price and stockType to Trade0500Presenter to get the largest orderable amount.
     * Unlike submitOrder, the market is always derived from the code. this.tradeStockInfo must
     * already be set by setTradeInfo. Example: price 0 sends nothing, while price 10.5 sends
     * "10.5".
     */
    private void queryTradeInfo() {
        float price = mPriceAmountView.getTradePrice();
        String code = mTvCode.getText().toString();
        if (!TextUtils.isEmpty(code) && price != 0) {//获取行情后可以委托显示最大委托的操作
            TradeStockInfo tradeStockInfo = new TradeStockInfo();
            tradeStockInfo.code = code;//代码
            tradeStockInfo.price = String.valueOf(price);//价格
            tradeStockInfo.stockType = this.tradeStockInfo.stockType;
            tradeStockInfo.market = TradeInfoUitls.getMarketTypeByCode(tradeStockInfo.code);
            // The same 204/131 prefix rule as submitOrder, applied to a local copy so the stored
            // tradeStockInfo stays unchanged.
            if (tradeStockInfo.stockType != 11) {
                //市场：1=上海，2=深圳
                if (tradeStockInfo.market == 1 && tradeStockInfo.code.startsWith("204")) {
                    tradeStockInfo.stockType = 11;
                }
                if (tradeStockInfo.market == 2 && tradeStockInfo.code.startsWith("131")) {
                    tradeStockInfo.stockType = 11;
                }
            }
            trade0500Presenter.submitStockTrade(tradeStockInfo, tradeType);//根据代码和价格获取最大委托量任务
        }
    }

    /**
     * Lists account id, code, name, price and amount, then a blank line and the question.
     * Submission runs from the dialog's onCancel callback, while onConfirm only dismisses the
     * dialog.
     */
    private void showOrderConfirmDialog() {
        QlMobileApp application = QlMobileApp.getInstance();

        List<String> stringList = new ArrayList<>();
        stringList.add("账户：" + application.stockAccountInfo.basicInfo.accountId);
        stringList.add("代码：" + mTvCode.getText().toString());
        stringList.add("名称：" + mTvCodeName.getText().toString());
        stringList.add("价格：" + mPriceAmountView.getTradePrice());
        stringList.add("数量：" + mPriceAmountView.getTradeAmount());
        stringList.add("");
        stringList.add("你是否确认以上委托");
        String title = tradeType == 301 ? "委托买入确认" : "委托卖出确认";
        final DialogUtils dialog = new DialogUtils(getContext(),
                title, "", stringList, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitOrder();
            }
        });
    }

    @Override
    public void showError2(String error) {
        showToast(error);
        dismissKeyboards();
    }

    /**
     * 最大可委托数量
     */
    @Override
    public void showMessage8(String message) {
        L.debug(logTag, "showTrade0500Info:maxAmount" + message);
        // For sell, the text is passed on unchanged. For buy it must parse as a long: "1200" gives
        // 1200, while non-numeric text is shown as a toast and the maximum is set to "0".
        if (tradeType == 302) {//卖出
            mPriceAmountView.setTradeMaxAmount(message, tradeType);
        } else {//买入
            long mm = 0;
            try {
                mm = Long.parseLong(message);
            } catch (Exception e) {
                ToastUtils.showToast(context, message);
            }
            mPriceAmountView.setTradeMaxAmount(String.valueOf(mm), tradeType);
        }
    }

    @Override
    public void onOrderAnswer(OrderAnserBean orderAnswer) {
        // A null or empty order number is ignored; only a non-empty one produces the success toast
        // and hides the keyboards.
        if (!TextUtils.isEmpty(orderAnswer.orderNo)) {//合同编号不为空表示委托成功
            showToast("委托成功,合约编号：" + orderAnswer.orderNo);
            dismissKeyboards();
        }
    }

    public void dismissKeyboards() {
        // Only keyboards that exist and are visible are hidden; a keyboard whose field was never
        // touched is still null and is skipped.
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }
        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    /**
     * 设置股票信息
     */
    public void setStockInfo(StockInfo info) {
        // A null info is ignored. A null or empty code or name is shown as empty text, and the
        // whole info goes to the editor along with the current tradeType.
        if (info == null) {
            return;
        }
        mTvCode.setText(TextUtils.isEmpty(info.stockCode) ? "" : info.stockCode);
        mTvCodeName.setText(TextUtils.isEmpty(info.stockName) ? "" : info.stockName);

        mPriceAmountView.setStockInfo(info, tradeType);
    }

    /**
     * 设置股东代码
     * @param market 市场代码
     */
    public void setGdzh(int market) {
        // Forwards to selectAccount, which picks the first holder of that market.
        selectAccount(market);
    }

    /**
     * 设置当前界面交易的操作类型
     */
    public void setTradeType(int type) {
        // Only 302 restyles the holder, code and button views and switches the editor; any other
        // value just stores the type.
        tradeType = type;
        if (tradeType == 302) {//301=买入；302=卖出
            mTvGdzh.setBackgroundResource(
                    R.drawable.bg_rectangle_blue_gray);
            mBtnCommit.setBackgroundResource(R.drawable.btn_blue_full);
            mRlCode.setBackgroundResource(R.drawable.bg_rectangle_blue);
            mBtnCommit.setText("卖出");
            mPriceAmountView.setViewType(tradeType);
        }
    }

    /**
     * 设置界面下跟随的查询对象的data
     * @param stockInfo 查询到的行情数据
     */
    public void setTradeInfo(TradeStockInfo stockInfo) {
        // A null stockInfo keeps the previous data. The object is stored as given and read later
        // by submitOrder and queryTradeInfo.
        if(stockInfo==null){
            return;
        }
        this.tradeStockInfo = stockInfo;

        mTvCode.setText(TextUtils.isEmpty(tradeStockInfo.code) ? "" : tradeStockInfo.code);
        mTvCodeName.setText(TextUtils.isEmpty(tradeStockInfo.name) ? "" : tradeStockInfo.name);
    }

    /**
     * Starts at index 0 and shows it, then moves to the first holder whose market matches and
     * stops. Example: holders with markets 2, 1, 1 and market 1 give index 1; with no match the
     * index stays 0.
     */
    private void selectAccount(int market) {
        accountIndex = 0;//默认是选第一个
        mTvGdzh.setText(getAccountText(accountIndex));
        QlMobileApp application = QlMobileApp.getInstance();
        for (int i = 0; i < application.stockAccountInfo.stockHolders.size(); i++) {
            if (market == application.stockAccountInfo.stockHolders.get(i).market) {
                accountIndex = i;
                mTvGdzh.setText(getAccountText(accountIndex));
                break;
            }
        }
    }

    /**
     * Returns "holderType:holderCode" for a valid index and "" when the index is past the end, as
     * with index 0 and an empty list.
     */
    private String getAccountText(int index) {
        String account = "";
        QlMobileApp application = QlMobileApp.getInstance();
        if (application.stockAccountInfo.stockHolders.size() > index) {
            account = application.stockAccountInfo.stockHolders.get(index).holderType + ":" +
                    application.stockAccountInfo.stockHolders.get(index).holderCode;
        }
        return account;
    }

    /**
     * BuySellMainView passes its root here before setTradeType; the value only reaches keyboards
     * created afterwards.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
