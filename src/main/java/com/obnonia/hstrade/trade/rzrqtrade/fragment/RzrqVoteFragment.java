/*
 * Runs a screen that files a shareholder-meeting vote for the rzrq account and shows that
 * account's vote records in tabs. StockKeyValuePresenter delivers four key-value lists to
 * showKeyValues: one builds the tab bar and its child list fragments, and three supply the choices
 * for plan type, opinion and relation. A stock is chosen through a ListItemClickItem or
 * StockChangeEvent from EventBus, filtered by tradeType. The choice fills the form and starts a
 * Trade0600Presenter query and a quote request tagged 10. The vote is checked, confirmed in a
 * dialog and sent through Trade0728Presenter. Its result returns in showMessage or onOrderResult.
 * EventBus and both order presenters are registered in onResume and released in onPause.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.StockFiveView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0728Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0728View;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 两融：投票服务
 */
public class RzrqVoteFragment extends TradeBaseFragment implements IStockKeyValueView, IHq10View, ITrade0728View, ITrade0600View {
    /**
     * Log tag used by the StockChangeEvent handler.
     */
    private static final String TAG32 = RzrqVoteFragment.class.getSimpleName();
    @BindView(R2.id.et_vote_motion)
    EditText mEtVoteMotion;
    @BindView(R2.id.et_meeting_code)
    EditText mEtMettingCode; //大会代码
    @BindView(R2.id.et_vote_amount)
    EditText et_vote_amount;
    @BindView(R2.id.btn_sub_mr)
    Button mBtnCommit; // 投票
    @BindView(R2.id.tv_code)
    TextView mEtCode; // 证券代码
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName; // 证券名称
    @BindView(R2.id.rl_sub_code)
    LinearLayout mRlCode;
    @BindView(R2.id.pb)
    ProgressBar mpb;
    @BindView(R2.id.five_view)
    StockFiveView mStockFiveView;
    @BindView(R2.id.tv_plan_Type)
    TextView mTvPlanType;
    @BindView(R2.id.tv_opinion)
    TextView mTvOpinion;
    @BindView(R2.id.tv_relation)
    TextView mTvRelation;
    @BindView(R2.id.segmented_Group)
    SegmentedGroup segmented_Group;

    /**
     * Quote-side stock. The StockChangeEvent handler writes its code, name and market, and
     * showStock replaces it with quotes that are not saved results. showStockInfo2 requests quotes
     * with its market and code.
     */
    private StockInfo stockInfo;
    /**
     * Query result stored by showStockInfo2. Its market is used by showConfirmDialog and
     * submitVote, where 0 means the market is derived from the entered code.
     */
    private TradeStockInfo tradeStockInfo;
    private QlMobileApp app;
    /**
     * The three codes below pair with the labels shown in tv_relation, tv_opinion and
     * tv_plan_Type. They are set from the first list entry in showKeyValues or from the choice
     * dialog, and submitVote copies them into the VoteBean.
     */
    private String relationCode;
    private String opinionCode;
    private String planTypeCode;
    /**
     * Read from the "trade_type" argument. It filters both EventBus handlers and is passed to the
     * child list fragments, the search page, RefreshListEvent and the confirm dialog title.
     */
    private int tradeType;
    private Trade0728Presenter votePresenter;
    /**
     * Both tab indexes double as RadioButton ids, because setupTabs gives the button at position i
     * the id i.
     */
    private int lastTabIndex = 0;
    private int selectedTabIndex = 0;
    private Trade0600Presenter queryPresenter;
    private List<TradeListBean> planTypeList;
    private List<TradeListBean> opinionList;
    private List<TradeListBean> relationList;
    private StockKeyValuePresenter keyValuePresenter;
    private QlgSdkGetHqService hqService;
    @BindView(R2.id.ll_amount)
    LinearLayout ll_amount;
    @BindView(R2.id.ll_advice)
    LinearLayout ll_advice;
    private QLSearchCodeFragment searchCodeFragment;

