/*
 * Collects a pledge order from three inputs and wires six presenters into a chain of server round
 * trips, with one PledgedBean holding the selection state they share. A row picked in the child
 * stock list arrives as a main-thread EventBus event and fills the code field. Any code that
 * reaches six characters starts a stock lookup, and showStockInfo2 or onError2 then pick the
 * holder account by market. A protocol list reply selects its first entry, calls requestCancel for
 * it and then asks for the assure-money list, which sets the available amount for the typed code.
 * The commit button goes to the operate presenter, while the pledge itself is sent only from the
 * codes dialog.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.common.widget.TradeSpinnerView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.AssureMoneyBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedProtocalBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.PledgeOperatePresenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade035cPresenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0591Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0592Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0595Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.IPledgeOperateView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade035cView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0591View;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0592View;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0595View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pledge entry screen: pick holder account, protocol and stock code, then send a pledge.
 * Presenters listen only while the fragment is resumed and visible; the contracts' one also from initViews.
 */
public class PledgeAddFragment extends TradeBaseFragment implements ITrade0591View, ITrade0600View,
        IPledgeOperateView, ITrade035cView, ITrade0595View, ITrade0592View {

    /**
     * Holder-account picker; tapping it opens the holder dialog, and only selectStockHolder sets
     * its text.
     */
    @BindView(R2.id.tsv_gdzh)
    TradeSpinnerView mTsvGdzh;
    /**
     * Protocol picker; tapping it lists the loaded protocols' relateNo values, and only
     * selectProtocolIndex sets its text.
     */
    @BindView(R2.id.tsv_relate_protocal)
    TradeSpinnerView mTsvRelateProtocal;
    /**
     * Amount input; updateAvailableAmount fills its available amount and getAmount becomes the
     * pledge quantity.
     */
    @BindView(R2.id.trade_amount_view)
    TradeAmountView mTavAmount;

    /**
     * Stock code input; reaching exactly six characters fires a stock lookup and a refresh of the
     * available amount.
     */
    @BindView(R2.id.et_code)
    EditText mEtCode;

    /**
     * Stock name, filled from a picked list row and read back as the pledge's stockName.
     */
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    /**
     * Shows the text handed to showResult.
     */
    @BindView(R2.id.tv_guarante_ratio)
    TextView mTvGuaranteRatio;

    /**
     * Read from the "trade_type" argument, 0 when absent; passed to the list and two presenters,
     * and compared with event positions in onEvent.
     */
    private int tradeType;
    /**
     * Read from "list_id"; used only to build the child stock list.
     */
    private int listId;

    /**
     * Shared selection state: the chosen holder's market and account, the chosen protocol's number
     * and serial, and the loaded protocol and assure-money lists; created in initViews.
     */
    private PledgedBean pledgedInfo;

    /**
     * Drives the commit button through confirmPledge.
     */
    private PledgeOperatePresenter operatePresenter;
    private Trade0591Presenter trade0591Presenter;
    private Trade0592Presenter trade0592Presenter;
    private Trade0595Presenter trade0595Presenter;
    private Trade0600Presenter trade0600Presenter;
    private Trade035cPresenter trade035cPresenter;
    /**
     * The app-wide holder list, read once in initViews and used as is; dialog positions index
     * straight into it.
     */
    private List<AccountInfo.StockHolderInfo> stockHolders;

    /**
     * Bound to btn_commit: hides the keyboard, then asks the operate presenter to confirm, with no
     * field checks of its own.
     */
    @OnClick(R2.id.btn_commit)
    public void onClick(View view){
        if (view.getId()== R.id.btn_commit){
            hideSoftInput();
            operatePresenter.confirmPledge();
        } else if (view.getId()== R.id.tv_code_name){
            // 名称
            showSoftInputFor(mEtCode);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_peledge_add;
    }

    @Override
    protected void initViews() {
        // Must run first, since showStockList and two presenter constructors below take tradeType,
        // and the list also takes listId.
        readArguments();
        initAmountView();
        bindListeners();
        showStockList();
        // Created after the listeners are bound; the watcher and dialogs read it only when they
        // fire, after this method returns.
        pledgedInfo = new PledgedBean();
        operatePresenter = new PledgeOperatePresenter(this, tradeType);
        trade0591Presenter = new Trade0591Presenter(this);
        trade0592Presenter = new Trade0592Presenter(this);
        trade0595Presenter = new Trade0595Presenter(this,tradeType);
        // listens before the list built above asks its contracts [5,149], whose reply fills the picker
        trade0595Presenter.register();
        trade0600Presenter = new Trade0600Presenter(this);
        trade035cPresenter = new Trade035cPresenter(this);

        // Holders come from the app-wide account info, not a copy.
        stockHolders = QlMobileApp.getInstance().stockAccountInfo.stockHolders;
        // Preselects the first holder so market and holder account are set before any code is
        // typed; an empty holder list leaves them unset.
        selectStockHolder(0);

    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments both stay 0; getInt also gives 0 for a missing key.
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }
    private void showStockList(){
        StockListFragment fragment = StockListFragment.newInstance(tradeType,listId);
        // replace drops any list already in rl_content; commit is asynchronous, so the list is not
        // yet attached when initViews continues.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, fragment).commit();
    }

    private void bindListeners(){
        mTsvGdzh.setSpinnerClickListener(new TradeSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showStockHolderDialog();
            }
        });

        mTsvRelateProtocal.setSpinnerClickListener(new TradeSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showProtocolDialog();
            }
        });
        // Only the after-change hook does any work.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 6 triggers; a seventh character or deleting back to 5
                // does nothing, and text set by code (onEvent, clearInput) passes through the same
                // check.
                if (s.toString().length() == 6) {
                    // The lookup reply comes later, while the available amount below is taken at
                    // once from the assure-money list already loaded.
                    trade0600Presenter.queryStockInfo(s.toString());
                    updateAvailableAmount();
                }
            }
        });
    }

    private void updateAvailableAmount(){
        // With a code present the amount resets to "0" first, so a code with no entry shows 0; an
        // empty code keeps the previous value. Example: code 123456 with entries for 123456 and
        // 654321 resets to 0, then takes the 123456 entry's amount; code 111111 ends at 0.
        if (!TextUtils.isEmpty(mEtCode.getText().toString())){
            mTavAmount.setAvailableAmount("0");
        }
        // The first entry whose stockCode equals the text wins; later duplicates are ignored.
        for (AssureMoneyBean assureMoney : pledgedInfo.assureMoneys) {
            if (TextUtils.equals(mEtCode.getText().toString(), assureMoney.stockCode)) {
                mTavAmount.setAvailableAmount(assureMoney.availableAmount);
                break;
            }
        }
    }
    private void resumePresenters(){
        // No null checks, unlike pausePresenters, so this relies on initViews having built every
        // presenter; Trade0595Presenter was already registered there and is registered again here.
        trade0595Presenter.register();
        trade0592Presenter.register();
        trade0591Presenter.register();
        trade0600Presenter.register();
        trade035cPresenter.register();
    }

    private void showStockHolderDialog() {
        SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem>  items = new ArrayList<>();
        for (AccountInfo.StockHolderInfo stockHolder : stockHolders) {
            // Labels use holderType:holderCode, the same text selectStockHolder puts on the
            // picker, and positions match stockHolders indexes.
            items.add(new SheetItem(stockHolder.holderType+":"+stockHolder.holderCode));
        }
        actionSheetDialog.initView();
        actionSheetDialog.setTitle("股东账号");
        actionSheetDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                selectStockHolder(position);
            }
        });
        actionSheetDialog.show();
    }
    private void showProtocolDialog() {
        SingleChoiceIosDialog actionSheetDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem>  items = new ArrayList<>();
        for (PledgedProtocalBean pledgedProtocalBean : pledgedInfo.protocols) {
            // Labels are relateNo values in list order, so the clicked position indexes
            // pledgedInfo.protocols directly; an empty list gives an empty sheet.
            items.add(new SheetItem(pledgedProtocalBean.relateNo));
        }
        actionSheetDialog.initView();
        actionSheetDialog.setTitle("关联协议编号");
        actionSheetDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int position, SheetItem sheetItem) {
                selectProtocolIndex(position);
            }
        });
        actionSheetDialog.show();
    }
    private void pausePresenters() {
        // Each check lets this run from onPause or onHiddenChanged even when a presenter was never
        // created.
        if (trade0595Presenter!=null){
            trade0595Presenter.unregister();
        }
        if (trade0592Presenter!=null){
            trade0592Presenter.unregister();
        }
        if (trade0591Presenter!=null){
            trade0591Presenter.unregister();
        }
        if (trade0600Presenter!=null){
            trade0600Presenter.unregister();
        }
        if (trade035cPresenter!=null){
            trade035cPresenter.unregister();
        }
    }
    private void initAmountView(){
        // Labels only; updateAvailableAmount fills the available amount later.
        mTavAmount.setAmountUnit("100");
        mTavAmount.setAmountHint("质押数量");
        mTavAmount.setAvailableText("可质押数量");
    }
  @Override
  public void showResult(String result) {
      mTvGuaranteRatio.setText("最新履约保障比\t\t"+result);
  }

  @Override
  public void showProtocols(List<PledgedProtocalBean> protocols) {
        // Copies into the shared list, so the dialog and the index lookups keep working on
        // pledgedInfo.protocols.
        pledgedInfo.protocols.clear();
        pledgedInfo.protocols.addAll(protocols);
        // Selecting index 0 also sends requestCancel for that protocol; an empty reply skips that
        // through the bounds check, but the assure-money query below still runs.
        selectProtocolIndex(0);
        // Both arguments empty; showAssureMoneys is the callback that stores such a list and
        // refreshes the available amount.
        trade0591Presenter.queryAssureMoney("","");
    }

  @Override
  public void showAssureMoneys(List<AssureMoneyBean> assureMoneys) {
      pledgedInfo.assureMoneys.clear();
      pledgedInfo.assureMoneys.addAll(assureMoneys);
      // Recomputed at once so a code typed before the list arrived gets its amount.
      updateAvailableAmount();
  }

    @Override
    public void showMessage(String message) {
        showDialog(message);
        // Clears code, name and amount; the holder and protocol selections stay.
        clearInput();
    }





    /**
     * Matches against relateNo, not a stock code. No break: with duplicates the last match wins
     * and each match sends its own request; no match keeps the current protocol.
     */
    private void selectProtocolByCode(String stockCode){
        if (TextUtils.isEmpty(stockCode)||pledgedInfo.protocols.size()==0) return;
        int i=0;
        // Example: protocols [A, B, A] and relateNo A select index 0, then index 2, sending two
        // requests and leaving index 2 chosen.
        for (PledgedProtocalBean pledgedProtocalBean : pledgedInfo.protocols) {
            if (TextUtils.equals(stockCode, pledgedProtocalBean.relateNo)) {
                selectProtocolIndex(i);
            }
            i++;
        }

    }


    private void showDialog(String message) {
        // Every dialog on this screen shares the same fixed title.
        showDialog(getContext(), "提示", message);
    }
    private void submitPledge() {
        // Starts from the values now on screen, then adds the fixed order fields and the selected
        // protocol.
        PledgedBean pledgeInfo = getPledgedBean();
        // orderKind, businessType and confirmed are constants here; tradeKind is the numeric code
        // TradeInfoUitls gives for tradeType, as a string.
        pledgeInfo.orderKind = "0";
        pledgeInfo.businessType = "32";
        pledgeInfo.tradeKind = String.valueOf(TradeInfoUitls.getTradeTypeCode(tradeType));
        // contractNo is the selected protocol's relateNo, stored as protocolNo by
        // selectProtocolIndex.
        pledgeInfo.contractNo = pledgedInfo.protocolNo;
        pledgeInfo.protocolSerial = pledgedInfo.protocolSerial;
        pledgeInfo.extraInfo = pledgedInfo.extraInfo;
        pledgeInfo.confirmed = false;
        // tradeType is passed again, separately from tradeKind.
        trade035cPresenter.sendPledge(pledgeInfo, tradeType);
    }

    @Override
    public PledgedBean getPledgedBean() {
        // A new bean on every call, built from what is on screen now; market and holder account
        // come from the last selected holder.
        PledgedBean pledged = new PledgedBean();
        pledged.stockCode = mEtCode.getText().toString();                //质押证券代码
        pledged.stockName = mTvCodeName.getText().toString();            //质押证券名称
        pledged.market = pledgedInfo.market;
        pledged.holderAccount = pledgedInfo.stockHolderAccount;
        // Quantity is whatever the amount widget returns; it is not compared with the available
        // amount here.
        pledged.quantity = mTavAmount.getAmount();                         //质押数量
        return pledged;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Child fragments are hidden or shown together with this one.
        setFragmentsHidden(getChildFragmentManager().getFragments(),hidden);
        if (!isHidden()){
            // EventBus throws if the same subscriber registers twice, hence the check; hiding does
            // not unregister, only onDetach does, so list clicks still arrive while hidden.
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            resumePresenters();
        }else {
            // Hiding drops the typed code, name and amount, and stops presenter callbacks.
            clearInput();
            pausePresenters();
        }
    }


    @Override
    public void onError2(String s) {
        // The market is worked out from the typed code itself, so the holder choice still follows
        // the code.
        int marketType = TradeInfoUitls.getMarketTypeByCode(mEtCode.getText().toString());
        selectStockHolderById(marketType);
    }

    private void selectStockHolderById(int exchangeId){
        int size = stockHolders.size();
        // Takes the first holder whose market equals exchangeId; with none, the current holder
        // stays.
        for (int i = 0 ;i<size;i++){
            AccountInfo.StockHolderInfo stockHolderInfo = stockHolders.get(i);
            if (stockHolderInfo.market==exchangeId){
                selectStockHolder(i);
                break;
            }
        }
    }
    private void selectStockHolder(int index){
        // Bounds guard: with size 2 and index 2, 2 < 3, so it returns with no change.
        if (stockHolders.size()<index+1){
            return;
        }
        mTsvGdzh.setContentText(stockHolders.get(index).holderType+":"+stockHolders.get(index).holderCode);

        // Both values feed getPledgedBean, so they decide which account the pledge uses.
        pledgedInfo.market = stockHolders.get(index).market;
        pledgedInfo.stockHolderAccount = stockHolders.get(index).holderCode;
    }
    private void selectProtocolIndex(int index){
        // Same guard as selectStockHolder, so an empty protocol list leaves protocolNo and the
        // picker unchanged.
        if (pledgedInfo.protocols.size()<index+1){
            return;
        }
        pledgedInfo.protocolNo = pledgedInfo.protocols.get(index).relateNo;
        pledgedInfo.protocolSerial = pledgedInfo.protocols.get(index).protocolSerial;
        mTsvRelateProtocal.setContentText(pledgedInfo.protocolNo);

        // Every selection, whether from the dialog, showProtocols or selectProtocolByCode, sends
        // this with the new protocolNo and a fixed second argument.
        trade0592Presenter.requestCancel(pledgedInfo.protocolNo,"1.1");
    }
    @Override
    public void showStockInfo2(TradeStockInfo tradeStockInfo) {
        // Switches to the holder on the returned stock's market; the code and name fields stay as
        // they are.
        selectStockHolderById(tradeStockInfo.market);
    }

    @Override
    public void showOrderResult(OrderAnserBean order) {
        // Falls back to "委托已发送" when the reply carries no message.
        showDialog(TextUtils.isEmpty(order.message) ? "委托已发送" : order.message);
        // Order results and messages clear the input; showError leaves it in place.
        clearInput();

    }

    private void clearInput(){
        // The empty code passes through the text watcher, whose length check ignores it; the
        // holder and protocol selections are kept.
        mEtCode.setText("");
        mTvCodeName.setText("");
        mTavAmount.clear();
    }

    @Override
    public void showError(String message) {
        showDialog(message);
    }

    @Override
    public void showCodes(String title, List<String> codeList) {
        // A list dialog of the given lines; the empty second text and the false flag are passed as
        // they are.
        DialogUtils dialog = new DialogUtils(getContext(), title, "", codeList, false);
        dialog.show();
        // The listener is set after show(); its confirm callback only dismisses, and its cancel
        // callback is what sends the pledge through submitPledge.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitPledge();
            }
        });
    }

    @Override
    public void showPledged(PledgedBean info) {
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // The only EventBus unregister; pause and hide leave the subscription in place.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Stops presenter callbacks but not EventBus.
        pausePresenters();

    }


    @Override
    public void onResume(){
        super.onResume();
        // A fragment resumed while hidden registers nothing; onHiddenChanged registers it once it
        // is shown.
        if (!isHidden()){
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            resumePresenters();
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem item){
        // This local listId shadows the field; the event's position is compared with tradeType.
        int listId = item.getPosition();
        if(tradeType==listId) {
            Object data = item.getData();
            // Any other payload type is ignored.
            if ( data instanceof TradeStockInfo) {
                // Cleared first so the new code and name are not wiped afterwards; setting a
                // six-character code then fires the lookup through the watcher.
                clearInput();
                TradeStockInfo selectStockInfo = (TradeStockInfo) data;
                mEtCode.setText(selectStockInfo.stockCode);
                // Moves the cursor to the end of the new code.
                mEtCode.setSelection(mEtCode.getText().toString().length());
                mTvCodeName.setText(selectStockInfo.stockName);
                // The protocol is matched by the row's relateNo; selectProtocolByCode handles
                // duplicates and misses.
                selectProtocolByCode(selectStockInfo.relateNo);
            }

        }
    }
    /**
     * 创建实例
     */
    public static PledgeAddFragment newInstance(int listType, int listId) {
        // These keys must match readArguments; listType ends up as tradeType.
        PledgeAddFragment Fragment = new PledgeAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", listType);
        bundle.putInt("list_id", listId);
        Fragment.setArguments(bundle);
        return Fragment;
    }
}
