/*
 * Base activity for trade screens. onCreate records the activity and finishes it at once when
 * AppStatusManager.checkLogin returns true. Otherwise it sets a titleless layout, binds views,
 * fills context, qlMobileApp and iniFile, restores saved state and calls initData. onResume
 * registers with EventBus and tints the status bar with the skin title color, and onPause
 * unregisters, so PopDialogEvent is handled only while the activity is in the foreground and
 * sticky events arrive on the next resume. Each new progress or message dialog replaces the
 * previous one.
 */
package com.obnonia.hstrade.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.feng.skin.manager.base.SkinBaseFragmentActivity;
import cn.feng.skin.manager.loader.SkinManager;

import com.jaeger.library.StatusBarUtil;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.event.PopDialogEvent;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.ProgressDialogUtils;
import com.obnonia.hstrade.common.widget.CommonDialog;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.thirdtools.FontService;
import com.gallenor.base.utils.ActivityManagerUtils;
import com.gallenor.base.utils.AppStatusManager;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.trade.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工程统一功能基类
 */

public abstract class TradeBaseActivity extends SkinBaseFragmentActivity {
    protected CommonDialog commonDialog;
    protected Context context;
    protected MIniFile iniFile;
    protected QlMobileApp qlMobileApp;
    protected boolean useStatusBarColor = true;//是否设置状态栏颜色
    protected abstract int getLayoutId();
    protected abstract void initData();
    protected void restoreState(Bundle outState){}
    
    /**
     * 加载框
     */
    public ProgressDialogUtils progressDialog;
    /**
     * Static, so one message dialog is shared by all activities; ownDialog records the one this
     * instance created, so onDestroy dismisses only its own.
     */
    public static DialogUtils dialogUtils;
    private DialogUtils ownDialog;

    private void initFields() {
        context = this;
        qlMobileApp = QlMobileApp.getInstance();
        iniFile = qlMobileApp.getMIniFile();
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog(Context pcontext,String message) {
        // Any dialog still showing is cancelled and dropped before the new one is created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialogUtils(pcontext,message);
        progressDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped by FontService before it is attached, so resources and views of
        // this activity go through that wrapper.
        super.attachBaseContext(FontService.wrapContext(newBase));
        MultiDex.install(newBase);
    }


    /**
     * 使用默认配置，文字大小不随系统设置变化
     * @return
     */
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so values such as font scale stay at
        // default whatever the system settings are.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 关闭加载框
     */
    public void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before the login check, so even an activity that finishes at once is tracked until
        // onDestroy removes it.
        ActivityManagerUtils.addActivity(TradeBaseActivity.this);

        // 判断登录
        if(AppStatusManager.checkLogin(TradeBaseActivity.this,null)){
            TradeBaseActivity.this.finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // Runs after setContentView and before restoreState and initData, so subclasses can use
        // context, qlMobileApp and iniFile there; iniFile is read fresh from HS_trade_main.cfg.
        initFields();

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtils.removeActivity(TradeBaseActivity.this);
        // Dismisses the shared dialog only if this activity created it, so a dialog opened by
        // another activity stays up.
        if (dialogUtils != null && dialogUtils == ownDialog) {
            dialogUtils.dismiss();
            dialogUtils = null;
        }
        ownDialog = null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PopDialogEvent event) {

        // Code 1 removes the sticky event so it is not delivered again, then shows one reused
        // dialog. Any other code shows a toast when the message is non-empty and is otherwise
        // ignored.
        if (event.code == 1) {
            EventBus.getDefault().removeStickyEvent(PopDialogEvent.class);
            if (commonDialog == null) {
                commonDialog = new CommonDialog(context, "提示",
                        "您的账号已在其它设备登录", "重新登录", "");

                commonDialog.setDialogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View view,
                                                       DialogInterface dialog, int which) {
                    }

                    @Override
                    public void dialogNegativeListener(View view,
                                                       DialogInterface dialog, int which) {
                    }
                });
            }

            commonDialog.show2();

        } else if(!TextUtils.isEmpty(event.message)){
            showToast(event.message);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters while paused; onResume registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Passing 0 for both animations turns off the transition.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 设置状态栏颜色
        if (useStatusBarColor) {
            int color1 = SkinManager.getInstance().getColor(R.color.qlColorTitle);
            StatusBarUtil.setColor(this, color1);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 友好dialog
     */
    public void showDialog(Context pcontext, String memo, String content) {
        // An empty memo shows nothing.
        if(TextUtils.isEmpty(memo)) return;
        showDialogWithCancel( pcontext, memo, content, true);
    }

    public void showDialogWithCancel(Context pcontext, String memo, String content, boolean showCancel) {
        // Any exception while building or showing the dialog is caught and ignored, and then no
        // dialog appears.
        try {
            if (dialogUtils != null && dialogUtils.isShowing()) {
                dialogUtils.cancel();
                dialogUtils.dismiss();
                dialogUtils = null;
            }
            dialogUtils = new DialogUtils(pcontext, memo, content, null, showCancel);
            // Recorded so onDestroy can tell whether the shared dialog belongs to this activity.
            ownDialog = dialogUtils;
            dialogUtils.show();
            dialogUtils.setClickCallBack(new IClickCallBack() {

                @Override
                public void onConfirm() {
                    dialogUtils.dismiss();
                }

                @Override
                public void onCancel() {
                    dialogUtils.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏软键盘through Context
     * @param context
     */
    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断是否处于显示状态
        if (imm.isActive()) {
            // With no focused view, getCurrentFocus returns null and the exception is swallowed,
            // so the keyboard stays as it is.
            try {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
            } catch (Exception e) {
            }
        }
    }
}