    /**
     * 切换左右tab监听器
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked button's id is used directly as the index into tabFragments.
            selectedTabIndex = v.getId();
            if (selectedTabIndex == lastTabIndex) {
                return;
            }

            // Ignores an index past the end. With 3 fragments, id 3 gives 3 + 1 > 3, so the method
            // returns.
            if (selectedTabIndex + 1 > tabFragments.size()) {
                return;
            }

            switchFragment(tabFragments.get(lastTabIndex), tabFragments.get(selectedTabIndex));
            lastTabIndex = selectedTabIndex;
        }
    };
    /**
     * Created only by setupTabs, which also adds the tab buttons, so a tab click always finds this
     * list built.
     */
    private List<Fragment> tabFragments;
    private List<TradeListBean> queryTypeList;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_rzrq_vote;
    }

    @Override
    protected void initViews() {
        // Gives both holders a non-null value before any callback writes to their fields.
        stockInfo = new StockInfo();
        tradeStockInfo = new TradeStockInfo();
        app = QlMobileApp.getInstance();
        // Must run before anything reads tradeType.
        readArguments();
        bindPlanTypeWatcher();
        // The quote service is looked up through ARouter only once per fragment instance.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        keyValuePresenter = new StockKeyValuePresenter(this);
        votePresenter = new Trade0728Presenter(this);
        queryPresenter = new Trade0600Presenter(this);
        //加载各个类型备注
        keyValuePresenter.loadKeyValues("titles_融资融券投票查询");
        keyValuePresenter.loadKeyValues("titles_融资融券投票方案类型");
        keyValuePresenter.loadKeyValues("titles_融资融券投票表决意见");
        keyValuePresenter.loadKeyValues("titles_融资融券投票存在关系");
        segmented_Group.setTintColor(getResources().getColor(R.color.qlColorRedBG));
    }

    /**
     * Switches between the opinion row and the amount row. This runs on every change to the plan
     * type label, including the defaults set by showKeyValues and by selectPlanTypeByName.
     */
    private void bindPlanTypeWatcher() {
        mTvPlanType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact match with "0投票型" shows the opinion row. Any other label shows the
                // amount row.
                if (TextUtils.equals(mTvPlanType.getText(), "0投票型")) {
                    ll_advice.setVisibility(View.VISIBLE);
                    ll_amount.setVisibility(View.GONE);
                } else {
                    ll_amount.setVisibility(View.VISIBLE);
                    ll_advice.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each plan type, opinion and relation label opens showChoiceDialog with the dialog type 1, 2
     * or 3. The code row opens the search page, and the submit button runs validation.
     */
    @OnClick({R2.id.tv_plan_Type, R2.id.tv_opinion, R2.id.tv_relation, R2.id.btn_sub_mr, R2.id.rl_sub_code})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_plan_Type) {
            showChoiceDialog(1);

        } else if (id == R.id.rl_sub_code) {
            showSearchCodeFragment(mEtCode.getText().toString());
        } else if (id == R.id.tv_opinion) {
            showChoiceDialog(2);
        } else if (id == R.id.tv_relation) {
            showChoiceDialog(3);
        } else if (id == R.id.btn_sub_mr) {
            checkInputAndConfirm();
        }
    }

    /**
     * Handles only events whose position equals this screen's tradeType. Of those, only a
     * TradeStockInfo payload is used; any other data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int tabType = event.getPosition();
        if (tradeType != tabType) {
            return;
        }
        Object object = event.getData();
        if (object instanceof TradeStockInfo) {
            TradeStockInfo info = (TradeStockInfo) object;
            // Clearing first also resets the five-level quote view before the new quote arrives.
            clearInputs();
            fillStockInfo(info);
            // The market is derived from the code alone, not from a market field in the payload.
            int market = TradeInfoUitls.getMarketByCode(info.stockCode);
            requestHq(market, info.stockCode);
        }
    }

    /**
     * Mirrors onResume. The pending tag 10 quote is cancelled so its reply cannot reach a paused
     * screen. votePresenter is released without a null check, so initViews must already have run.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (hqService != null) {
            hqService.cancelRequest(10);
        }
        if (queryPresenter != null) {
            queryPresenter.unregister();
        }
        votePresenter.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips registration, so it gets no events or presenter callbacks until
        // it resumes while visible.
        if (isHidden()) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        queryPresenter.register();
        votePresenter.register();
    }

    /**
     * Failure or message path. It hides the progress bar, re-enables submit, shows the text in a
     * dialog and clears the form.
     */
    @Override
    public void showMessage(String str) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        showAlert(str);
        clearInputs();
    }

    @Override
    public void onOrderResult(OrderAnserBean b) {
        mpb.setVisibility(View.GONE);
        mBtnCommit.setEnabled(true);
        // 显示提示信息
        String message = "委托请求已申报";
        showDialog(getContext(), "提示", message);
        clearInputs();
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
    }

    /**
     * 清空输入内容
     */
    private void clearInputs() {
        mEtMettingCode.setText("");
        mEtVoteMotion.setText("");
        mEtCode.setText("");
        mTvCodeName.setText("");
        mStockFiveView.reset();
    }

    /**
     * The plan type is matched by name against planTypeList, not taken as a code.
     */
    private void fillStockInfo(TradeStockInfo stockInfo) {
        mEtCode.setText(stockInfo.stockCode);
        mEtVoteMotion.setText(stockInfo.voteMotion);
        mEtMettingCode.setText(stockInfo.meetingCode);
        mTvCodeName.setText(stockInfo.stockName);
        selectPlanTypeByName(stockInfo.planType);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, tradeType keeps its default of 0.
            tradeType = arguments.getInt("trade_type");
        }
    }

    /**
     * Stores tradeType under "trade_type", the key that readArguments reads.
     */
    public static RzrqVoteFragment newInstance(int tradeType) {
        RzrqVoteFragment fragment = new RzrqVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 请求行情数据
     *
     * @param market
     * @param stockCode
     */
    private void requestHq(int market, String stockCode) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, stockCode, this, 10);
    }

    /**
     * The same as requestHq, but for a byte market value.
     */
    private void requestHqByMarket(byte market, String stockCode) {
        hqService.cancelRequest(10);
        hqService.requestStockInfo(market, stockCode, this, 10);
    }

    /**
     * The checks run in order and the first failure shows its alert and stops. For example, the
     * code "12345" passes the empty check but fails the length check, giving "证券代码不正确！". The
     * amount and opinion are not checked here.
     */
    private void checkInputAndConfirm() {
        if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            showAlert("请输入证券代码！");
            return;
        }

        if (mEtCode.getText().toString().length() != 6) {
            showAlert("证券代码不正确！");
            return;
        }

        if (TextUtils.isEmpty(mEtVoteMotion.getText().toString())) {
            showAlert("请输入投票议案！");
            return;
        }

        if (TextUtils.isEmpty(mEtMettingCode.getText().toString())) {
            showAlert("请输入大会代码！");
            return;
        }

        showConfirmDialog();
    }

    /**
     * 显示提示对话框
     *
     * @param message 提示消息
     */
    private void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    /**
     * 投票确认对话框
     */
    private void showConfirmDialog() {
        // The label for tradeType serves both as the dialog title and inside the closing question.
        String title = TradeInfoUitls.getOrderTypeName(tradeType);
        String v1 = "";

        List<String> values = new ArrayList<>();
        values.add("资金账号：" + app.rzrqAccountInfo.basicInfo.accountId);
        int mk = tradeStockInfo.market;

        // Uses the same market fallback as submitVote, so the holder account shown matches the one
        // that is submitted.
        if (mk == 0) {
            mk = TradeInfoUitls.getMarketTypeByCode(mEtCode.getText().toString());
        }
        values.add("股东账号：" + app.rzrqAccountInfo.getHolderCode(mk));
        values.add("投票代码：" + mEtCode.getText().toString() + "(" + mTvCodeName.getText().toString() + ")");
        values.add("投票议案：" + mEtVoteMotion.getText().toString());
        values.add("大会代码：" + mEtMettingCode.getText().toString());
        values.add("投票类型：" + mTvPlanType.getText().toString());
        // Lists either the opinion or the amount, following the same rule as the row toggle.
        if (TextUtils.equals(mTvPlanType.getText(), "0投票型")) {
            values.add("表决意见：" + mTvOpinion.getText().toString());
        } else {
            values.add("投票数量：" + et_vote_amount.getText().toString());
        }

        values.add("存在关系：" + mTvRelation.getText().toString());
        values.add("");
        values.add("您是否确认以上" + title + "委托？");
        final DialogUtils dialog = new DialogUtils(getContext(), title, v1, values, false);
        dialog.show();

        // Here onCancel is the branch that submits, and onConfirm only dismisses the dialog.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The progress bar stays visible and submit stays disabled until showMessage or
                // onOrderResult undoes both.
                mpb.setVisibility(View.VISIBLE);
                mBtnCommit.setEnabled(false);
                submitVote();
            }
        });
    }

    /**
     * Builds the VoteBean from the current form and the stored codes, then hands it to
     * votePresenter. The reply arrives later in showMessage or onOrderResult.
     */
    private void submitVote() {
        VoteBean voteBean = new VoteBean();
        voteBean.stockCode = mEtCode.getText().toString();
        voteBean.stockName = mTvCodeName.getText().toString();
        voteBean.market = tradeStockInfo.market;
        if (voteBean.market == 0) {
            voteBean.market = TradeInfoUitls.getMarketTypeByCode(voteBean.stockCode);
        }
        voteBean.holderCode = app.rzrqAccountInfo.getHolderCode(voteBean.market);
        voteBean.voteMotion = mEtVoteMotion.getText().toString();
        voteBean.meetingCode = mEtMettingCode.getText().toString();
        voteBean.planTypeCode = planTypeCode;
        voteBean.planType = mTvPlanType.getText().toString();
        // For "0投票型", voteValue carries the opinion code. For any other plan type, it carries the
        // typed amount.
        if (TextUtils.equals(mTvPlanType.getText(), "0投票型")) {
            voteBean.voteValue = opinionCode;
        } else {
            voteBean.voteValue = et_vote_amount.getText().toString();
        }
        // The opinion text is filled only for "0投票型" and stays unset otherwise.
        if (TextUtils.equals(mTvPlanType.getText(), "0投票型")) {
            voteBean.opinion = mTvOpinion.getText().toString();
        }
        voteBean.relationCode = relationCode;
        voteBean.relation = mTvRelation.getText().toString();
        votePresenter.submitVote(voteBean);
    }

    @Override
    public void showStock(boolean isSaveResult, StockInfo stockInfo) {
        // Quotes of other functions than 10 are ignored entirely.
        if (stockInfo.requestType != 10) {
            return;
        }

        int amountUnit = stockInfo.amountUnit;// 数量单位

        String stockCode = mEtCode.getText().toString();
        if (!TextUtils.isEmpty(stockCode)) {
            KCBTradeUtil.showFiveView(stockInfo, amountUnit, mStockFiveView);
        }
        if (!isSaveResult) {
            this.stockInfo = stockInfo;
            refreshStockState();
        }
    }

    private void refreshStockState() {
    }

    /**
     * Hides the old tab fragment instead of replacing it, so each list keeps its state. The new
     * fragment is added on its first visit and shown again on later visits.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (from == to) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (!to.isAdded()) {// 判断是否被add过
            // 隐藏当前的fragment，add下一个
            ft.hide(from).add(R.id.rl_content, to).commit();
        } else {
            // 隐藏当前的fragment，显示下一个
            ft.hide(from).show(to).commit();
        }
    }

    /**
     * 设置上方Tab
     */
    private void setupTabs() {
        // Creates one button and one RzrqListFragment per query type, in list order. The button
        // label comes from the entry's date field. The fragment gets the part of the entry's
        // stockCode that STD.getSplitPart returns for index 2 and separator '_'.
        List<String> tabText = new ArrayList<String>();
        for (int i = 0; i < queryTypeList.size(); i++) {
            tabText.add(queryTypeList.get(i).date);
            RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.ql_view_segmented_button, null);
            rb.setText(tabText.get(i));
            rb.setId(i);
            rb.setOnClickListener(tabClickListener);
            segmented_Group.addView(rb);
        }
        tabFragments = new ArrayList<Fragment>();
        for (int i = 0; i < queryTypeList.size(); i++) {
            tabFragments.add(RzrqListFragment.newInstance(tradeType, STD.getSplitPart(queryTypeList.get(i).stockCode, 2, '_')));
        }

        // Stops before selecting a tab if the remembered index is past the newly built list.
        if (selectedTabIndex + 1 > tabFragments.size()) {
            return;
        }

        ((RadioButton) segmented_Group.getChildAt(selectedTabIndex)).setChecked(true);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.rl_content, tabFragments.get(selectedTabIndex));
        // commitAllowingStateLoss lets this commit, made from an asynchronous callback, go through
        // even if the fragment state was already saved, where commit would throw.
        ft.commitAllowingStateLoss();
        lastTabIndex = selectedTabIndex;
    }

    @Override
    public void showKeyValues(List<TradeListBean> bases, String keyPrex) {
        if (TextUtils.equals(keyPrex, "titles_融资融券投票查询")) {
            queryTypeList = bases;
            if (queryTypeList.size() > 0) {
                setupTabs();
            }
        }
        if (TextUtils.equals(keyPrex, "titles_融资融券投票方案类型")) {
            planTypeList = bases;
            if (planTypeList.size() > 0) {
                mTvPlanType.setText(planTypeList.get(0).date);
                planTypeCode = planTypeList.get(0).stockCode;
            }
        }
        if (TextUtils.equals(keyPrex, "titles_融资融券投票表决意见")) {
            opinionList = bases;
            if (opinionList.size() > 0) {
                mTvOpinion.setText(opinionList.get(0).date);
                opinionCode = opinionList.get(0).stockCode;
            }
        }
        if (TextUtils.equals(keyPrex, "titles_融资融券投票存在关系")) {
            relationList = bases;
            if (relationList.size() > 0) {
                mTvRelation.setText(relationList.get(0).date);
                relationCode = relationList.get(0).stockCode;
            }
        }
    }

    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        this.tradeStockInfo = stockInfo;
        mEtCode.setText(stockInfo.stockCode);
        mTvCodeName.setText(stockInfo.stockName);
        requestHqByMarket(this.stockInfo.market, this.stockInfo.stockCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event) {
        if (event.changeValue != tradeType) {
            return;
        }
        L.log(TAG32, " StockChangeEvent--->zqdm:" + event.stockCode + " market:" + event.market + "zqmc:" + event.stockName);
        if (TextUtils.isEmpty(event.stockCode)) {
            return;
        }
        // A market of 0 is treated as unknown and is derived from the code.
        if (event.market == 0) {
            event.market = (byte) TradeInfoUitls.getMarketByCode(event.stockCode);
        }
        mEtCode.setText(event.stockCode);
        mTvCodeName.setText(event.stockName);
        queryPresenter.queryByCodeAndAccount(event.stockCode, "trade_query_rzrq");
        stockInfo.stockCode = event.stockCode;
        stockInfo.stockName = event.stockName;
        stockInfo.market = event.market;
    }

    @Override
    public void onError2(String message) {
        L.log("呵呵哒" + message);
    }

    @Override
    public void showEmpty() {

    }

    /**
     * 显示证券代码搜索页
     */
    private void showSearchCodeFragment(String stockCode) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        searchCodeFragment = QLSearchCodeFragment.newInstanceForTrade(stockCode, tradeType);
        fragmentTransaction.add(R.id.fl_content1, searchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * 显示选择框
     *
     * @param dialogType 1方案类型，2表决意见，3存在关系
     */
    private void showChoiceDialog(final int dialogType) {
        List<TradeListBean> items = new ArrayList<>();
        String dialogTitle = "";
        switch (dialogType) {
            case 1:
                items = planTypeList;
                dialogTitle = "方案类型";
                break;
            case 2:
                items = opinionList;
                dialogTitle = "表决意见";
                break;
            case 3:
                items = relationList;
                dialogTitle = "存在关系";
                break;
            default:
                break;
        }
        if (items.size() == 0) {
            return;
        }
        final SingleChoiceIosDialog sheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> sheetItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            sheetItems.add(new SheetItem(items.get(i).date));
        }
        sheetDialog.initView();
        sheetDialog.setTitle(dialogTitle);
        sheetDialog.setItems(sheetItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int index, SheetItem item) {
                switch (dialogType) {
                    case 1:
                        mTvPlanType.setText(item.title);
                        planTypeCode = planTypeList.get(index).stockCode;
                        break;
                    case 2:
                        mTvOpinion.setText(item.title);
                        opinionCode = opinionList.get(index).stockCode;
                        break;
                    case 3:
                        mTvRelation.setText(item.title);
                        relationCode = relationList.get(index).stockCode;
                        break;
                    default:
                        break;
                }
            }
        });
        sheetDialog.show();
    }

    /**
     * Uses a substring match and the first match wins, so a name such as "投票型" selects the label
     * "0投票型". An empty name, or a name with no match, leaves the current plan type unchanged.
     */
    private void selectPlanTypeByName(String planTypeName) {
        if (TextUtils.isEmpty(planTypeName)) {
            return;
        }
        for (TradeListBean item : planTypeList) {
            if (item.date.contains(planTypeName)) {
                mTvPlanType.setText(item.date);
                planTypeCode = item.stockCode;
                break;
            }
        }
    }

}
