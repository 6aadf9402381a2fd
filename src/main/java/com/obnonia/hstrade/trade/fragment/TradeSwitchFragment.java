/*
 * Hosts the trade screens inside one child container, rl_content. initViews registers the fragment
 * on the EventBus and places a TradeFragment in the container. TradeTypeEvent then stacks a stock
 * or Rzrq type page on top of it, with a back-stack entry, and clears a flag on the app-wide
 * QlMobileApp. DisconnectEvent shows a dialog and, for some codes, closes the matching connection
 * held on that app object and posts a LoginEvent. The register call in initViews is paired with
 * the unregister call in onDetach.
 */
package com.obnonia.hstrade.trade.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.event.TradeTypeEvent;
import com.obnonia.hstrade.trade.rzrqtrade.fragment.RzrqTradeTypeBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockTradeTypeBaseFragment;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.trade.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeSwitchFragment extends TradeBaseFragment {
    private QlMobileApp app;
    private static final String TAG13 = TradeSwitchFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_trade_switch;
    }

    @Override
    protected void initViews() {
        // greenrobot EventBus throws if the same subscriber registers twice, so this guard keeps a
        // repeated initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        app = QlMobileApp.getInstance();
        // replace drops whatever is already in rl_content, so a second initViews still leaves
        // exactly one TradeFragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content, new TradeFragment()).commit();//不能叠加显示，只能替换
    }

    public void showTradeTypePage() {//隐藏主界面，显示下一级页面
        app.isShowTradeMainView = false;
        // add keeps TradeFragment underneath, and the named back-stack entry lets Back pop this
        // page to reveal it again; nothing here resets isShowTradeMainView afterwards.
        getChildFragmentManager().beginTransaction()
                .add(R.id.rl_content, new StockTradeTypeBaseFragment())
                .addToBackStack(StockTradeTypeBaseFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Without this, the bus would keep a reference to the detached fragment and still call its
        // onEvent methods.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode lets the handler run fragment transactions and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeTypeEvent event) {
        int tradeType = event.getTradeType();
        L.log(TAG13, "tradeType:" + tradeType);
        // Only types 1 and 3 open a page; for example, type 2 just logs "tradeType:2".
        switch (tradeType) {
            case 1:
                showTradeTypePage();//股票交易界面
                break;
            case 3:
                openRzrqTradeType(event.getUiListBean(), event.getIndex());//融资融券交易界面
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The support FragmentManager may return null here or keep null slots for removed
        // fragments, which is why both checks exist.
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment != null)
                fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {//处理交易断线信息
        // While hidden, the event is ignored entirely, including the progress dialog.
        if(isHidden()){
            return;
        }
        int type = event.getType();
        int code = event.getCode();
        dismissProgressDialog();
        // Stock (type 1) uses codes 202, 205 and 107, while Rzrq (type 3) uses 202, 206 and 108.
        // So type 3 with code 205 only dismisses the progress dialog. Timeout codes show a dialog
        // but keep the connection open.
        switch (type) {
            case 1:         //股票交易登录
                switch (code) {
                    case 202:
                        showDialog(context, "\u63d0\u793a", context.getString(R.string.trade_lock_msg));
                        logoutStock();
                        break;
                    case 205:
                        showDialog(context, "\u63d0\u793a", context.getString(R.string.trade_disconnect_msg));
                        logoutStock();
                        break;
                    case 107:
                        showDialog(context, "\u63d0\u793a", context.getString(R.string.trade_timeout_msg));
                        break;
                }
                break;
            case 3:    //融资融券交易登录
                switch (code) {
                    case 202:
                        showDialog(context, "\u63d0\u793a", context.getString(R.string.trade_lock_msg));
                        closeRzrqConnection();
                        break;
                    case 206:
                        showDialog(context, "\u63d0\u793a", context.getString(R.string.trade_disconnect_msg));
                        closeRzrqConnection();
                        break;
                    case 108:
                        showDialog(context, "\u63d0\u793a", context.getString(R.string.trade_timeout_msg));
                        break;
                }
                break;
        }
    }

    /**
     * 打开融资融券交易类型,初始化交易类型
     */
    private void openRzrqTradeType(TradeTypeBean.TradeTypeUIListBean uiListBean, int index) {
        // uiListBean must be non-null because its itemName and itemId are read for the new page.
        app.isShowRzrqMainView = false;
        getChildFragmentManager().beginTransaction()
                .add(R.id.rl_content, RzrqTradeTypeBaseFragment.newInstance(uiListBean.itemName, uiListBean.itemId, index))
                .addToBackStack(RzrqTradeTypeBaseFragment.class.getSimpleName()).commit();
    }

    private void logoutStock() {
        // The connection is closed before LoginEvent(2) is posted, so subscribers reacting to it
        // see it already closed.
        app.mTradeStockNet.closeConnection();
        EventBus.getDefault().post(new LoginEvent(2));
    }

    private void closeRzrqConnection(){
        // Mirrors logoutStock for the Rzrq connection, posting LoginEvent(3).
        app.mTradeRzrqNet.closeConnection();
        EventBus.getDefault().post(new LoginEvent(3));
    }
}
