/*
 * Runs the Hong Kong Stock Connect corporate-action declaration form: the user picks a stock, a
 * business type, a declaration type, a behavior code and an amount, then confirms and submits one
 * order. initViews creates the presenters and the quote service, asks for two key-value lists that
 * fill the type pickers, and embeds a stock list whose item clicks come back through the
 * ListItemClickItem event. A picked or changed stock starts a quote request tagged with request
 * code 10, which showStock filters on, plus a stock query whose result list feeds the
 * behavior-code picker. Presenters and the EventBus subscription follow visibility through
 * onResume, onPause and onHiddenChanged. A submission locks the commit button until
 * showOrderResult or showError restores it.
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
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.common.widget.TradeOnlyAmountView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0910Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.presenter.Trade0914Presenter;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0910View;
import com.obnonia.hstrade.trade.stocktrade.ggt.view.ITrade0914View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 港股通
 */
public class GGTDeclareFragment extends TradeBaseFragment implements IHq10View, IStockKeyValueView, ITrade0600View, ITrade0914View, ITrade0910View {
    private static final String TAG = GGTBuySellFragment.class.getSimpleName();
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R2.id.stockfiveview)
    StockFiveView mStockFiveView;
    @BindView(R2.id.tv_operate_type)
    TextView mTvOperateType;
    @BindView(R2.id.tv_declare_type)
    TextView mTvDeclareType;
    @BindView(R2.id.tv_behavior_code)
    TextView mTvBehaviorCode;
    @BindView(R2.id.amount_view)
    TradeOnlyAmountView mAmountView;
    @BindView(R2.id.tv_gzdh2)
    TextView mTv_gzdh2;
    @BindView(R2.id.pb)
    ProgressBar mpb;

    /**
     * Presenters are created in initViews; onPause null-checks them because it can run before
     * initViews has assigned them.
     */
    private StockKeyValuePresenter keyValuePresenter = null;
    private Trade0600Presenter trade0600Presenter;
    private Trade0914Presenter trade0914Presenter;
    private Trade0910Presenter trade0910Presenter;

    private QLSearchCodeFragment searchCodeFragment;
    /**
     * Fetched through ARouter once and kept; every quote call here uses request code 10, so
     * cancelRequest(10) drops any pending quote for an earlier stock.
     */
    private QlgSdkGetHqService hqService;

    /**
     * Codes sent with the order, taken from TradeListBean.stockCode of the chosen entry, while the
     * entry's date field holds the label shown in the matching TextView.
     */
    private String declareTypeCode;
    private String operateTypeCode;
    private QlMobileApp app;
    private int tradeType;
    private int listId;
    /**
     * Rows from the latest stock query; only their behaviorCode is read, and an empty list makes
     * the behavior-code picker do nothing.
     */
    private List<TradeStockInfo> stockInfoList;
    private List<TradeListBean> operateTypeList;
    private List<TradeListBean> declareTypeList = new ArrayList<>();
    /**
     * Set by onStockPicked so that the next showStockList keeps the behavior code taken from the
     * picked row.
     */
    private boolean skipNextBehaviorUpdate = false;

    /**
     * Stores the trade type and list id under the keys that readArguments reads back; the trade
     * type also filters incoming events by comparison.
     */
    public static GGTDeclareFragment newInstance(int tradeType, int listId) {
        GGTDeclareFragment fragment = new GGTDeclareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ggt_declare;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            trade0600Presenter.register();
            trade0910Presenter.register();
        } else {//fragment隐藏
            closeSearchCode();
            hqService.cancelRequest(10);
            trade0600Presenter.unregister();
            trade0910Presenter.unregister();
            trade0914Presenter.unregister();

        }
    }

    @Override
    public void initViews() {
        stockInfoList = new ArrayList<>();
        new TradeStockInfo();
        operateTypeList = new ArrayList<>();
        new ArrayList<>();
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        keyValuePresenter = new StockKeyValuePresenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0914Presenter = new Trade0914Presenter(this);
        trade0910Presenter = new Trade0910Presenter(this);
        app = QlMobileApp.getInstance();
        readArguments();
        List<AccountInfo.StockHolderInfo> stockHolders = app.stockAccountInfo.stockHolders;
        // The label ends with the first holder whose type is 沪港通, shown as type:code. If none
        // matches, it ends with the placeholder, and if there are no holders it is never set.
        for (int i = 0; i < stockHolders.size(); i++) {
            if (TextUtils.equals(stockHolders.get(i).holderType, "沪港通")) {
                mTv_gzdh2.setText(app.stockAccountInfo.stockHolders.get(i).holderType + ":" +
                        app.stockAccountInfo.stockHolders.get(i).holderCode);
                break;
            } else {
                mTv_gzdh2.setText("证券账号");
            }
        }
        // Both lists arrive through showKeyValues, which tells them apart by this key string and
        // presets the first entry of each.
        keyValuePresenter.loadKeyValues("titles_港股通业务类型");//委托类别
        keyValuePresenter.loadKeyValues("titles_港股通申报类型");
        //默认打开代码列表
        showStockList();
    }

    @OnClick({R2.id.rl_sub_code, R2.id.btn_sub_mr, R2.id.tv_operate_type, R2.id.tv_declare_type,
            R2.id.tv_behavior_code})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_sub_code) {//股票选择
            openSearchCode(mTvCode.getText().toString());
        } else if (viewId == R.id.btn_sub_mr) {//提交订单
            checkInputAndConfirm();
        } else if (viewId == R.id.tv_operate_type) {//操作类型
            showOperateTypeDialog();
        } else if (viewId == R.id.tv_declare_type) {//申报类型
            showDeclareTypeDialog();
        } else if (viewId == R.id.tv_behavior_code) {//查询行为代码
            showBehaviorCodeDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With no arguments, tradeType and listId keep their default of 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    private void showStockList() {
        // Uses replace, so calling it again swaps the list rather than stacking a second one.
        StockListFragment container = StockListFragment.newInstance(tradeType, listId);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_list_content, container).commit();
    }

    /**
     * Resetting first clears the old quote, name and amount. The code and behavior code are then
     * set from the picked row. The old quote request is cancelled before the new one, because
     * showStock accepts any reply carrying code 10.
     */
    private void onStockPicked(TradeStockInfo info) {
        resetInputs();
        skipNextBehaviorUpdate = true;
        mTvCode.setText(info.stockCode);
        mTvBehaviorCode.setText(info.behaviorCode);
        hqService.cancelRequest(10);
        int marketType = TradeInfoUitls.getTradeMarket(info.accountType, info.stockCode);
        hqService.requestStockInfo(marketType, info.stockCode, this, 10);
        trade0600Presenter.queryByCodeAndAccountType(info.stockCode, "trade_query_stock", info.accountType);
    }

    private void openSearchCode(String code) {
        //查询代码
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Added on top of the form and pushed to the back stack, so closeSearchCode's popBackStack
        // removes it.
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(code, tradeType);
        fragmentTransaction.add(R.id.rl_content, searchCodeFragment).addToBackStack(
                QLSearchCodeFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    private void checkInputAndConfirm() {

        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showMessage("请输入股票代码！");
            return;
        } else if (mTvCode.getText().toString().length() != 5) {
            showMessage("股票代码不正确！");
            return;
        } else if (!TextUtils.equals(mTvDeclareType.getText().toString(), "查询") && TextUtils.isEmpty(mAmountView.getAmount())) {
            showMessage("请输入申报数量！");
            return;
        }

        showConfirmDialog();
    }

    private void closeSearchCode() {
        //退出的时候回到第一层
        getChildFragmentManager().popBackStack();
    }

    private void showMessage(String message) {
        showDialog(getContext(), "提示", message);
    }

    private void resetInputs() {
        // The stock list and the type selections are left as they are, so the next order starts
        // with the same business and declaration types.
        mStockFiveView.reset();
        mTvCode.setText("");
        mTvCodeName.setText("");
        mAmountView.clear();
        mTvBehaviorCode.setText("");
    }

    private void showConfirmDialog() {
        // The lines are read straight from the views. The amount line is left out for 查询, matching
        // the hidden amount field.
        List<String> orderInfos = new ArrayList<>();
        orderInfos.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        orderInfos.add("股东账号：" + mTv_gzdh2.getText().toString());
        orderInfos.add("业务类型：" + mTvOperateType.getText().toString());
        orderInfos.add("申报类型：" + mTvDeclareType.getText().toString());
        orderInfos.add("申报证券：" + mTvCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        orderInfos.add("行为代码：" + mTvBehaviorCode.getText().toString());
        if (!TextUtils.equals(mTvDeclareType.getText().toString(), "查询")) {
            orderInfos.add("申报数量：" + mAmountView.getAmount());
        }
        orderInfos.add("");
        orderInfos.add("你是否确认以上委托");
        DialogUtils dialog = new DialogUtils(
                getContext(),
                "公司行为申报",
                "",
                orderInfos, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The progress bar and the disabled button stay until showOrderResult or showError
                // runs, which blocks a second submit while one is in flight.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitOrder();
            }
        });
    }

    private void submitOrder() {
        // The order mixes text read from the views with the two codes kept from the pickers, so a
        // label and its code must both have been set by the same picker or by showKeyValues.
        GGTOderBean bean = new GGTOderBean();
        if (declareTypeCode.equals("HCX")) {
            mAmountView.getAmount();
        }
        bean.flag = "0";
        bean.orderType = 11;
        bean.stockCode = mTvCode.getText().toString();
        bean.stockName = mTvCodeName.getText().toString();
        bean.amount = mAmountView.getAmount();
        bean.behaviorCode = mTvBehaviorCode.getText().toString();
        bean.declareTypeCode = declareTypeCode;
        bean.operateTypeCode = operateTypeCode;
        bean.operateTypeName = mTvOperateType.getText().toString();
        bean.declareTypeName = mTvDeclareType.getText().toString();
        trade0910Presenter.submitOrder(bean);
    }

    /**
     * The two choices are fixed here, not taken from declareTypeList. A choice is turned into a
     * code by finding the loaded entry whose label equals it, and if none matches, declareTypeCode
     * keeps its previous value.
     */
    private void showDeclareTypeDialog() {
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());

        List<SheetItem> items = new ArrayList<>();
        items.add(new SheetItem("申报"));
        items.add(new SheetItem("查询"));

        dialog.initView();
        dialog.setTitle("有效类型");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                String title = item.title;
                mTvDeclareType.setText(title);
                for (TradeListBean bean : declareTypeList) {
                    if (TextUtils.equals(bean.date, title)) {
                        declareTypeCode = bean.stockCode;
                        break;
                    }
                }
                mAmountView.setVisibility(item.title.equals("查询") ? View.GONE : View.VISIBLE);
            }
        });
        dialog.show();
    }

    private void showBehaviorCodeDialog() {
        // Returning early also keeps items.get(0) below from running on an empty list.
        if (stockInfoList.size() == 0) {
            return;
        }
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < stockInfoList.size(); i++) {
            items.add(new SheetItem(stockInfoList.get(i).behaviorCode));
        }
        L.log(TAG, "" + items.get(0).title);

        //去掉重复的行为代码
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = i + 1; j < items.size(); j++) {
                if (items.get(i).title.equals(items.get(j).title)) {
                    items.remove(j);
                    j--;
                }
            }
        }


        dialog.initView();
        dialog.setTitle("行为代码");
        // The listener reads item.title rather than which, because which indexes the deduplicated
        // list and not stockInfoList.
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                String title = item.title;
                mTvBehaviorCode.setText(title);
            }
        });
        dialog.show();

    }

    private void showOperateTypeDialog() {
        if (operateTypeList == null || operateTypeList.size() == 0) {
            return;
        }
        SingleChoiceIosDialog dialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < operateTypeList.size(); i++) {
            items.add(new SheetItem(operateTypeList.get(i).date));
        }

        dialog.initView();
        dialog.setTitle("委托类别");
        dialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                String title = item.title;
                mTvOperateType.setText(title);
                // which lines up with operateTypeList, because the items were built from it in the
                // same order.
                operateTypeCode = operateTypeList.get(which).stockCode;
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) return;
        if (TextUtils.isEmpty(event.stockCode)) return;
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        hqService.cancelRequest(10);
        hqService.requestStockInfo(17, event.stockCode, this, 10);
        trade0600Presenter.queryByMarket(event.stockCode, 17, event.market, "trade_query_stock");
    }

    //fragment显示出来
    @Override
    public void onResume() {
        super.onResume();
        // EventBus is registered here but unregistered only in onDetach, so the subscription stays
        // while paused. The isRegistered check stops a second register on each resume.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            trade0600Presenter.register();
            trade0910Presenter.register();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each member is null-checked because onPause can come before initViews has assigned it.
        if (hqService != null) {
            hqService.cancelRequest(10);
        }
        if (trade0600Presenter != null) {
            trade0600Presenter.unregister();
        }
        if (trade0910Presenter != null) {
            trade0910Presenter.unregister();
        }
        if (trade0914Presenter != null) {
            trade0914Presenter.unregister();
        }
    }

    @Override
    public void showStock(boolean justCurrent, StockInfo stockInfo) {
        // Quotes with another request code, or a code that is not 5 characters, are dropped. If
        // the code field was cleared by resetInputs, a late quote does not refill the quote view.
        if (stockInfo.requestCode != 10) return;
        if (stockInfo.stockCode.length() != 5)
            return;
        if (!justCurrent) {
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
        }
        if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
            mStockFiveView.updateFiveData(stockInfo);
        }
    }

    @Override
    public void showError(String info) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resetInputs();
        showMessage(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int change = event.getPosition();
        if (tradeType == change) {
            Object data = event.getData();
            if (data instanceof TradeStockInfo) {
                onStockPicked((TradeStockInfo) data);
            }
        }
    }


    //显示key和value
    @Override
    public void showKeyValues(List<TradeListBean> values, String key) {
        // An empty list leaves the business type as a prompt with an empty code, and the
        // declaration type as 申报 with an empty code.
        if (key.equals("titles_港股通业务类型")) {
            operateTypeList = values;
            mTvOperateType.setText(values.size() > 0 ? values.get(0).date : "请选择业务类型");
            operateTypeCode = values.size() > 0 ? values.get(0).stockCode : "";
        } else if (key.equals("titles_港股通申报类型")) {
            declareTypeList = values;
            mTvDeclareType.setText(values.size() > 0 ? values.get(0).date : "申报");
            declareTypeCode = values.size() > 0 ? values.get(0).stockCode : "";
        }

    }

    @Override
    public void showStockInfo2(TradeStockInfo info) {
        mTvCode.setText(info.stockCode);
        mTvCodeName.setText(info.stockName);
        stockInfoList.clear();
    }

    //显示股票列表
    @Override
    public void showStockList(List<TradeStockInfo> list) {
        // Set only by onStockPicked. The first list that arrives after a pick does not preset the
        // behavior code, so the code taken from the picked item is not overwritten by list[0].
        // stockInfoList is still replaced. Later lists also preset the first entry's behavior code.
        stockInfoList = list;
        if (skipNextBehaviorUpdate) {
            skipNextBehaviorUpdate = false;
        } else {

            if (list.size() > 0) {
                mTvBehaviorCode.setText(list.get(0).behaviorCode);
            }
        }
    }

    @Override
    public void showOrderResult(OrderAnserBean stockInfo) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        resetInputs();
        showMessage("委托成功,合约编号：" + stockInfo.contractNo);
    }


    @Override
    public void onError2(String error) {

    }

    @Override
    public void showEmpty() {
    }
}
