/*
 * Offers quick buy, sell, cancel-order and enter-trade actions for one stock in a focusable popup,
 * then routes each choice to an in-app order flow, an external broker or a login step. A click
 * goes through onQuickTradeClicked, which may first ask the server whether a web login is still
 * valid, and then through dispatchQuickTrade. That method hands off to ThirdSecurityTradeService,
 * opens a QuickStockBuySellPopwindow, or calls checkLoginAndTrade. checkLoginAndTrade either
 * starts a login, registering on EventBus so onEvent can replay the stored quickTradeType
 * afterwards, or saves the order to QLSpUtils and posts a QuickTradeEvent. A buy or sell
 * submission opens a QuickStockConfirmPopwindow, whose answer returns through confirmClickListener
 * to the same child popup.
 */
package com.obnonia.hstrade.trade.quickorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.ProgressDialogUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.obnonia.hstrade.trade.login.LoginManager;
import com.gallenor.base.bean.LoginInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.resp.QuickTradeEvent;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.ThirdSecurityTradeService;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickStockTradePopwindow extends PopupWindow {

    private static final String tag = QuickStockTradePopwindow.class.getSimpleName();
    /**
     * Replaced on each showProgress call and cleared to null by dismissProgress.
     */
    public ProgressDialogUtils progressDialog;
    private Context context;
    private Activity activity;
    private QuickStockBuySellPopwindow buyPopwindow;
    private QuickStockBuySellPopwindow sellPopwindow;
    private QuickStockConfirmPopwindow confirmPopwindow;
    private View rootView;
    /**
     * Set only by showAtAnchor; the buy, sell and confirm popups all use it as their anchor, so
     * showAtAnchor must run before any action.
     */
    private View anchorView;
    /**
     * Read from the quick_order_popup_height dimension and used both as the window height and in
     * the position math of showAtAnchor.
     */
    private int popupHeight;
    /**
     * The last action passed to dispatchQuickTrade. The confirm listener reads 1 as the buy popup
     * and any other value as the sell popup, and onEvent replays this value after login.
     */
    private int quickTradeType;
    private ImageView buyImage;
    private ImageView sellImage;
    private ImageView cancelOrderImage;
    private TextView turnTradeText;
    private TextView cancelText;
    private StockInfo stockInfo;
    private QlMobileApp app;
    /**
     * Holds only the most recent popup from create; the click handler dismisses through this
     * reference rather than through the receiving instance.
     */
    private static QuickStockTradePopwindow currentInstance = null;


    /**
     * Each action button runs its action first and then dismisses the current popup; cancel only
     * dismisses. Child popups are anchored to anchorView, not to this window, so they can stay
     * open after it closes.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                if (currentInstance != null) {
                    currentInstance.dismiss();
                }

            } else if (id == R.id.iv_quick_buy) {
                onQuickTradeClicked(1);
                if (currentInstance != null) {
                    currentInstance.dismiss();
                }

            } else if (id == R.id.iv_quick_sell) {
                onQuickTradeClicked(2);
                if (currentInstance != null) {
                    currentInstance.dismiss();
                }

            } else if (id == R.id.iv_quick_cancle) {
                onQuickTradeClicked(3);
                if (currentInstance != null) {
                    currentInstance.dismiss();
                }

            } else if (id == R.id.tv_turn_trade) {
                //进入自己的交易模块
                onQuickTradeClicked(4);
                if (currentInstance != null) {
                    currentInstance.dismiss();
                }

            }
        }
    };


    /**
     * 买卖操作监听
     */
    private QuickStockBuySellPopwindow.IQuickBuySellListener buySellListener = new QuickStockBuySellPopwindow.IQuickBuySellListener() {
        // The confirm popup is anchored to the same view as this window, and its listener is
        // attached only after it is shown.
        @Override
        public void onOrderSubmit(StockInfo stockData, int quickOrderType, String orderPrice, String orderVolume) {
            confirmPopwindow = QuickStockConfirmPopwindow.create(context, stockData, quickOrderType, orderPrice, orderVolume);
            confirmPopwindow.showAtAnchor(anchorView);
            confirmPopwindow.setConfirmClickListener(confirmClickListener);
        }

        @Override
        public void onMessage(String msg) {
            showPrompt(msg);
        }
    };


    /**
     * 正常交易界面窗口交易操作监听回调
     */
    private QuickStockConfirmPopwindow.onQuickConfirmClickListener confirmClickListener = new QuickStockConfirmPopwindow.onQuickConfirmClickListener() {

        /**
         * 监听自选股下单界面确认键回调
         * @param confirm  1:直接提交    2:取消
         */
        @Override
        public void onConfirm(int confirm) {
            // Cancel (2) closes whichever buy or sell popup matches quickTradeType, if it is
            // showing. Any other value continues the order: the buy popup runs queryHolding and
            // the sell popup runs submitDirectOrder.
            if (confirm == 2) {
                //点击取消
                if (quickTradeType == 1) {
                    if (null != buyPopwindow && buyPopwindow.isShowing()) {
                        buyPopwindow.dismissAndRelease();
                        buyPopwindow.dismiss();
                    }
                } else {
                    if (null != sellPopwindow && sellPopwindow.isShowing()) {
                        sellPopwindow.dismissAndRelease();
                        sellPopwindow.dismiss();
                    }
                }
            } else {
                if (quickTradeType == 1) {
                    if (null != buyPopwindow && buyPopwindow.isShowing()) {
                        buyPopwindow.queryHolding();
                    }
                } else {
                    if (null != sellPopwindow && sellPopwindow.isShowing()) {
                        sellPopwindow.submitDirectOrder();
                    }
                }
            }
        }
    };


    /**
     * Views are inflated and bound before app is fetched; app must be set before any click,
     * because every action reads it.
     */
    private QuickStockTradePopwindow(Activity activity, Context context, StockInfo stockInfo) {
        this.context = context;
        this.activity = activity;
        this.stockInfo = stockInfo;

        initWindow();
        bindViews();
        app = QlMobileApp.getInstance();
    }

    private void applySkin() {

        if (!SkinManager.getInstance().isDefaultSkin()) {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg_night));
            cancelText.setTextColor(context.getResources().getColor(R.color.qlColorTextWhite));

        } else {
            rootView.setBackgroundColor(context.getResources().getColor(R.color.qlColorMainBg));
            cancelText.setTextColor(context.getResources().getColor(R.color.qlColorTextGray));
        }
    }


    /**
     * Only events with state 1 are handled. Type 5 shows the waiting dialog. Any other type ends
     * the wait, replays the last action under the updated login state and stops listening, so a
     * later login does not trigger the action again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoniLoginEvent moniLoginEvent) {
        if (moniLoginEvent.state == 1) {
            if (moniLoginEvent.type == 5) {
                showProgress(context, "登录中，请稍侯...");
            } else {
                dismissProgress();
                dispatchQuickTrade(this.quickTradeType);
                unregisterEventBus();
            }
        }
    }

    /**
     * Does nothing when stockInfo is null. Otherwise it writes the stock and the order type to
     * preferences under fixed keys, flags the app for a quick order, and posts QuickTradeEvent(2)
     * so a subscriber can pick up the saved order.
     */
    private void saveQuickOrderAndNotify(int quickOrderType) {
        if (stockInfo != null) {
            QLSpUtils.getInstance().putString("quick_order_stock_code", stockInfo.stockCode);
            QLSpUtils.getInstance().putString("quick_order_stock_name", stockInfo.stockName);
            QLSpUtils.getInstance().putInt("quick_order_stock_market", stockInfo.market);
            QLSpUtils.getInstance().putInt("quick_order_stock_zqlb", stockInfo.zqlb);
            QLSpUtils.getInstance().putInt("quick_order_type", quickOrderType);
            QLSpUtils.getInstance().putBoolean("quick_order_stock_fullscreen", true);
            app.setIsQuickOrder(1);
            QuickTradeEvent tradeEvent = new QuickTradeEvent(2);
            EventBus.getDefault().post(tradeEvent);
        }
    }

    /**
     * Registration happens before any login starts so the completion event is not missed. With
     * qsdm 0, a logged-in hq session with a non-empty name and password is reused for
     * LoginManager.login; otherwise the login screen opens for result with request code 1. qsdm
     * 4000 opens the login screen. Any other qsdm needs no login here, so the subscription is
     * undone and the order is saved at once.
     */
    private void checkLoginAndTrade(int quickOrderType) {
        if (!app.isTradeStockLogin) {
            registerEventBus();
            if (app.qsdm == 0) {
                QlgSdkGetHqService qlgSdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
                LoginInfo loginInfo = qlgSdkGetHqService.getLoginInfo();
                boolean isLoginSuccess = !TextUtils.isEmpty(loginInfo.loginName) && !TextUtils.isEmpty(loginInfo.password);
                if (qlgSdkGetHqService.isLogin() && isLoginSuccess) {
                    LoginManager.getInstance().login(loginInfo.loginName, loginInfo.password);
                    showProgress(context, "登录中，请稍侯...");
                } else {
                    QlgHqLoginService qlgHqLoginService = ARouter.getInstance().navigation(QlgHqLoginService.class);
                    qlgHqLoginService.openLoginForResult(activity, 1);
                }
            } else if (app.qsdm == 4000) {
                QlgHqLoginService qlgHqLoginService = ARouter.getInstance().navigation(QlgHqLoginService.class);
                qlgHqLoginService.openLogin(activity);
            } else {
                unregisterEventBus();
                saveQuickOrderAndNotify(quickOrderType);
            }

        } else {
            saveQuickOrderAndNotify(quickOrderType);
        }
    }

    private void initWindow() {
        // Example: if the dimension resolves to 500 px, the window is exactly 500 px tall, which
        // lets showAtAnchor line its bottom up with the anchor's bottom.
        popupHeight = (int) context.getResources().getDimension(R.dimen.quick_order_popup_height);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        rootView = inflater.inflate(R.layout.ql_dialog_quick_order, null);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    /**
     * applySkin runs last because it recolours rootView and cancelText, which must already be
     * found.
     */
    private void bindViews() {
        buyImage = (ImageView) rootView.findViewById(R.id.iv_quick_buy);
        sellImage = (ImageView) rootView.findViewById(R.id.iv_quick_sell);
        cancelOrderImage = (ImageView) rootView.findViewById(R.id.iv_quick_cancle);
        turnTradeText = (TextView) rootView.findViewById(R.id.tv_turn_trade);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);

        buyImage.setOnClickListener(clickListener);
        sellImage.setOnClickListener(clickListener);
        cancelOrderImage.setOnClickListener(clickListener);
        turnTradeText.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
        applySkin();


    }

    /**
     * @param clickQuickTradeType 1：买入 2：卖出3:撤单4:进入交易模块
     */
    private void dispatchQuickTrade(int clickQuickTradeType) {
        // Stored before any branch, so an external broker hand-off or an unknown value still
        // updates quickTradeType.
        quickTradeType = clickQuickTradeType;
        L.debug(tag, "clickQuickTradeType:" + quickTradeType);
        if (app.zyTrade) {
            // Broker lookup order is the stored preference, then the hq service default, then the
            // trade service status. The result is cached even when it is -1, in which case the
            // next call searches again. Example: no preference, default -1 and status 1000 give
            // 1000, which is cached and falls through to the in-app flow.
            int openBroker = QLSpUtils.getInstance().getInt("default_trade_broker", -1);
            if (openBroker == -1) {
                QlgSdkGetHqService service2 = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
                openBroker = service2.getDefaultBroker();
                if (openBroker == -1) {
                    //取出当前选种的劵商
                    ThirdSecurityTradeService tradeService = ARouter.getInstance().navigation(ThirdSecurityTradeService.class);
                    openBroker = tradeService.getStatus();
                }
                QLSpUtils.getInstance().putInt("default_trade_broker", openBroker);
            }
            // Any broker other than 1000 receives the raw action number, and the method returns
            // without reaching the switch.
            if (openBroker != 1000) {
                ThirdSecurityTradeService tradeService = ARouter.getInstance().navigation(ThirdSecurityTradeService.class);
                tradeService.openTrade(activity, openBroker, clickQuickTradeType);
                return;
            }
        }
        // When logged in, buy and sell open the order popup directly. When not logged in, and
        // always for cancel-order and enter-trade, checkLoginAndTrade takes over with order type
        // 301, 302 or 103. Values outside 1 to 4 do nothing further.
        switch (quickTradeType) {
            case 1:
                if (app.isTradeStockLogin) {
                    // Restricted stocks get order type 801 instead of 301, and the confirm popup
                    // later uses that type for its hint text.
                    if (KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.zqlb)) {
                        buyPopwindow = new QuickStockBuySellPopwindow(context, 801);
                    } else {
                        buyPopwindow = new QuickStockBuySellPopwindow(context, 301);
                    }

                    // Each dispatch creates a new popup and overwrites the reference; any earlier
                    // buy popup is not dismissed here.
                    buyPopwindow.togglePopup(anchorView);
                    buyPopwindow.setStockInfo(stockInfo);
                    buyPopwindow.setListener(buySellListener);
                } else {
                    checkLoginAndTrade(301);
                }


                break;
            case 2:
                if (app.isTradeStockLogin) {
                    sellPopwindow = new QuickStockBuySellPopwindow(context, 302);
                    sellPopwindow.togglePopup(anchorView);
                    sellPopwindow.setStockInfo(stockInfo);
                    sellPopwindow.setListener(buySellListener);
                } else {
                    checkLoginAndTrade(302);
                }


                break;
            case 3:
                checkLoginAndTrade(103);
                break;
            case 4:
                //交易
                checkLoginAndTrade(301);
                break;
        }

    }

    /**
     * The previous instance is dismissed and unsubscribed from EventBus before it is replaced, so
     * only the newest popup reacts to login events.
     */
    public static QuickStockTradePopwindow create(Activity activity, Context context, StockInfo stockInfo) {
        if (currentInstance != null) {
            if (currentInstance.isShowing()) {
                currentInstance.dismiss();
            }
            currentInstance.unregisterEventBus();
            currentInstance = null;
        }

        currentInstance = new QuickStockTradePopwindow(activity, context, stockInfo);

        return currentInstance;
    }


    /**
     * For web logins with qsdm 4000 the server is asked first. A result of "1" logs out and drops
     * the action. A failure also drops it, with a message.
     */
    private void onQuickTradeClicked(int type) {
        // 网页登录时先检查账号是否已在其他终端登录
        int qsdm = app.qsdm;
        // The server call answers through a callback, so dispatchQuickTrade can run after the
        // click handler has already dismissed this window; at that point only child popups, a
        // login screen or a broker hand-off can still appear.
        if (qsdm == 4000 && app.isWebLogin) {
            QlgHqLoginService qlgHqLoginService = ARouter.getInstance().navigation(QlgHqLoginService.class);
            qlgHqLoginService.requestLogin(new IRequestCallback() {
                @Override
                public void onSuccess(String loginResult) {
                    if (loginResult.equals("1")) {
                        ARouter.getInstance().navigation(QlgHqLoginService.class).logout();
                        ToastUtils.showToast(context, "账号已在其他终端登录");
                        return;
                    } else {
                        dispatchQuickTrade(type);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtils.showToast(context, "网络请求失败，请稍后重试");
                }
            });
        } else {
            dispatchQuickTrade(type);
        }

    }

    /**
     * The guard stops repeated login attempts from registering twice, which EventBus rejects with
     * an exception.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showPrompt(String msg) {
        showToast(this.context, "提示", msg);
    }

    /**
     * Returns without showing anything when title is empty. Otherwise only msg is displayed; the
     * title itself never appears.
     */
    public void showToast(Context context, String title, String msg) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * The anchor is stored even when the call only dismisses, so later child popups use the latest
     * anchor. Example: anchor top 1200, height 100 and popupHeight 500 give y 800, so the window's
     * bottom meets the anchor's bottom.
     */
    public void showAtAnchor(View anchorView) {
        this.anchorView = anchorView;
        if (isShowing()) {
            dismiss();
        } else {
            int[] viewPos = new int[2];
            anchorView.getLocationOnScreen(viewPos);
            int height = anchorView.getHeight();
            showAtLocation(anchorView, Gravity.TOP, 0, viewPos[1] + height - popupHeight);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 加载进度条 的
     *
     * @param context
     * @param msg
     */
    public void showProgress(Context context, String msg) {
        // A dialog that is still showing is closed before the new one replaces it; one that is no
        // longer showing is simply dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new ProgressDialogUtils(context, msg);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * dismissAndRelease is called on the buy and sell popups even when they are hidden, and
     * dismiss only when they are still showing. This window itself is not dismissed here.
     */
    public void dismissAll() {
        if (confirmPopwindow != null && confirmPopwindow.isShowing()) {
            confirmPopwindow.dismiss();
        }

        if (buyPopwindow != null) {
            buyPopwindow.dismissAndRelease();
            if (buyPopwindow.isShowing()) {
                buyPopwindow.dismiss();
            }
        }

        if (sellPopwindow != null) {
            sellPopwindow.dismissAndRelease();
            if (sellPopwindow.isShowing()) {
                sellPopwindow.dismiss();
            }
        }
    }


}
