/*
 * Runs an order-entry trading screen: the user picks a stock, a buy or sell direction, a price and
 * an amount, and sends the order after a confirmation dialog, while level-five quotes, a trend
 * chart and call-auction figures are shown beside the form. A stock is chosen from the entrust
 * list, from the search child fragment or through a StockChangeEvent; each path clears the form,
 * writes the code into mTvCode and starts presenter queries. showStockInfo2 then stores the
 * trade-side info, picks a holder account and subscribes quotes, which come back through showStock
 * and onTrendData. Placing an order runs checkInputAndConfirm, then showConfirmDialog, then
 * submitOrder, and the result arrives in showOrderResult. onResume and showing the fragment
 * register EventBus and the presenters and load the list config; onPause and hiding undo this.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.HqDataUtils;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadNewEntrustView;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.StockTrendLayout;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.common.widget.autotv.AutofitTextView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.BuySellQueryNewEntrustPresenter;
import com.obnonia.hstrade.trade.presenter.Trade0500Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0320Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0601Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0320View;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0601View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0500View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.obnonia.hstrade.trade.view.ITradeQueryNewEntrustView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for seven presenters and the quote service, which call the interface methods
 * below. Two stock objects are shared: stockInfo is the quote-side stock used for subscriptions
 * and stale-quote filtering, and stockTradeInfo is the trade-side reply used for market and stock
 * type when orders are built.
 */
