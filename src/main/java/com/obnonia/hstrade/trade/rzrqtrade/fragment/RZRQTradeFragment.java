/*
 * Drives a trading home screen whose content follows app.isTradeRzrqLogin. When logged in,
 * onResume shows one view group and fires IPO, pledge, holding and money queries through
 * presenters; when logged out, it shows the other group and calls requestIpoInfo(6). Results come
 * back through the view callbacks, and EventBus events for command 6, money refreshes and relogins
 * rerun requestRzrqData. Per-day flags kept in spUtils, and reset in initViews when the stored day
 * changes, decide whether the NewDialog and IpoNewDialog prompts appear; the first chains into the
 * second on dismiss. Presenters must be registered before querying, and pausing, hiding and
 * showMoneyInfo unregister them, so refresh paths register again first.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.IpoNewDialog;
import com.obnonia.hstrade.common.utils.LoginDialogUtils;
import com.obnonia.hstrade.common.utils.NewDialog;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.RefreshMoneyEvent;
import com.obnonia.hstrade.trade.fragment.TradeBaseFragmentNewRZRQ;
import com.obnonia.hstrade.trade.login.ITrade0106View;
import com.obnonia.hstrade.trade.login.ITrade0107View;
import com.obnonia.hstrade.trade.login.ITrade0109View;
import com.obnonia.hstrade.trade.login.ITrade052eView;
import com.obnonia.hstrade.trade.login.ReloginRZRQEvent;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.login.Trade0106Presenter;
import com.obnonia.hstrade.trade.login.Trade0107Presenter;
import com.obnonia.hstrade.trade.login.Trade0109Presenter;
import com.obnonia.hstrade.trade.login.Trade052ePresenter;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockTradeView;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade052fPresenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade052fView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 融资融券主页页面
 */
public class RZRQTradeFragment extends TradeBaseFragmentNewRZRQ implements IStockTradeView, ITrade0502View, ITrade052eView, ITrade052fView, ITrade0501View {

    private static final String TAG = RZRQTradeFragment.class.getSimpleName();
    @BindView(R2.id.pb)
    ProgressBar mPb;

    /**
     * Created in initDataViews (ipoPresenter also in initViews); until then these stay null, which
     * is why pausePresenters and resumePresenters check each one.
     */
    private Trade0502Presenter holdingPresenter = null;
    private Trade052ePresenter pledgePresenter = null;
    private Trade052fPresenter ipoPresenter = null;
    private Trade0501Presenter rzrqPresenter;

    /**
     * Pledge settings read from the app's pledged ini file in initViews; pledgeKeys is the date
     * list that getNextTradeDate skips when onStockListLoaded works out the next trade date.
     */
    private HqPledgedBean pledgedBean;
    protected MIniFile pledgedIniFile;
    private List<String> pledgeKeys;
    /**
     * Used as a pair: compactDateFormat parses an eight-digit yyyyMMdd string and dateFormat
     * prints the same day as yyyy-MM-dd for the NewDialog amount info.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private List<IPOItemBean> ipoItems;
    /**
     * ipoCount mirrors the size of the last IPO item list; both counts are posted together in a
     * NumInfoEvent from showIpoItemsAtPosition.
     */
    private int ipoCount;
    private int ipoSubscribedCount;
    /**
     * Last state passed to handleHiddenChanged; while true, onResume only re-registers EventBus
     * and skips all view updates and requests.
     */
    private boolean hidden = false;
    /**
     * Once-per-day dialog flags, each mirrored under its own key in spUtils; a true flag
     * suppresses its dialog in showIpoDialog or onStockListLoaded. Only the CB and IPO flags are
     * written in this class; the two new-stock flags are only read.
     */
    private boolean isCbBallotShown = false;
    private boolean isCbSubscribeShown = false;
    private boolean isIpoSubscribeShown = false;
    private boolean isNewStockBallotShown = false;
    private boolean isNewStockSubscribeShown = false;

    /**
     * Agreement chain: a non-empty 0106 result stores agreementList and shows the agreement
     * dialog, its cancel button runs 0107, and either 0107 outcome submits agreementList through
     * 0109.
     */
    private Trade0106Presenter agreementPresenter = null;
    private Trade0107Presenter agreementSignPresenter = null;
    private Trade0109Presenter agreementStatusPresenter = null;
    private List agreementList = null;
    /**
     * Shared app instance holding the isTradeRzrqLogin and isRequest0106 flags that gate the
     * requests here.
     */
    private QlMobileApp app;

