/*
 * Runs a declaration form: the user picks a security from the embedded StockListFragment, the code
 * search page or a StockChangeEvent, then a business type, declare type and behavior code, and the
 * checked form is sent as a GGTOderBean through trade0910Presenter. initViews creates the
 * presenters and the quote service, fills the holder label and requests two key-value lists, which
 * showKeyValues tells apart by their type string. Choosing a security sends a quote request tagged
 * 10, handled in showStock, and a stock query handled in showStockInfo2 and showStockList.
 * Presenters are registered in onResume or when the fragment is shown, and unregistered on pause
 * or hide, while EventBus stays registered until onDetach.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 深港通申报
 */
public class SGTDeclareFragment extends TradeBaseFragment implements IHq10View, IStockKeyValueView,
        ITrade0600View, ITrade0914View, ITrade0910View {


    /**
     * Both values go into the arguments bundle for readArguments. tradeType then filters incoming
     * events and is passed to the list and search fragments, and listId is passed only to
     * StockListFragment.
     */
    public static SGTDeclareFragment newInstance(int trade_type, int list_id) {
        SGTDeclareFragment fragment = new SGTDeclareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", trade_type);
        bundle.putInt("list_id", list_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R2.id.tv_code)
    TextView mTvCode;           //代码
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;   //名称
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit;  //委托
    @BindView(R2.id.stockfiveview)
    StockFiveView mStockFiveView;   //五档
    @BindView(R2.id.tv_operate_type)
    TextView mTvOperateType;    //业务类型
    @BindView(R2.id.tv_declare_type)
    TextView mTvDeclareType;    //申报类型
    @BindView(R2.id.tv_behavior_code)
    TextView mTvBehaviorCode;   //行为代码
    @BindView(R2.id.amount_view)
    TradeOnlyAmountView mAmountView;    //申报数量
    @BindView(R2.id.tv_gzdh2)
    TextView mTv_gzdh2;         //股东代码

    private QLSearchCodeFragment searchCodeFragment;
    private Trade0600Presenter trade0600Presenter;
    private Trade0914Presenter trade0914Presenter;
    private Trade0910Presenter trade0910Presenter;

    /**
     * Filled only by showStockList. showStockInfo2 empties it, and while it is empty the
     * behavior-code dialog does not open.
     */
    private List<TradeStockInfo> tradeStockList;                  //行为代码列表
    private TradeStockInfo selectedStock ;                //申报证券
    private List<TradeListBean> tradeListBeans;                //业务类型列表
    /**
     * Starts as the code of the first business-type item and changes with each choice in the
     * business-type dialog; commitDeclare sends it as operateCode.
     */
    private String operateTypeCode;                    //操作类型代码
    private String declareTypeCode;                     //申报取消类型代码
    private int tradeType;                              //交易类型
    private int listId;

    private QlMobileApp app;

    private StockKeyValuePresenter keyValuePresenter = null;
    private QlgSdkGetHqService hqService;
    /**
     * Set by selectStock so that the first showStockList call after a list click is skipped,
     * keeping the behavior code taken from the clicked entry.
     */
    private boolean ignoreNextStockList = false;


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_ggt_declare;
    }

    /**
     * Without a bundle, tradeType and listId keep their default of 0.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    @Override
    public void initViews() {
        tradeStockList = new ArrayList<>();
        selectedStock = new TradeStockInfo();
        tradeListBeans = new ArrayList<>();
        List<String> mydeclareList = new ArrayList<>();
        //深港通申报代码列表
        behaviorCodeMap = new HashMap<>();

        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        keyValuePresenter = new StockKeyValuePresenter(this);
        trade0600Presenter = new Trade0600Presenter(this);
        trade0914Presenter = new Trade0914Presenter(this);
        trade0910Presenter = new Trade0910Presenter(this);
        app=QlMobileApp.getInstance();

        // Has to run before showStockListFragment so the list fragment gets the real tradeType and
        // listId instead of 0.
        readArguments();
        List<AccountInfo.StockHolderInfo> stockHolderInfoList = app.stockAccountInfo.stockHolders;
        // Stops at the first holder whose type matches and shows that type and its code. Each
        // holder that does not match writes "证券账号" first, so with no match the label ends as
        // "证券账号". With an empty holder list the label is not set at all.
        for (int i = 0; i < stockHolderInfoList.size(); i++) {
            if (TextUtils.equals(stockHolderInfoList.get(i).holderType,"深港通")) {
                mTv_gzdh2.setText(app.stockAccountInfo.stockHolders.get(i).holderType + ":"
                        + app.stockAccountInfo.stockHolders.get(i).holderCode);
                break;
            }else{
                mTv_gzdh2.setText("证券账号");
            }
        }

        // The two requests share one presenter; each reply carries its request string back to
        // showKeyValues, which uses it to decide which field to fill.
        keyValuePresenter.loadKeyValues("titles_港股通业务类型");
        keyValuePresenter.loadKeyValues("titles_港股通申报类型");

        showStockListFragment();
    }

    @OnClick({R2.id.rl_sub_code,R2.id.btn_sub_mr, R2.id.tv_operate_type, R2.id.tv_declare_type, R2.id.tv_behavior_code})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_sub_code) {
            openSearchCode(mTvCode.getText().toString());
        } else if (id == R.id.btn_sub_mr) {
            checkInputAndConfirm();
        } else if (id == R.id.tv_operate_type) {
            showOperateTypeDialog();
        } else if (id == R.id.tv_declare_type) {
            showDeclareTypeDialog();
        } else if (id == R.id.tv_behavior_code) {
            showBehaviorCodeDialog();
        }
    }


    private void showStockListFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // replace, not add, so showing the list again leaves only one StockListFragment in
        // rl_list_content.
        trans.replace(R.id.rl_list_content, StockListFragment.newInstance(tradeType, listId)).commit();
    }


    private void openSearchCode(String text) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(text, tradeType);
        // The search page is added on top of the form and put on the back stack, so closeSearchCode
        // can close it with a pop.
        trans.add(R.id.rl_content, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        trans.commit();
    }


    /**
     * Checks in this order and stops at the first failure: code present, code exactly 5
     * characters, amount (only when the declare type reads "申报"), behavior code, holder label. For
     * example, "700" fails the length check even though it is not empty.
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
        if (mTvDeclareType.getText().toString().equals("申报")) {
            if (TextUtils.isEmpty(mAmountView.getAmount())) {
                showMessage("请输入申报数量！");
                return;
            }
        }
        if (TextUtils.isEmpty(mTvBehaviorCode.getText().toString())) {
            showMessage("请输入行为代码！");
            return;
        }
        if (TextUtils.isEmpty(mTv_gzdh2.getText().toString())) {
            showMessage("请选择股东账号！");
            return;
        }
        showConfirmDialog();
    }




    /**
     * 清空数据
     */
    private void resetForm(){
        // Leaves the business type, declare type and holder label as they are, so the next
        // declaration reuses them.
        mStockFiveView.reset();
        mTvCode.setText("");
        mTvCodeName.setText("");
        mAmountView.clear();
        mTvBehaviorCode.setText("");
    }

    Map<String, String> behaviorCodeMap;

    /**
     * Builds the order from the text now on screen, not from cached fields, so anything edited
     * after the confirm dialog opened is what gets sent.
     */
    private void commitDeclare(){
        GGTOderBean oderBean = new GGTOderBean();
        if (declareTypeCode.equals("HCX")) {
            mAmountView.getAmount();
        }
        oderBean.entrustFlag = "0";
        oderBean.marketType = selectedStock.marketType;
        oderBean.stockCode=mTvCode.getText().toString();
        oderBean.stockName = mTvCodeName.getText().toString();
        oderBean.amount = mAmountView.getAmount();
        oderBean.behaviorCode = mTvBehaviorCode.getText().toString();

        // Any declare-type label other than "申报", "查询" included, is sent as "HCX".
        if (mTvDeclareType.getText().toString().equals("申报")) {
            oderBean.declareType = "HSB";
        } else {
            oderBean.declareType = "HCX";
        }

        oderBean.operateCode = operateTypeCode;
        oderBean.operateType = mTvOperateType.getText().toString();

        oderBean.declareTypeName = mTvDeclareType.getText().toString();

        // The market comes from the code together with tradeType; a result of 0 means no match,
        // and then the market is taken from the code alone.
        oderBean.marketType = TradeInfoUitls.getMarketTypeByCodeAndType(oderBean.stockCode, tradeType);
        if (oderBean.marketType == 0) {
            //如果没取到，从代码去取市场
            oderBean.marketType = TradeInfoUitls.getMarketTypeByCode(oderBean.stockCode);
        }
        trade0910Presenter.submitOrder(oderBean);
    }

    /**
     * 确认框
     */
    private void showConfirmDialog(){
        // Lists the account, holder, business and declare type, security and behavior code. The
        // amount line is added only for "申报", the same condition checkInputAndConfirm uses for the
        // amount.
        List<String> contents = new ArrayList<String>();
        contents.add("资金账号：" + app.stockAccountInfo.basicInfo.accountId);
        String gddm=mTv_gzdh2.getText().toString();
        // Drops the label prefix. The label is built in initViews as holder type, ":" and code, so
        // a 14-character label such as "深港通:" followed by a 10-character code loses its first 4
        // characters and leaves the code. A label of 13 characters loses 3, and any other length
        // shows as blank.
        contents.add("股东账号："+(gddm.length()==14?gddm.substring(4):gddm.length()==13?gddm.substring(3):""));
        contents.add("业务类型："+mTvOperateType.getText().toString());
        contents.add("申报类型："+mTvDeclareType.getText().toString());
        contents.add("申报证券："+mTvCode.getText().toString()+"("+mTvCodeName.getText().toString()+")");
        contents.add("行为代码："+mTvBehaviorCode.getText().toString());
        if (mTvDeclareType.getText().toString().equals("申报")){
            contents.add("申报数量："+mAmountView.getAmount());
        }
        contents.add("");
        contents.add("你是否确认以上委托");

        final DialogUtils dialog = new DialogUtils(getContext(), "公司行为申报", "", contents, false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
            @Override
            public void onCancel() {
                commitDeclare();
            }
        });
    }



    @Override
    public void showOrderResult(OrderAnserBean anserBean){
        // Clearing the form first means the success message shows over an empty form that is ready
        // for the next entry.
        resetForm();
        showMessage( "委托成功,合约编号："+anserBean.contractNo);
    }


    private void showMessage(String content) {
        // Every validation, success and error message goes through this one prompt dialog with a
        // fixed title.
        showDialog(getContext(), "提示", content);
    }

    /**
     * 申报类型
     */
    private void showDeclareTypeDialog() {
        final SingleChoiceIosDialog dlg = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        items.add(new SheetItem("申报"));
        items.add(new SheetItem("查询"));
        dlg.initView();
        dlg.setTitle("有效类型");
        dlg.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                SGTDeclareFragment.this.mTvDeclareType.setText(item.title);
                // Choosing "查询" hides the amount field. checkInputAndConfirm and the confirm
                // dialog then skip the amount too, since they test the same label.
                SGTDeclareFragment.this.mAmountView.setVisibility(item.title.equals("查询")?View.GONE:View.VISIBLE);
            }
        });
        dlg.show();
    }

    /**
     * 行为代码
     */
    private void showBehaviorCodeDialog() {
        // Nothing to offer until showStockList has delivered entries.
        if (tradeStockList.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog dlg = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < tradeStockList.size(); i++) {
            SheetItem sheetItem = new SheetItem(tradeStockList.get(i).behaviorCode);
            items.add(sheetItem);
        }
        // 去掉重复的行为代码
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = i + 1; j < items.size(); j++) {
                if (items.get(i).title.equals(items.get(j).title)) {
                    items.remove(j);
                    j--;
                }
            }
        }
        dlg.initView();
        dlg.setTitle("行为代码");
        dlg.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem item) {
                SGTDeclareFragment.this.mTvBehaviorCode.setText(item.title);
            }
        });
        dlg.show();
    }

    /**
     * 业务类型
     */
    private void showOperateTypeDialog() {
        // tradeListBeans can be replaced by the list that showKeyValues receives, so it is checked
        // for null as well as empty.
        if (tradeListBeans == null || tradeListBeans.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog dlg = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (int i = 0; i < tradeListBeans.size(); i++) {
            SheetItem sheetItem = new SheetItem(tradeListBeans.get(i).date);
            items.add(sheetItem);
        }
        dlg.initView();
        dlg.setTitle("委托类别");
        dlg.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position,SheetItem item) {
                SGTDeclareFragment.this.mTvOperateType.setText(item.title);
                // The items were built in the same order as tradeListBeans, so the clicked
                // position picks the matching bean; its date field is the label and its stockCode
                // field is the code.
                operateTypeCode = tradeListBeans.get(position).stockCode;
            }
        });
        dlg.show();
    }


    //股票代码改变的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        // Events for other trade types go to other fragments and are ignored here, as are events
        // without a code.
        if (event.changeValue != tradeType) {
            return;
        }
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        mTvCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        // Cancelling tag 10 before asking again means showStock only gets quotes for the latest
        // code.
        hqService.cancelRequest(10);
        hqService.requestStockInfo(17, event.stockCode, this, 10);
        trade0600Presenter.queryByMarket(event.stockCode, 17, event.flag, "trade_query_stock");
        // Brings back the behavior code remembered from an earlier list click on this code, if
        // there was one.
        if (behaviorCodeMap.containsKey(event.stockCode)) {
            mTvBehaviorCode.setText(behaviorCodeMap.get(event.stockCode));
        }
    }

    //查询结果返回
    @Override
    public void showStockInfo2(TradeStockInfo tradeStockInfo) {
        selectedStock=tradeStockInfo;
        mTvCode.setText(tradeStockInfo.stockCode);
        mTvCodeName.setText(tradeStockInfo.stockName);
        tradeStockInfo.marketType = 13;
        // Emptying the list leaves the behavior-code dialog disabled until the next showStockList
        // call.
        tradeStockList.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment mirrors onResume: it registers EventBus if needed and the 0600 and
        // 0910 presenters.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            trade0600Presenter.register();
            trade0910Presenter.register();

        } else {
            // Hiding closes the search page, stops quotes and unregisters the presenters; EventBus
            // stays registered.
            closeSearchCode();
            hqService.cancelRequest(10);
            trade0600Presenter.unregister();
            trade0910Presenter.unregister();
            trade0914Presenter.unregister();

        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError(String errorMsg) {
        resetForm();
        showMessage(errorMsg);
    }

    @Override
    public void onError2(String errorMsg) {
    }

    /**
     * The null checks cover a pause that comes before initViews has created the service and
     * presenters.
     */
    @Override
    public void onPause() {
        super.onPause();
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
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden registers nothing here; onHiddenChanged registers it
        // once it is shown.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            trade0600Presenter.register();
            trade0910Presenter.register();

        }
    }

    @Override
    public void showStock(boolean isSimpleData, StockInfo stockInfo) {
        // Only replies to this screen's tag-10 requests are used, and codes that are not 5
        // characters long are dropped.
        if (stockInfo.requestId != 10) {
            return;
        }
        //代码长度不为5位时不处理
        if (stockInfo.stockCode.length() != 5 ) {
            return;
        }
        // Five-level prices update only while a code is entered, so a late quote does not refill a
        // form that resetForm has cleared. Full data also rewrites the code and name.
        if (!TextUtils.isEmpty(mTvCode.getText().toString())) {
            mStockFiveView.updateFiveData(stockInfo);
        }
        if (!isSimpleData) {
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem itemClickItem) {
        int type = itemClickItem.getPosition();
        // The event's position field carries the trade type. Only TradeStockInfo data is used, and
        // its behavior code is remembered in behaviorCodeMap under the stock code.
        if (tradeType == type) {
            Object object = itemClickItem.getData();
            if (object instanceof TradeStockInfo) {
                TradeStockInfo stockEntity = (TradeStockInfo) object;
                selectStock(stockEntity);
                behaviorCodeMap.put(stockEntity.stockCode,stockEntity.behaviorCode);
            }
        }
    }

    /**
     * Clears the form, then sets the code and behavior code from the entry. It replaces any
     * pending tag-10 quote with one for the market that getTradeMarket works out, and sends a
     * stock query.
     */
    private  void  selectStock(TradeStockInfo stockEntity){
        resetForm();
        ignoreNextStockList = true;
        mTvCode.setText(stockEntity.stockCode);
        mTvBehaviorCode.setText(stockEntity.behaviorCode);
        hqService.cancelRequest(10);
        int marketType = TradeInfoUitls.getTradeMarket(stockEntity.marketType, stockEntity.stockCode);
        hqService.requestStockInfo(marketType, stockEntity.stockCode, this, 10);
       trade0600Presenter.queryByCodeAndAccountType(stockEntity.stockCode, "trade_query_stock", stockEntity.marketType);
    }

    /**
     * 关闭代码搜索页
     */
    private void closeSearchCode() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // popBackStack removes the newest back-stack entry, which is the search page when
        // openSearchCode added it; the pop runs later, not at once.
        fragmentManager.popBackStack();
    }

    @Override
    public void showKeyValues(List<TradeListBean> items, String type) {
        // An empty list falls back to a prompt text and an empty code for the business type, and
        // to "申报" and an empty code for the declare type.
        if (type.equals("titles_港股通业务类型")) {
            tradeListBeans = items;
            mTvOperateType.setText(items.size() > 0 ? items.get(0).date : "请选择业务类型");
            operateTypeCode = items.size() > 0 ? items.get(0).stockCode : "";
        } else if (type.equals("titles_港股通申报类型")) {
            mTvDeclareType.setText(items.size() > 0 ? items.get(0).date : "申报");
            declareTypeCode = items.size() > 0 ? items.get(0).stockCode : "";
        }
    }

    @Override
    public void showStockList(List<TradeStockInfo> stockLists) {
        // The flag is used up by the first call that follows selectStock, and that call's list is
        // thrown away.
        if (ignoreNextStockList) {
            ignoreNextStockList = false;
            return;
        }

        this.tradeStockList = stockLists;

        // A non-empty list sets the behavior code, in most cases from its first entry. An empty
        // list still replaces tradeStockList, so the behavior-code dialog then does nothing.
        if (stockLists.size() > 0) {
            if (mTvCode.getText().toString().equals("00753")){
                mTvBehaviorCode.setText(behaviorCodeMap.get("00753"));
            }else {
                mTvBehaviorCode.setText(
                        stockLists.get(0).behaviorCode);
            }
        }
    }


}
