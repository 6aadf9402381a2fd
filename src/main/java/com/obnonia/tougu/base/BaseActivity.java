/*
 * Common base for the app's screens. onCreate registers the activity with ActivityManagerUtils,
 * removes the title bar, inflates getLayoutId, binds ButterKnife views, sets context, calls
 * restoreState only when a saved Bundle exists, and calls initData last, so bound views and
 * context are ready by then. The base context is wrapped by FontService, and getResources holds
 * fontScale at 1.0. onResume tints the status bar from the skin colour. onDestroy releases the
 * ButterKnife binding and any RxJava disposables that subclasses added, then unregisters the
 * activity.
 */
package com.obnonia.tougu.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragmentActivity;
import cn.feng.skin.manager.loader.SkinManager;

import com.jaeger.library.StatusBarUtil;
import com.obnonia.tougu.R;
import com.obnonia.tougu.app.TGMobileApp;
import com.gallenor.base.utils.ProgressDialogUtils;
import com.gallenor.base.thirdtools.FontService;
import com.gallenor.base.utils.ActivityManagerUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity 的基类
 *
 */
public abstract  class BaseActivity extends SkinBaseFragmentActivity {
    /**
     * Holds this activity. It is set in initBase, so it is null before onCreate runs.
     */
    public Context context;
    /**
     * A subclass sets this to false before onResume runs to keep its own status bar colour.
     */
    protected boolean useStatusBarColor = true;
    public ProgressDialogUtils progressDialog;
    /**
     * Created lazily by addDisposable and set back to null by clearDisposables, so an add after
     * destroy starts a new container.
     */
    private CompositeDisposable disposables;
    private Unbinder unbinder;
    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 布局
     *
     * @return int
     */
    protected abstract int getLayoutId();

    protected void restoreState(final Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.addActivity(this);
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        // Runs before restoreState and initData, so subclasses can already use context and
        // showToast there.
        initBase();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        initData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context becomes the base, so resources and inflation go through FontService.
        super.attachBaseContext(FontService.wrapContext(newBase));
        // 初始化分包
        MultiDex.install(newBase);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            // If the system font scale is 1.3, for example, it is reset to 1.0 and pushed back so
            // sp text keeps its default size. At exactly 1.0 the update is skipped.
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    private void initBase() {
        context = this;
        // Called only for its side effect of creating the shared instance.
        TGMobileApp.getInstance();
    }

    /**
     * 关闭页面动画
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when the screen pauses.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useStatusBarColor) {
            StatusBarUtil.setColor(this, SkinManager.getInstance().getColor(R.color.qlColorTitle));
        }
    }

    /**
     * 显示加载中进度条
     */
    public void showProgress(Context context, String msg) {
        // A dialog that is showing is cancelled and dropped first. One that exists but is hidden
        // is just replaced, so at most one dialog is referenced at a time.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        progressDialog = new ProgressDialogUtils(context, msg);
        progressDialog.show();
    }

    /**
     * 关闭加载中进度条
     */
    public void dismissProgress() {
        // Does nothing when no dialog exists or the current one is already hidden. In that second
        // case the reference is kept.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    protected void showToast(String msg) {
        // Uses the context field, so this works only after onCreate has run.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Disposing pending subscriptions here stops their callbacks from reaching a destroyed
        // screen.
        clearDisposables();
        ActivityManagerUtils.removeActivity(this);
    }

    /**
     * 添加到集合
     *
     * @param disposable
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 清空请求
     */
    private void clearDisposables() {
        if (disposables != null) {
            // clear disposes every added item and empties the container. Setting it to null makes
            // the next add create a new one.
            disposables.clear();
            disposables = null;
        }
    }
}
