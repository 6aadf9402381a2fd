/*
 * Hosts a bottom tab bar whose fragments share one container, tracking the shown tab in currentTab
 * and previousTab so each switch hides the old fragment and adds or shows the new one. On
 * creation, initData adds the fragment for the current tab and wires tab selection to
 * switchFragment. It then reads intent extras that can chain up to three dialogs, and finally
 * opens a stock detail screen through the ARouter-provided quote service if a stock_info extra is
 * present. The tab index survives recreation through the "position" key, and a new intent from
 * "trendFragment" jumps straight to tab 3.
 */
package com.obnonia.hstrade.trade.stocktrade.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.CommonDialog;
import com.obnonia.hstrade.common.widget.wheel.BtmControlBarNew;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

@Route(path = "/tradestock_syetemSetting/main")
public class ReverseActivity extends TradeBaseActivity {

    private static final String TAG          = ReverseActivity.class.getSimpleName();

    @BindView(R2.id.btmBar)
    BtmControlBarNew mBtmControlBar;


    /**
     * Index of the fragment now shown; switchFragment hides it, so it must be set to currentTab
     * after every switch.
     */
    private int previousTab = 0;
    private int currentTab  = 0;

    /**
     * Set to true only in onNewIntent, when the intent's fromWhere extra is "trendFragment".
     */
    private boolean fromTrend = false;
    private String  fromWhere;

    /**
     * Fetched through ARouter in initData when still null, before the stock detail call uses it.
     */
    private QlgSdkGetHqService hqService;

    /**
     * Filled from the launch intent by handleIntentExtras; the dialog methods read these fields
     * again later from their click handlers.
     */
    private String pwdProtQuest1;
    private String secCorp;
    private String certContainer;

    private String loginStatus;

