/*
 * Drives the stock pledge initial-trade form: it shows a stock list, lets the user pick a
 * shareholder account and a deadline type, and turns an entered initial amount into a share volume
 * using the conversion rate and agreed price shown for the chosen stock. On resume it asks for
 * deadlines; the first one is applied and starts a query for per-stock guarantee rows, which are
 * matched against the typed code to fill the rate, price and available fields. Typing a
 * six-character code or tapping a list item fetches stock info, which picks the holder for that
 * stock's market. Commit goes through the operate presenter, and the code dialog's cancel callback
 * is what sends the order.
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
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.SingleChoiceIosDialog;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.common.widget.TradeOnlyAmountView;
import com.obnonia.hstrade.common.widget.TradeSpinnerView;
import com.obnonia.hstrade.trade.bean.AccountInfo;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.presenter.Trade0600Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.AssureMoneyBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.DeadlineBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.PledgeOperatePresenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade035cPresenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0590Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.presenter.Trade0591Presenter;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.IPledgeOperateView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade035cView;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0590View;
import com.obnonia.hstrade.trade.stocktrade.pledge.view.ITrade0591View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0600View;
import com.gallenor.base.utils.STD;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for five presenters; each callback below either stores server data in
 * pledgedBean and re-derives the labels from it, or shows a dialog.
 */
