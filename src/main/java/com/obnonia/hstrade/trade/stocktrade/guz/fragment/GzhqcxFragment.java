/*
 * Shows a query table with a fixed first column and scrolling columns, plus a stock code row, a
 * direction selector and a submit button. Every time the fragment becomes visible (resumed while
 * not hidden, or shown again), it registers with EventBus and the presenters, then asks for the
 * function config by listId. When the config arrives in showConfig, the table headers are built
 * and the stock query is sent; its rows come back through showResults. Direction options come from
 * a key-value load started in initViews. StockChangeEvents carrying this fragment's tradeType fill
 * the code row.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.utils.HVSItemData;
import com.obnonia.hstrade.common.utils.KeyboardPriceUtil;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StickyHeadView;
import com.obnonia.hstrade.common.widget.TradePriceAmountView;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.TradeQueryPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.guz.presenter.Trade0612Presenter;
import com.obnonia.hstrade.trade.stocktrade.guz.view.ITrade0612View;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GzhqcxFragment extends TradeBaseFragment implements ITradeQueryView, ITrade0612View, IStockKeyValueView {
    /**
     * Read from the arguments; it filters StockChangeEvents and is passed to the keyboards and the
     * search fragment. It stays 0 when no arguments were set.
     */
    int tradeType;
    private TradeQueryPresenter tradeQueryPresenter;
    @BindView(R2.id.StickyHeadView)
    StickyHeadView mStickyHeadView;
    /**
     * Table rows, each a list of cells; showResults swaps in the presenter's list by reference.
     */
    private List<List<StockItemData>> stockGroups;
    private KeyboardPriceUtil priceKeyboard;
    private KeyboardPriceUtil amountKeyboard;
    /**
     * Sent to selectFunctionById on every resume and show, so the config is fetched again each
     * time.
     */
    int listId;
    @BindView(R2.id.id_bottomview)
    HVListView mHVListView;
    /**
     * Null until showConfig runs; row clicks read its columnIndexes.
     */
    private TradeQueryConfigBean queryConfig;
    @BindView(R2.id.tv_mmfx)
    TextView tvMmfx;
    private StockKeyValuePresenter stockKeyValuePresenter;
    /**
     * Direction options: each entry's date is the label shown and its stockCode is the code kept
     * for that direction.
     */
    private List<TradeListBean> tradeList;
    /**
     * Set from the tradeList entry at the index picked in the direction dialog.
     */
    private String directionCode;
    @BindView(R2.id.rl_sub_code)
    RelativeLayout mLSubCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    private Trade0612Presenter trade0612Presenter;

    /**
     * The click position indexes straight into stockGroups, so the list rows must be in the same
     * order as that list.
     */
    private StickyHeadView.OnItemClickListener itemClickListener = new StickyHeadView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HVSItemData.decodeStockInfoWithMarket(stockGroups.get(position), queryConfig.columnIndexes, 100021);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_guz_trade_hqcx;
    }

    @Override
    protected void initViews() {
        // Starts as an empty list so the field is never null before the first results arrive.
        stockGroups = new ArrayList<>();
        // Fills tradeType and listId before the presenters are built.
        readArguments();
        tradeQueryPresenter = new TradeQueryPresenter(this);
        trade0612Presenter = new Trade0612Presenter(this);
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        setupStickyHeadListener();
        // The options for this key arrive in showKeyValues and feed tvMmfx and the direction
        // dialog.
        stockKeyValuePresenter.loadKeyValues("titles_三板行情协议成交确认买卖类别");
    }

    private QLSearchCodeFragment searchCodeFragment;

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // Creates a request if the field is null, so callers never get null back.
        if (queryRequest == null) {
            queryRequest = new TradeQueryRequestBean();
        }

        return queryRequest;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMessage(String message) {
        showTipDialog(message);
    }

    @Override
    public void showResults(List<List<StockItemData>> data) {
        // Keeps the presenter's list itself, not a copy, and hands it to the table.
        stockGroups = data;
        mStickyHeadView.setData(stockGroups);
    }


    /**
     * The keys written here must match the ones readArguments reads back.
     */
    public static GzhqcxFragment newInstance(int tradeType, int listId) {
        GzhqcxFragment fragment = new GzhqcxFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    private void setupStickyHeadListener() {
        mStickyHeadView.setOnItemClickedListener(itemClickListener);
    }

    @Override
    public void showConfig(TradeQueryConfigBean config) {
        queryConfig = config;
        List data = new ArrayList<>();
        if (queryConfig != null) {
            mStickyHeadView.setListView(mHVListView);
            mStickyHeadView.setScrollFiledNum(3);
            // the first title is the fixed column, the rest scroll
            for (int i = 1; i < queryConfig.stockItems.size(); i++)
                data.add(queryConfig.stockItems.get(i));
            mStickyHeadView.setHeadGroupData(data);
            // Guards the empty case, where get(0) would throw.
            if (queryConfig.stockItems.size() > 0)
                mStickyHeadView.setFixHead(queryConfig.stockItems.get(0).name);
            mStickyHeadView.setIsSupportSort(false);
            mStickyHeadView.setIsShowFixTextView(true);

            tradeQueryPresenter.requestQuery("trade_query_stock");
        }
    }

    @Override
    public void showKeyValues(List<TradeListBean> list, String key) {
        tradeList = list;
        if (list.size() > 0) {
            tvMmfx.setText(list.get(0).date);
            String firstCode = list.get(0).stockCode;
        }
    }

    @Override
    public void showError2(String error) {

    }

    @Override
    public void showStockList(List<TradeStockInfo> StockList) {

    }

    private TradeQueryRequestBean queryRequest = new TradeQueryRequestBean();


    private void loadQueryConfig() {

        tradeQueryPresenter.selectFunctionById(listId);
    }

    /**
     * Called on resume and on show. detachPresenters undoes it on hide and pause.
     */
    private void registerPresenters() {
        // Paired with detachPresenters, which undoes this on hide and pause.
        tradeQueryPresenter.register();
        trade0612Presenter.register();
    }

    /**
     * onResume and onHiddenChanged register with EventBus and only this method unregisters. A
     * hidden but attached fragment still gets events, and the tradeType check filters them.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }

        clearStockInfo();

        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
            loadQueryConfig();
        } else {
            closeSearchCode();
            detachPresenters();
        }
    }

    /**
     * The null checks let this run even if the presenters have not been created.
     */
    private void detachPresenters() {
        if (tradeQueryPresenter != null) {
            tradeQueryPresenter.unregister();
        }
        if (trade0612Presenter != null) {
            trade0612Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        detachPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
            loadQueryConfig();
        }
    }

    private KeyboardPriceUtil.OnAmountClickListener amountClickListener = new KeyboardPriceUtil.OnAmountClickListener() {
        @Override
        public void onAmountClick(String amount) {

        }
    };

    private KeyboardPriceUtil.OnConfirmClickListener confirmClickListener = new KeyboardPriceUtil.OnConfirmClickListener() {
        @Override
        public void onConfirmClick() {

        }
    };


    public GzhqcxFragment() {
        // the listener is created here but never kept or attached
        new TradePriceAmountView.editTouchedListener() {
            @Override
            public void onPriceTouched(EditText editText) {
                // Each touch builds a new keyboard and replaces the field, so
                // hidePriceAmountKeyboards reaches only the latest one.
                priceKeyboard = new KeyboardPriceUtil(context, editText, 1, rootView,tradeType);
                priceKeyboard.disableSystemKeyboard();
                priceKeyboard.showKeyboard();
                priceKeyboard.setOnConfirmClickListener(confirmClickListener);
            }

            @Override
            public void onAmountTouched(EditText editText) {

                amountKeyboard = new KeyboardPriceUtil(context, editText, 2, rootView,tradeType);
                amountKeyboard.disableSystemKeyboard();
                amountKeyboard.showKeyboard();
                amountKeyboard.setOnConfirmClickListener(confirmClickListener);
                amountKeyboard.setOnAmountClickListener(amountClickListener);
            }
        };
    }

    @OnClick({R2.id.tv_mmfx, R2.id.btn_sub_mr, R2.id.rl_sub_code})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_mmfx) {
            showDirectionDialog();
        } else if (id == R.id.btn_sub_mr) {
            TradeStockInfo tradeStockInfo = new TradeStockInfo();
            String code = mTvCode.getText().toString();
            String directionName = tvMmfx.getText().toString();

            tradeStockInfo.stockCode = code;

            if (directionName.contains("买入")) {
                trade0612Presenter.queryStockList(tradeStockInfo, 156);
            } else if (directionName.contains("卖出")) {
                trade0612Presenter.queryStockList(tradeStockInfo, 100);
            }
        } else if (id == R.id.rl_sub_code) {
            String code = mTvCode.getText().toString();
            showSearchCode(code);
        }
    }

    private void showDirectionDialog() {
        // With no options loaded, the dialog is not shown.
        if (tradeList == null || tradeList.size() == 0) {
            return;
        }
        SingleChoiceIosDialog singleChoiceIosDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        for (TradeListBean moneyStockTypeData : tradeList) {
            // Items are added in tradeList order, so the dialog's index maps back to the same
            // entry. The callback reads the field at click time, so this holds only while that
            // list has not been replaced.
            SheetItem sheetItem = new SheetItem(moneyStockTypeData.date);
            sheetItems.add(sheetItem);
        }

        singleChoiceIosDialog.initView();
        singleChoiceIosDialog.setTitle("选择买卖方向");
        singleChoiceIosDialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                tvMmfx.setText(item.title);
                directionCode = tradeList.get(which).stockCode;

            }
        });

        singleChoiceIosDialog.show();
    }

    private void showSearchCode(String stockCode) {


        // The custom keyboards are hidden first so they do not sit over the search view.
        hidePriceAmountKeyboards();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // A new search fragment is added onto fl_content and pushed on the child back stack, where
        // closeSearchCode's pop takes it off.
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(stockCode, tradeType);
        transaction.add(R.id.fl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        transaction.commit();

        // commit only schedules the transaction, so the flag is set on the instance directly
        // rather than through the fragment manager.
        searchCodeFragment.searching = true;
    }

    private void hidePriceAmountKeyboards() {
        if (priceKeyboard != null && priceKeyboard.isKeyboardVisible()) {
            priceKeyboard.hideKeyboard();
        }

        if (amountKeyboard != null && amountKeyboard.isKeyboardVisible()) {
            amountKeyboard.hideKeyboard();
        }
    }

    private void closeSearchCode() {
        if (searchCodeFragment != null) {
            searchCodeFragment.searching = false;
        }
        // Pops whatever is on top of the child back stack, which is the search fragment when one
        // was opened.
        getChildFragmentManager().popBackStack();
    }

    private void clearStockInfo() {
        mTvCode.setText("");
        mTvCodeName.setText("");
    }

    private void showTipDialog(String content) {
        // All error messages reach the user as a modal dialog, not as inline text.
        showDialog(getContext(), "提示", content);
    }

}