    /**
     * Shown when not logged in; onResume keeps exactly one of this and view_red_down visible.
     */
    @BindView(R2.id.RZRQ_Guid_red_down_out)
    ViewGroup view_red_down_out;

    @BindView(R2.id.RZRQ_Guid_red_down)
    ViewGroup view_red_down;

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_rzrq_trade;
    }

    @Override
    protected void initViews() {
        super.initViews();

        app = QlMobileApp.getInstance();
        ipoPresenter = new Trade052fPresenter(this);
        ipoItems = new ArrayList<>();

        // The previous day is read before it is overwritten below; the comparisons use this saved
        // value, so swapping these steps would always see today and never reset a flag.
        int savedDate = spUtils.getInt("notime");
        isNewStockBallotShown = spUtils.getBoolean("isShowNewStockBallot_RZRQ");
        isNewStockSubscribeShown = spUtils.getBoolean("isShowNewStockSubscribe_RZRQ");
        isCbBallotShown = spUtils.getBoolean("isShowIPO_CB_Ballot_RZRQ");
        isCbSubscribeShown = spUtils.getBoolean("isShowCB_Subscribe_RZRQ");
        isIpoSubscribeShown = spUtils.getBoolean("isShowIPO_Subscribe_RZRQ");
        // getCurrentDate must be all digits or parseInt throws; the same numeric form is compared
        // with the next trade date in onStockListLoaded.
        int today = Integer.parseInt(DateUtils.getCurrentDate());
        spUtils.putInt("notime", today);
        // A flag set on an earlier day is cleared and written back, so its dialog can show again
        // today; a false flag stays false and is not rewritten. For example, with savedDate one
        // day behind today, a stored true becomes false.
        if (isCbBallotShown) {
            if (today == savedDate) {
                isCbBallotShown = true;
            } else {
                isCbBallotShown = false;
            }
            spUtils.putBoolean("isShowIPO_CB_Ballot_RZRQ", isCbBallotShown);
        }
        if (isCbSubscribeShown) {
            if (today == savedDate) {
                isCbSubscribeShown = true;
            } else {
                isCbSubscribeShown = false;
            }
            spUtils.putBoolean("isShowCB_Subscribe_RZRQ", isCbSubscribeShown);
        }
        if (isIpoSubscribeShown) {
            if (today == savedDate) {
                isIpoSubscribeShown = true;
            } else {
                isIpoSubscribeShown = false;
            }
            spUtils.putBoolean("isShowIPO_Subscribe_RZRQ", isIpoSubscribeShown);
        }
        List<IPOItemBean> itemBeans = new ArrayList<>();

        pledgedBean = new HqPledgedBean();
        //初始化质押等参数
        pledgedIniFile = app.getPledgedIniFile();
        // Order matters: items are loaded before the bean lookup, and the date list is loaded
        // before initPledgeDates uses it with the bean.
        HqPledgedUtils.loadPledgedItems(pledgedIniFile);
        pledgedBean = HqPledgedUtils.findPledgeBean(pledgedIniFile, "");
        pledgeKeys = HqPledgedUtils.loadHolidays(pledgedIniFile);
        HqPledgedUtils.initPledgeDates(pledgedBean, pledgeKeys);


    }

    @Override
    public void loadTradeType() {
        // Reads only the value stored under the key 融资融券; newInstance stores param2 under param1,
        // so any other param1 leaves getString returning null, which is passed on as is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString("融资融券");
            tradeType = TradeConfigManager.getInstance(getContext()).parseTradeTypeSecond(type);
        }
    }

    @Override
    protected void initDataViews() {
        // EventBus throws if the same subscriber registers twice, hence the check; onResume and
        // onPause also register and unregister.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        presenter = new StockTradePresenter<>(this);
        holdingPresenter = new Trade0502Presenter(this);
        pledgePresenter = new Trade052ePresenter(this);
        ipoPresenter = new Trade052fPresenter(this);
        rzrqPresenter = new Trade0501Presenter(this);
        // The same value 6 is used as the command in onEvent(ResponseEvent), for requestIpoInfo
        // and for the agreement loads.
        rzrqPresenter.eventType = 6;

        // 0106
        agreementPresenter = new Trade0106Presenter(new ITrade0106View() {
            @Override
            public void onTrade0106Loaded(List datas) {
                // Nothing to show: log and keep the previous agreementList.
                if (datas == null || datas.isEmpty()) {
                    QlgLog.log(TAG,"show0106Data:暂无相关失效协议!");
                    return;
                }
                agreementList = datas;
                showAgreementDialog();

            }

            @Override
            public void onTrade0106Error(String msg) {
                QlgLog.log(TAG,"0106showError:" + msg);
            }
        });

        //0107
        agreementSignPresenter = new Trade0107Presenter(new ITrade0107View() {
            @Override
            public void onTrade0107Loaded(List datas) {
                // Success and error both move on to submitting the status, so a failed 0107 still
                // reaches 0109.
                querySignStatus();
            }

            @Override
            public void onTrade0107Error(String msg) {
                querySignStatus();
            }
        });

        //0109
        agreementStatusPresenter = new Trade0109Presenter(new ITrade0109View() {
            @Override
            public void onTrade0109Loaded(List datas) {
                QlgLog.log(TAG,"show0109Data:设置协议状态成功!");
            }

            @Override
            public void onTrade0109Error(String msg) {
                QlgLog.log(TAG,"show0109Error:设置协议状态失败!");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        // Only command 6 with sub-command 0, and only while logged in, triggers a refresh; other
        // responses are ignored here.
        if (event.getCmd() == 6 && app.isTradeRzrqLogin) {
            int subCmd = event.getSubCmd();
            if (subCmd == 0) {
                requestRzrqData();
            }
        }
    }

    private void requestRzrqData() {
        // Presenters are registered before every query because showMoneyInfo unregisters
        // holdingPresenter after each result and pausing unregisters them all.
        if (!app.isTradeRzrqLogin) return;
        rzrqPresenter.register();
        holdingPresenter.register();
        rzrqPresenter.queryHoldings(208);
        holdingPresenter.queryMoneyInfo("trade_query_rzrq");

        // The bar appears only while app.isRequest0106 is set; onResume calls this before clearing
        // that flag, so it shows on the first visible load and is hidden again by showStocks2,
        // showMoneyInfo or onStockListLoaded.
        if (mPb != null) {
            if (app.isRequest0106)
                mPb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // EventBus and all presenters are unregistered so no response or event reaches the
        // fragment while it is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        pausePresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Skips everything when handleHiddenChanged last reported hidden.
        if (!hidden) {
            if (app.isTradeRzrqLogin) {
                view_red_down.setVisibility(View.VISIBLE);
                view_red_down_out.setVisibility(View.GONE);
                mBtnUnlogin.setBackgroundResource(R.mipmap.big_red_button);
                mBtnUnlogin.setEnabled(true);

                // Registered before querying; these three are not covered by requestRzrqData,
                // which registers only rzrqPresenter and holdingPresenter.
                pledgePresenter.register();
                ipoPresenter.register();
                agreementPresenter.register();
                try {
                    ipoPresenter.requestItems(225, 1);
                    Thread.sleep(100);
                    pledgePresenter.queryRzrqHoldings();
                    requestRzrqData();

                    // The agreement query runs once: the flag is cleared right after, and only
                    // after requestRzrqData has used it to show the progress bar.
                    if (app.isRequest0106) {
                        agreementPresenter.loadData(6);
                        app.isRequest0106 = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                view_red_down_out.setVisibility(View.VISIBLE);
                view_red_down.setVisibility(View.GONE);
                mBtnUnlogin.setBackgroundResource(R.mipmap.big_gray_button);
                mBtnUnlogin.setEnabled(false);
                requestIpoInfo(6);
            }
        }
    }

    @Override
    public void onStockListLoaded(List<TradeStockInfo> stocks) {

        if (mPb != null) {
            mPb.setVisibility(View.GONE);
        }
        // No stocks: skip the NewDialog and go straight to the IPO subscribe check.
        if (stocks == null || stocks.isEmpty()) {

            showNewStockDialog();
            return;
        }
        String today = DateUtils.getCurrentDate();
        // Only the first stock's recordDate is used. The next trade date skips the dates in pledgeKeys.
        String nextDay = HqPledgedUtils.getNextTradeDate(stocks.get(0).recordDate, pledgeKeys);
        int intToday = Integer.parseInt(today);
        int intNextDay = Integer.parseInt(nextDay);
        // The NewDialog shows when its flag is not yet set today and today is on or before the
        // next trade date; for example, intToday equal to intNextDay still shows it, while one day
        // later does not.
        if (!isCbBallotShown && intToday <= intNextDay) {
            NewDialog newDialog = new NewDialog(context, "", "", null, true, stocks);
            newDialog.show();

            // On dismiss the flag is set and persisted, then the IPO subscribe dialog follows, so
            // the two dialogs appear one after the other rather than together.
            newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isCbBallotShown = true;
                    spUtils.putBoolean("isShowIPO_CB_Ballot_RZRQ", isCbBallotShown);
                    showNewStockDialog();
                }

            });
            String cbDueDate = HqPledgedUtils.getNextTradeDate(stocks.get(0).recordDate, pledgeKeys);
            // A date that fails to parse is only logged; the dialog stays open without the amount
            // info update.
            try {
                newDialog.updateAmountInfo(dateFormat.format(compactDateFormat.parse(cbDueDate)), 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            newDialog.setCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            showNewStockDialog();
        }
    }

    @Override
    public void onTrade052eError(String error) {
        // An error still lets the IPO subscribe dialog show, using whatever ipoItems were stored.
        showNewStockDialog();
    }

    /**
     * param1 becomes the argument key and param2 its value; see loadTradeType.
     */
    public static RZRQTradeFragment newInstance(String param1, String param2) {
        RZRQTradeFragment fragment = new RZRQTradeFragment();
        Bundle args = new Bundle();
        args.putString(param1, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the host instead of onHiddenChanged; it forwards to super, records the state for
     * onResume, and resumes presenters and refreshes when shown or pauses them when hidden.
     */
    public void handleHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {//如果是当前显示的页面
            resumePresenters();
            requestRzrqData();
        } else {
            pausePresenters();
        }
    }

    /**
     * Null checks let this run before initDataViews has created the presenters.
     */
    private void pausePresenters() {
        if (null != holdingPresenter) {
            holdingPresenter.unregister();
        }
        if (null != pledgePresenter) {
            pledgePresenter.unregister();
        }
        if (null != ipoPresenter) {
            ipoPresenter.unregister();
        }
        if (null != rzrqPresenter) {
            rzrqPresenter.unregister();
        }
        if (null != agreementPresenter) {
            agreementPresenter.unregister();
        }
        if (null != agreementSignPresenter) {
            agreementSignPresenter.unregister();
        }

        if (null != agreementStatusPresenter) {
            agreementStatusPresenter.unregister();
        }
    }

    private void resumePresenters() {
        if (null != holdingPresenter) {
            holdingPresenter.register();
        }
        if (null != pledgePresenter) {
            pledgePresenter.register();
        }
        if (null != ipoPresenter) {
            ipoPresenter.register();
        }
        if (null != rzrqPresenter) {
            rzrqPresenter.register();
        }
        if (null != agreementPresenter) {
            agreementPresenter.register();
        }

        if (null != agreementSignPresenter) {
            agreementSignPresenter.register();
        }

        if (null != agreementStatusPresenter) {
            agreementStatusPresenter.register();
        }
    }

    /**
     * 刷新融资融券数据
     * @param evt
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMoneyEvent evt) {
        // Only money type 2 triggers a refresh; other types are ignored here.
        if (2 == evt.getMoneyType()) {
            requestRzrqData();
        }
    }

    @Override
    public void showStocks2(List<TradeStockInfo> stocks) {
        if (mPb != null) {
            mPb.setVisibility(View.GONE);
        }
        // Null or empty profitLoss values are skipped; a non-numeric one throws NumberFormatException. For
        // example, "1.5" and "-0.25" give "1.25". DecimalFormat rounds half-even.
        double pl = 0.00;
        for (int i = 0; i < stocks.size(); i++) {
            TradeStockInfo stockInfo = stocks.get(i);
            if (stockInfo.profitLoss != null && stockInfo.profitLoss.length() > 0) {
                pl += Double.parseDouble(stockInfo.profitLoss);
            }
        }
        profitLoss = new DecimalFormat("0.00").format(pl);
    }

    /**
     * 重新登录事件
     *
     * @param reloginRZRQEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloginRZRQEvent reloginRZRQEvent) {
        // A successful relogin refreshes the data; a failed one logs out through the inherited
        // presenter.
        if (reloginRZRQEvent.success == true) {
            requestRzrqData();
        } else {
            presenter.logout();
        }
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> moneyInfos, MDBFNew mDBFNew) {
        if (mPb != null) {
            mPb.setVisibility(View.GONE);
        }

        // Only the first entry whose currency is "1" is used, and its list index goes to
        // updateAccountData with mDBFNew; with no such entry the account data is left as it was.
        for (int i = 0; i < moneyInfos.size(); i++) {
            MoneyInfoBean moneyInfoBean = moneyInfos.get(i);
            if (moneyInfoBean.currency.equals("1")) {
                updateAccountData(i, mDBFNew);
                break;
            }
        }

        // Stops further money results until requestRzrqData registers holdingPresenter again.
        holdingPresenter.unregister();
    }

    @Override
    public void showIpoItemsAtPosition(List<IPOItemBean> items, int position) {
        // Stored for showNewStockDialog, which may run later from onStockListLoaded or
        // onTrade052eError.
        this.ipoItems = items;
        ipoCount = items.size();
        NumInfoEvent event = new NumInfoEvent(ipoCount, ipoSubscribedCount);
        event.setSelected(6);
        EventBus.getDefault().post(event);
    }

    private void showNewStockDialog() { // 新股申购
        showIpoDialog(1, ipoItems);
    }

    /**
     * Type 1 is the 新股申购 prompt and type 2 the 可转债申购 prompt; each is skipped when either of its
     * two flags is set, and any other type has no flag check.
     */
    private void showIpoDialog(final int type, List<IPOItemBean> items) {
        if (null == items || items.isEmpty()) {
            return;
        }
        if (type == 2) {
            if (isCbSubscribeShown || isNewStockSubscribeShown) {
                return;
            }
        } else if (type == 1) {
            if (isIpoSubscribeShown || isNewStockBallotShown) {
                return;
            }
        }
        IpoNewDialog newDialog = new IpoNewDialog(this.getContext(), "新股申购提示", "", null, true);
        newDialog.show();
        newDialog.setOkText("立即申购");
        newDialog.addItems(items);
        newDialog.setCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The onCancel callback is the one that opens StockFuncBaseActivity, with
                // config_func and func_name chosen by type.
                Intent intent = new Intent(getContext(), StockFuncBaseActivity.class);
                if (type == 1) {
                    intent.putExtra("config_func", "menu_IPO新股申购");
                    intent.putExtra("func_name", "新股申购");
                } else if (type == 2) {
                    intent.putExtra("config_func", "menu_融资可转债申购");
                    intent.putExtra("func_name", "可转债申购");
                }
                getContext().startActivity(intent);
            }
        });

        newDialog.setEmptyClickDismiss(newDialog);
        // Dismissing marks the type's flag and persists it, so the prompt stays hidden until
        // initViews clears it on a later day.
        newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (type == 1) {
                    isIpoSubscribeShown = true;
                    spUtils.putBoolean("isShowIPO_Subscribe_RZRQ", true);
                } else if (type == 2) {
                    isCbSubscribeShown = true;
                    spUtils.putBoolean("isShowCB_Subscribe_RZRQ", true);
                }
            }
        });
    }

    private void showAgreementDialog() {
        // The note is built from the agreementList stored by the 0106 callback, so this must only
        // run after that list is set.
        String content = SuitableUtil.buildInvalidNote(app, agreementList, 3);
        final LoginDialogUtils dialog = new LoginDialogUtils(context, "", content, null, true);
        dialog.show();
        dialog.setCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Registered here because pausePresenters may have unregistered it; its result,
                // success or error, leads to querySignStatus.
                agreementSignPresenter.register();
                agreementSignPresenter.loadData(6);
            }
        });
    }

    private void querySignStatus(){
        // Submits the same agreementList that the dialog showed.
        agreementStatusPresenter.register();
        agreementStatusPresenter.submitBatch(6, agreementList);
    }

}
