/*
 * Runs a vote declaration for one stock with a five-character code. A stock arrives either from a
 * list-item click or from a code-change event. The form is then reset and filled, quote request 10
 * is sent, and trade0600Presenter looks up the stock. showStockInfo2 passes the looked-up stock on
 * to trade0915Presenter. showStockInfo later supplies stockInfos and noticeCodes, the shared lists
 * that the two picker dialogs and getAdviceCodesForNotice read. Submitting checks the fields,
 * shows a confirmation list and then builds a GGTOderBean for trade0911Presenter. Presenters
 * register while the fragment is visible and unregister when it is hidden or paused, but the
 * EventBus subscription lasts until detach.
 */
package com.obnonia.hstrade.trade.stocktrade.sgt.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradeOnlyAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0911Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0915Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0911View;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0915View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements the quote and presenter callback interfaces itself, so each request
 * passes this and its reply lands in an override method on the same instance.
 */
public class SGTVoteFragment extends TradeBaseFragment implements IHq10View,
        ITrade0600View , ITrade0915View , ITrade0911View {

    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R.id.stockfiveview)
    StockFiveView mStockFiveView;
    @BindView(R.id.tv_isin_code)
    TextView mTvIsinCode;
    @BindView(R.id.tv_notice_code)
    TextView mTvNoticeCode;
    @BindView(R.id.tv_advice_code)
    TextView mTvAdviceCode;
    @BindView(R.id.amount_view_aggree)
    TradeOnlyAmountView mAmountAgreeView;
    @BindView(R.id.amount_view_opposite)
    TradeOnlyAmountView mAmountOppoView;
    @BindView(R.id.amount_view_abondon)
    TradeOnlyAmountView mAmountAbondonView;


    @BindView(R.id.tv_gzdh2)
    TextView mTv_gzdh2;



    private QlgSdkGetHqService hqService;

    private Trade0915Presenter trade0915Presenter;
    private Trade0911Presenter trade0911Presenter;
    /**
     * Starts as an empty TradeStockInfo so submitVote can read its marketType before any lookup
     * has happened; showStockInfo2 replaces it with the looked-up stock.
     */
    private TradeStockInfo selectedStock;


    /**
     * Candidate rows from showStockInfo; getAdviceCodesForNotice filters them by the notice code
     * currently shown.
     */
    private List<TradeStockInfo> stockInfos;
    /**
     * Choices for the notice-code dialog. showStockInfo replaces the list by reference, and
     * resetForm empties it in place.
     */
    private List<String> noticeCodes;
    private List<String> adviceCodes;

    /**
     * Read from the arguments. Events whose changeValue or position differs from it are ignored,
     * and it is passed to the child list and search fragments.
     */
    private int tradeType;
    /**
     * Only forwarded to StockListFragment.newInstance.
     */
    private int listId;

    private QLSearchCodeFragment searchCodeFragment;
    private QlMobileApp app;
    private Trade0600Presenter trade0600Presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ggt_vote;
    }

    /**
     * readArguments must run before showStockList, so the child list fragment is built with the
     * real tradeType and listId rather than 0.
     */
    @Override
    public void initViews() {
        selectedStock = new TradeStockInfo();
        stockInfos = new ArrayList<>();
        noticeCodes = new ArrayList<>();
        adviceCodes = new ArrayList<>();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        trade0600Presenter = new Trade0600Presenter(this);
        trade0915Presenter = new Trade0915Presenter(this);
        trade0911Presenter = new Trade0911Presenter(this);
        app = QlMobileApp.getInstance();
        readArguments();

        // Scans the holders for the first one whose holderType is "深港通". That match writes
        // "type:code" and stops the loop, each earlier non-match writes the fallback label, and an
        // empty list leaves the layout's text unchanged.
        List<AccountInfo.StockHolderInfo> list = app.stockAccountInfo.stockHolders;

        for (int i = 0; i < list.size(); i++) {

            if (TextUtils.equals(list.get(i).holderType, "深港通")) {
                mTv_gzdh2.setText(app.stockAccountInfo.stockHolders.get(i).holderType + ":" + app.stockAccountInfo.stockHolders.get(i).holderCode);
                break;
            } else {
                mTv_gzdh2.setText("证券账号");
            }

        }


        showStockList();
    }

    /**
     * One handler serves the four views wired in SGTVoteFragment_ViewBinding; the search view
     * opens with the current code pre-filled.
     */
    @OnClick({R.id.rl_sub_code, R.id.btn_sub_mr,R.id.tv_notice_code,R.id.tv_advice_code})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_sub_code) {
            showSearchCode(mTvCode.getText().toString());
        } else if (id == R.id.btn_sub_mr) {
            checkInputAndConfirm();
        } else if (id == R.id.tv_notice_code){
            showNoticeCodeDialog();
        } else if (id == R.id.tv_advice_code){
            showAdviceCodeDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event){
        // Other fragments may receive the same event, so only events carrying this fragment's
        // tradeType are handled.
        if(event.changeValue != tradeType){
            return;
        }
        if(TextUtils.isEmpty(event.stockCode)){
            return;
        }
        // Cleared before the new code and name are written, because resetForm empties them too.
        resetForm();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        // Request id 10 is the only id showStock accepts and the one cancelRequest(10) stops; 22
        // is passed as the market for both the quote and the stock query.
        hqService.requestStockInfo(22,event.stockCode,this,10);
        trade0600Presenter.queryByMarket(event.stockCode,22,event.flag,"trade_query_stock");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-registers EventBus and two presenters; trade0915Presenter is
        // registered only in showStockInfo2, right before its query.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            trade0600Presenter.register();
            trade0911Presenter.register();
        } else {
            // Hiding removes the search overlay, stops quote request 10 and unregisters all three
            // presenters. The EventBus subscription stays until onDetach, so events keep arriving
            // and rely on the tradeType filter.
            closeSearchCode();
            hqService.cancelRequest(10);
            trade0600Presenter.unregister();
            trade0911Presenter.unregister();
            trade0915Presenter.unregister();

        }
    }
    // 切到后台
    @Override
    public void onPause() {
        super.onPause();
        // The null checks let this run even when initViews has not yet set these fields.
        if (null != hqService) {
            hqService.cancelRequest(10);
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
        if (trade0915Presenter != null) {
            trade0915Presenter.unregister();
        }
        if (trade0911Presenter != null) {
            trade0911Presenter.unregister();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guarded because registration happens only while the fragment is visible, so it may never
        // have subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when the fragment is not hidden, mirroring onHiddenChanged, so a hidden
        // fragment stays unregistered from the presenters.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            trade0600Presenter.register();
            trade0911Presenter.register();

        }

    }

    @Override
    public void showOrderResult(OrderAnserBean result) {
        // A successful order clears the form first, then shows the contract number from the reply.
        resetForm();
        showMessage("委托成功,合约编号：" + result.contractNo);

    }

    @Override
    public void onError2(String errorMsg) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showStockInfo(List<String> noticeCodes, List<TradeStockInfo> stockInfos) {
        // The incoming lists replace the fields by reference, so a later resetForm clears these
        // same list objects.
        this.noticeCodes = noticeCodes;
        this.stockInfos = stockInfos;
        if (this.noticeCodes != null && this.noticeCodes.size() > 0){
            // The notice text must be set first, because getAdviceCodesForNotice filters by that
            // text. With no notice codes, the text keeps its earlier value, which onStockSelected
            // may have set.
            mTvNoticeCode.setText(this.noticeCodes.get(0));
        }
        this.adviceCodes = getAdviceCodesForNotice();
        // Reversed so that the last matching row comes first; for example, rows with advice codes
        // A, B, C for the shown notice display C.
        Collections.reverse(this.adviceCodes);
        if (this.adviceCodes != null && this.adviceCodes.size() > 0){
            mTvAdviceCode.setText(this.adviceCodes.get(0));
        }
    }

    public static SGTVoteFragment newInstance(int tradeType, int listId) {
        // Arguments are stored under the keys that readArguments reads back; a fragment without
        // them reads both values as 0.
        SGTVoteFragment fragment = new SGTVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showStock(boolean isAuto, StockInfo stockInfo) {
        // Only replies for request id 10 with five-character codes are used; all other replies are
        // dropped.
        if (stockInfo.requestId != 10) {
            return;
        }
        if (stockInfo.stockCode.length() != 5) {
            return;
        }
        // The quote panel updates only while a code is entered, so a reply that arrives after
        // resetForm cleared the field does not refill the panel.
        if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
            mStockFiveView.updateFiveData(stockInfo);
        }
        // When isAuto is false, the reply also writes the code and name into the form.
        if (!isAuto) {
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int changeValue = event.getPosition();
        // Here position carries the trade type and is matched against tradeType, as changeValue is
        // in the other handler.
        if(tradeType == changeValue){
            Object data = event.getData() ;
            if(data instanceof TradeStockInfo){
                onStockSelected((TradeStockInfo)data);
                // Saves "1" under "onItemClick" through QLSpUtils after the selection has been
                // applied.
                QLSpUtils.getInstance().putString("onItemClick", "1");
            }
        }
    }

    @Override
    public void showError(String message) {
        // Any error also wipes the form and empties both code lists before the message is shown.
        resetForm();
        showMessage(message);
    }

    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        // Keeps the looked-up stock, forces its marketType to 13, and registers trade0915Presenter
        // immediately before querying it.
        selectedStock = stockInfo;
        selectedStock.marketType = 13;
        trade0915Presenter.register();
        trade0915Presenter.queryStock(selectedStock);
    }

    /**
     * Builds the vote order from the form's current text; the three amounts are sent as the
     * strings the amount views return.
     */
    private void submitVote() {
        GGTOderBean bean = new GGTOderBean();
        bean.stockCode = mTvCode.getText().toString();
        bean.stockName = mTvCodeName.getText().toString();
        bean.marketType = selectedStock.marketType;
        bean.orderFlag = "0";
        bean.businessType = "H62";
        bean.stockCode = mTvCode.getText().toString();
        bean.stockName = mTvCodeName.getText().toString();
        bean.isinCode = mTvIsinCode.getText().toString();
        bean.noticeCode = mTvNoticeCode.getText().toString();
        bean.adviceCode = mTvAdviceCode.getText().toString();
        bean.agreeAmount = mAmountAgreeView.getAmount();
        bean.opposeAmount = mAmountOppoView.getAmount();
        bean.abstainAmount = mAmountAbondonView.getAmount();
        // The marketType copied from selectedStock is overwritten here with a value derived from
        // the code and tradeType; the code-only lookup below is used only when that yields 0.
        bean.marketType = TradeInfoUitls.getMarketTypeByCodeAndType(bean.stockCode, tradeType);
        // 未取到值的default
        if (bean.marketType == 0) {
            bean.marketType = TradeInfoUitls.getMarketTypeByCode(bean.stockCode);
        }

        trade0911Presenter.submitCancel(bean);

    }

    /*
     * 展示搜索代码页面
     */
    private void showSearchCode(String stockCode) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Each call adds a new search fragment and pushes it onto the child back stack, so
        // closeSearchCode's popBackStack removes the latest one.
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(stockCode, tradeType);
        transaction.add(R.id.rl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());

        transaction.commit();

    }

    private void checkInputAndConfirm() {

        // Checks run in order and stop at the first failure: the code is present, the code has
        // exactly five characters (the length showStock also requires), then each of the three
        // amounts is non-empty. An amount of "0" passes.
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showMessage("请输入股票代码！");
            return;
        }
        if (mTvCode.getText().toString().length() != 5) {
            showMessage("股票代码不正确！");
            return;
        }
        if (TextUtils.isEmpty(mAmountAgreeView.getAmount())) {
            showMessage("请输入赞成数量！");
            return;
        }
        if (TextUtils.isEmpty(mAmountOppoView.getAmount())) {
            showMessage("请输入反对数量！");
            return;
        }
        if (TextUtils.isEmpty(mAmountAbondonView.getAmount())) {
            showMessage("请输入弃权数量！");
            return;
        }

        showConfirmDialog();
    }

    private void closeSearchCode() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Pops the entry that showSearchCode pushed; if the stack is empty, nothing is removed.
        fragmentManager.popBackStack();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tradeType = arguments.getInt("trade_type");
            listId = arguments.getInt("list_id");
        }
    }

    private void showStockList() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        StockListFragment stockListFragment = StockListFragment.newInstance(tradeType, listId);
        // Uses replace rather than add, so any fragment already in rl_list_content is swapped out
        // instead of stacked.
        transaction.replace(R.id.rl_list_content, stockListFragment).commit();
    }

    private List<String> getAdviceCodesForNotice() {
        List<String> list = new ArrayList<>();
        // Returns an empty list, never null, when no notice code is shown or no rows exist, so
        // callers can call size() directly.
        if (TextUtils.isEmpty(mTvNoticeCode.getText().toString()) || stockInfos.size() == 0) {
            return list;
        }
        for (TradeStockInfo stockInfo : stockInfos) {
            // Keeps rows whose notice code equals the shown one and whose advice code is not
            // blank; duplicates are kept, in row order.
            if (TextUtils.equals(stockInfo.noticeCode, mTvNoticeCode.getText().toString()) && !TextUtils.isEmpty(stockInfo.adviceCode.trim())) {
                list.add(stockInfo.adviceCode);
            }
        }
        return list;
    }

    private void resetForm() {
        // Clears the quote panel, code, name, the three amounts and both code fields, then empties
        // the notice and advice lists in place. stockInfos and selectedStock are left as they
        // were.
        mStockFiveView.reset();

        mTvCode.setText("");
        mTvCodeName.setText("");
        mAmountAbondonView.clear();
        mAmountAgreeView.clear();
        mAmountOppoView.clear();
        mTvNoticeCode.setText("");
        mTvAdviceCode.setText("");

        noticeCodes.clear();
        adviceCodes.clear();
    }


    private void showAdviceCodeDialog() {
        // Does nothing while no proposal codes are loaded.
        if(adviceCodes == null || adviceCodes.size() == 0){
            return;
        }
        SingleChoiceIosDialog writerDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> typeList = new ArrayList<>();
        for (String lastPrice : adviceCodes) {
            typeList.add(new SheetItem(lastPrice));
        }
        writerDialog.initView();
        writerDialog.setTitle("议案编号");
        writerDialog.setItems(typeList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                // Only the shown text changes; adviceCodes keeps every choice for a later reopen.
                mTvAdviceCode.setText(sheetItem.title);
            }
        });
        writerDialog.show();
    }

    private void showNoticeCodeDialog() {
        // Does nothing while no notice codes are loaded.
        if(noticeCodes == null || noticeCodes.size() == 0){
            return;
        }
        SingleChoiceIosDialog writerDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> typeList = new ArrayList<>();
        for (String lastPrice : noticeCodes) {
            typeList.add(new SheetItem(lastPrice));
        }
        writerDialog.initView();
        writerDialog.setTitle("公告编号");
        writerDialog.setItems(typeList, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                mTvNoticeCode.setText(sheetItem.title);
                // Picking a notice recomputes its proposal codes. If none match, the proposal
                // code is cleared.
                adviceCodes = getAdviceCodesForNotice();
                if (adviceCodes.size() > 0){
                    mTvAdviceCode.setText(adviceCodes.get(0));
                } else {
                    mTvAdviceCode.setText("");
                }
            }
        });
        writerDialog.show();
    }

    private void showConfirmDialog() {
        List<String> strs = new ArrayList<>();
        // The dialog lines are built from the form as it stands at this moment.
        strs.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        String stockAccount = mTv_gzdh2.getText().toString();
        // Strips the holder-type prefix from the account label. A 14-character text loses its
        // first four characters, for example "深港通:" in front of a ten-character code, and a
        // 13-character text loses three. Any other length, including the four-character fallback
        // label, shows an empty account.
        if (stockAccount.length() == 14) {
            stockAccount = stockAccount.substring(4);
        } else if (stockAccount.length() == 13) {
            stockAccount = stockAccount.substring(3);
        } else {
            stockAccount = "";
        }
        strs.add("股东账号：" + stockAccount);
        strs.add("申报证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        strs.add("申报类型：投票申报");
        strs.add("公告编号：" + mTvNoticeCode.getText().toString());
        strs.add("议案编号：" + mTvAdviceCode.getText().toString());
        strs.add("赞成数量：" + mAmountAgreeView.getAmount());
        strs.add("反对数量：" + mAmountOppoView.getAmount());
        strs.add("弃权数量：" + mAmountAbondonView.getAmount());
        strs.add("");
        strs.add("你是否确认以上委托");

        final DialogUtils dialog = new DialogUtils(getContext(), "投票申报", "", strs, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitVote();
            }
        });
    }

    private void onStockSelected(TradeStockInfo stockInfo) {
        // Resets first, then writes the code, notice and advice from the picked row. The name
        // stays empty until a quote reply with isAuto false writes it.
        resetForm();
        mTvCode.setText(stockInfo.stockCode);
        mTvNoticeCode.setText(stockInfo.noticeCode);
        mTvAdviceCode.setText(stockInfo.adviceCode);
        // Any pending request 10 is cancelled before the new one is sent under the same id, with
        // the market derived from the row's marketType and code.
        hqService.cancelRequest(10);
        int tradeMarket = TradeInfoUitls.getTradeMarket(stockInfo.marketType, stockInfo.stockCode);
        hqService.requestStockInfo(tradeMarket, stockInfo.stockCode, this, 10);
        // Unlike the event path, which passes the fixed 22, this lookup uses the row's own
        // marketType.
        trade0600Presenter.queryByCodeAndAccountType(stockInfo.stockCode, "trade_query_stock", stockInfo.marketType);
    }

}