    /**
     * Picks the first dialog by priority: login_status, then pwd_Prot_Quest1, then the confirm
     * dialog, which needs both sec_corp and cert_container non-empty. Later dialogs are reached
     * through the positive buttons of earlier ones, so with only sec_corp and cert_container set
     * the confirm dialog opens directly. A null intent or no usable extras shows nothing.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            pwdProtQuest1 = intent.getStringExtra("pwd_Prot_Quest1");
            secCorp = intent.getStringExtra("sec_corp");
            certContainer = intent.getStringExtra("cert_container");
            loginStatus = intent.getStringExtra("login_status");

            if (!TextUtils.isEmpty(loginStatus)) {
                showLoginStatusDialog();
            } else if (!TextUtils.isEmpty(pwdProtQuest1)) {
                showPwdProtDialog();
            } else if (!TextUtils.isEmpty(secCorp) && !TextUtils.isEmpty(certContainer)) {
                showConfirmDialog("提示", secCorp, certContainer);
            }
        }
    }

    /**
     * Shows loginStatus as a one-button message only when its lowercase form starts with neither
     * "https" nor "http"; otherwise nothing is shown and the dialogs chained after it are not
     * reached either. Callers have already checked that loginStatus is non-empty.
     */
    private void showLoginStatusDialog() {

        if (!loginStatus.toLowerCase().startsWith("https") && !loginStatus.toLowerCase().startsWith("http")) {
            CommonDialog commonDialog = new CommonDialog(context, "提示", loginStatus, "确定", "");
            commonDialog.setDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void dialogNegativeListener(View view, DialogInterface dialogInterface, int whichButton) {
                    dialogInterface.dismiss();
                }
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialogInterface, int whichButton) {
                    // Continues the chain with the same priority as handleIntentExtras, leaving
                    // out this dialog.
                    if (!TextUtils.isEmpty(pwdProtQuest1)) {
                        showPwdProtDialog();
                    } else if (!TextUtils.isEmpty(secCorp) && !TextUtils.isEmpty(certContainer)) {
                        showConfirmDialog("提示", secCorp, certContainer);
                    }
                }
            });
            commonDialog.show2();
        }
    }

    /**
     * Same rule as showLoginStatusDialog, applied to pwdProtQuest1; its positive button leads only
     * to the confirm dialog.
     */
    private void showPwdProtDialog() {

        if (!pwdProtQuest1.toLowerCase().startsWith("https") && !pwdProtQuest1.toLowerCase().startsWith("http")) {
            CommonDialog commonDialog = new CommonDialog(context, "提示", pwdProtQuest1, "确定", "");
            commonDialog.setDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void dialogNegativeListener(View view, DialogInterface dialogInterface, int whichButton) {
                    dialogInterface.dismiss();
                }
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialogInterface, int whichButton) {
                    if (!TextUtils.isEmpty(secCorp) && !TextUtils.isEmpty(certContainer)) {
                        showConfirmDialog("提示", secCorp, certContainer);
                    }
                }
            });
            commonDialog.show2();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // previousTab is set equal so the first switch hides the fragment that initData added for
        // this tab.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("position");
            previousTab = currentTab;
        }
        // initData builds the tab fragments anew, so the saved ones are not restored beside them.
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_reverse;
    }

    @Override
    protected void initData() {

        // Only the current tab's fragment is added here; the others are added by switchFragment
        // the first time they are selected. commitAllowingStateLoss does not throw if state has
        // already been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_page, mBtmControlBar.getFragmentList().get(currentTab));
        transaction.commitAllowingStateLoss();
        mBtmControlBar.setTab(currentTab); // 设置默认显示为第一个

        // Reselecting the shown tab passes the same fragment twice, and switchFragment then does
        // nothing.
        mBtmControlBar.setOnTabSelectListener(new BtmControlBarNew.OnTabSelectListener() {             // 设置选中监听事件
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                if(currentTab ==1){
                    if(fromTrend){
                    }
                }
                switchFragment(mBtmControlBar.getFragmentList().get(previousTab), mBtmControlBar.getFragmentList().get(
                        currentTab));
                previousTab = currentTab;
            }
        });

        // Dialogs are shown only after the first fragment and the tab listener are set up.
        handleIntentExtras();

        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        // Without a stock_info extra the method returns here; with one, the quote service opens
        // the detail screen for its market, name, code and kind.
        if (getIntent() != null) {

            StockInfo stockInfo = (StockInfo) getIntent().getSerializableExtra("stock_info");
            if (stockInfo == null) {
                return;

            }
            hqService.openStockDetail(context, stockInfo.market,
                    stockInfo.name, stockInfo.code, stockInfo.kind);
        }
    }

    /**
     * Closes the activity directly without calling the superclass handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * fromWhere is overwritten by every non-null intent and becomes null when the extra is absent,
     * so only an intent carrying "trendFragment" switches tabs. Tab 3 requires the bar's fragment
     * list to hold at least four entries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.log(TAG, "onNewIntent");

        if (intent != null) {
            fromWhere = intent.getStringExtra("fromWhere");
        }
        if ("trendFragment".equals(fromWhere)) {
            fromTrend = true;
            currentTab = 3;
            mBtmControlBar.setTab(currentTab);
            switchFragment(mBtmControlBar.getFragmentList().get(previousTab), mBtmControlBar.getFragmentList().get(
                    currentTab));
            previousTab = currentTab;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same "position" key that onCreate already applied; previousTab is left as it
        // is.
        currentTab = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shown tab under "position", the key that onCreate and onRestoreInstanceState
        // read back.
        outState.putInt("position", currentTab);
    }


    /**
     * Two-button dialog whose positive button opens url with an ACTION_VIEW intent and then
     * dismisses; callers pass secCorp as the text and certContainer as the url.
     */
    private void showConfirmDialog(String title, String content, final String url) {

        CommonDialog commonDialog = new CommonDialog(context, title, content, "确定", "取消");
        commonDialog.setDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void dialogNegativeListener(View view, DialogInterface dialogInterface, int whichButton) {
                dialogInterface.dismiss();
            }

            @Override
            public void dialogPositiveListener(View view, DialogInterface dialogInterface, int whichButton) {
                // If no activity can handle the resulting intent, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
                dialogInterface.dismiss();
            }
        });
        commonDialog.show2();
    }


    /**
     * 切换Fragment,避免重复创建Fragment,点击切换时候不会闪烁
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Fragments are compared by identity. Unlike initData, commit() here throws if it is
        // called after the activity's state is saved.
        if (fromFragment != toFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!toFragment.isAdded()) { // 先判断是否被add过
                transaction.hide(fromFragment).add(R.id.fl_page, toFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(fromFragment).show(toFragment).commit(); // 隐藏当前的fragment，显示下一个
            }
        }

    }
}
