/*
 * Runs the margin-account screen for paying back borrowed securities directly: the user enters a
 * code and a quantity, sees the quantity held for that code, and confirms an order. initViews
 * creates the presenters and asks for key-values; the reply builds segmented tabs whose child
 * fragments show holdings or other lists, and row clicks in them come back over EventBus as
 * ListItemClickItem. A six-character code, or a picked row, queries that stock through
 * stockListPresenter. showStockInfo2 and showStocks2 both end in refreshStockInfo, which matches
 * the selected code against the held list. onResume and onHiddenChanged register the presenters
 * and the EventBus subscription when the fragment is shown; onPause and hiding unregister them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0714Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0714View;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListNewEntrustFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RzrqZJHQFragment extends TradeBaseFragment implements IStockKeyValueView, ITrade0501View, ITrade0600View, ITrade0714View {
    private static final String TAG = RzrqZJHQFragment.class.getSimpleName();

    @BindView(R.id.segmented_group)
    SegmentedGroup segmented_Group;
    @BindView(R.id.et_code)
    EditText mEtcode;
    @BindView(R.id.et_amount)
    EditText mEtAmount;
    @BindView(R.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R.id.ll_repay_avail_amount)
    LinearLayout mLlAvailAmount;
    @BindView(R.id.Rl_debt_amount)
    RelativeLayout mRlDebtAmount;
    @BindView(R.id.tv_avaiable_amount)
    TextView mTvAvailableAmount;
    @BindView(R.id.pb)
    ProgressBar mpb;
    @BindView(R.id.btn_commit)
    Button mButton;

    private StockKeyValuePresenter stockKeyValuePresenter;
    private Trade0501Presenter tradeQueryPresenter;
    private Trade0714Presenter rzrqEntrustPresenter;
    private Trade0600Presenter stockListPresenter;
    private List<TradeListBean> tradeListBeans;
    private TradeStockInfo selectedStockInfo;
    private List<TradeStockInfo> tradeStockInfoList;
    private int tradeType;
    private List<Fragment> tabFragments;
    /**
     * currentTab is the index of the tab fragment on screen, and selectedTab is the id of the last
     * clicked button. Button ids equal list indexes, so both values index tabFragments and the
     * children of segmented_Group.
     */
    private int currentTab = 0, selectedTab = 0;
    private QlMobileApp qlMobileApp;

    /**
     * Only afterTextChanged does anything. Once the code field holds exactly six characters, it
     * asks for that stock. For example, "60000" does nothing and the sixth digit starts the query.
     * A setText from code fires it as well.
     */
    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (RzrqZJHQFragment.this.mEtcode.getText().toString().length() == 6) {
                queryAvailableAmount(0, RzrqZJHQFragment.this.mEtcode.getText().toString());
            }
        }
    };

    /**
     * initSegmentedTabs gives the buttons ids 0 to n-1, so the view id is the tab index. A click
     * on the tab already shown, or on an id past the list, returns early. Example: with three tabs
     * and tab 0 showing, clicking id 2 hides tab 0, shows tab 2 and sets currentTab to 2.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            selectedTab = id;
            if (selectedTab == currentTab)
                return;
            if (selectedTab + 1 > tabFragments.size())
                return;
            switchFragment(tabFragments.get(currentTab), tabFragments.get(selectedTab));
            currentTab = selectedTab;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_rzrq_zjhq;
    }

    @Override
    protected void initViews() {
        qlMobileApp = QlMobileApp.getInstance();
        readTradeType();
        selectedStockInfo = new TradeStockInfo();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        tradeQueryPresenter = new Trade0501Presenter(this);
        tradeQueryPresenter.eventType = 6;
        // listens before the tab built below asks its holdings [5,1], whose reply gives 可还数量
        tradeQueryPresenter.register();
        rzrqEntrustPresenter = new Trade0714Presenter(this);
        stockListPresenter = new Trade0600Presenter(this);
        // The reply arrives in showKeyValues, which builds the tabs. Without this call, no list
        // fragment exists to pick a code from.
        stockKeyValuePresenter.loadKeyValues("titles_直接还券列表");
        registerCodeWatcher();

        segmented_Group.setTintColor(getResources().getColor(R.color.qlColorRedBG));
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        checkInputAndConfirm();
    }

    /**
     * An empty list adds no buttons and leaves tabFragments null. No tab can then be clicked, so
     * tabClickListener never reads the null list.
     */
    @Override
    public void showKeyValues(List<TradeListBean> tradeListBeans, String type) {
        this.tradeListBeans = tradeListBeans;
        if (this.tradeListBeans.size()>0){
            initSegmentedTabs();
        }

    }

    /**
     * A hidden fragment stays resumed, so here registration follows visibility instead. onResume
     * checks isHidden so that it does not listen while a sibling is shown. The isRegistered check
     * is needed because EventBus throws on a second register.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            tradeQueryPresenter.register();
            rzrqEntrustPresenter.register();
            stockListPresenter.register();
        } else {
            tradeQueryPresenter.unregister();
            rzrqEntrustPresenter.unregister();
            stockListPresenter.unregister();
        }
    }

    /**
     * Ends a pending submission: it hides the progress bar, turns the commit button back on, and
     * shows msg in a dialog.
     */
    @Override
    public void showMessage(String msg) {
        mpb.setVisibility(View.GONE);
        mButton.setEnabled(true);
        showMessage5(msg);
    }

    /**
     * Handles a finished submission. An empty warn shows a default notice that the order was sent.
     */
    @Override
    public void showWarning(String warn) {
        mpb.setVisibility(View.GONE);
        mButton.setEnabled(true);
        // the 持仓 tab asks its holdings [5,1] again, whose reply gives the new 可还数量
        EventBus.getDefault().post(new RefreshListEvent(tradeType));
        if (TextUtils.isEmpty(warn)) {
            showMessage5("委托已发送");
        } else {
            showMessage5(warn);
        }
    }

    @Override
    public void onError2(String err) {

    }

    @Override
    public void showStocks2(List<TradeStockInfo> tradeInfoList) {
        L.log(TAG,"tradeInfoList:"+tradeInfoList.size());
        if (tradeStockInfoList == null) {
            tradeStockInfoList = new ArrayList<>();
        }
        // each [5,1] reply is the whole holding: it replaces the list, and the picked code's 可还数量 is read again
        tradeStockInfoList.clear();
        tradeStockInfoList.addAll(tradeInfoList);
        refreshStockInfo();
    }

    /**
     * Reply to the per-code query. This object supplies the market that the confirm dialog and
     * submitEntrust use, so it must belong to the code being submitted.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        selectedStockInfo = stockInfo;
        refreshStockInfo();
    }

    /**
     * item.getPosition() carries a trade type, not a row index, so only clicks from lists of this
     * fragment's tradeType fill in the code. clearCode runs first, so a click from another type
     * still empties the code and the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem item) {
        int clickType = item.getPosition();
        clearCode();
        if (tradeType == clickType) {
            Object object = item.getData();
            if (object instanceof TradeStockInfo) {
                TradeStockInfo tradeStockInfo = (TradeStockInfo) object;
                mEtcode.setText(tradeStockInfo.code);
            } else if (object instanceof MDBFNew) {
                MDBFNew mdbfNew = (MDBFNew) object;
                // The market and code are read from the row by field number. The market is passed
                // on with the code to queryAvailableAmount.
                int market = mdbfNew.getIntValue(22);
                String stockCode = mdbfNew.getStringValue(183);
                queryAvailableAmount(market, stockCode);
                mEtcode.setText(stockCode);
            }
        }

    }

    /**
     * The null checks let this run even when initViews has not yet created the presenters.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tradeQueryPresenter != null) {
            tradeQueryPresenter.unregister();
        }
        if (rzrqEntrustPresenter != null) {
            rzrqEntrustPresenter.unregister();
        }
        if (stockListPresenter != null) {
            stockListPresenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            tradeQueryPresenter.register();
            rzrqEntrustPresenter.register();
            stockListPresenter.register();
        }
    }

    /**
     * Builds one button and one child fragment per key-value bean, in the same order, so index i
     * means the same tab in segmented_Group, tabFragments and tradeListBeans. The title "持仓" gets
     * StockListNewEntrustFragment and every other title gets RzrqListFragment. Each receives
     * tradeType and a piece of the bean's stockCode taken by STD.getSegment on '_'.
     */
    private void initSegmentedTabs() {
        List<String> tabTitles = new ArrayList<String>();
        for (int i = 0; i < tradeListBeans.size(); i++) {
            tabTitles.add(tradeListBeans.get(i).date);
			RadioButton radioButton =(RadioButton) LayoutInflater.from(context).inflate(R.layout.ql_view_segmented_button, null);
            radioButton.setText(tabTitles.get(i));
            radioButton.setId(i);
            radioButton.setOnClickListener(tabClickListener);
            segmented_Group.addView(radioButton);
        }

        tabFragments = new ArrayList<Fragment>();
        for (int i = 0; i < tradeListBeans.size(); i++) {
            if (TextUtils.equals(tradeListBeans.get(i).date,"持仓")){
                tabFragments.add(StockListNewEntrustFragment.newInstance(tradeType, STD.getSegment(tradeListBeans.get(i).stockCode, 2, '_')));
            }else {
                tabFragments.add(RzrqListFragment.newInstance(tradeType, STD.getSegment(tradeListBeans.get(i).stockCode, 2, '_')));
            }
        }

        // If selectedTab lies beyond the new list, no button is checked and rl_content stays
        // empty. Only the selected fragment is added here; switchFragment adds the others the
        // first time they are opened.
        if (selectedTab + 1 > tabFragments.size())
            return;
        ((RadioButton) segmented_Group.getChildAt(selectedTab)).setChecked(true);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.rl_content, tabFragments.get(selectedTab));
        // commitAllowingStateLoss lets this run from a presenter reply even after the state was
        // saved. The cost is that the transaction can be lost on restore.
        ft.commitAllowingStateLoss();
        currentTab = selectedTab;
    }

    /**
     * The type is stored in arguments so that readTradeType can restore it. It picks the order
     * name and is the type that list clicks are matched against.
     */
    public static RzrqZJHQFragment newInstance(int tradeType) {
        RzrqZJHQFragment fragment = new RzrqZJHQFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hide and show, instead of replace, keep each tab fragment and its loaded list alive between
     * switches. Passing the same fragment twice does nothing.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (from != to) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            //先判断是否被add过
            if (!to.isAdded()) {
                //隐藏当前的fragment，add下一个到rl_content中
                ft.hide(from).add(R.id.rl_content, to).commit();
            } else {
                //隐藏当前的fragment，显示下一个
                ft.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Clears the quantity so that an amount typed for the previous code is not submitted for the
     * new one. An empty code sends no query.
     */
    private void queryAvailableAmount(int market, String code) {
        mEtAmount.setText("");
        if (!TextUtils.isEmpty(code)) {
            stockListPresenter.queryByCodeAndAccount(code,"trade_query_rzrq");
        }
    }

    /**
     * Always shows the debt row and shows the available-quantity row only when
     * selectedStockInfo.stockCode matches a held entry. The loop has no break, so the last match
     * wins. For example, a held 600000 with an empty currentShares shows the row with "0".
     */
    private void refreshStockInfo() {
        mTvCodeName.setText(selectedStockInfo.stockName);
        mRlDebtAmount.setVisibility(View.VISIBLE);
        mLlAvailAmount.setVisibility(View.GONE);
        if (tradeStockInfoList!=null&&tradeStockInfoList.size()>0) {
            for (int i = 0; i < tradeStockInfoList.size(); i++) {
                if (TextUtils.equals(selectedStockInfo.stockCode, tradeStockInfoList.get(i).stockCode)) {
                    mLlAvailAmount.setVisibility(View.VISIBLE);
                    mTvAvailableAmount.setText(TextUtils.isEmpty(tradeStockInfoList.get(i).currentShares) ? "0" : tradeStockInfoList.get(i).currentShares);
                }
            }
        }
    }

    private void registerCodeWatcher() {
        mEtcode.addTextChangedListener(codeTextWatcher);
    }

    /**
     * The quantity is checked with BigDecimal, so "0" and "0.00" count as empty. "100" has signum
     * 1 and goes on to the dialog.
     */
    private void checkInputAndConfirm() {
        if (TextUtils.isEmpty(mEtcode.getText().toString())) {
            showMessage5("请输入证券代码");
            return;
        }
        if (TextUtils.isEmpty(mEtAmount.getText().toString())||new BigDecimal(mEtAmount.getText().toString()).signum()==0) {
            showMessage5("请输入还券数量");
            return;
        }

        showConfirmDialog();
    }

    private void showMessage5(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    private void clearCode() {
        mEtcode.setText("");
        mTvCodeName.setText("");
    }

    /**
     * Without arguments, tradeType stays 0.
     */
    private void readTradeType() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
        }
    }

    /**
     * The market comes from selectedStockInfo, the last stock looked up, not from the typed text.
     * That holds only if showStockInfo2 has already run for this code.
     */
    private void submitEntrust() {
        TradeStockInfo vo = new TradeStockInfo();
        vo.stockCode = mEtcode.getText().toString();
        vo.market = selectedStockInfo.market;
        vo.amount = mEtAmount.getText().toString();
        rzrqEntrustPresenter.submitStockOrder(vo);
    }

    /**
     * Lists the account id, the holder code for the selected market, the code and the quantity for
     * the user to check. orderName comes from tradeType and is used in the title and the question.
     */
    private void showConfirmDialog(){
        String orderName = TradeInfoUitls.getOrderTypeName(tradeType);
        List<String> infoList = new ArrayList<>();
        infoList.add("资金账号：" + qlMobileApp.rzrqAccountInfo.basicInfo.accountId);
        infoList.add("股东账号："+qlMobileApp.rzrqAccountInfo.getMainHolderCode(selectedStockInfo.market));
        infoList.add("还款方式：按证券还");
        infoList.add("证券代码：" + mEtcode.getText().toString());
        infoList.add("还券数量：" + mEtAmount.getText().toString());
        infoList.add("");
        infoList.add("您是否确认以上"+orderName+"委托？");
        final DialogUtils dialog = new DialogUtils(getContext(), orderName,"",infoList,false);
        dialog.show();
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The button stays off and the progress bar visible until showMessage or
                // showWarning reports the outcome.
                mButton.setEnabled(false);
                mpb.setVisibility(View.VISIBLE);
                submitEntrust();

            }
        });
    }
}
