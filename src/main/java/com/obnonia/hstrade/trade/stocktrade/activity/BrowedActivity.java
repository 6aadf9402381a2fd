/*
 * Runs the order screen for a treasury-bond reverse repo (国债逆回购) and estimates its income.
 * initData reads the term, name, code, rate and market from the launching Intent and loads the
 * pledge dates from the app's pledged ini file. It then starts a Handler loop that asks the quote
 * service for request id 10 every second, and showStock feeds the answers into the five-level view
 * and the price/amount widget. The price and amount listeners recompute interest, fee and income
 * into shared fields that the confirm and detail dialogs read. Presenters are registered in
 * onResume and unregistered in onPause, and an order goes validateAndConfirm, then the confirm
 * dialog, then submitOrder, with onOrderAnswer or showError2 re-enabling the button.
 */
package com.obnonia.hstrade.trade.stocktrade.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.GetDialog;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.DateDialog;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 逆回购
 */
public class BrowedActivity extends TradeBaseActivity implements ITrade0600View,
        IHq10View, ITrade0500View, ITrade0300View {
    private static final String TAG = BrowedActivity.class.getSimpleName();

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title_2)
    TextView mTvTitle2;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.getdialog)
    LinearLayout mLl;
    @BindView(R2.id.fl)
    FrameLayout mFl;
    /**
     * Bound through a raw resource id instead of an R2 constant; the price and amount listeners
     * write the expected income text here.
     */
    @BindView(2131427928)
    TextView mTvTimeMoney;
    @BindView(R2.id.btn_browed)
    Button mBtcommit;
    @BindView(R2.id.price_amount_view)
    TradePriceAmountView mPriceAmountView;
    @BindView(R2.id.stockfiveview)
    StockFiveView mStockFiveView;

    /**
     * All three are created in initData, registered in onResume and unregistered in onPause. 0600
     * looks up stock info, 0500 receives the estimate request built in requestEstimate, and 0300
     * sends the real order.
     */
    private Trade0600Presenter trade0600Presenter;
    private Trade0500Presenter trade0500Presenter;
    private Trade0300Presenter trade0300Presenter;
    private String stockName;
    private String stockCode;
    private StockInfo stockInfo;
    private TradeStockInfo tradeStockInfo;
    private List<String> infoList;
    /**
     * These three strings are written by the price and amount listeners and read later by the
     * confirm dialog and the income-detail dialog. They stay null until one of those listeners has
     * run a full calculation.
     */
    private String overdueInterest; // 预计利息
    private String handlingFee; // 预计手续费
    private String expectedIncome; // 预计收益
    @BindView(R2.id.tv_browed)
    TextView mtvBrowed;
    /**
     * Taken from the Intent's ssmarket extra. A value of 1 selects quote market 1 and the 100*1000
     * amount unit; any other value selects quote market 2, and only a value of 2 selects the 1000
     * unit.
     */
    private int market;
    @BindView(R2.id.tv_canuse)
    TextView mTvCanuse;
    @BindView(R2.id.tv_cantouch)
    TextView mTvCanTouch;
    /**
     * Replaced in initData by the bean that HqPledgedUtils finds for stockCode. Its date fields
     * are digit strings in year-month-day order, as sliced by formatDateDot and formatDateDash.
     */
    private HqPledgedBean pledgedBean;
    @BindView(R2.id.ll_1)
    LinearLayout ll1;
    @BindView(R2.id.ll_2)
    LinearLayout ll2;
    @BindView(R2.id.ll_3)
    LinearLayout ll3;
    @BindView(R2.id.pb)
    ProgressBar mpb;
    private int days;
    private QlMobileApp app;
    private QlgSdkGetHqService hqService;

    /**
     * Passed to the price/amount widget as its source tag. onEvent drops any StockChangeEvent
     * whose changeValue differs from this value.
     */
    private int sourceFlag = 1111111111;

    // 点击买五买一价格
    private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {
        // Tapping a price row in the five-level quote copies that price into the order rate field.
        @Override
        public void onStockClick(String priceText) {
            mPriceAmountView.setTradePrice(priceText);
        }
    };

    // 点击输入框调用
    private TradePriceAmountView.editTouchedListener editTouchListener = new TradePriceAmountView.editTouchedListener() {
        @Override
        public void onPriceTouched(EditText priceEdit) {

        }

        // Shows the amount in thousands or ten-thousands of yuan using integer division: 2500
        // gives "2千元" and 25000 gives "2万元". Amounts of 1 to 999 give "0千元".
        @Override
        public void onAmountTouched(EditText amountEdit) {
            if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
                mFl.setVisibility(View.VISIBLE);
                if (mPriceAmountView.getTradeAmount() > 0 && mPriceAmountView.getTradeAmount() < 10000) {
                    mTvPrice.setText(mPriceAmountView.getTradeAmount() / 1000 + "千元");
                }
                if (mPriceAmountView.getTradeAmount() >= 10000) {
                    mTvPrice.setText(mPriceAmountView.getTradeAmount() / 10000 + "万元");
                }
            } else if (TextUtils.equals("0", amountEdit.getText().toString()) || TextUtils.isEmpty(amountEdit.getText().toString())) {
                mTvPrice.setText("0元");
                mTvTimeMoney.setText(expectedIncome);
                mFl.setVisibility(View.GONE);
            }
        }
    };
    private boolean canSubmit = true;

    /**
     * 下单
     */
    private void submitOrder() {
        // Builds the order from the screen's fields and the type info that the 0600 presenter
        // stored in tradeStockInfo.
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = stockCode;
        info.stockName = stockName;
        info.price = String.valueOf(mPriceAmountView.getTradePrice());
        // Turns the yuan amount into the unit count sent with the order. When app.qsdm is 96 and
        // market is 1 it divides by 1000, otherwise by 100, so 100000 becomes 100 or 1000.
        if (app.qsdm == 96 && market == 1) {
            info.amount = String.valueOf(mPriceAmountView.getTradeAmount() / 1000);
        } else
            info.amount = String.valueOf(mPriceAmountView.getTradeAmount() / 100);
        info.marketType = tradeStockInfo.marketType;
        info.stockType = tradeStockInfo.stockType;
        // A marketType of 0 means the lookup gave none, so the market type is derived from the
        // code.
        if (info.marketType == 0) {
            info.marketType = TradeInfoUitls.getMarketTypeByCode(info.stockCode);
        }
        // Codes starting with 204 on market type 1, or 131 on market type 2, are forced to
        // stockType 11. requestEstimate applies the same rule and only sends a request for type
        // 11.
        if (info.stockType != 11) {
            if (info.marketType == 1 && info.stockCode.startsWith("204")) {
                info.stockType = 11;
            }
            if (info.marketType == 2 && info.stockCode.startsWith("131")) {
                info.stockType = 11;
            }
        }
        info.accountName = TradeInfoUitls.getAccountName(info.marketType);
        trade0300Presenter.submitStockOrder(info, 302);
    }

    private void showTip(String msg) {
        showDialog(context, "提示", msg);
    }

    //确认下单
    private void validateAndConfirm() {
        // A zero price or amount shows a tip and leaves canSubmit unchanged. Otherwise canSubmit
        // turns false, so further taps on the order button are ignored until a dialog callback or
        // an order answer sets it back.
        if (mPriceAmountView.getTradePrice() == 0) {
            showTip("请输入价格！");
            return;
        }
        if (mPriceAmountView.getTradeAmount() == 0) {
            showTip("请输入数量！");
            return;
        }
        canSubmit = false;
        showConfirmDialog();
    }

    /**
     * Lists the term, amount text, rate, expected income and fee, the repayment date
     * (endTradeDate), and the days counted from firstFinishDate to endFinishDate. The dialog's
     * onCancel callback is the one that shows the progress bar, disables the button and calls
     * submitOrder; onConfirm only re-allows submitting and closes the dialog.
     */
    private void showConfirmDialog() {
        List<String> msgList = new ArrayList<>();
        msgList.add("产品名称：" + days + "天期  (" + stockName + " " + stockCode + ")");
        if (market == 1) {
            msgList.add("参与金额：" + mTvPrice.getText());
        } else {
            msgList.add("参与金额：" + mTvPrice.getText());
        }
        msgList.add("下单利率：" + mPriceAmountView.getTradePrice() + "%");
        msgList.add("预计收益：" + expectedIncome + "元");
        msgList.add("预计手续费：" + handlingFee + "元");
        msgList.add("预计本息到账：" + formatDateDot(pledgedBean.endTradeDate));
        msgList.add("预计占款天数：" + DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate) + "天");
        msgList.add("");
        msgList.add("你是否确认以上委托");
        final DialogUtils dialog = new DialogUtils(context, "下单确认", "", msgList, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                canSubmit = true;
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                canSubmit = false;
                mpb.setVisibility(View.VISIBLE);
                mBtcommit.setEnabled(false);
                submitOrder();
            }
        });
    }

    private void register() {
        trade0600Presenter.register();
        trade0500Presenter.register();
        trade0300Presenter.register();
    }

    /**
     * Cancels quote request id 10, the id the refresh loop uses, and unregisters each presenter.
     * The null checks let it run even if initData never created them.
     */
    private void stopRequests() {
        if (hqService != null) {
            hqService.cancelRequest(10);
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
        if (trade0500Presenter != null) {
            trade0500Presenter.unregister();
        }
        if (trade0300Presenter != null) {
            trade0300Presenter.unregister();
        }
    }

    /**
     * Turns a year-month-day digit string such as YYYYMMDD into YYYY.MM.DD. Null or empty input is
     * returned unchanged, and non-empty input shorter than six characters throws
     * StringIndexOutOfBoundsException.
     */
    public String formatDateDot(String input) {

        if (!TextUtils.isEmpty(input)) {
            return input.substring(0, 4) + "." + input.substring(4, 6) + "." + input.substring(6);
        }
        return input;
    }

    /**
     * Same slicing as formatDateDot, but joins with dashes; it builds the dates passed to
     * DateDialog.
     */
    public String formatDateDash(String input) {
        if (!TextUtils.isEmpty(input)) {
            return input.substring(0, 4) + "-" + input.substring(4, 6) + "-" + input.substring(6);
        }
        return input;
    }


    /**
     * Compares against R ids because the annotation needs R2 constants, while view.getId returns
     * the runtime R value.
     */
    @OnClick({R2.id.iv_back, R2.id.getdialog, R2.id.btn_browed, R2.id.ll_1, R2.id.ll_2, R2.id.ll_3})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.getdialog) {
            // busday is the number of days occupied by the loan, and cc is that count divided by
            // the trade-date span to three decimals. cc only feeds the log lines below.
            double busday = DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate);
            double cc = NumConverter.divide(busday, DateUtils.daysBetween(pledgedBean.endTradeDate, pledgedBean.firstTradeDate), 3);
            // cd is the occupied-day count divided by the bean's dayPeriod. With 7 occupied days,
            // a dayPeriod of 7 and a rate of 2.5, the last GetDialog argument becomes "2.5".
            float cd = DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate) / pledgedBean.dayPeriod;
            L.log(TAG, cc + "");
            L.log(TAG, NumConverter.divideFormat(Float.parseFloat(NumConverter.multiply(cc + "", mPriceAmountView.getTradePrice() + "", 1)), 1L, 3));
            L.log(TAG, NumConverter.multiply(cc + "", mPriceAmountView.getTradePrice() + "", 1));
            L.log(TAG, mPriceAmountView.getTradePrice() + "");
            L.log(TAG, mPriceAmountView.getTradePrice() * cd + "");
            GetDialog dialog = new GetDialog(context, "逆回购收益明细", "", null, false, overdueInterest, handlingFee, expectedIncome, mPriceAmountView.getTradePrice() + "", DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate), DateUtils.daysBetween(pledgedBean.endTradeDate, pledgedBean.firstTradeDate), mPriceAmountView.getTradePrice() * cd + "");
            dialog.show();
        } else if (id == R.id.btn_browed) {
            // canSubmit stays false while a confirmation or order is in progress, so repeated taps
            // do nothing.
            if (canSubmit) {
                validateAndConfirm();
                L.log(TAG, canSubmit + "");
            }
        } else if (id == R.id.ll_1 || id == R.id.ll_2 || id == R.id.ll_3) {
            // 点击日期栏弹框
            final DateDialog d = new DateDialog(this, formatDateDash(pledgedBean.firstTradeDate), formatDateDash(pledgedBean.endTradeDate), formatDateDash(pledgedBean.endFinishDate));
            d.show();
            d.setCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {

                    d.dismiss();

                }

                @Override
                public void onCancel() {
                    d.dismiss();

                }
            });
        }
    }

    /**
     * Removing every pending callback and message stops the refresh loop, which otherwise reposts
     * itself every second.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the main thread. It skips events that carry another sourceFlag or no code, and
     * derives the market from the code when the event gives 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != sourceFlag) {
            return;
        }
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }

        trade0600Presenter.queryStockInfo(event.stockCode);

        // The new code and market are kept in stockInfo, which onError2 and showStockInfo2 pass to
        // startRefresh once the lookup answers.
        stockInfo.stockCode = event.stockCode;
        stockInfo.market = event.market;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRequests();
    }

    /**
     * The isRegistered check avoids registering twice on repeated resumes, which EventBus rejects
     * with an exception.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        register();
    }

    /**
     * Called on every price change. It applies the same stockType normalization as submitOrder and
     * only sends a request when the type is 11, a code is set and the price is non-zero.
     */
    private void requestEstimate() {
        TradeStockInfo info = new TradeStockInfo();
        info.stockCode = stockCode;
        info.price = String.valueOf(mPriceAmountView.getTradePrice());
        info.stockType = tradeStockInfo.stockType;
        info.marketType = tradeStockInfo.marketType;
        if (info.marketType == 0) {
            info.marketType = TradeInfoUitls.getMarketTypeByCode(info.stockCode);
        }
        if (info.stockType != 11) {
            if (info.marketType == 1 && info.stockCode.startsWith("204")) {
                info.stockType = 11;
            }
            if (info.marketType == 2 && info.stockCode.startsWith("131")) {
                info.stockType = 11;
            }
        }
        if (info.stockType == 11 && !TextUtils.isEmpty(stockCode) && mPriceAmountView.getTradePrice() != 0) {
            trade0500Presenter.submitStockTrade(info, 302);
        }
    }

    /**
     * When the stock lookup fails, tradeStockInfo is reset to a fresh object and quote polling
     * starts anyway.
     */
    @Override
    public void onError2(String content) {
        tradeStockInfo = new TradeStockInfo();
        TradeInfoUitls.getMarketTypeByCode(stockCode);
        startRefresh(stockInfo.market, stockInfo.stockCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_browed;
    }

    /**
     * Order matters here. The presenters must exist before queryStockInfoWithType runs, and
     * hqService must be fetched through ARouter before the refresh runnable fires. The pledged ini
     * file is loaded before the bean and the holiday list are read from it, and initPledgeDates
     * fills the bean's four dates from that list before they are displayed.
     */
    @Override
    protected void initData() {
        app = QlMobileApp.getInstance();
        Intent intent = getIntent();
        days = intent.getIntExtra("time", 0);
        stockName = intent.getStringExtra("name");
        stockCode = intent.getStringExtra("code");
        String lilv = intent.getStringExtra("lilv");
        market = intent.getIntExtra("ssmarket", 0);
        mIvBack.setVisibility(View.VISIBLE);

        mTvTitle2.setVisibility(View.VISIBLE);
        mTvTitle.setText("国债逆回购" + days + "天期");
        mTvTitle2.setText(stockName + " " + stockCode);
        mPriceAmountView.setZtDtMiss();
        // the rate of the term the reverse repo list showed (its "lilv") is the price to lend at
        if (!TextUtils.isEmpty(lilv)) {
            mPriceAmountView.setTradePrice(lilv);
        }

        stockInfo = new StockInfo();
        infoList = new ArrayList<>();
        trade0600Presenter = new Trade0600Presenter(this);
        trade0500Presenter = new Trade0500Presenter(this);
        trade0300Presenter = new Trade0300Presenter(this);
        tradeStockInfo = new TradeStockInfo();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        trade0600Presenter.queryStockInfoWithType(stockCode, market);
        if (market == 1) {
            startRefresh((byte) 1, stockCode);
        } else startRefresh((byte) 2, stockCode);
        bindListeners();
        List<String> list = new ArrayList<>();
        pledgedBean = new HqPledgedBean();
        // iniFile is set first because findPledgeBean and loadHolidays both read from it.
        iniFile = app.getPledgedIniFile();
        HqPledgedUtils.loadPledgedItems(iniFile);
        pledgedBean = HqPledgedUtils.findPledgeBean(iniFile, stockCode);
        L.log(TAG, pledgedBean.stockCode);
        L.log(TAG, pledgedBean.market + "");
        L.log(TAG, pledgedBean.dayPeriod + "");
        infoList = HqPledgedUtils.loadHolidays(iniFile);
        HqPledgedUtils.initPledgeDates(pledgedBean, infoList);
        L.log(TAG, pledgedBean.firstTradeDate);
        L.log(TAG, pledgedBean.firstFinishDate);
        L.log(TAG, pledgedBean.endFinishDate);
        L.log(TAG, pledgedBean.endTradeDate);
        L.log(TAG, pledgedBean.dayPeriod + "");
        mtvBrowed.setText(formatDateDot(pledgedBean.firstTradeDate));
        mTvCanuse.setText(formatDateDot(pledgedBean.endTradeDate));
        mTvCanTouch.setText(formatDateDot(pledgedBean.endFinishDate));
        L.log(TAG, DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate) + "");
        L.log(TAG, DateUtils.daysBetween(pledgedBean.endTradeDate, pledgedBean.firstTradeDate) + "");


        // Market 2 uses 1000 as the amount step; every other market uses 100*1000.
        if (market == 2) {
            mPriceAmountView.setAmountUnit(1000);
        } else mPriceAmountView.setAmountUnit(100 * 1000);


    }

    @Override
    public void showEmpty() {

    }

    /**
     * Only answers to request id 10, the id the refresh loop sends, are handled; other results and
     * null are ignored.
     */
    @Override
    public void showStock(boolean fromNative, StockInfo stockInfo) {
        if (stockInfo == null || (stockInfo.requestId != 10)) {
            return;
        }
        handleStockInfo(fromNative, stockInfo);
    }

    /**
     * Results that are not native replace the stockInfo field and refresh the price widget. The
     * five-level view is updated for both kinds whenever a code is set.
     */
    private void handleStockInfo(boolean fromNative, StockInfo stockInfo) {
        if (!fromNative) {
            this.stockInfo = stockInfo;
            updateStockView(stockInfo);
            onStockReady();
        }
        if (!TextUtils.isEmpty(stockCode)) {
            mStockFiveView.updateFiveData(stockInfo);
        }
    }

    private void onStockReady() {

    }

    /**
     * The title takes the quote's stock name only when the Intent gave no code.
     */
    private void updateStockView(StockInfo stockInfo) {
        if (TextUtils.isEmpty(stockCode)) {
            mTvTitle2.setText(stockInfo.stockName);
        }
        mPriceAmountView.setStockInfo(stockInfo, sourceFlag);

    }

    /**
     * Called from initData after the presenters exist, because the price listener calls
     * requestEstimate, which uses trade0500Presenter.
     */
    private void bindListeners() {
        mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
        mPriceAmountView.setEditTouchedListener(editTouchListener);
        mPriceAmountView.setEditAmountChangedListener(amountChangedListener);
        mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
    }

    /**
     * price该变的监听
     */
    private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
        @Override
        public void onPriceChanged(String newPrice) {
            // The estimate request goes out first, then the local figures are recomputed from the
            // current amount and the new price.
            requestEstimate();
            String newAmount = mPriceAmountView.getTradeAmount() + "";
            String tvBfb = 0 + "";
            if (TextUtils.isEmpty(newAmount)) {
                if (TextUtils.equals("0", newAmount) || TextUtils.isEmpty(newAmount)) {
                    mTvPrice.setText("0元");
                    mTvTimeMoney.setText(expectedIncome);
                    mFl.setVisibility(View.GONE);
                }
                return;
            }
            String aa;
            if (market == 1) {
                // Income example: an amount of 100000 at a rate of 2.5 gives aa = 250000.00.
                // Dividing by 365*100 turns the percent into a daily fraction, giving about 6.849;
                // times 1 occupied day this rounds to an interest of 6.85.
                aa = NumConverter.multiply(Long.parseLong(newAmount) + "", mPriceAmountView.getTradePrice() + "", 2);
            } else
                aa = NumConverter.multiply(Long.parseLong(newAmount) + "", mPriceAmountView.getTradePrice() + "", 2);
            L.log(TAG, "a" + aa);
            Double bb = Double.parseDouble(aa);
            L.log(TAG, "b" + bb);
            Double cc = NumConverter.divide(bb, 365 * 100, 10);
            L.log(TAG, "c" + cc);
            overdueInterest = NumConverter.multiply(cc + "", DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate) + "", 3);
            overdueInterest = NumConverter.divideFormat(Float.parseFloat(overdueInterest), 1L, 2);
            L.log(TAG, "yuqi" + overdueInterest);
            // Sets the fee rate for each listed code pair; any code not listed keeps a rate of 0,
            // so its fee is 0. For code 204001 and an amount of 100000, the fee is 100000 × 1.0E-5
            // = 1.00, and the income is 6.85 - 1.00 = 5.85.
            if (TextUtils.equals(stockCode, "204001") || TextUtils.equals(stockCode, "131810")) {
                tvBfb = "1.0E-5";
            }
            if (TextUtils.equals(stockCode, "204002") || TextUtils.equals(stockCode, "131811")) {
                tvBfb = "2.0E-5";
            }
            if (TextUtils.equals(stockCode, "204003") || TextUtils.equals(stockCode, "131800")) {
                tvBfb = "3.0E-5";
            }
            if (TextUtils.equals(stockCode, "204004") || TextUtils.equals(stockCode, "131809")) {
                tvBfb = "4.0E-5";
            }
            if (TextUtils.equals(stockCode, "204007") || TextUtils.equals(stockCode, "131801")) {
                tvBfb = "5.0E-5";
            }
            if (TextUtils.equals(stockCode, "204014") || TextUtils.equals(stockCode, "131802")) {
                tvBfb = "1.0E-4";
            }
            if (TextUtils.equals(stockCode, "204028") || TextUtils.equals(stockCode, "131803")) {
                tvBfb = "2.0E-4";
            }
            if (TextUtils.equals(stockCode, "204091") || TextUtils.equals(stockCode, "131805")) {
                tvBfb = "3.0E-4";
            }
            if (TextUtils.equals(stockCode, "204182") || TextUtils.equals(stockCode, "131806")) {
                tvBfb = "3.0E-4";
            }
            if (market == 1) {
                handlingFee = NumConverter.multiply(Long.parseLong(newAmount) + "", tvBfb, 2);
            } else
                handlingFee = NumConverter.multiply(Long.parseLong(newAmount) + "", tvBfb, 2);
            L.log(TAG, "yuqishouxufei" + handlingFee);
            handlingFee = NumConverter.divideFormat(Float.parseFloat(handlingFee), 1L, 2);
            // Expected income is the interest minus the fee, each rounded to two places before the
            // subtraction.
            expectedIncome = NumConverter.subtract(overdueInterest, handlingFee) + "";
            expectedIncome = NumConverter.divideFormat(Float.parseFloat(expectedIncome), 1L, 2);
            mTvTimeMoney.setText(expectedIncome);
            if (mPriceAmountView.getTradeAmount() > 0 && mPriceAmountView.getTradeAmount() < 10000) {
                mTvPrice.setText(mPriceAmountView.getTradeAmount() / 1000 + "千元");
            }
            if (mPriceAmountView.getTradeAmount() >= 10000) {
                mTvPrice.setText(mPriceAmountView.getTradeAmount() / 10000 + "万元");
            }
        }
    };

    /**
     * amount该变的监听
     */
    private TradePriceAmountView.editAmountChangedListener amountChangedListener = new TradePriceAmountView.editAmountChangedListener() {
        @Override
        public void onAmountChanged(String newAmount) {
            // An empty amount resets the display and returns before Long.parseLong, which would
            // throw on an empty string. The income text shown is then whatever was computed last.
            String tvBfb = 0 + "";
            if (TextUtils.isEmpty(newAmount)) {
                if (TextUtils.equals("0", newAmount) || TextUtils.isEmpty(newAmount)) {
                    mTvPrice.setText("0元");
                    mTvTimeMoney.setText(expectedIncome);
                    mFl.setVisibility(View.GONE);
                }
                return;
            }
            String aa;
            if (market == 1) {
                aa = NumConverter.multiply(Long.parseLong(newAmount) + "", mPriceAmountView.getTradePrice() + "", 2);
            } else
                aa = NumConverter.multiply(Long.parseLong(newAmount) + "", mPriceAmountView.getTradePrice() + "", 2);
            L.log(TAG, "a" + aa);
            Double bb = Double.parseDouble(aa);
            L.log(TAG, "b" + bb);
            // Same calculation as in the price listener: amount × rate / 36500 gives interest per
            // day, which is then multiplied by the occupied days.
            Double cc = NumConverter.divide(bb, 365 * 100, 10);
            L.log(TAG, "c" + cc);
            overdueInterest = NumConverter.multiply(cc + "", DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.firstFinishDate) + "", 3);
            overdueInterest = NumConverter.divideFormat(Float.parseFloat(overdueInterest), 1L, 2);
            L.log(TAG, "yuqi" + overdueInterest);
            if (TextUtils.equals(stockCode, "204001") || TextUtils.equals(stockCode, "131810")) {
                tvBfb = "1.0E-5";
            }
            if (TextUtils.equals(stockCode, "204002") || TextUtils.equals(stockCode, "131811")) {
                tvBfb = "2.0E-5";
            }
            if (TextUtils.equals(stockCode, "204003") || TextUtils.equals(stockCode, "131800")) {
                tvBfb = "3.0E-5";
            }
            if (TextUtils.equals(stockCode, "204004") || TextUtils.equals(stockCode, "131809")) {
                tvBfb = "4.0E-5";
            }
            if (TextUtils.equals(stockCode, "204007") || TextUtils.equals(stockCode, "131801")) {
                tvBfb = "5.0E-5";
            }
            if (TextUtils.equals(stockCode, "204014") || TextUtils.equals(stockCode, "131802")) {
                tvBfb = "1.0E-4";
            }
            if (TextUtils.equals(stockCode, "204028") || TextUtils.equals(stockCode, "131803")) {
                tvBfb = "2.0E-4";
            }
            if (TextUtils.equals(stockCode, "204091") || TextUtils.equals(stockCode, "131805")) {
                tvBfb = "3.0E-4";
            }
            if (TextUtils.equals(stockCode, "204182") || TextUtils.equals(stockCode, "131806")) {
                tvBfb = "3.0E-4";
            }

            if (market == 1) {
                handlingFee = NumConverter.multiply(Long.parseLong(newAmount) + "", tvBfb, 2);
            } else
                handlingFee = NumConverter.multiply(Long.parseLong(newAmount) + "", tvBfb, 2);
            L.log(TAG, "yuqishouxufei" + handlingFee);
            handlingFee = NumConverter.divideFormat(Float.parseFloat(handlingFee), 1L, 2);
            expectedIncome = NumConverter.subtract(overdueInterest, handlingFee) + "";
            expectedIncome = NumConverter.divideFormat(Float.parseFloat(expectedIncome), 1L, 2);
            mTvTimeMoney.setText(expectedIncome);
            // The amount box is shown and its text is reset to "0元". It is then overwritten for
            // positive amounts, so "0元" stays only when the amount is 0 or less.
            mFl.setVisibility(View.VISIBLE);
            mTvPrice.setText("0元");
            if (mPriceAmountView.getTradeAmount() > 0 && mPriceAmountView.getTradeAmount() < 10000) {
                mTvPrice.setText(mPriceAmountView.getTradeAmount() / 1000 + "千元");
            }
            if (mPriceAmountView.getTradeAmount() >= 10000) {
                mTvPrice.setText(mPriceAmountView.getTradeAmount() / 10000 + "万元");
            }
        }
    };

    /**
     * A non-numeric answer is shown as a toast, and the max stays 0. The lot count is scaled to
     * yuan by 1000 when app.qsdm is 96 and stockInfo.market is 1, otherwise by 100, so 50 becomes
     * 50000 or 5000.
     */
    @Override
    public void showMessage8(String maxAmountString) {
        long maxAmount = 0;
        try {
            maxAmount = Long.parseLong(maxAmountString);
        } catch (Exception e) {
            ToastUtils.showToast(context, maxAmountString);
        }
        String multiNumber = "100";
        if (app.qsdm == 96 && stockInfo.market == 1) {
            multiNumber = "1000";
        }
        mPriceAmountView.setTradeMaxAmount(NumConverter.multiplyAmount(String.valueOf(maxAmount), multiNumber), sourceFlag);
    }

    /**
     * Keeps the looked-up market and stock type for submitOrder and requestEstimate, then starts
     * quote polling.
     */
    @Override
    public void showStockInfo2(TradeStockInfo resultInfo) {
        tradeStockInfo = resultInfo;
        startRefresh(stockInfo.market, stockInfo.stockCode);
    }

    /**
     * ***********************************************以下为获取股票信息*********************************************
     */
    private int refreshInterval = 1000;
    Handler handler = new Handler();
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting before the request keeps the loop alive even when the request below
                // throws. The loop is only stopped by removing handler callbacks in onDestroy.
                handler.postDelayed(this, refreshInterval);
                int hqMarket = 0;
                if (market == 1) {
                    hqMarket = 1;
                } else
                    hqMarket = 2;
                byte[] FieldType = {1, 30, 5, 19, 70, 71, 76, 10, 9, 20, 19, 3, 4};
                if (hqService != null) {
                    // The previous request id 10 is cancelled so that only one quote request is
                    // outstanding per tick.
                    hqService.cancelRequest(10);
                }
                hqService.requestStockInfo(hqMarket, stockCode, BrowedActivity.this, 10, FieldType);
            } catch (Exception e) {
                QlgLog.log(TAG, e.getMessage(), new
                        Object[0]);
            }
        }
    };
    /**
     * Both arguments are unused; polling always uses the activity's market and stockCode fields.
     */
    private void startRefresh(byte market, String stockCode) {
        handler.postDelayed(refreshRunnable, refreshInterval);
    }

    /**
     * Re-enables ordering. A tip with the contract number appears only when the answer carries a
     * non-empty one.
     */
    @Override
    public void onOrderAnswer(OrderAnserBean anserBean) {
        canSubmit = true;
        mpb.setVisibility(View.GONE);
        mBtcommit.setEnabled(true);
        if (!TextUtils.isEmpty(anserBean.contractNo)) {
            showTip("委托成功,合约编号：" + anserBean.contractNo);
        }
    }

    /**
     * Restores the button and progress bar exactly as after a successful answer, then shows the
     * error text as a tip.
     */
    @Override
    public void showError2(String errorString) {
        canSubmit = true;
        mpb.setVisibility(View.GONE);
        mBtcommit.setEnabled(true);
        showTip(errorString);
    }
}