@Deprecated
public class GzlwtsFragmentOld extends TradeBaseFragment implements ITrade0600View, ITrade0500View, ITrade0601View, ITrade0501View,
		IHq33View, IHq10View,
		ITradeQueryNewEntrustView, ITrade0502View, ITrade0320View {
	private static final String LOG_TAG = GzlwtsFragment.class
			.getSimpleName();

	/**
	 * The code text is the single record of the selected stock: submitOrder, submitPriceChange,
	 * checkInputAndConfirm and onInputChanged all read it, and empty means nothing is selected.
	 */
	@BindView(2131428030)
	TextView mTvCode;
	@BindView(2131428035)
	TextView mTvCodeName;
	@BindView(2131427571)
	ListView mHVListView;
	@BindView(2131427337)
	StickyHeadNewEntrustView mStickyHeadView;
	private TradeQueryConfigBean queryConfig;
	/**
	 * Holds the maximum amount written by showMessage8; the tv_money_all click copies this text
	 * into the amount field.
	 */
	@BindView(2131428002)
	TextView mTvAvaiableMoney;
	/**
	 * Both keyboards are created anew on every touch of their field and stay null until then,
	 * which is why hideKeyboards checks for null.
	 */
	private KeyboardPriceUtil priceKeyboard;
	private KeyboardPriceUtil amountKeyboard;
	@BindView(2131427775)
	TradePriceAmountView mPriceAmountView;
	/**
	 * Direction text; many branches compare it exactly against 买入 (buy) or 卖出 (sell), so any other
	 * text matches neither branch.
	 */
	@BindView(2131428130)
	TextView tvMmfx;
	@BindView(2131427828)
	EditText mDs;
	@BindView(2131427702)
	LinearLayout llPosition;
	@BindView(2131427827)
	RelativeLayout mRlCode;
	@BindView(2131427829)
	EditText mGdh;
	@BindView(2131427835)
	EditText mYd;
	@BindView(2131428087)
	TextView mTvGdzh;
	@BindView(2131428000)
	TextView mTvAvaiableAmount;
	@BindView(2131427534)
	EditText etSubAmount;
	@BindView(2131428133)
	TextView mTvMoneyAll;
	@BindView(2131427535)
	EditText etSubPrice;
	@BindView(2131427435)
	Button mSubMr;
	@BindView(2131427436)
	Button mSubMr2;
	@BindView(2131427887)
	StockFiveView mStockFiveView;
	@BindView(2131428311)
	TextView mZuixinjia;
	@BindView(2131427578)
	AutofitTextView mYesterday;
	@BindView(2131427921)
	AutofitTextView mTheHightest;
	@BindView(2131427579)
	AutofitTextView mYesterday2;
	@BindView(2131427922)
	AutofitTextView mTheHightest2;
	@BindView(2131427754)
	AutofitTextView mNowPrice;
	@BindView(2131427923)
	AutofitTextView mLowest;
	@BindView(2131427755)
	AutofitTextView mNowPrice2;
	@BindView(2131427924)
	AutofitTextView mLowest2;
	@BindView(2131428003)
	TextView tvAvaiableMoneyText;

	@BindView(2131427731)
	StockTrendLayout mTrendLayout;
	/**
	 * Replaced by each showStockInfo2 reply; a market of 0 in it makes the order builders derive
	 * the market from the code.
	 */
	private TradeStockInfo stockTradeInfo;

	@BindView(2131427664)
	LinearLayout mLL;

	/**
	 * Trade-mode text set by showStock; its watcher in initViews switches the panels, and
	 * showStock fills the auction panel only while it reads 集合竞价.
	 */
	@BindView(2131427459)
	TextView mChanggeWay;

	@BindView(2131427453)
	TextView mCankaojia;

	@BindView(2131428312)
	AutofitTextView mZuiyoumai;

	@BindView(2131428313)
	AutofitTextView mZuiyoumai2;

	@BindView(2131428314)
	AutofitTextView mZuiyoumaishuliang;

	@BindView(2131428315)
	AutofitTextView mZuiyoumaishuliang2;

	@BindView(2131427771)
	TextView mPipeiliang;

	@BindView(2131428298)
	TextView mWeipipeiliang;

	@BindView(2131427892)
	TextView mSuoshuceng;

	@BindView(2131427746)
	LinearLayout newInformation;

	private QlgSdkGetHqService hqService;
	/**
	 * Latest entrust-list data; headItemClickListener reads rows from it by list position, so it
	 * must be the same data the list shows.
	 */
	private MDBFNew mdbfData;
	private QlMobileApp app;
	private BuySellQueryNewEntrustPresenter entrustPresenter;
	private Trade0500Presenter trade0500Presenter;
	private Trade0501Presenter trade0501Presenter;
	private Trade0502Presenter trade0502Presenter;
	private Trade0600Presenter trade0600Presenter;
	/**
	 * Read from the "trade_type" argument; it is passed to presenters and keyboards, and onEvent
	 * ignores events whose changeValue differs from it.
	 */
	private int tradeType;
	/**
	 * Index into app.stockAccountInfo.stockHolders; set by the account dialog or
	 * selectAccountByType, and submitOrder reads holderCode at it, so it must stay below the list
	 * size.
	 */
	private int accountIndex;
	/**
	 * Sent as the order serial number; it stays 0 until showStockInfo receives a non-empty
	 * entrustSerialNo.
	 */
	int tradeSerial = 0;
	@BindView(2131427838)
	RelativeLayout xieyi;
	/**
	 * Code and market are set on selection; updateStockQuote replaces the whole object with the
	 * quote on non-first updates.
	 */
	private StockInfo stockInfo;
	private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();
	private Trade0320Presenter trade0320Presenter;
	private Trade0601Presenter trade0601Presenter;
	private QLSearchCodeFragment searchCodeFragment;

	public GzlwtsFragmentOld() {
		Boolean up = true;
	}

	/**
	 * 五档价格点击事件
	 */
	private StockFiveView.FiveViewItemClickLiestener fiveViewClickListener = new StockFiveView.FiveViewItemClickLiestener() {

		@Override
		public void onStockClick(String price) {
			// Tapping a level-five price copies that price into the order price field.
			mPriceAmountView.setTradePrice(price);
		}
	};

	/* 数量按钮点击事件 */
	private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
		@Override
		public void onAmountClick(String ratio) {
			// A ratio key on the amount keyboard sets the amount as that share of the maximum,
			// computed by the price/amount view.
			mPriceAmountView.setAmountByRatio(ratio);
		}
	};

	/**
	 * Attached to tvMmfx in bindListeners, so every direction change made by the dialog reruns
	 * onInputChanged.
	 */
	TextWatcher directionWatcher = new TextWatcher() {
		@Override
		public void  beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void  onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void  afterTextChanged(Editable s) {
			onInputChanged();
		}
	};

	/**
	 * The keyboards' confirm key runs the same validation and confirmation as the submit button.
	 */
	private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
		@Override
		public void onConfirmClick() {
			checkInputAndConfirm();
		}
	};
	private TradePriceAmountView.editTouchedListener priceTouchListener = new TradePriceAmountView.editTouchedListener() {

		@Override
		public void onPriceTouched(EditText mEditText) {
			// The keyboard type is tradeType unless the direction reads 卖出, in which case the
			// fixed value 100004 is passed instead; the third argument is 1 for price here and 2
			// for amount below.
			int value = tradeType;
			if(TextUtils.equals("卖出",tvMmfx.getText().toString()))
				value = 100004;
			priceKeyboard = new KeyboardPriceUtil(context, mEditText, 1,
					rootView, value);
			priceKeyboard.disableSystemKeyboard();
			priceKeyboard.showKeyboard();
			priceKeyboard.setOnConfirmClickListener(confirmClickListener);
		}

		@Override
		public void onAmountTouched(EditText mEditText) {
			int value = tradeType;
			if(TextUtils.equals("卖出",tvMmfx.getText().toString()))
				value = 100004;
			amountKeyboard = new KeyboardPriceUtil(context, mEditText, 2,
					rootView, value);
			amountKeyboard.disableSystemKeyboard();
			amountKeyboard.showKeyboard();
			amountKeyboard.setOnConfirmClickListener(confirmClickListener);
			// Only the amount keyboard gets the ratio listener.
			amountKeyboard.setOnAmountClickListener(amountClickListener);
		}
	};

	/**
	 * 左侧股票列表点击事件。
	 */
	private StickyHeadNewEntrustView.OnItemClickListener headItemClickListener = new StickyHeadNewEntrustView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row's stock is read from mdbfData at the clicked position; resetFields must run
			// before the code is written, because it clears mTvCode.
			TradeStockInfo info = HVSItemData.readStockInfo(mdbfData, position);
			resetFields();
			mTvCode.setText(info.stockCode);
			mTvCodeName.setText(info.stockName);
			trade0600Presenter.queryStockInfo(info.stockCode);
			trade0502Presenter.queryDefault();
			trade0601Presenter.queryByCode(info.stockCode);
			// Only code and market go into stockInfo here, which is enough for showStock to match
			// incoming quotes by code.
			stockInfo.stockCode = info.stockCode;
			stockInfo.market = (byte) TradeInfoUitls.getMarketByCode(info.stockCode);
		}
	};

	private void submitOrder() {
		// Builds the order from the visible fields and stockTradeInfo; priceType is always "5" and
		// serialNo comes from tradeSerial.
		TradeStockInfo info = new TradeStockInfo();
		info.stockCode = mTvCode.getText().toString();
		info.stockName = mTvCodeName.getText().toString();
		info.holderAccount = app.stockAccountInfo.stockHolders.get(accountIndex).holderCode;
		info.market = stockTradeInfo.market;
		info.amount = String.valueOf(mPriceAmountView.getTradeAmount());
		info.price = String.valueOf(mPriceAmountView.getTradePrice());
		info.priceType = "5";
		info.serialNo = tradeSerial + "";
		info.stockType = stockTradeInfo.stockType;
		// A market of 0 means the stock-info reply gave none, so it is derived from the code. As
		// in submitPriceChange, the market is resolved before the 204/131 rule below runs.
		if (info.market == 0) {
			info.market = TradeInfoUitls.getMarketTypeByCode(info.stockCode);
		}
		// A stock type already 11 is kept; otherwise a code starting 204 in market 1 or 131 in
		// market 2 becomes type 11, e.g. "204001" with market 1.
		if (info.stockType != 11) {
			if (info.market == 1 && info.stockCode.startsWith("204")) {
				info.stockType = 11;
			}
			if (info.market == 2 && info.stockCode.startsWith("131")) {
				info.stockType = 11;
			}
		}
		// Buy passes tradeType and sell passes the fixed 400; with any other direction text
		// nothing is sent.
		if (tvMmfx.getText().toString().equals("买入")) {
			trade0320Presenter.cancelOrder(info,tradeType);
		} else if (tvMmfx.getText().toString().equals("卖出")) {
			trade0320Presenter.cancelOrder(info,400);
		}
	}

	/**
	 * 查询股票
	 */
	private void openSearchCode(String stockCode) {
		// Keyboards are hidden first so they do not cover the search view. The fragment goes on
		// the back stack so closeSearchCode can remove it with popBackStack, and its searching
		// flag blocks the account dialog meanwhile.
		hideKeyboards();
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		searchCodeFragment = QLSearchCodeFragment
				.newInstanceForTrade(stockCode, tradeType);
		transaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(
				QLSearchCodeFragment.class.getSimpleName());
		transaction.commit();
		searchCodeFragment.searching = true;
	}

	private void checkInputAndConfirm() {
		// Checks run in order (empty code, code length other than 6, zero price, zero amount) and
		// the first failure shows a tip and stops; "60051" stops at the length check.
		if (TextUtils.isEmpty(mTvCode.getText().toString())) {
			showTip("请输入股票代码！");
			return;
		} else {
			if (mTvCode.getText().toString().length() != 6) {
				showTip("股票代码不正确！");
				return;
			}
		}
		if (mPriceAmountView.getTradePrice() == 0) {
			if(TextUtils.equals("卖出",tvMmfx.getText().toString()))
				showTip("请输入您卖出证券的价格！");
			else
				showTip("请输入您买入证券的价格！");
			return;
		}

		if (mPriceAmountView.getTradeAmount() == 0) {
			if(TextUtils.equals("卖出",tvMmfx.getText().toString()))
				showTip("请输入您卖出证券的数量！");
			else
				showTip("请输入您买入证券的数量！");
			return;
		}


		showConfirmDialog();

	}

	/**
	 * 隐藏显示中的价格、数量键盘。
	 */
	private void hideKeyboards() {
		if (priceKeyboard != null && priceKeyboard.isKeyboardVisible())
			priceKeyboard.hideKeyboard();
		if (amountKeyboard != null && amountKeyboard.isKeyboardVisible())
			amountKeyboard.hideKeyboard();
	}
	/**
	 * 关闭添加股票代码输入框
	 */
	private void closeSearchCode() {
		// The flag is cleared before popping, and the pop happens even when no search fragment was
		// added.
		if (searchCodeFragment != null)
			searchCodeFragment.searching = false;
		getChildFragmentManager().popBackStack();
	}

	private void readArguments() {
		Bundle bundle = getArguments();
		if (null != bundle) {
			// Without arguments tradeType stays 0; the list id is read but not kept.
			tradeType = bundle.getInt("trade_type");
			int listId = bundle.getInt("list_id");
		}
	}

	/**
	 * 绑定监听事件。
	 */
	private void bindListeners() {
		mPriceAmountView.setEditPriceChangedListener(priceChangedListener);
		mStickyHeadView.setOnItemClickedListener(headItemClickListener);
		mPriceAmountView.setEditTouchedListener(priceTouchListener);
		mStockFiveView.setFiveViewItemClickLiestener(fiveViewClickListener);
		// Added last, after the other view listeners.
		tvMmfx.addTextChangedListener(directionWatcher);
	}

	/**
	 * 加载委托查询配置
	 */
	private void requestQuote() {
		// The reply arrives in showConfig, which then queries the entrust list.
		entrustPresenter.loadConfig(100021);
	}

	/**
	 * 打开页面时刷新presenter。
	 */
	private void refreshPresenters() {
		// Called from onResume and when the fragment is shown; stopPresenters undoes each
		// registration.
		entrustPresenter.register();
		trade0500Presenter.register();
		trade0320Presenter.register();
		trade0601Presenter.register();
		trade0600Presenter.register();
		trade0502Presenter.register();
		trade0501Presenter.register();

	}

	private TradePriceAmountView.editPriceChangedListener priceChangedListener = new TradePriceAmountView.editPriceChangedListener() {
		@Override
		public void onPriceChanged(String priceStr) {
			// Every price edit resends the price-change request.
			submitPriceChange();
		}
	};

	private void submitPriceChange() {
		// Uses the same market fallback and 204/131 type rule as submitOrder, but writes the
		// market into marketType.
		TradeStockInfo info = new TradeStockInfo();
		info.stockCode = mTvCode.getText().toString();
		info.price = String.valueOf(mPriceAmountView.getTradePrice());
		info.stockType = stockTradeInfo.stockType;
		info.marketType = stockTradeInfo.market;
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
		// Sent only when tradeType is 159, a code is present and the price is non-zero; direction
		// "1" is buy and "2" is sell, and any other direction text sends nothing.
		if (tradeType == 159
				&& !TextUtils.isEmpty(mTvCode.getText().toString())
				&& mPriceAmountView.getTradePrice() != 0) {
			if (tvMmfx.getText().toString().equals("买入")) {
				info.direction = "1";
				trade0500Presenter.submitStockTrade(info, tradeType);
			} else if (tvMmfx.getText().toString().equals("卖出")) {
				info.direction = "2";
				trade0500Presenter.submitStockTrade(info, tradeType);
			}
		}

	}

	/**
	 * Clears the stock code, name, quotes and auction figures, and resets the price/amount view
	 * for tradeType. mTvGdzh, mChanggeWay and mSuoshuceng are left as they are, so the panel
	 * choice stays until the next quote.
	 */
	private void resetFields() {
		mTvCode.setText("");
		mTvCodeName.setText("");
		mTvAvaiableMoney.setText("");
		mPriceAmountView.resetWithType(tradeType);
		mStockFiveView.reset();
		mTrendLayout.reset();
		mTheHightest.setText("");
		mLowest.setText("");
		mYesterday.setText("");
		mNowPrice.setText("");

		mTheHightest2.setText("");
		mLowest2.setText("");
		mYesterday2.setText("");
		mNowPrice2.setText("") ;

		mCankaojia.setText("");

		mZuixinjia.setText("");

		mZuiyoumai.setText("");
		mZuiyoumai2.setText("");
		mZuiyoumaishuliang.setText("");
		mZuiyoumaishuliang2.setText("");

		mPipeiliang.setText("");
		mWeipipeiliang.setText("");
	}

	/**
	 * 显示账户列表
	 */
	private void showAccountDialog() {
		SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(
				getContext());
		List<SheetItem> sheetItemList = new ArrayList<>();
		// One item per stock holder, each labelled "type:code" by getAccountLabel; the chosen
		// position becomes accountIndex.
		for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
			SheetItem item = new SheetItem(getAccountLabel(i));
			sheetItemList.add(item);
		}
		actionSheetDialog.initView();
		actionSheetDialog.setTitle("选择账户");
		actionSheetDialog.setItems(sheetItemList,
				new SingleChoiceIosDialog.OnSheetItemClickListener() {
					@Override
					public void onItemClick2(int position, SheetItem item) {
						mTvGdzh.setText(item.title);
						accountIndex = position;
					}
				});
		actionSheetDialog.show();
	}

	private void onInputChanged() {
		// Relabels the available-quantity caption for the direction; with a stock selected it
		// resends the price change and re-queries stock info so the figures follow the new
		// direction.
		if (tvMmfx.getText().toString().equals("卖出")) {
			tvAvaiableMoneyText.setText("可卖");
		} else if (tvMmfx.getText().toString().equals("买入")) {
			tvAvaiableMoneyText.setText("可买");
		}
		if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
			submitPriceChange();
			trade0600Presenter.queryStockInfo(mTvCode.getText().toString());
		}
	}

	/**
	 * 显示买卖方向对话框。
	 */
	private void showDirectionDialog() {
		SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(
				getContext());
		List<SheetItem> sheetItemList = new ArrayList<>();
		SheetItem item = new SheetItem("买入");
		SheetItem item2 = new SheetItem("卖出");
		sheetItemList.add(item);
		sheetItemList.add(item2);
		actionSheetDialog.initView();
		actionSheetDialog.setTitle("选择买卖方向");

		actionSheetDialog.setItems(sheetItemList,
				new SingleChoiceIosDialog.OnSheetItemClickListener() {
					@Override
					public void onItemClick2(int position, SheetItem item) {
						// Setting the text fires directionWatcher, which runs onInputChanged.
						tvMmfx.setText(item.title);
						hideKeyboards();
					}
				});
		actionSheetDialog.show();
	}

	/**显示确认对话框*/
	private void showConfirmDialog() {
		List<String> strList = new ArrayList<>();
		strList.add("账户：" + app.stockAccountInfo.basicInfo.accountId);
		String gdzh = mTvGdzh.getText().toString();
		// The holder label has the form type:code, so element 1 after splitting on ':' is the
		// code, e.g. "X:0001" shows "0001"; an empty label shows nothing.
		String gdzh2 = gdzh.length() == 0 ? "" : gdzh.split(":")[1];
		strList.add("股东账号：" + gdzh2);
		strList.add("代码：" + mTvCode.getText().toString());
		strList.add("名称：" + mTvCodeName.getText().toString());
		// Any direction other than 买入 is shown as sell.
		if (tvMmfx.getText().toString().equals("买入")) {
			strList.add("交易类型：买入");
		} else {
			strList.add("交易类型：卖出");
		}
		strList.add("申报价格：" + mPriceAmountView.getTradePrice());
		strList.add("申报数量：" + mPriceAmountView.getTradeAmount());
		strList.add("");
		strList.add("你是否确认以上委托");
		final DialogUtils dialog = new DialogUtils(getContext(), "集合竞价委托申报",
				"", strList, false);
		dialog.show();
		// DialogUtils answers its OK button with onCancel, the other with onConfirm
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

	/**
	 * 停止Presenter。
	 */
	private void stopPresenters() {
		// Cancels quote request 10 (subscribeHq) and trend request 33 (updateStockQuote); the null
		// checks let this run before initViews has created the presenters.
		if (hqService != null) {
			hqService.cancelRequest(10);
			// 停止接收行情推送。
			hqService.cancelRequest(33);
		}
		if (entrustPresenter != null)
			entrustPresenter.unregister();
		if (trade0500Presenter != null)
			trade0500Presenter.unregister();
		if (trade0600Presenter != null)
			trade0600Presenter.unregister();
		if (trade0501Presenter != null)
			trade0501Presenter.unregister();
		if (trade0502Presenter != null)
			trade0502Presenter.unregister();
		if (trade0320Presenter != null)
			trade0320Presenter.unregister();
		if (trade0601Presenter != null) {
			trade0601Presenter.unregister();
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.ql_fragment_guz_trade_operate_old;
	}

	@Override
	protected void initViews() {
		// Shows the auction panel newInformation only while the trade mode reads 集合竞价, and the
		// level-five block mLL otherwise.
		mChanggeWay.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
			}
			@Override
			public void  onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}
			@Override
			public void  afterTextChanged(Editable editable) {
				// 集合竞价时显示集合竞价信息，否则显示五档信息
				if (TextUtils.equals("集合竞价",mChanggeWay.getText().toString())){
					mLL.setVisibility(View.GONE);
					newInformation.setVisibility(View.VISIBLE);
				}else {
					mLL.setVisibility(View.VISIBLE);
					newInformation.setVisibility(View.GONE);
				}
			}

		});
		//默认五档信息
		mLL.setVisibility(View.VISIBLE);
		newInformation.setVisibility(View.GONE);

		// Empty placeholder until showEntrustResult delivers list data.
		mdbfData = new MDBFNew();

		xieyi.setVisibility(View.GONE);
		List<AutofitTextView> headerNames = new ArrayList<>();
		stockInfo = new StockInfo();

		trade0600Presenter = new Trade0600Presenter(this);
		trade0500Presenter = new Trade0500Presenter(this);
		entrustPresenter = new BuySellQueryNewEntrustPresenter(this);
		trade0502Presenter = new Trade0502Presenter(this);
		trade0320Presenter = new Trade0320Presenter(this);
		trade0601Presenter = new Trade0601Presenter(this);
		trade0501Presenter = new Trade0501Presenter(this);
		// Set after construction; its meaning lies in Trade0501Presenter.
		trade0501Presenter.eventType = 2;
		// The quote service is looked up through ARouter once and reused by subscribeHq,
		// updateStockQuote and stopPresenters.
		if (hqService == null)
			hqService = ARouter.getInstance().navigation(
					QlgSdkGetHqService.class);

		stockTradeInfo = new TradeStockInfo();
		app = QlMobileApp.getInstance();
		// 默认部分控件不显
		llPosition.setVisibility(View.GONE);
		mDs.setVisibility(View.GONE);
		mGdh.setVisibility(View.GONE);
		mYd.setVisibility(View.GONE);

		mTvAvaiableAmount.setVisibility(View.GONE);
		mPriceAmountView.setCHAR();
		etSubPrice.setHint("申报价格");
		etSubAmount.setHint("申报数量");
		// Sets the initial caption from whatever direction text the layout starts with.
		if (tvMmfx.getText().toString().equals("卖出")) {
			tvAvaiableMoneyText.setText("可卖");
		} else if (tvMmfx.getText().toString().equals("买入")) {
			tvAvaiableMoneyText.setText("可买");
		}

		bindListeners();
		// Shows the first holder's label; selectAccountByType may change it when stock info
		// arrives.
		mTvGdzh.setText(getAccountLabel(accountIndex));

		readArguments();
		clearAvailableMoney();
	}


	@OnClick({2131428130, 2131427435, 2131427827, 2131428087,
			2131427436, 2131428133, 2131427577})
	public void onClick(View v) {
		int id = v.getId();
		// tv_gzdh is ignored while the search fragment is open. rl_sub_code opens the search with
		// the current code, and btn_sub_mr2 clears the form. tv_money_all copies the available
		// quantity into the amount, or clears the amount when no code is set.
		if (id == R.id.tv_mmfx) {
			showDirectionDialog();
		} else if (id == R.id.btn_sub_mr) {
			checkInputAndConfirm();
		} else if (id == R.id.tv_gzdh) {
			if (searchCodeFragment != null &&searchCodeFragment.searching) {
				return;
			}
			showAccountDialog();
		} else if (id == R.id.rl_sub_code) {
			openSearchCode(mTvCode.getText().toString());
			trade0502Presenter.queryDefault();
		} else if (id == R.id.btn_sub_mr2) {
			resetFields();
		} else if (id == R.id.tv_money_all) {
			if (mTvCode.getText().toString().equals(""))
				etSubAmount.setText("");
			else
				etSubAmount.setText(mTvAvaiableMoney.getText().toString());
		} else if (id == R.id.id_topview) {
			L.debug(LOG_TAG, "onClick:mStockInfo");
			// The stock detail opens only once a code is selected.
			if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode))
				hqService.openStockDetail(getContext(), stockInfo.market, stockInfo.stockName, stockInfo.stockCode, stockInfo.stockType);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Registration happens in onResume and when shown; onPause does not unregister, so events
		// can still arrive until detach.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(StockChangeEvent event) {
		// Only events for this screen's tradeType and with a code are handled; a zero market is
		// derived from the code.
		if (event.changeValue != tradeType) {
			return;
		}
		if (TextUtils.isEmpty(event.stockCode))
			return;
		if (event.market == 0)
			event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);

		// Same selection flow as a list click, plus a holdings query and the stock name being
		// stored in stockInfo.
		resetFields();
		mTvCode.setText(event.stockCode);
		mTvCodeName.setText(event.stockName);
		trade0600Presenter.queryStockInfo(event.stockCode);
		trade0601Presenter.queryByCode(event.stockCode);
		trade0501Presenter.queryHoldings(tradeType);
		stockInfo.stockCode = event.stockCode;
		stockInfo.stockName = event.stockName;
		stockInfo.market = event.market;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// The form is cleared both when hiding and when showing.
		resetFields();
		if (!hidden) {
			hideKeyboards();
			if(!EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().register(this);
			refreshPresenters();
			requestQuote();
		} else {
			closeSearchCode();
			stopPresenters();
			resetFields();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stopPresenters();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment does not register or load anything when resumed.
		if (!isHidden()) {
			if(!EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().register(this);
			refreshPresenters();
			requestQuote();
		}
	}



	@Override
	public void showOrderResult(OrderAnserBean result) {
		// Only a non-empty contract number counts as success; otherwise nothing is shown here.
		if (!TextUtils.isEmpty(result.contractNo)) {
			showTip("委托成功,合约编号：" + result.contractNo);
			hideKeyboards();
			resetFields();
		}
	}

	@Override
	public void showLoading() {

	}


	@Override
	public void hideLoading() {

	}

	@Override
	public void showStocks2(List<TradeStockInfo> stocks) {

	}

	/**
	 * 提供可卖股票数量。
	 *
	 * @param data
	 */
	@Override
	public void showEntrustResult(MDBFNew data) {
		// Kept so later row clicks index the same data the list shows.
		mdbfData = data;
		mStickyHeadView.onDataReceived(data);
	}
	@Override
	public void showStockInfo(TradeStockInfo data){
		String weitManageId = data.entrustSerialNo;
		// An empty serial keeps the previous tradeSerial.
		if(!TextUtils.isEmpty(weitManageId)){
			tradeSerial = Integer.parseInt(weitManageId);
		}
	}

	private String getAccountLabel(int index) {
		// Returns "holderType:holderCode", or "" when index is past the list, e.g. index 2 with
		// two holders.
		if (app.stockAccountInfo.stockHolders.size() > index) {
			return app.stockAccountInfo.stockHolders.get(index).holderType
					+ ":"
					+ app.stockAccountInfo.stockHolders.get(index).holderCode;
		} else {
			return "";
		}

	}

	/**
	 * 根据市场选择账户。
	 *
	 * @param tradeType
	 */
	private void selectAccountByType(int tradeType) {
		// Defaults to index 0 and then takes the first holder whose market equals the argument;
		// showStockInfo2 passes the reply's market.
		accountIndex = 0;
		mTvGdzh.setText(getAccountLabel(accountIndex));
		for (int i = 0; i < app.stockAccountInfo.stockHolders.size(); i++) {
			if (tradeType == app.stockAccountInfo.stockHolders.get(i).market) {
				accountIndex = i;
				mTvGdzh.setText(getAccountLabel(accountIndex));
				break;
			}
		}
	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void onError2(String error) {
		// On this error the quote is still subscribed for the stock in stockInfo, as
		// showStockInfo2 does on success.
		subscribeHq(stockInfo.market, stockInfo.stockCode);
	}

	@Override
	public void showMoneyInfo(List<MoneyInfoBean> moneyInfoBeen, MDBFNew oData) {
		for (MoneyInfoBean moneyInfoBean : moneyInfoBeen) {
			if (TextUtils.equals(moneyInfoBean.currency, "1")){
				break;
			}
		}
	}
	@Override
	public void showStockInfo2(TradeStockInfo data) {
		// Saves the trade-side info, picks the matching account and subscribes quotes for
		// stockInfo (not data), then sets the amount unit.
		stockTradeInfo = data;
		selectAccountByType(data.market);

		subscribeHq(stockInfo.market, stockInfo.stockCode);
		mPriceAmountView.setAmountUnit(data.amountUnit);
		L.debug(LOG_TAG, data.remark);
		L.debug(LOG_TAG, data.message);
		L.debug(LOG_TAG, data.extraInfo);
		L.debug(LOG_TAG, data.statusText);
		L.debug(LOG_TAG, data.tipText);
		L.debug(LOG_TAG, data.memo);
		L.debug(LOG_TAG, data.description);
		L.debug(LOG_TAG, data.comment);
	}




	private void showTip(String tip) {
		showDialog(getContext(), "提示", tip);
	}



	private void subscribeHq(byte marketType, String stockCode) {

		// The earlier request 10 is cancelled first so that quotes for only one stock arrive;
		// showStock accepts data with dataType 10.
		hqService.cancelRequest(10);
		//委托，撤单请求5档行情
		hqService.requestStockInfo(marketType, stockCode, this, 10);
	}

	@Override
	public void onTrendData(TrendData trendData) {
		// Only the trend request 33 made by updateStockQuote is drawn.
		if (trendData == null || trendData.requestType != 33) {
			return;
		}

		mTrendLayout.updateTrend(trendData, stockInfo);
		mTrendLayout.setStockInfo(stockInfo);
	}

	@Override
	public void showStock(boolean first, StockInfo stockInfo) {
		// Ignores null or non-10 data, quotes arriving while no stock name is shown (for example
		// after resetFields), and quotes for a code other than the current one.
		if (stockInfo == null
			|| stockInfo.dataType != 10) {
			return;
		}
		// 当codename没有数据时不刷新右侧行情界面
		if (TextUtils.isEmpty(mTvCodeName.getText().toString())) {
			return;
		}

		if (!TextUtils.equals(stockInfo.stockCode, this.stockInfo.stockCode)) {
			return;
		}
		updateStockQuote(first, stockInfo);

		// Each formatted item gives the display text in name and the text colour in itemId; both
		// column sets get the same values.
		StockItemData item1 = HqDataUtils.formatQuoteData(context, stockInfo, 3);
		StockItemData item2 = HqDataUtils.formatQuoteData(context, stockInfo, 4);
		StockItemData item3 = HqDataUtils.formatQuoteData(context, stockInfo, 5);
		StockItemData item4 = HqDataUtils.formatQuoteData(context, stockInfo, 1);

		String maxPrice = item1.name;
		String minPrice = item2.name;
		String curPrice = item3.name;
		String preClosePrice = item4.name;

		L.debug(LOG_TAG,String.valueOf(stockInfo.gzLayer)+"info.gzType");

		mTheHightest.setText(maxPrice + "");
		mTheHightest.setTextColor(item1.itemId);
		mLowest.setText(minPrice + "");
		mLowest.setTextColor(item2.itemId);
		mNowPrice.setText(curPrice + "");
		mNowPrice.setTextColor(item3.itemId);
		mYesterday.setText(preClosePrice + "");
		mTheHightest2.setText(maxPrice + "");
		mTheHightest2.setTextColor(item1.itemId);
		mLowest2.setText(minPrice + "");
		mLowest2.setTextColor(item2.itemId);
		mNowPrice2.setText(curPrice + "");
		mNowPrice2.setTextColor(item3.itemId);
		mYesterday2.setText(preClosePrice + "");
		// Trade mode and layer change only on non-first updates; for market 20 gzLayer B shows 基础层
		// and A shows 创新层, and any other market clears both.
		if (!first) {
			if(stockInfo.market == 20){
				mChanggeWay.setText(getTradeModeName(String.valueOf(stockInfo.tradeMode),stockInfo.auctionType));
				String gzLayerType = String.valueOf(stockInfo.gzLayer);
				String iGzLayerType = "";
				if(TextUtils.equals( gzLayerType, "B")){
					iGzLayerType = "基础层";
				}else if(TextUtils.equals( gzLayerType, "A")){
					iGzLayerType = "创新层";
				}else{
					iGzLayerType = "";
				}
				mSuoshuceng.setText(iGzLayerType);
			}else {
				mChanggeWay.setText("");
				mSuoshuceng.setText("");
			}
		}
		// Reads the mode text just set, so auction figures refresh on each quote while the stock
		// is in call auction.
		if (TextUtils.equals("集合竞价",mChanggeWay.getText().toString())){
			updateReferencePrices(stockInfo);
		}


	}
	/**
	 * Maps the mode letter to its label: T protocol, M market making, B continuous auction, C call
	 * auction; any other letter gives "".
	 */
	private static String getTradeModeName(String mode, int jhjjType) {
		if ("T".equals(mode)) {
			return "协议交易";
		} else if ("M".equals(mode)) {
			return "做市交易";
		} else if ("B".equals(mode)) {
			return "连续竞价";
		} else if ("C".equals(mode)) {
			return "集合竞价";
		}
		return "";
	}

	/**
	 * 更新股票行情。
	 *
	 * @param first
	 * @param value
	 */
	private void updateStockQuote(boolean first, StockInfo value) {
		// A quote without a name leaves the level-five view and name untouched.
		if (!TextUtils.isEmpty(value.stockName)) {
			mStockFiveView.updateFiveData(value);
			mTvCodeName.setText(value.stockName);
		}
		// While the trend chart is visible, every quote cancels and re-requests trend 33 from
		// offset 0.
		if (mTrendLayout.getVisibility() == View.VISIBLE) {
			TrendBean trendBean = new TrendBean();
			trendBean.stockCode = value.stockCode;
			trendBean.market = value.market;
			trendBean.offset = 0;
			hqService.cancelRequest(33);
			hqService.requestTrend(trendBean, this);
		}

		if (!first) {
			// stockInfo becomes the quote object itself, so later code matching and the detail
			// link use the quote's fields.
			stockInfo = value;
			L.debug("mPriceAmountView:"+mPriceAmountView);
			byte nQuotePower = value.pricePrecision;
			// 设置涨跌停价格
			int iZtPrice = (int) value.upLimitPrice;
			int iDtPrice = (int) value.downLimitPrice;
			int buyPrice1 = (int)value.buyPrice1;
			int kPrice = (int)value.latestPrice;
			int weiTPrice = (int)value.sellPrice1;
			int jPrice = (int)value.preClose;
			String zxj = StockUtils.buildCompareItem(getContext(), iZtPrice,
					value.preClose, value.pricePrecision, value.pricePrecision).name;
			String dtj = StockUtils.buildCompareItem(getContext(), iDtPrice,
					value.preClose, value.pricePrecision, value.pricePrecision).name;
			String buyj1 = StockUtils.buildCompareItem(getContext(), buyPrice1,
					value.preClose, value.pricePrecision, value.pricePrecision).name;
			String weiTj = StockUtils.buildCompareItem(getContext(), weiTPrice,
					value.preClose, value.pricePrecision, value.pricePrecision).name;
			String kj = StockUtils.buildCompareItem(getContext(), kPrice,
					value.preClose, value.pricePrecision, value.pricePrecision).name;
			String jj = StockUtils.buildCompareItem(getContext(), jPrice,
					value.preClose, value.pricePrecision, value.pricePrecision).name;

			// Passes the formatted up and down limits to the price view.
			mPriceAmountView.setPriceZT(zxj + "", getContext());
			mPriceAmountView.setPriceDT(dtj + "", getContext());

			// The default buy price is sell price 1, else the latest price, else the previous
			// close. The sell side below falls back the same way from buy price 1. Both sides test
			// the integer prices (a missing price is formatted as "----").
			if (tvMmfx.getText().toString().equals("买入")) {
				if (Double.valueOf(weiTPrice) != 0d) {
					mPriceAmountView.setTradePrice(weiTj);
				} else if (Double.valueOf(kPrice) != 0d){
					mPriceAmountView.setTradePrice(kj);
				}else {
					mPriceAmountView.setTradePrice(jj);
				}

			} else {
				if (Double.valueOf(buyPrice1) != 0d) {
					mPriceAmountView.setTradePrice(buyj1);
				} else if(Double.valueOf(kPrice) != 0d){
					mPriceAmountView.setTradePrice(kj);
				}else {
					mPriceAmountView.setTradePrice(jj);
				}
			}

			if (tvMmfx.getText().toString().equals("卖出")) {

			}

		}

	}

	/**
	 * 集合竞价时更新参考价、最优买卖价及匹配量。
	 *
	 * @param info
	 */
	private void updateReferencePrices(StockInfo info) {
		// The reference price is taken from field 72, then field 73, and otherwise shown as
		// "----".
		StockItemData refItem = HqDataUtils.formatQuoteData(context, info, 72);
		StockItemData refItem2 = HqDataUtils.formatQuoteData(context, info, 73);
		StockItemData nowItem = HqDataUtils.formatQuoteData(context, info, 5);
		StockItemData matchItem = HqDataUtils.formatQuoteData(context, info, 60);
		StockItemData matchItem2 = HqDataUtils.formatQuoteData(context, info, 61);
		if (refItem.name.length() > 0 && !"----".equals(refItem.name)) {
			mCankaojia.setText(refItem.name);
			mCankaojia.setTextColor(refItem.itemId);
		} else if (refItem2.name.length() > 0 && !"----".equals(refItem2.name)) {
			mCankaojia.setText(refItem2.name);
			mCankaojia.setTextColor(refItem2.itemId);
		} else {
			mCankaojia.setText("----");
		}
		mZuixinjia.setText(nowItem.name);
		mZuixinjia.setTextColor(nowItem.itemId);

		// Best buy and sell come from element 2 of the bid and ask arrays.
		int bestBuyPrice = (int) info.bidPrices[2];
		int bestBuyVolume = (int) info.bidVolumes[2];
		int bestSellPrice = (int) info.askPrices[2];
		int bestSellVolume = (int) info.askVolumes[2];
		StockItemData buyItem = StockUtils.buildCompareItem(getContext(), info.bidPrices[2],
				info.preClose, info.pricePrecision, info.pricePrecision);
		StockItemData sellItem = StockUtils.buildCompareItem(getContext(), info.askPrices[2],
				info.preClose, info.pricePrecision, info.pricePrecision);
		String buyPrice = buyItem.name;
		String sellPrice = sellItem.name;
		String buyVolume = CommonUtils.formatAmount("" + info.bidVolumes[2], info.volumeUnit);
		String sellVolume = CommonUtils.formatAmount("" + info.askVolumes[2], info.volumeUnit);
		// While a reference price is shown, the best prices and volumes show "----".
		if (!mCankaojia.getText().toString().equals("----")) {
			mZuiyoumai.setText("----");
			mZuiyoumai2.setText("----");
			mZuiyoumaishuliang.setText("----");
			mZuiyoumaishuliang2.setText("----");
		} else {
			if (bestBuyPrice != 0) {
				mZuiyoumai.setText(buyPrice + "");
				mZuiyoumai.setTextColor(buyItem.itemId);
			} else {
				mZuiyoumai.setText("----");
			}
			if (bestBuyVolume != 0) {
				// Volumes shorter than 5 characters are shown as is, e.g. "1234"; longer ones such
				// as "12345" are divided by 10000 to two places and suffixed 万.
				if (buyVolume.length() < 5) {
					mZuiyoumaishuliang.setText(buyVolume);
				} else {
					String wan = NumConverter.divideToString(Integer.parseInt(buyVolume), 10000, 2);
					mZuiyoumaishuliang.setText(wan + "万");
				}
			} else {
				mZuiyoumaishuliang.setText("----");
			}
			if (bestSellPrice != 0) {
				mZuiyoumai2.setText(sellPrice + "");
				mZuiyoumai2.setTextColor(sellItem.itemId);
			} else {
				mZuiyoumai2.setText("----");
			}
			if (bestSellVolume != 0) {
				if (sellVolume.length() < 5) {
					mZuiyoumaishuliang2.setText(sellVolume);
				} else {
					String wan = NumConverter.divideToString(Integer.parseInt(sellVolume), 10000, 2);
					mZuiyoumaishuliang2.setText(wan + "万");
				}
			} else {
				mZuiyoumaishuliang2.setText("----");
			}
			L.debug(LOG_TAG, "最优卖及数量" + mZuiyoumai2.getText().toString() + "------"
					+ mZuiyoumaishuliang2.getText().toString());
		}
		// Match volume comes from field 60, else field 61, with the decimal part dropped: "1500.0"
		// shows "1500".
		if (matchItem.name.length() > 0 && !"----".equals(matchItem.name)) {
			int matchVolume = (int) Float.parseFloat(matchItem.name);
			mPipeiliang.setText(String.valueOf(matchVolume));
		} else if (matchItem2.name.length() > 0 && !"----".equals(matchItem2.name)) {
			int matchVolume = (int) Float.parseFloat(matchItem2.name);
			mPipeiliang.setText(String.valueOf(matchVolume));
		} else {
			mPipeiliang.setText("----");
		}
		int unit = info.volumeUnit;
		// Unmatched volume is element 1 divided by volumeUnit, buy side first: 5000 with unit 100
		// shows "50"; if both are 0 it shows "----".
		long unmatchedBuy = info.bidVolumes[1] / unit;
		long unmatchedSell = info.askVolumes[1] / unit;
		if (unmatchedBuy != 0L) {
			mWeipipeiliang.setText("" + unmatchedBuy);
		} else if (unmatchedSell != 0L) {
			mWeipipeiliang.setText("" + unmatchedSell);
		} else {
			mWeipipeiliang.setText("----");
		}
	}

	@Override
	public void showEmpty() {

	}

	public static GzlwtsFragmentOld newInstance(int data, int listId) {
		// The bundle keys are the ones readArguments reads.
		GzlwtsFragmentOld gzlwtsFragment = new GzlwtsFragmentOld();
		Bundle bundle = new Bundle();
		bundle.putInt("trade_type", data);
		bundle.putInt("list_id", listId);
		gzlwtsFragment.setArguments(bundle);
		return gzlwtsFragment;
	}

	@Override
	public TradeQueryRequestBean getQueryRequest() {
		// Recreated if it was cleared, so presenters always get a non-null request.
		if (queryRequest == null)
			queryRequest = new TradeQueryRequestBean();
		return queryRequest;
	}


	@Override
	public void showConfig(TradeQueryConfigBean data) {
		queryConfig = data;
		// A null config leaves the list unconfigured and skips the entrust query.
		if (queryConfig != null) {
			mStickyHeadView.setListView(mHVListView);
			mStickyHeadView
					.setListType(data.marketName, data.columnIndexes);

			List<StockItemData> items = new ArrayList<>();
			items.addAll(queryConfig.stockItems);
			mStickyHeadView.setHeadGroupData(items);
			// Clears the list's loading flag before the entrust query starts; the reply arrives in
			// showEntrustResult.
			mStickyHeadView.loading = false;

			entrustPresenter.queryEntrust("trade_query_stock");

		}
	}

	@Override
	public void showError2(String error) {
		// On error the form is cleared and the keyboards are closed after the tip.
		showTip(error);
		resetFields();

		hideKeyboards();


	}

	@Override
	public void showMessage8(String data) {
		long canBid = 0;
		// Non-numeric text becomes 0 and is shown as a toast; "300" sets both the label and the
		// amount limit to 300.
		try {
			canBid = Long.parseLong(data);
		} catch (Exception e) {
			canBid = 0;
			ToastUtils.showToast(context, data);
		}

		mTvAvaiableMoney.setText(String.valueOf(canBid));
		mPriceAmountView.setTradeMaxAmount(String.valueOf(canBid),tradeType);

	}

	private void clearAvailableMoney() {
		// Clears only the label; the amount limit in the price view stays as it was.
		mTvAvaiableMoney.setText("");
	}

}
