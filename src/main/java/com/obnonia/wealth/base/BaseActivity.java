/*
 * Gives the app's activities a shared lifecycle. onCreate tracks the activity and runs the login
 * check; if that check returns true it stops there, and otherwise it inflates the subclass layout,
 * binds views, restores the singleton managers' state, registers on EventBus and sets up the
 * optional social service before initViews runs. onDestroy unbinds, clears disposables,
 * unregisters and stops tracking the activity. One static dialog slot is shared by all
 * BaseActivity instances, and each activity records the dialog it placed there so it dismisses
 * only its own. Sticky PopDialogEvent posts either raise a re-login dialog on the top activity or
 * show a toast, and all resources are pinned to a font scale of 1.
 */
package com.obnonia.wealth.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragmentActivity;
import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.DialogUtils;
import com.obnonia.wealth.common.utils.IClickCallBack;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.utils.ProgressDialogUtils;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.dict.StockDictManager;
import com.obnonia.wealth.hq.event.PopDialogEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.main.QlgSplashActivity;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.QlgSocialService;
import com.gallenor.base.thirdtools.FontService;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.ActivityManagerUtils;
import com.gallenor.base.utils.AppStatusManager;
import com.gallenor.base.utils.ToastUtils;
import com.router.RouterForJiaYin;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import nwdstock.niwodai.com.router.RouterForObnonia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SkinBaseFragmentActivity
{
    private final static String logTag = BaseActivity.class.getSimpleName();
    protected Context context;
    protected QlgHqApp app;// 全局的信息对象


    /**
     * When false, onResume leaves the status bar colour as it is instead of tinting it with the
     * skin's title colour.
     */
    protected boolean statusBarEnabled = true;

    private Unbinder unbinder;

    /**
     * Created in onCreate, or earlier by addDisposable. onDestroy clears it rather than disposing
     * it, so the container itself stays usable.
     */
    private CompositeDisposable disposables;

    /**
     * Static slot holding the latest dialog shown by showDialog from any BaseActivity. ownDialog
     * records whether this instance put the current one there.
     */
    public static DialogUtils sharedDialog;
    private DialogUtils ownDialog;

    /**
     * 进度对话框
     */
    public ProgressDialogUtils progressDialog; // 可供继承类使用

    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.addActivity(this);
        // When the login check returns true, onCreate ends right after the activity is tracked: no
        // layout, binding, disposables, context or EventBus registration are set up, so onDestroy
        // has to tolerate those being null.
        if (AppStatusManager.checkLogin(this, QlgSplashActivity.class))
        {
            return;
        }
        // The layout must be set before ButterKnife binds to it, and initViews runs last so the
        // app, restored state and EventBus registration are already in place.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        disposables = new CompositeDisposable();

        initApp();
        // The bundle is non-null only when the activity is recreated; the singleton managers then
        // reload what onSaveInstanceState wrote.
        if (savedInstanceState != null)
        {
            restoreState(savedInstanceState);
        }
        // Registration comes after initApp because a pending sticky PopDialogEvent is delivered
        // during register, and onEvent builds its dialog from context.
        register();
        initViews();
        initSocialService();

    }

    protected abstract void initViews();

    protected abstract int getLayoutId();



    /**
     * Sets context and app, loads the base config, then wires the routers. It runs before
     * restoreState and initViews.
     */
    protected void initApp()
    {
        context = this;
        app = QlgHqApp.getInstance();
        app.getBaseConfig();
        initRouters();
    }

    private QlgSocialService socialService = null;

    /**
     * The service is looked up through ARouter and may be absent, so onPause and onResume check it
     * for null before use.
     */
    private void initSocialService()
    {
        socialService = ARouter.getInstance().navigation(QlgSocialService.class);
        if (null != socialService)
        {
            socialService.init(this);
        }
    }

    /**
     * The second router is pointed at the Obnonia router instance, so that instance must be
     * initialised first.
     */
    private void initRouters()
    {
        LoginManager.getInstance().init();
        RouterForObnonia.getInstance().init(this);
        RouterForJiaYin.getInstance().setRouter(RouterForObnonia.getInstance());
    }

    protected void showToast(String content)
    {
        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }



    /**
     * Kept alongside EventBus.isRegistered. register and unregister act only when both agree, so
     * each takes effect at most once per registration.
     */
    private boolean registered = false;

    private void unregister()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            if (registered)
            {
                EventBus.getDefault().unregister(this);
                registered = false;
            }
        }
    }

    private void register()
    {
        if (!EventBus.getDefault().isRegistered(this))
        {
            if (!registered)
            {
                registered = true;
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Reads the four managers in the same order onSaveInstanceState writes them. The null check
     * lets a direct call with a null bundle do nothing.
     */
    protected void restoreState(Bundle savedInstanceState)
    {
        if (null != savedInstanceState)
        {
            SelfCodeManagerBase.getInstance().restoreState(savedInstanceState);
            StockSwitchDataManager.getInstance().restoreState(savedInstanceState);
            StockDictManager.getInstance().restoreState(savedInstanceState);
            LoginManager.getInstance().restoreState(savedInstanceState);
        }
    }

    /**
     * Each step checks for null or registration first, so this also runs after onCreate returned
     * early.
     */
    protected void onDestroy()
    {
        super.onDestroy();

        if (unbinder != null)
        {
            unbinder.unbind();
        }
        clearDisposables();
        unregister();
        ActivityManagerUtils.removeActivity(this);
        // Dismisses the shared dialog only if this activity created it. A dialog shown later by
        // another activity stays up, and the slot is kept for it.
        if (sharedDialog != null && sharedDialog == ownDialog)
        {
            sharedDialog.dismiss();
            sharedDialog = null;
        }
        ownDialog = null;

    }

    /**
     * Sticky, so an event posted before registration arrives when this activity registers. Type 1
     * with a broker code other than 10024, received by the top activity, removes the sticky event
     * so other activities don't repeat it, then shows the signed-in-elsewhere dialog. If type 1
     * fails either other check, nothing happens and the event stays sticky. Any other type shows a
     * toast when its message is non-empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PopDialogEvent event)
    {
        if (event.type == 1 && QlgHqApp.getInstance().getBrokerCode() != 10024 && isTopActivity(getClass()))
        {
            EventBus.getDefault().removeStickyEvent(PopDialogEvent.class);
            // The dialog is built once per activity and reused afterwards. Its positive button
            // opens the login page with the source re_login and request value 1.
            if (popDialog == null)
            {
                CommonDialog popDialog = new CommonDialog(context, "提示", "您的账号已在其它设备登录", "重新登录", "");
                popDialog.setOnDialogListener(new CommonDialog.OnDialogListener()
                {
                    @Override
                    public void dialogPositiveListener(View view, DialogInterface dialog, int which)
                    {
                        PageUtils.openLoginPage(BaseActivity.this.context, "re_login", 1);
                    }

                    @Override
                    public void dialogNegativeListener(View view, DialogInterface dialog, int which)
                    {

                    }
                });
                this.popDialog = popDialog;
            }
            popDialog.showDialog();
        } else if (event.type != 1 && !TextUtils.isEmpty(event.message))
        {
            ToastUtils.show(this, event.message);
        }
    }

    /**
     * Compares cls with the top activity of the first running task. Because onEvent passes
     * getClass(), a subclass matches only its own class name.
     */
    private boolean isTopActivity(Class cls)
    {
        String name = cls.getName();
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
        if (topActivityName.equals(name))
        { //判断栈顶的Activity
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Created by onEvent on the first re-login event and kept for the activity's lifetime.
     */
    protected CommonDialog popDialog;

    @Override
    protected void onPause()
    {
        super.onPause();
        // The stats pause and social logout here pair with the stats resume and social login in
        // onResume.
        QlStatService.onPause(this);
        if (socialService != null)
        {
            socialService.logout();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Any exception from the skin colour lookup or the status bar tint is swallowed, so the
        // stats and social calls below still run.
        try
        {
            if (statusBarEnabled)
            {
                StatusBarUtil.setColor(this, SkinManager.getInstance().getColor(R.color.qlColorTitle));
            }
        } catch (Exception e)
        {
        }
        QlStatService.onResume(this);
        if (socialService != null)
        {
            socialService.login();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Same manager order as restoreState reads back.
        SelfCodeManagerBase.getInstance().saveState(outState);
        StockSwitchDataManager.getInstance().saveState(outState);
        StockDictManager.getInstance().saveState(outState);
        LoginManager.getInstance().saveState(outState);
    }

    /**
     * Creates the container lazily, so a disposable added before onCreate sets it up, or after an
     * early return, is still kept until clearDisposables.
     */
    public void addDisposable(Disposable disposable)
    {
        if (disposables == null)
        {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables()
    {
        if (disposables != null)
        {
            disposables.clear();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Every activity's base context is wrapped by FontService before the activity uses it.
        super.attachBaseContext(FontService.wrapContext(newBase));
    }

    /**
     * Resets any non-default font scale to 1 on each call, for example a system scale of 1.15
     * becomes 1, so text ignores the system size setting. updateConfiguration runs only when the
     * value differed.
     */
    @Override
    public Resources getResources()
    {
        Resources resources = super.getResources();
        if (resources != null)
        {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1)
            {
                //非默认值
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog(Context context, String title)
    {
        // A dialog that is still showing is cancelled and dropped before the new one is made. One
        // that is not showing is simply replaced.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialogUtils(context, title);
        progressDialog.show();
    }

    /**
     * 关闭进度对话框
     */
    public void dismissProgressDialog()
    {
        // Does nothing when no dialog is showing, and the field keeps its old instance in that
        // case.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示自定义对话框
     */
    public void showDialog(Context context, String message, String title, boolean show)
    {
        // Any exception while building or showing the dialog is logged under logTag instead of
        // being thrown.
        try
        {
            // Closes a showing dialog from this or any other activity first, so at most one shared
            // dialog is visible. ownDialog then marks this activity as the creator.
            if (sharedDialog != null && sharedDialog.isShowing())
            {
                sharedDialog.cancel();
                sharedDialog.dismiss();
                sharedDialog = null;
            }
            sharedDialog = new DialogUtils(context, message, title, null, show);
            ownDialog = sharedDialog;
            sharedDialog.show();
            // Both buttons only dismiss the dialog, reaching it through the static field.
            sharedDialog.setClickCallBack(new IClickCallBack()
            {
                @Override
                public void onConfirm()
                {
                    sharedDialog.dismiss();
                }

                @Override
                public void onCancel()
                {
                    sharedDialog.dismiss();
                }
            });
        } catch (Exception e)
        {
            QlgLog.error(logTag, "DialogShow--->" + e.toString());
        }
    }
}
