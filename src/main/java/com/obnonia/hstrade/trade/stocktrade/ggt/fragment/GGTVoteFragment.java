/*
 * Runs a voting-declaration form for one stock. It shows a StockListFragment child, can open a
 * search fragment, and takes the selected stock from ListItemClickItem or StockChangeEvent events
 * whose tag equals tradeType. Selecting a stock resets the form, asks the quote service for data
 * tagged with request id 10, and asks the presenters for notice and proposal codes. Those come
 * back through showStockInfo and showStockInfo2. The raw, notice and advice code lists are shared
 * state: showStockInfo rebuilds them, resetForm empties them, and the two choice dialogs read
 * them. Submitting runs checkInputAndConfirm, then the confirm dialog, then commitVote, and the
 * progress bar stays up until showOrderResult or showError answers.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.utils.AppLog;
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
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four view interfaces so the quote service and the three presenters can call back into
 * the same form.
 */
public class GGTVoteFragment extends TradeBaseFragment implements IHq10View, ITrade0600View, ITrade0915View, ITrade0911View {

    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.stockfiveview)
    StockFiveView mStockFiveView;
    @BindView(R2.id.tv_isin_code)
    TextView mTvIsinCode;
    @BindView(R2.id.tv_notice_code)
    TextView mTvNoticeCode;
    @BindView(R2.id.tv_advice_code)
    TextView mTvAdviceCode;
    @BindView(R2.id.amount_view_aggree)
    TradeOnlyAmountView mAmountAgreeView;
    @BindView(R2.id.amount_view_opposite)
    TradeOnlyAmountView mAmountOppoView;
    @BindView(R2.id.amount_view_abondon)
    TradeOnlyAmountView mAmountAbondonView;
    @BindView(R2.id.tv_gzdh2)
    TextView mTv_gzdh2;
    @BindView(R2.id.pb)
    ProgressBar mpb;

    /**
     * Holds the search fragment added most recently; each opening of the search replaces this
     * reference.
     */
    private QLSearchCodeFragment searchCodeFragment;


    private QlgSdkGetHqService hqService;
    private Trade0600Presenter trade0600Presenter;
    /**
     * Raw code strings from the last showStockInfo call; noticeCodes below is built from them.
     */
    private List<String> rawCodes;
    /**
     * Proposal codes for the notice code currently shown; the advice dialog returns at once while
     * this list is empty.
     */
    private List<String> adviceCodes;
    /**
     * Ordered notice codes offered by the notice dialog; the dialog returns at once while this
     * list is empty.
     */
    private List<String> noticeCodes;
    /**
     * Stock records whose noticeCode and adviceCode fields getAdviceCodes filters.
     */
    private List<TradeStockInfo> stockInfos;
    private Trade0915Presenter trade0915Presenter;
    private Trade0911Presenter trade0911Presenter;
    /**
     * Read from the arguments; events are accepted only when their tag equals this value, and it
     * is passed on to the child list and search fragments.
     */
    private int tradeType;
    private int listId;
    private QlMobileApp app;
    String selectedCode;
    /**
     * Numeric suffixes of rawCodes in ascending order, rebuilt on each showStockInfo call.
     */
    List<Integer> sortedNumbers=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ggt_vote;
    }

    @Override
    public void initViews() {
        TradeStockInfo tradeStockInfo = new TradeStockInfo();
        stockInfos = new ArrayList<>();
        rawCodes = new ArrayList<>();
        adviceCodes = new ArrayList<>();
        noticeCodes = new ArrayList<>();
        // The quote service is looked up once, so later calls to initViews reuse the same
        // instance.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        trade0600Presenter = new Trade0600Presenter(this);
        trade0915Presenter = new Trade0915Presenter(this);
        trade0911Presenter = new Trade0911Presenter(this);
        app = QlMobileApp.getInstance();
        // Must run before showStockList, which passes on tradeType and listId.
        readArguments();


        // Each holder that does not match resets the label, and the first match overwrites it and
        // ends the loop. If no holder matches, the label ends as the generic text. If the list is
        // empty, the label is left as it was.
        List<AccountInfo.StockHolderInfo> stockHolders = app.stockAccountInfo.stockHolders;
        for (int i = 0; i < stockHolders.size(); i++) {
            if (TextUtils.equals(stockHolders.get(i).holderType, "沪港通")) {
                mTv_gzdh2.setText(app.stockAccountInfo.stockHolders.get(i).holderType + ":" +
                        app.stockAccountInfo.stockHolders.get(i).holderCode);
                break;
            }else {
                mTv_gzdh2.setText("证券账号");
            }
        }
        showStockList();
    }

    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.tv_notice_code, R2.id.tv_advice_code})
    public void onClick(View view) {
        // All four ids come from the binding's click listeners; ids outside these four do nothing.
        int id = view.getId();
        if (id == R.id.rl_sub_code) {
            showSearchFragment(mTvCode.getText().toString());

        } else if (id == R.id.btn_sub_mr) {
            checkInputAndConfirm();

        } else if (id == R.id.tv_notice_code) {
            showNoticeDialog();

        } else if (id == R.id.tv_advice_code) {
            showAdviceDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration happens only while visible, in onResume or when shown, so this check avoids
        // unregistering a fragment that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Ignored unless the event's changeValue equals this form's tradeType and it carries a
     * non-empty code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        if(TextUtils.isEmpty(event.stockCode)){
            return;
        }
        resetForm();
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        // Cancelling the pending id-10 request first means only the newest quote reply is used;
        // showStock drops replies with any other id.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(17,event.stockCode,this,10);
        // Results of this query arrive later through the presenter callbacks such as showStockInfo
        // or showError.
        trade0600Presenter.queryByMarket(event.stockCode,event.market,event.flag,"trade_query_stock");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, EventBus and two presenters are registered. Hiding does not unregister
        // EventBus, so events with a matching tag still reach a hidden form.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            trade0600Presenter.register();

            trade0911Presenter.register();
        } else {

            // Pops at most one back-stack entry, which removes the latest search fragment if one
            // is open.
            closeSearchCode();
            hqService.cancelRequest(10);
            trade0600Presenter.unregister();
            trade0911Presenter.unregister();
            // trade0915Presenter is unregistered here but is registered only in showStockInfo2,
            // just before its query.
            trade0915Presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hqService != null) {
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
    public void onResume() {
        super.onResume();
        // The isHidden check keeps a hidden form from registering when its host resumes.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            trade0600Presenter.register();

            trade0911Presenter.register();
        }
    }

    private void showSearchFragment(String code) {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        // The fragment goes on the back stack so closeSearchCode can remove it with popBackStack.
        // Each call adds a new instance.
        fragmentTransaction.add(R.id.rl_content, searchCodeFragment)
                        .addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Only the code and the three amounts are checked; the notice and advice codes are not. The
     * first failure shows its message and stops. For example, "00700" passes the length check but
     * "700" does not.
     */
    private void checkInputAndConfirm() {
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

    @Override
    public void showError(String error) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resetForm();
        showMessage(error);
    }

    @Override
    public void showStockInfo(List<String> codes, List<TradeStockInfo> tradeStockInfos) {
        noticeCodes.clear();
        rawCodes = codes;
        stockInfos = tradeStockInfos;
        sortedNumbers = new ArrayList<>();
        for (int i =0;i < rawCodes.size();i++) {
            // Every raw code needs at least three characters followed by an integer; otherwise
            // substring or parseInt throws.
            int number = Integer.parseInt(rawCodes.get(i).substring(3));
            sortedNumbers.add(number);
        }
        Collections.sort(sortedNumbers);
        // Walks the sorted numbers and collects each raw code with that suffix. Codes that share a
        // number keep their raw order, and the contains check drops exact duplicates.
        for (int i = 0; i < sortedNumbers.size(); i++) {
            for (int j = 0; j < rawCodes.size(); j++) {
                if (Integer.parseInt(rawCodes.get(j).substring(3)) == sortedNumbers.get(i)) {
                    if (!noticeCodes.contains(rawCodes.get(j))){
                        noticeCodes.add(rawCodes.get(j));
                    }
                }
            }
        }
        int noticeCount = noticeCodes.size();
        // The index i stays in place when an item is moved, because the next item slides into its
        // slot. k runs exactly noticeCount times, so each original entry is looked at once and the
        // G-prefixed codes keep their relative order at the tail.
        for (int i = 0, k = 0; k < noticeCount; k++) {
            if (noticeCodes.get(i).startsWith("G")) {
                String removedItem = noticeCodes.remove(i); // 获取被移除的元素
                noticeCodes.add(removedItem); // 在集合的末尾添加被移除的元素
            } else {
                i++;
            }
        }
        // When no codes come back, the notice text keeps whatever selectStock set.
        if (noticeCodes != null && noticeCodes.size() > 0) {
            mTvNoticeCode.setText(noticeCodes.get(0));
        }

        // Reads the notice text just set above. The sort is by string order, so "10" comes before
        // "9".
        adviceCodes = getAdviceCodes();
        Collections.sort(adviceCodes);
        if (adviceCodes != null && adviceCodes.size() > 0) {
            mTvAdviceCode.setText(adviceCodes.get(0));
        }

    }

    /**
     * Collects, from stockInfos, the non-blank adviceCode of every record whose noticeCode equals
     * the displayed notice text. The result is empty when the notice text is empty or there are no
     * records. Unlike showStockInfo, this method does not sort.
     */
    private List<String> getAdviceCodes() {
        List<String> adviceCodes = new ArrayList<>();
        if (!TextUtils.isEmpty(mTvNoticeCode.getText().toString()) && stockInfos.size() != 0) {
            for (TradeStockInfo tradeStockInfo : stockInfos) {
                if (TextUtils.equals(tradeStockInfo.noticeCode, mTvNoticeCode.getText().toString()) &&
                        !TextUtils.isEmpty(tradeStockInfo.adviceCode.trim())) {
                    adviceCodes.add(tradeStockInfo.adviceCode);
                }
            }

        }
        return adviceCodes;
    }

    /**
     * Empties the visible fields and the three code lists but keeps stockInfos and the ISIN text.
     */
    private void resetForm() {
        mStockFiveView.reset();
        mTvCode.setText("");
        mTvCodeName.setText("");
        mAmountAbondonView.clear();
        mAmountAgreeView.clear();
        mAmountOppoView.clear();
        mTvNoticeCode.setText("");
        mTvAdviceCode.setText("");
        rawCodes.clear();
        adviceCodes.clear();
        noticeCodes.clear();
    }

    private void commitVote() {
        // orderType 11, tradeFlag "0" and businessType "H62" are fixed for every vote. The amounts
        // are sent as the raw strings from the amount views, and the presenter answers through
        // showOrderResult or showError.
        GGTOderBean ggtOderBean = new GGTOderBean();
        ggtOderBean.stockCode = mTvCode.getText().toString();
        ggtOderBean.stockName = mTvCodeName.getText().toString();
        ggtOderBean.orderType = 11;
        ggtOderBean.tradeFlag = "0";
        ggtOderBean.businessType = "H62";
        ggtOderBean.stockCode = mTvCode.getText().toString();
        ggtOderBean.stockName = mTvCodeName.getText().toString();
        ggtOderBean.isinCode = mTvIsinCode.getText().toString();
        ggtOderBean.noticeCode = mTvNoticeCode.getText().toString();
        ggtOderBean.adviceCode = mTvAdviceCode.getText().toString();
        ggtOderBean.agreeAmount = mAmountAgreeView.getAmount();
        ggtOderBean.opposeAmount = mAmountOppoView.getAmount();
        ggtOderBean.abstainAmount = mAmountAbondonView.getAmount();
        trade0911Presenter.submitCancel(ggtOderBean);
    }

    /**
     * Both dialogs offer the current list in order, and choosing an item only changes the
     * displayed text.
     */
    private void showAdviceDialog() {
        if (adviceCodes == null || adviceCodes.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();

        for (String code : adviceCodes) {
            items.add(new SheetItem(code));
        }
        dialog.initView();
        dialog.setTitle("议案编号");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {

            @Override
            public void onItemClick2(int index, SheetItem item) {
                mTvAdviceCode.setText(item.title);
            }
        });
        dialog.show();

    }

    private void showNoticeDialog() {
        if (noticeCodes == null || noticeCodes.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();

        for (String code : noticeCodes) {
            items.add(new SheetItem(code));
        }
        dialog.initView();
        dialog.setTitle("公告编号");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int index, SheetItem item) {
                mTvNoticeCode.setText(item.title);
                // Picking a notice code re-derives the advice codes. If none match, the advice
                // code is cleared.
                adviceCodes = getAdviceCodes();
                if (adviceCodes.size() > 0) {
                    mTvAdviceCode.setText(adviceCodes.get(0));
                } else {
                    mTvAdviceCode.setText("");
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows every value that commitVote will send. The empty entry puts a blank line before the
     * question.
     */
    private void showConfirmDialog() {
        List<String> msgList = new ArrayList<>();
        msgList.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        msgList.add("股东账号：" + mTv_gzdh2.getText().toString());
        msgList.add("申报证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        msgList.add("申报类型：" + "投票申报");
        msgList.add("公告编号：" + mTvNoticeCode.getText().toString());
        msgList.add("议案编号：" + mTvAdviceCode.getText().toString());
        msgList.add("赞成数量：" + mAmountAgreeView.getAmount());
        msgList.add("反对数量：" + mAmountOppoView.getAmount());
        msgList.add("弃权数量：" + mAmountAbondonView.getAmount());
        msgList.add("");
        msgList.add("你是否确认以上委托");

        final DialogUtils dialog = new DialogUtils(getContext(), "投票申报", "", msgList, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            // In this dialog the submit path is wired to onCancel, while onConfirm only dismisses
            // it.
            @Override
            public void onCancel() {
                // Showing progress and disabling the button before submitting stops a second
                // submit until a callback enables it again.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                commitVote();
            }
        });
    }

    private void closeSearchCode() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Without arguments, tradeType and listId stay 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }

    }

    /**
     * replace keeps a single list fragment in rl_list_content, even if initViews runs again.
     */
    private void showStockList() {
        StockListFragment fragment = StockListFragment.newInstance(tradeType, listId);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_list_content, fragment).commit();

    }

    /**
     * Fills the notice and advice codes straight from the clicked record, before any query
     * returns. The quote market flag is worked out from the record's account type and code, where
     * the StockChangeEvent path passes a fixed 17.
     */
    private void selectStock(TradeStockInfo tradeStockInfo) {
        resetForm();
        mTvCode.setText(tradeStockInfo.stockCode);
        mTvCodeName.setText(tradeStockInfo.stockName);
        mTvNoticeCode.setText(tradeStockInfo.noticeCode);
        mTvAdviceCode.setText(tradeStockInfo.adviceCode);
        hqService.cancelRequest(10);
        int flag = TradeInfoUitls.getTradeMarket(tradeStockInfo.accountType,tradeStockInfo.stockCode);
        hqService.requestStockInfo(flag, tradeStockInfo.stockCode, this,10);
        trade0600Presenter.queryByCodeAndAccountType(tradeStockInfo.stockCode,"trade_query_stock",tradeStockInfo.accountType);
    }

    /**
     * Stores the two values under the keys that readArguments reads back.
     */
    public static GGTVoteFragment newInstance(int tradeType, int listId) {
        GGTVoteFragment fragment = new GGTVoteFragment();
        Bundle arg = new Bundle();
        arg.putInt("trade_type", tradeType);
        arg.putInt("list_id", listId);
        fragment.setArguments(arg);
        return fragment;
    }

    private void showMessage(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void showStock(boolean isStockTrade, StockInfo baseData) {
        if(baseData.requestId != 10){
            return;
        }

        if (baseData.stockCode.length() != 5) {
            return;
        }

        if(!isStockTrade){
            mTvCode.setText(baseData.stockCode);
            mTvCodeName.setText(baseData.stockName);
        }
        if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
            mStockFiveView.updateFiveData(baseData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem listItemClickItem) {
        int viewTag = listItemClickItem.getPosition();
        if (this.tradeType == viewTag) {
            Object data = listItemClickItem.getData();
            if (data instanceof TradeStockInfo) {
                TradeStockInfo tradeStockInfo = (TradeStockInfo) data;
                selectStock(tradeStockInfo);
                AppLog.log("我是"+tradeStockInfo.stockName);
                selectedCode=tradeStockInfo.stockCode;
                AppLog.log("嘻嘻"+selectedCode);
                // Records in shared preferences, under the key "onItemClick", that a list item was
                // chosen.
                QLSpUtils.getInstance().putString("onItemClick", "1");
            }
        }
    }

    /**
     * Intentionally empty; an empty result leaves the form as it is.
     */
    @Override
    public void showEmpty() {

    }

    @Override
    public void showStockInfo2(TradeStockInfo tradeStockInfo) {
        trade0915Presenter.register();
        trade0915Presenter.queryStock(tradeStockInfo);
    }

    /**
     * Does nothing, so this callback shows no message and does not clear progress.
     */
    @Override
    public void onError2(String error) {

    }

    @Override
    public void showOrderResult(OrderAnserBean orderAnserBean) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showMessage("委托成功,合约编号：" + orderAnserBean.contractNo);

    }
}