public class PledgeInitFragment extends TradeBaseFragment implements ITrade0590View, ITrade0591View, ITrade0600View, IPledgeOperateView, ITrade035cView {
    private static final String TAG = PledgeInitFragment.class.getSimpleName();
    @BindView(R2.id.tsv_gdzh)
    TradeSpinnerView mTsvGdzh;
    @BindView(R2.id.tsv_deadline_type)
    TradeSpinnerView mTsvDeadline;
    @BindView(R2.id.trade_amount_view)
    TradeAmountView mTavMoney;
    @BindView(R2.id.trade_amount_only)
    TradeOnlyAmountView mTaoAmount;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_amount)
    TextView mTvAvailableAmount; //可用数量
    @BindView(R2.id.tv_repurchase_rate)
    TextView mTvRepurchaseRate; //购回利率
    @BindView(R2.id.tv_convert_rate)
    TextView mTvConvertRate; //折算率
    @BindView(R2.id.tv_protocol_price)
    TextView mTvProtocolPrice; //协议价

    /**
     * Read from the arguments in loadArguments and used only to build the child StockListFragment.
     */
    private int listId;
    /**
     * Also read in loadArguments; it is passed to the presenters and the stock list, and onEvent
     * ignores list events whose position differs from it.
     */
    private int tradeType;
    /**
     * Session state rather than an order: it holds the fetched deadlines and guarantee rows plus
     * the chosen market, holder code, end date and remaining days, while orders are built fresh by
     * getPledgedBean.
     */
    private PledgedBean pledgedBean;
    /**
     * Taken from the app-wide account info in initViews; selectHolder and selectHolderByCode index
     * into it.
     */
    private List<AccountInfo.StockHolderInfo> stockHolders;
    /**
     * Used only for confirmPledge on commit; unlike the other four presenters it is never
     * registered or unregistered here.
     */
    private PledgeOperatePresenter operatePresenter;
    private Trade0590Presenter deadlinePresenter;
    private Trade0591Presenter assureMoneyPresenter;
    private Trade0600Presenter stockInfoPresenter;
    private Trade035cPresenter pledgePresenter;

    /**
     * Builds the order from the current form and overlays fixed order parameters; the local
     * pledgedBean shadows the field, so this.pledgedBean supplies the chosen deadline's remainDays
     * and endDate, which travel in the bondAmount and productCode fields.
     */
    private void submitPledge() {
        PledgedBean pledgedBean = getPledgedBean();
        pledgedBean.orderKind = "0";
        pledgedBean.orderType = "32";
        pledgedBean.functionCode = "YJFYCX";
        pledgedBean.tradeTypeCode = String.valueOf(TradeInfoUitls.getTradeTypeCode(tradeType));
        pledgedBean.bondAmount = this.pledgedBean.remainDays;
        pledgedBean.productCode = this.pledgedBean.endDate;
        pledgedBean.needDetail = false;
        pledgePresenter.sendPledge(pledgedBean, tradeType);
    }

    /**
     * Returns the share volume for a money amount as money / (conversion rate × agreed price),
     * truncated toward zero; for example 10000 at rate 0.5 and price 100 gives 10000 / 50 = 200,
     * so "200". Any empty input yields an empty string.
     */
    private String calcVolume(String money) {
        L.log(TAG, mTvConvertRate.getText().toString());
        // Rate and price are read back out of the label text that applyAssureMoney writes as
        // label, two tabs, value, so the calculation only has numbers once a guarantee row has
        // been applied.
        String convertText = STD.getField(mTvConvertRate.getText().toString(), 3, '\t').trim();
        String priceText = STD.getField(mTvProtocolPrice.getText().toString(), 3, '\t').trim();
        String result = "";
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(convertText) || TextUtils.isEmpty(priceText)) {
            return result;
        }
        // A parse failure in any of the three values is caught below and leaves result empty.
        try {
            double convertRate = Double.parseDouble(convertText);
            double price = Double.parseDouble(priceText);
            double v = Double.parseDouble(money) / (convertRate * price);
            // Example: money 10 at rate 0.5 and price 100 gives v = 0.2, which casts to 0 and is
            // then raised to 1.
            int volume = (int) v;
            // a positive amount always yields at least one unit
            if (v > 0 && volume == 0) {
                volume++;
            }
            result = String.valueOf(volume);
        } catch (Exception e) {

        }
        return result;
    }

    private void showAlert(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    /**
     * Missing arguments leave tradeType and listId at 0.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    private void initStockList() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content, StockListFragment.newInstance(tradeType, listId))
                .commit();
    }

    private void bindListeners() {
        mTsvGdzh.setSpinnerClickListener(new TradeSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showHolderDialog();
            }
        });

        mTsvDeadline.setSpinnerClickListener(new TradeSpinnerView.ISpinnerClickListener() {
            @Override
            public void onSpinnerClick() {
                showDeadlineDialog();
            }
        });

        // Every edit of the money field recomputes the volume shown in the amount-only view; price
        // edits are ignored.
        mTavMoney.setEditTextWatcher(new TradeAmountView.IEditTextWatcher() {
            @Override
            public void onAmountChanged(String text) {
                mTaoAmount.setAmount(calcVolume(text));
            }

            @Override
            public void onPriceChanged(String text) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Queries only when the code has exactly six characters; setting the text from
                // onEvent also passes through here, so a list tap triggers the same stock-info
                // query.
                if (s.toString().length() == 6) {
                    stockInfoPresenter.queryStockInfo(s.toString());
                }
            }
        });
    }

    /**
     * Applies the first fetched deadline: shows its id and rate, stores its endDate and remainDays
     * on pledgedBean and re-queries guarantee data for it. With no deadlines fetched yet it has no
     * effect.
     */
    private void applyFirstDeadline() {
        if (pledgedBean.deadlines.size() > 0) {
            mTsvDeadline.setContentText(pledgedBean.deadlines.get(0).id);
            // The deadline's startDate field is what is shown as the repurchase rate.
            mTvRepurchaseRate.setText("购回利率\t\t" + pledgedBean.deadlines.get(0).startDate);
            pledgedBean.endDate = pledgedBean.deadlines.get(0).endDate;
            pledgedBean.remainDays = pledgedBean.deadlines.get(0).remainDays;
            assureMoneyPresenter.queryAssureMoney(pledgedBean.remainDays, pledgedBean.endDate);
        }
    }

    /**
     * Fills the amount and rate labels from each guarantee row whose stockCode equals the typed
     * code, so with several matches the last one wins and with none the labels keep their previous
     * text.
     */
    private void applyAssureMoney() {
        for (AssureMoneyBean assureMoney : pledgedBean.assureMoneys) {
            if (TextUtils.equals(mEtCode.getText().toString(), assureMoney.stockCode)) {
                // The maximum initial amount comes from the row's stockName field and the
                // conversion rate from its remark field.
                mTavMoney.setAvailableAmount(assureMoney.stockName);
                mTvConvertRate.setText("折算率\t\t" + assureMoney.remark);
                mTvProtocolPrice.setText("协议价\t\t" + assureMoney.pledgeAmount);
                mTvAvailableAmount.setText("可用数量\t\t" + assureMoney.availableAmount);
            }
        }
    }

    /**
     * Called on every resume and every time the fragment is shown again.
     */
    private void registerPresenters() {
        deadlinePresenter.register();
        assureMoneyPresenter.register();
        stockInfoPresenter.register();
        pledgePresenter.register();
    }

    /**
     * Lists all fetched deadlines by id; picking one stores that deadline's endDate and remainDays
     * and re-queries guarantee data.
     */
    private void showDeadlineDialog() {
        SingleChoiceIosDialog mSingleChoiceDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> items = new ArrayList<>();
        for (DeadlineBean deadline : pledgedBean.deadlines) {
            items.add(new SheetItem(deadline.id));
        }

        mSingleChoiceDialog.initView();
        mSingleChoiceDialog.setTitle("期限类型");
        mSingleChoiceDialog.setItems(items, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                mTsvDeadline.setContentText(item.title);
                // which follows the order of pledgedBean.deadlines, the same list the items were
                // built from.
                pledgedBean.endDate = pledgedBean.deadlines.get(which).endDate;
                pledgedBean.remainDays = pledgedBean.deadlines.get(which).remainDays;
                assureMoneyPresenter.queryAssureMoney(pledgedBean.remainDays, pledgedBean.endDate);
            }
        });
        //显示弹框
        mSingleChoiceDialog.show();
    }

    /**
     * Items read "holderType:holderCode", the same text selectHolder puts in the spinner.
     */
    private void showHolderDialog() {
        SingleChoiceIosDialog mSingleChoiceDialog = new SingleChoiceIosDialog(getContext());
        List<SheetItem> mItems = new ArrayList<SheetItem>();
        for (AccountInfo.StockHolderInfo stockHolder : stockHolders) {
            mItems.add(new SheetItem(stockHolder.holderType + ":" + stockHolder.holderCode));
        }
        mSingleChoiceDialog.initView();
        mSingleChoiceDialog.setTitle("股东账号");
        mSingleChoiceDialog.setItems(mItems, new SingleChoiceIosDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick2(int which, SheetItem item) {
                selectHolder(which);
            }
        });
        //显示弹框
        mSingleChoiceDialog.show();
    }

    /**
     * Each presenter is null-checked, so calling this before initViews has created them does
     * nothing for the missing ones.
     */
    private void unregisterPresenters() {
        if (deadlinePresenter != null) {
            deadlinePresenter.unregister();
        }
        if (assureMoneyPresenter != null) {
            assureMoneyPresenter.unregister();
        }
        if (stockInfoPresenter != null) {
            stockInfoPresenter.unregister();
        }
        if (pledgePresenter != null) {
            pledgePresenter.unregister();
        }
    }

    private void initAmountViews() {
        mTavMoney.setAmountUnit("100");
        mTavMoney.setAmountHint("初始交易金额");
        mTavMoney.setAvailableText("最大初始金额");
    }

    /**
     * Selects the first holder whose market equals the given value; if none matches, the current
     * selection stays.
     */
    private void selectHolderByCode(int market) {
        int size = stockHolders.size();
        for (int i = 0; i < size; ++i) {
            if (stockHolders.get(i).market == market) {
                selectHolder(i);
                break;
            }
        }
    }

    /**
     * Out-of-range indices are ignored; for example selectHolder(0) with an empty holder list
     * returns without touching the spinner or pledgedBean.
     */
    private void selectHolder(int which) {
        if (stockHolders.size() < which + 1) {
            return;
        }
        mTsvGdzh.setContentText(stockHolders.get(which).holderType + ":" + stockHolders.get(which).holderCode);
        pledgedBean.market = stockHolders.get(which).market;
        pledgedBean.holderCode = stockHolders.get(which).holderCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_peledge_init;
    }

    /**
     * Arguments are read first so tradeType reaches the stock list and the presenters; the
     * listeners are bound before the presenters exist because they only call them on later user
     * input.
     */
    @Override
    protected void initViews() {
        loadArguments();
        initAmountViews();
        bindListeners();
        initStockList();

        pledgedBean = new PledgedBean();
        operatePresenter = new PledgeOperatePresenter(this, tradeType);
        deadlinePresenter = new Trade0590Presenter(this);
        assureMoneyPresenter = new Trade0591Presenter(this);
        stockInfoPresenter = new Trade0600Presenter(this);
        pledgePresenter = new Trade035cPresenter(this);

        // Defaults to the first shareholder account; later stock lookups may switch it by market.
        stockHolders = QlMobileApp.getInstance().stockAccountInfo.stockHolders;
        selectHolder(0);
    }

    @Override
    public void showPledged(PledgedBean pledged) {

    }

    /**
     * Replaces the cached guarantee rows, then reapplies them to the current code.
     */
    @Override
    public void showAssureMoneys(List<AssureMoneyBean> list) {
        pledgedBean.assureMoneys.clear();
        pledgedBean.assureMoneys.addAll(list);
        applyAssureMoney();
    }

    /**
     * Replaces the cached deadlines and applies the first one, which in turn starts the guarantee
     * query.
     */
    @Override
    public void showDeadlines(List<DeadlineBean> list) {
        pledgedBean.deadlines.clear();
        pledgedBean.deadlines.addAll(list);
        applyFirstDeadline();
    }


    @OnClick(R2.id.btn_commit)
    public void onClick(View view) {
        // Hides the keyboard before handing confirmation to operatePresenter.
        int id = view.getId();
        if (id == R.id.btn_commit) {
            hideSoftInput();
            operatePresenter.confirmPledge();
        } else if (id == R.id.tv_code_name) {
            showSoftInputFor(mEtCode);
        }
    }

    /**
     * Pairs with the EventBus registrations made in onResume and onHiddenChanged.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles stock list taps for this trade type only: the form is cleared, the code and name
     * filled, and the first deadline re-applied, which re-queries guarantee data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        int positionId = event.getPosition();
        if (tradeType == positionId) {
            Object obj = event.getData();
            if (obj instanceof TradeStockInfo) {
                clearForm();
                TradeStockInfo stockInfo = (TradeStockInfo) obj;
                mEtCode.setText(stockInfo.stockCode);
                // Moves the cursor to the end of the inserted code.
                mEtCode.setSelection(mEtCode.getText().toString().length());
                mTvCodeName.setText(stockInfo.stockName);
                applyFirstDeadline();
            }
        }
    }

    /**
     * Child fragments follow this fragment's hidden state. Hiding clears the form and stops
     * presenter callbacks; showing registers EventBus and the presenters again but, unlike
     * onResume, does not re-query deadlines.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setFragmentsHidden(getChildFragmentManager().getFragments(), hidden);
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
        } else {
            clearForm();
            unregisterPresenters();
        }
    }

    /**
     * Only a visible fragment registers and loads deadlines, which starts the deadline then
     * guarantee-data chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerPresenters();
            deadlinePresenter.queryDeadline();
        }
    }

    /**
     * Builds a fresh order from the visible inputs plus the market and holder code chosen through
     * selectHolder; the cached deadlines and guarantee rows are not copied into it.
     */
    @Override
    public PledgedBean getPledgedBean() {
        PledgedBean pledged = new PledgedBean();
        pledged.stockCode = mEtCode.getText().toString();
        pledged.stockName = mTvCodeName.getText().toString();
        pledged.quantity = mTaoAmount.getAmount();
        pledged.initialAmount = mTavMoney.getAmount();
        pledged.market = pledgedBean.market;
        pledged.holderAccount = pledgedBean.holderCode;
        return pledged;
    }

    @Override
    public void showOrderResult(OrderAnserBean result) {
        // Falls back to a fixed notice only when both remark and message are empty; Trade035cPresenter
        // fills no remark, which read as "null" after the message.
        showAlert(TextUtils.isEmpty(result.remark) && TextUtils.isEmpty(result.message) ? "委托已发送"
                : result.message + (result.remark == null ? "" : result.remark));
        clearForm();
    }

    /**
     * Resets inputs and labels to bare label text; the repurchase rate, deadline and holder
     * selections and the cached lists are kept.
     */
    private void clearForm() {
        mEtCode.setText("");
        mTvCodeName.setText("");
        mTavMoney.clear();
        mTaoAmount.clear();
        mTvAvailableAmount.setText("可用数量");
        mTvConvertRate.setText("折算率");
        mTvProtocolPrice.setText("协议价");
    }

    @Override
    public void showError(String msg) {
        showAlert(msg);
    }

    @Override
    public void onError2(String msg) {
        // On this callback the holder is re-chosen from the market derived from the typed code.
        selectHolderByCode(TradeInfoUitls.getMarketByCode(mEtCode.getText().toString()));
    }

    /**
     * loadArguments reads the values back under the same keys.
     */
    public static PledgeInitFragment newInstance(int tradeType, int childId) {
        PledgeInitFragment fragment = new PledgeInitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        bundle.putInt("list_id", childId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the name, switches the holder to the stock's market, and refreshes the guarantee labels
     * for the typed code.
     */
    @Override
    public void showStockInfo2(TradeStockInfo stockInfo) {
        mTvCodeName.setText(stockInfo.stockName);
        selectHolderByCode(stockInfo.market);
        applyAssureMoney();
    }

    @Override
    public void showCodes(String name, List<String> dataList) {
        // onConfirm only dismisses the dialog, while onCancel is the path that calls submitPledge.
        final DialogUtils dialog = new DialogUtils(getContext(), name, "", dataList, false);
        dialog.show();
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

    /**
     * Shows the message and clears the form.
     */
    @Override
    public void showMessage(String msg) {
        showAlert(msg);
        clearForm();
    }
}
