/*
 * Takes a fund conversion order: the user enters a six-digit source fund code, a target code and a
 * share amount, and the fragment submits them through the conversion presenter. Six characters in
 * the source field trigger a fund query whose reply, showFund, fills the name and previous price
 * and looks up the available amount in the fund list loaded at startup. Six characters in the
 * target field start an outline check through FundUtil with the risk presenter. Commit validates
 * the inputs, may show the outline dialog, then a confirm dialog, then sends fundBean; the
 * progress bar stays up until onOrderResult or showMessage re-enables the button, clears the
 * inputs and posts a sticky pager event. Presenters and EventBus are attached on load, refresh or
 * show and detached on invisible, hide or pause, and incoming events are filtered by fundType.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseLazyFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundSumarryInfoAddr;
import com.obnonia.hstrade.trade.stocktrade.fund.event.PagerChangeInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade0636Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1303Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1304Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1501Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.utils.FundUtil;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade0636View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1303View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1304View;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1501View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FundConvertOperateFragment extends TradeBaseLazyFragment
		implements ITrade1304View, ITrade1501View, ITrade1303View, ITrade0636View, IClickCallBack {

	private static final String TAG = FundConvertOperateFragment.class.getSimpleName();
	@BindView(R.id.et_code)
	EditText mEtCode;
	@BindView(R.id.tv_code_convert)
	EditText mEtCodeConvert;
	@BindView(R.id.tv_code_name)
	TextView mTvName;
	@BindView(R.id.tv_pre_price)
	TextView mTvPrePrice;
	@BindView(R.id.trade_amount_view)
	TradeAmountView tradeAmountView;
	@BindView(R.id.btn_commit)
	Button mButton;
	@BindView(R.id.pb)
	ProgressBar mpb;
	/**
	 * Set from the "fund_type" argument, and stays 0 if there are no arguments; every incoming
	 * event must match it, and it is passed on in posted pager events and in the outline check.
	 */
	private int fundType;
	/**
	 * Holds the fund list with available amounts and is replaced by showFundList; it starts empty,
	 * so updateAvailableAmount finds no match until the list reply arrives.
	 */
	private List<FundBean> fundList;
	/**
	 * The order being built: showFund replaces it with the query reply, then showConfirmDialog
	 * overwrites its code, target and amount from the inputs just before it is sent.
	 */
	private FundBean fundBean;
	private Trade1304Presenter fundQueryPresenter; // 基金信息查询presenter
	private Trade1501Presenter fundListPresenter; // 基金列表查询presenter
	private Trade1303Presenter convertPresenter; // 基金转换presenter
	private Trade0636Presenter fundRiskPresenter;

	/**
	 * Position of the last list click; a click whose position differs from fundType is ignored.
	 */
	private int clickedFundType = -1;

	private TextWatcher codeWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only an exact six-character code triggers the query, and the target, name, price and
			// amount fields are then cleared so values from the previous fund don't remain;
			// shorter text leaves the fields untouched.
			if (s.toString().length() == 6) {
				fundQueryPresenter.queryFund(s.toString());
				clearConvertFields();
			}
		}
	};

	/**
	 * Checks run in order: the source code must be six characters, then the target code must be
	 * non-empty, then the amount must be non-empty; the first failure shows a tip and, for the
	 * code fields, moves focus there, and only when all pass does the outline and confirm flow
	 * begin.
	 */
	private void checkInputAndConfirm() {
		if (!TextUtils.isEmpty(mEtCode.getText().toString()) && mEtCode.getText().toString().length() == 6) {
			if (TextUtils.isEmpty(mEtCodeConvert.getText().toString())) {
				showTip("\u8bf7\u8f93\u5165\u8f6c\u6362\u4ee3\u7801");
				mEtCodeConvert.requestFocus();
				return;
			} else if (TextUtils.isEmpty(tradeAmountView.getAmount())) {
				showTip("\u8bf7\u8f93\u5165\u8f6c\u6362\u4efd\u989d");
				return;
			}

			checkOutlineThenConfirm();
		} else {
			showTip("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u57fa\u91d1\u4ee3\u7801");
			mEtCode.requestFocus();
			return;
		}

	}


	/**
	 * Clearing mEtCode fires codeWatcher with length 0, which does nothing, so the convert fields
	 * are cleared explicitly.
	 */
	private void resetInput() {
		mEtCode.setText("");
		clearConvertFields();
	}

	private void clearConvertFields() {
		mEtCodeConvert.setText("");
		mTvName.setText("");
		mTvPrePrice.setText("");
		tradeAmountView.clear();
	}

	/**
	 * The button is disabled before sending so a second tap cannot submit again; onOrderResult or
	 * showMessage hide the bar and re-enable it.
	 */
	private void startSubmitting() {
		mpb.setVisibility(View.VISIBLE);
		mButton.setEnabled(false);
		submitConvert();
	}

	private TextWatcher convertCodeWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() == 6) {
				// Earlier outline content is reset first, so checkOutlineThenConfirm only sees
				// content set after this target was entered (showFundSummary stores it).
				FundUtil.Companion.resetContents();
				FundUtil.Companion.submitOutlineTrade(s.toString(), fundType, fundRiskPresenter, false,7, 2);
			}
		}
	};
	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			fundType = args.getInt("fund_type");
		}
	}

	/**
	 * Runs on loadData: reads fundType, hooks the watchers and amount labels, creates the four
	 * presenters bound to this view, and requests the fund list with the argument "0", whose reply
	 * lands in showFundList.
	 */
	private void initData() {
		readArguments();
		addWatchers();
		initAmountView();
		fundBean = new FundBean();
		new ProductRiskBean();
		fundList = new ArrayList<FundBean>();
		fundQueryPresenter = new Trade1304Presenter(this); //不能忘记初始化
		fundListPresenter = new Trade1501Presenter(this);
		convertPresenter = new Trade1303Presenter(this);
		fundRiskPresenter = new Trade0636Presenter(this);
		fundListPresenter.queryFundByCode("0");
	}

	private void addWatchers() {
		mEtCode.addTextChangedListener(codeWatcher);
		mEtCodeConvert.addTextChangedListener(convertCodeWatcher);
	}

	private void initAmountView() {
		tradeAmountView.setAvailableText("\u53ef\u8f6c\u4efd\u989d");
		tradeAmountView.setAmountHint("\u8f6c\u6362\u4efd\u989d");
	}

	/**
	 * 更新可转数量
	 */
	private void updateAvailableAmount() {
		tradeAmountView.setAvailableAmount("0");
		for (FundBean fund : fundList) {
			//遍历所有基金，依次比较基金代码
			if (TextUtils.equals(fund.fundCode, mEtCode.getText().toString())) {
				tradeAmountView.setAvailableAmount(fund.availableAmount);
				break;
			}
		}
	}

	/**
	 * 注册所有的Presenter事件
	 */
	private void attachPresenters() {
		fundQueryPresenter.register();
		fundListPresenter.register();
		convertPresenter.register(); //不能忘记注册
		fundRiskPresenter.register();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void postPagerChangeEvent() {
		// Posted as a sticky event with an empty string and action 3 after every submission
		// outcome.
		EventBus.getDefault().postSticky(new PagerChangeInfoEvent("", fundType, 3));
	}

	/**
	 * 基金转换弹出确认框
	 */
	private void showConfirmDialog() {
		// Inputs are copied into fundBean before the dialog opens, so what is sent is what the
		// dialog lists. The dialog's cancel callback is the one that calls startSubmitting; its
		// confirm callback only dismisses.
		List<String> cxts = new ArrayList<String>();
		fundBean.fundCode = mEtCode.getText().toString();
		fundBean.targetCode = mEtCodeConvert.getText().toString();
		fundBean.amount = tradeAmountView.getAmount();

		cxts.add("\u8f6c\u6362\u4ee3\u7801\uff1a" + mEtCode.getText().toString());
		cxts.add("\u76ee\u6807\u4ee3\u7801\uff1a" + mEtCodeConvert.getText().toString());
		cxts.add("\u8f6c\u6362\u6570\u91cf\uff1a" + tradeAmountView.getAmount());
		cxts.add("");
		cxts.add("\u786e\u8ba4\u59d4\u6258\u5417\uff1f");
		final DialogUtils dataUtils = new DialogUtils(getContext(), "\u57fa\u91d1\u8f6c\u6362", "", cxts, false);
		dataUtils.show();
		dataUtils.setClickCallBack(new IClickCallBack() {

			@Override
			public void onConfirm() {
				dataUtils.dismiss();
			}

			@Override
			public void onCancel() {
				startSubmitting();
			}
		});

	}

	private void checkOutlineThenConfirm() {
		// The outline dialog appears only when the app flag is set and outline content exists;
		// this fragment is passed as its callback, so its buttons land in onConfirm and onCancel
		// below.
		if(app.isShowFundOutline && !TextUtils.isEmpty(FundUtil.Companion.getOutlineContent())){
			FundUtil.Companion.showOutlineDialog(context,this);
		}else {
			showConfirmDialog();
		}
	}

	/**
	 * 注销所有的Presenter监听事件 *
	 */
	private void detachPresenters() {
		// The null checks cover detaching before loadData has created the presenters, such as
		// onPause or onHiddenChanged running first.
		if (fundQueryPresenter != null) fundQueryPresenter.unregister();
		if (fundListPresenter != null) fundListPresenter.unregister();
		if (convertPresenter != null) convertPresenter.unregister();
		if (fundRiskPresenter != null) fundRiskPresenter.unregister();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void showFundList(List<FundBean> data) {
		// Only swaps the reference; the shown available amount is recomputed at the next showFund.
		fundList = data;
	}

	@Override
	public int getLayoutId() {
		return R.layout.ql_fragment_convert_operate;
	}

	@Override
	public void loadData() {
		// initData must run first because attachPresenters uses the presenters it creates.
		initData();
		attachPresenters();
	}

	@Override
	public void onInvisible() {
		super.onInvisible();
		detachPresenters();
	}

	@Override
	public void refreshData() {
		attachPresenters();
	}

	@OnClick({R.id.btn_commit, R.id.tv_code_name, R.id.tv_convert_code_name})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_commit:
				hideKeyboard();
				checkInputAndConfirm();
				break;
			case R.id.tv_code_name:
				showSoftInputFor(mEtCode);
				break;
			case R.id.tv_convert_code_name:
				showSoftInputFor(mEtCodeConvert);
				break;
		}
	}

	/**
	 * 填入基金信息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ListItemClickItem item) {
		// Only the page whose fundType equals the clicked position reacts; setting the code text
		// fires codeWatcher, which queries the fund once the code is six characters.
		clickedFundType = item.getPosition();
		if (fundType != clickedFundType) return;
		if (item.getData() instanceof MDBFNew) {
			FundBean fund = HVSItemData.readFundBean((MDBFNew) item.getData(), item.getSubPosition());
			if (fund != null) {
				L.log(TAG, "fundBean.code:" + fund.fundCode + " :name:" + fund.fundName);
				mEtCode.setText(fund.fundCode);
				mEtCode.setSelection(mEtCode.getText().toString().length());
				// Only type 137 takes the available amount straight from the clicked item; other
				// types get it from fundList when showFund runs.
				if(fundType==137) {
					tradeAmountView.setAvailableAmount(fund.availableAmount);
				}
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding detaches so a hidden page stops receiving presenter and event callbacks; showing
		// re-attaches.
		if (!hidden) {
			attachPresenters();
		} else {
			detachPresenters();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		detachPresenters();
	}

	private void submitConvert() {
		convertPresenter.sendFundQuery(fundBean);
	}


	private void showTip(String msg) {
		showDialog(getContext(), "\u63d0\u793a", msg);
	}

	/**
	 * Stores the type under "fund_type", the key readArguments reads.
	 */
	public static FundConvertOperateFragment newInstance(int fundType) {
		FundConvertOperateFragment fragment = new FundConvertOperateFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("fund_type", fundType);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void showFund(FundBean fundBean) {
		// Replaces fundBean with the query reply and posts a sticky event with action 1 carrying
		// it; the target code and amount are filled later in showConfirmDialog.
		this.fundBean = fundBean;
		mTvName.setText(fundBean.fundName);
		mTvPrePrice.setText(fundBean.prePrice); //填充上一个净值
		updateAvailableAmount();//每次确认基金代码后，更新一次可转数量
		EventBus.getDefault().postSticky(new PagerChangeInfoEvent(fundBean, fundType, 1));
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {
		// As the outline dialog's callback: if that dialog is showing, it is dismissed and the
		// order confirm dialog follows; otherwise the agreement tip is shown.
		if (FundUtil.Companion.isOutlineDialogShowing()) {
			FundUtil.Companion.dismissOutlineDialog();
			showConfirmDialog();
		}else {
			FundUtil.Companion.showAgreementTip(context);
		}
	}

	/**
	 * 基金转仓
	 */
	@Override
	public void onOrderResult(OrderAnserBean result) {
		// The button comes back whatever the result; the order-number tip appears only when a
		// number was returned, and the inputs are cleared either way.
		mpb.setVisibility(View.GONE);
		mButton.setEnabled(true);
		if (result.orderNo != null) {
			showTip("\u59d4\u6258\u5df2\u53d1\u9001\uff0c\u59d4\u6258\u7f16\u53f7" + result.orderNo);
		}
		postPagerChangeEvent();
		resetInput();
	}

	@Override
	public void showMessage(String msg) {
		// Also restores the button and clears every input, so after a failure the user enters the
		// order again from scratch.
		mpb.setVisibility(View.GONE);
		mButton.setEnabled(true);
		showTip(msg);
		resetInput();
		postPagerChangeEvent();
	}

	@Override
	public void showFundSummary(FundSumarryInfoAddr entity) {
		// The tip URL becomes the outline content that checkOutlineThenConfirm tests for.
		FundUtil.Companion.setOutlineContent(entity.getOfTipUrl());
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(PagerChangeInfoEvent event) {
		// Sticky events replay when the fragment registers, so this filter also drops events left
		// by other pages. Only action 2 fills the source code, and the sticky event of this class
		// is then removed so it is not applied again on the next attach.
		if (fundType != event.getFundType()) return; //只接收本页事件
		if (event.getAction() == 2) {
			if (event.getData() instanceof FundBean) {
				FundBean bean = (FundBean) event.getData();
				if (bean != null) {
					mEtCode.setText(bean.fundCode);
					mEtCode.setSelection(mEtCode.getText().toString().length());
				}
			}
			EventBus.getDefault().removeStickyEvent(PagerChangeInfoEvent.class);
		}
	}

}
