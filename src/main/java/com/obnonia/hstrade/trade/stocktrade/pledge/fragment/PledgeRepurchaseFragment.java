/*
 * Runs the pledged-repurchase entry screen: the user picks a shareholder account and a related
 * contract, the contract fills the stock and date fields, a query brings back the repurchase
 * figures, and an order is sent. A child StockListFragment fills the lower area, and clicks on its
 * rows arrive here as ListItemClickItem events that select the matching contract. Four presenters
 * send the requests and call back through the view interfaces; pledgedBean keeps the chosen
 * holder, market and contract between those calls, while getPledgedBean builds a fresh request
 * bean each time. The three query presenters are registered on resume or show and released on
 * pause or hide, while the EventBus subscription is dropped only on detach.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.bean.SheetItem;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.TradeContentView;
import com.obnonia.hstrade.common.widget.TradeSpinnerView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.PledgeOperatePresenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade035cPresenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0592Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0595Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.IPledgeOperateView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade035cView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0592View;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0595View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 质押回购
 */
public class PledgeRepurchaseFragment extends TradeBaseFragment implements ITrade0595View, IPledgeOperateView,
        ITrade035cView, ITrade0592View {

    // 交易类型
    private int tradeType;

    /**
     * Used only to build the child stock list. Like tradeType, it is read from the arguments.
     */
    private int listId;

    /**
     * These view fields are set by the binding class's constructor and set back to null by its
     * unbind, so they can be used only between those two calls.
     */
    @BindView(R2.id.tsv_gdzh)
    TradeSpinnerView mTsvSaccount;

    @BindView(R2.id.tsv_relate_protocal)
    TradeSpinnerView mTsvProtocal;

    @BindView(R2.id.et_code)
    EditText mEtCode;

    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;

    @BindView(R2.id.tcv_repurchase_date)
    TradeContentView mTcvRepurchaseDate;

    @BindView(R2.id.tcv_loan_money)
    TradeContentView mTcvLoanMoney;

    @BindView(R2.id.tcv_repayment_money)
    TradeContentView mTcvRepaymentMoney;

    @BindView(R2.id.tcv_LPR_day)
    TradeContentView mTcvLPRday;

    @BindView(R2.id.tcv_interest_rate)
    TradeContentView mTcvInterestRate;

    @BindView(R2.id.tcv_day)
    TradeContentView mTcvDay;

    @BindView(R2.id.tcv_interest_money)
    TradeContentView mTcvInterestMoney;

    /**
     * Filled only by showResult.
     */
    @BindView(R2.id.tv_guarante_ratio)
    TradeContentView mTcvGuaranteRatio;

    /**
     * 交易处理类
     */
    private PledgeOperatePresenter operatePresenter;

    /**
     * Of the three query presenters, this is the only one registered during initViews as well as
     * on each resume.
     */
    private Trade0595Presenter trade0595Presenter;

    /**
     * 质押回购
     */
    private Trade035cPresenter trade035cPresenter;

    /**
     * Gets a request carrying the chosen contract number every time a contract is selected.
     */
    private Trade0592Presenter trade0592Presenter;

    /**
     * Holds a reference to the application's holder list. The holder dialog's positions index
     * straight into it.
     */
    private List<AccountInfo.StockHolderInfo> stockHolders;

    /**
     * Holds the current selection: market and holderCode from the chosen holder, relateNo,
     * orderNo, contractNo and serialNo from the chosen contract, and protocols from the last
     * contract reply. Request beans copy from it and are sent in its place.
     */
    private PledgedBean pledgedBean;

    /**
     * These keys must match the ones read in readArguments. If a key is missing, the value is read
     * back as 0.
     */
    public static PledgeRepurchaseFragment newInstance(int tradeType, int listId) {
        // Both values go in the argument bundle, so they are still there when the framework
        // recreates the fragment.
        PledgeRepurchaseFragment fragment = new PledgeRepurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_peledge_repurchase;
    }

    @Override
    protected void initViews() {
        // Arguments must be read first, because the child list, the presenters and the holder
        // selection all depend on tradeType.
        readArguments();
        setSpinnerListeners();
        showStockList();
        // Created before the selectStockHolder call below writes into it.
        pledgedBean = new PledgedBean();
        operatePresenter = new PledgeOperatePresenter(this, tradeType);
        trade0595Presenter = new Trade0595Presenter(this, tradeType);
        // listens before the list built above asks its contracts [5,149], whose reply fills the picker
        trade0595Presenter.register();
        trade035cPresenter = new Trade035cPresenter(this);
        trade0592Presenter = new Trade0592Presenter(this);
        stockHolders = QlMobileApp.getInstance().stockAccountInfo.stockHolders;
        // Selects holder 0, which sets the account spinner and the market. The query this triggers
        // returns early because the code field is still empty.
        selectStockHolder(0);
    }

    @OnClick({R2.id.btn_commit})
    public void onClick(View view) {
        // Only btn_commit is wired to this method, through the binding class.
        int i = view.getId();
        if (i == R.id.btn_commit) {
            operatePresenter.confirmPledge();
        }
    }

    private void readArguments() {
        // Without arguments, tradeType and listId keep their default of 0.
        Bundle args = getArguments();
        if (args != null) {
            tradeType = args.getInt("trade_type");
            listId = args.getInt("list_id");
        }
    }

    private void showStockList() {
        // Uses replace, not add, so running this again still leaves only one list in rl_content.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.rl_content, StockListFragment.newInstance(tradeType, listId))
                .commit();
    }

    private void setSpinnerListeners() {
        mTsvSaccount.setSpinnerClickListener(new TradeSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showStockHolderDialog();
            }
        });

        mTsvProtocal.setSpinnerClickListener(new TradeSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showProtocolDialog();
            }
        });
    }

    private void showStockHolderDialog() {
        SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        // Items are built in stockHolders order, so the clicked position indexes that same list in
        // selectStockHolder.
        for (AccountInfo.StockHolderInfo accouont : stockHolders) {
            SheetItem sheetItem = new SheetItem(accouont.holderType + ":" + accouont.holderCode);
            items.add(sheetItem);
        }
        actionSheetDialog.initView();
        actionSheetDialog.setTitle("股东账号");
        actionSheetDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem1) {
                selectStockHolder(position);
            }
        });
        actionSheetDialog.show();
    }

    private void selectStockHolder(int position) {
        // Rejects positions past the end, including any position when the list is empty. For
        // example, with size 2 and position 2 the check 2 < 3 is true, so the method returns.
        if (stockHolders.size() < (position + 1)) {
            return;
        }
        mTsvSaccount.setContentText(stockHolders.get(position).holderType + ":" + stockHolders.get(position).holderCode);
        // Only market and holderCode change here. The selected contract fields stay as they were.
        pledgedBean.market = stockHolders.get(position).market;
        pledgedBean.holderCode = stockHolders.get(position).holderCode;

        // Re-runs the figures query for the new holder. It sends only when the code field holds
        // exactly six characters.
        queryPledgeInfo();
    }

    private void showProtocolDialog() {
        SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        // Lists the relateNo of each contract from the last showProtocols reply. An empty list
        // gives an empty dialog.
        for (PledgedProtocalBean protocal : pledgedBean.protocols) {
            SheetItem sheetItem = new SheetItem(protocal.relateNo);
            items.add(sheetItem);
        }
        actionSheetDialog.initView();
        actionSheetDialog.setTitle("关联编号");
        actionSheetDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                selectProtocol(position);
            }
        });
        actionSheetDialog.show();
    }

    private void selectProtocol(int position) {
        // Also catches showProtocols with an empty reply, which calls this with position 0.
        if (pledgedBean.protocols.size() < (position + 1)) {
            return;
        }
        // These four fields are later copied into both the query bean and the order bean.
        pledgedBean.relateNo = pledgedBean.protocols.get(position).relateNo;
        pledgedBean.orderNo = pledgedBean.protocols.get(position).orderNo;
        pledgedBean.contractNo = pledgedBean.protocols.get(position).contractNo;
        pledgedBean.serialNo = pledgedBean.protocols.get(position).serialNo;

        mTsvProtocal.setContentText(pledgedBean.relateNo);
        // This request goes out on every selection, before the detail fields are filled.
        trade0592Presenter.requestCancel(pledgedBean.contractNo, "1.1");

        fillProtocolDetails();
    }

    private void fillProtocolDetails() {
        // Matches on contractNo, so when numbers repeat the first entry wins. With no match, the
        // fields stay unchanged.
        for (PledgedProtocalBean protocal : pledgedBean.protocols) {
            if (TextUtils.equals(pledgedBean.contractNo, protocal.contractNo)) {
                mEtCode.setText(protocal.stockCode);
                mTvCodeName.setText(protocal.stockName);
                mTcvRepurchaseDate.setContentValue(protocal.repurchaseDate);
                // Runs after the code is written, so the selectStockHolder call it leads to
                // already sees a code. With a code such as 123456, six characters, the query is
                // sent.
                selectStockHolderByAccount(protocal.market);
                break;
            }
        }
    }

    private void selectStockHolderByAccount(int market) {
        int i = 0;
        // Picks the first holder whose market equals the contract's market. If none matches,
        // nothing changes and no query is sent.
        for (AccountInfo.StockHolderInfo account : stockHolders) {
            if (account.market == market) {
                selectStockHolder(i);
                break;
            }
            i++;
        }
    }

    private void queryPledgeInfo() {
        // Starts from a fresh bean built from the current inputs. It then adds fixed business,
        // trade and query codes plus the stored contract fields. needDetail is true here but false
        // in confirmRepurchase.
        PledgedBean pledgeBean = getPledgedBean();
        pledgeBean.businessType = "32";
        pledgeBean.tradeCode = "84";
        pledgeBean.queryCode = "YJLXCX";
        pledgeBean.needDetail = true;
        pledgeBean.serialNo = this.pledgedBean.serialNo;
        pledgeBean.contractNo = this.pledgedBean.contractNo;
        pledgeBean.relateNo = this.pledgedBean.relateNo;
        // only query once a full six-digit code is entered
        if (TextUtils.isEmpty(pledgeBean.stockCode) || pledgeBean.stockCode.length() != 6) {
            return;
        }
        trade035cPresenter.sendPledge(pledgeBean, tradeType);
    }

    private void refreshData() {
        // Registers all three query presenters. stopPresenters undoes this on pause or hide.
        trade0595Presenter.register();
        trade035cPresenter.register();
        trade0592Presenter.register();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This is the only place the EventBus subscription is dropped. Hiding or pausing keeps it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        // Only events whose position equals tradeType are handled. All others are ignored.
        int position = event.getPosition();
        if (tradeType == position) {
            Object obj = event.getData();
            if (obj instanceof TradeStockInfo) {
                initInputMethodManager();
                TradeStockInfo tradeStockInfo = (TradeStockInfo) obj;
                mEtCode.setText(tradeStockInfo.stockCode);
                // Puts the cursor after the code that was just set.
                mEtCode.setSelection(mEtCode.getText().toString().length());
                mTvCodeName.setText(tradeStockInfo.stockName);
                // If the row's relateNo matches a loaded contract, that contract is selected, and
                // its details overwrite the code and name set just above.
                selectProtocolByNumber(tradeStockInfo.relateNo);
            }
        }
    }

    private void selectProtocolByNumber(String number) {
        // Returns early when no number is given or no contracts have arrived yet. A click in that
        // state only fills the code and name.
        if (TextUtils.isEmpty(number) || pledgedBean.protocols.size() == 0) {
            return;
        }

        int i = 0;
        for (PledgedProtocalBean protocal : pledgedBean.protocols) {
            if (TextUtils.equals(number, protocal.relateNo)) {
                selectProtocol(i);
                break;
            }
            i++;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides or shows the child fragments along with this one, so the stock list follows its
        // visibility.
        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);

        if (!hidden) {
            // The check is needed because EventBus throws when the same subscriber is registered
            // twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            refreshData();
        } else {
            initInputMethodManager();
            // While hidden, the presenters stop listening, but the EventBus subscription stays.
            stopPresenters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the presenters listen only while the
        // fragment is resumed.
        stopPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden still receives onResume, so the check keeps it from
        // registering and refreshing while it is hidden.
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            refreshData();
        }
    }

    private void initInputMethodManager() {
    }

    private void stopPresenters() {
        // The null checks cover a pause or hide that arrives before initViews has created the
        // presenters.
        if (trade0595Presenter != null)
            trade0595Presenter.unregister();
        if (trade035cPresenter != null)
            trade035cPresenter.unregister();
        if (trade0592Presenter != null)
            trade0592Presenter.unregister();
    }

    @Override
    public PledgedBean getPledgedBean() {
        // A new bean on every call. Code and name come from the current inputs, holder, market
        // and the picked contract (1183 of 503 without a pledge no) from the stored selection.
        PledgedBean pledgeBean = new PledgedBean();
        pledgeBean.stockCode = mEtCode.getText().toString();
        pledgeBean.stockName = mTvCodeName.getText().toString();
        pledgeBean.holderAccount = this.pledgedBean.holderCode;
        pledgeBean.market = this.pledgedBean.market;
        // The stored contract goes in as originalContractNo. Callers set contractNo themselves
        // when they need it.
        pledgeBean.originalContractNo = this.pledgedBean.contractNo;
        return pledgeBean;
    }

    @Override
    public void showPledged(PledgedBean pledgebean) {
        // Writes the reply's figures into the six result fields. The loan-money view is filled
        // from assureCode.
        mTcvLoanMoney.setContentValue(pledgebean.assureCode);
        mTcvRepaymentMoney.setContentValue(pledgebean.repurchasePrice);
        mTcvLPRday.setContentValue(pledgebean.lprDay);
        mTcvInterestRate.setContentValue(pledgebean.interestRate);
        mTcvDay.setContentValue(pledgebean.day);
        mTcvInterestMoney.setContentValue(pledgebean.interest);
    }

    @Override
    public void showOrderResult(OrderAnserBean orderInfo) {
        // Falls back to a fixed notice when the reply carries no message.
        showTip(!TextUtils.isEmpty(orderInfo.message) ? orderInfo.message : "委托已发送");
        initInputMethodManager();
    }

    @Override
    public void showMessage(String msg) {
        showTip(msg);
        initInputMethodManager();
    }

    @Override
    public void showError(String msg) {
        showTip(msg);
    }

    @Override
    public void showCodes(String msg, List<String> list) {
        final DialogUtils dialog = new DialogUtils(getContext(), msg, "", list, false);
        dialog.show();
        // The confirm callback only closes the dialog. The cancel callback is the one that sends
        // the order, through confirmRepurchase.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmRepurchase();
            }
        });
    }

    private void confirmRepurchase() {
        // Builds the order bean from the current selection. Unlike the query, the trade code comes
        // from TradeInfoUitls for this tradeType, orderKind is 0 and needDetail is false.
        PledgedBean pledgeBean = getPledgedBean();
        pledgeBean.orderKind = "0";
        pledgeBean.businessType = "32";
        pledgeBean.tradeCode = String.valueOf(TradeInfoUitls.getTradeTypeCode(tradeType));
        pledgeBean.contractNo = this.pledgedBean.contractNo;
        pledgeBean.orderNo = this.pledgedBean.orderNo;
        pledgeBean.serialNo = this.pledgedBean.serialNo;
        pledgeBean.needDetail = false;
        pledgeBean.relateNo = this.pledgedBean.relateNo;
        trade035cPresenter.sendPledge(pledgeBean, tradeType);
    }

    private void showTip(String msg) {
        // Every message, error and order result on this screen goes through this one titled
        // dialog.
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void showProtocols(List<PledgedProtocalBean> protocols) {
        // Replaces the list contents in place, then selects the first contract, which fills the
        // details and re-queries. An empty reply keeps the previous selection fields unchanged.
        pledgedBean.protocols.clear();
        pledgedBean.protocols.addAll(protocols);
        selectProtocol(0);
    }

    @Override
    public void showResult(String ratio) {
        // Shows the guarantee ratio reply as given, with no formatting.
        mTcvGuaranteRatio.setContentValue(ratio);
    }
}
