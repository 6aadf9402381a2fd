/*
 * Abstract base for fragments that delay loading until the activity exists and the fragment is
 * first reported visible through setUserVisibleHint. lazyLoad is reached from onActivityCreated
 * and from the first visible hint; the first call only sets a flag, and the second calls loadData.
 * Later visible hints and resumes call refreshData, while hiding calls onFirstInvisible once and
 * onInvisible after that. The root view is inflated once and reused when the view is recreated.
 * The message dialog sits in a static field shared by all instances, and ownDialog records whether
 * this instance created it.
 */
package com.obnonia.hstrade.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;

public abstract class TradeBaseLazyFragment extends SkinBaseFragment {
    private static final String TAG = TradeBaseLazyFragment.class.getSimpleName();
    protected Context context;
    protected QlMobileApp app;
    /**
     * firstVisible and firstHidden route the first show and first hide to their one-time paths.
     * skipFirstResume keeps the first onResume from refreshing, because initial loading goes
     * through lazyLoad.
     */
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    private boolean skipFirstResume = true;
    private boolean dataLoaded;//标记lazyLoad是否已被调用过一次
    /**
     * Static, so a dialog opened by one instance replaces a dialog opened by another; onDestroy
     * relies on ownDialog to tell them apart.
     */
    public static DialogUtils dialog;
    private DialogUtils ownDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two calls needed before loadData runs; the first visible hint is the other.
        lazyLoad();
    }


    /**
     * 创建的根试图
     **/
    protected View rootView = null;

    /**
     * 加载布局
     *
     * @return
     */
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        //只在根视图尚未创建时加载布局
        if (layoutId != 0 && rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, rootView);
            initContextAndApp();//初始化Context和app
            return rootView;
        }
        // A recreated view reuses the cached root, so ButterKnife is not bound again and context
        // is not reset.
        if (rootView != null) {
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract void loadData();

    /**
     * 初始化Context和app
     */
    private void initContextAndApp() {
        // context is set only here, when the layout is first inflated, and hideKeyboard and
        // showSoftInputFor depend on it.
        context = getActivity();
        app = QlMobileApp.getInstance();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (getView() == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getView()
                        .getWindowToken(), 0);
    }


    /**
     * 第一次调用只做标记，之后的调用才加载数据
     */
    public synchronized void lazyLoad() {
        // Whichever of the two triggers comes second starts loadData, and any later call loads
        // again. Being synchronized, two calls cannot both see the flag unset.
        if (dataLoaded) {
            loadData();
        } else {
            dataLoaded = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Only a dialog this instance created is dismissed, so a dialog opened by another instance
        // stays open.
        if (dialog != null && dialog == ownDialog) {
            dialog.dismiss();
            dialog = null;
        }
        ownDialog = null;
    }

    public void onInvisible() {
        //这个方法在fragment不可见的时候提供子类重写
    }

    public void onFirstInvisible() {
        //for extend
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause counts as hiding only for the fragment that was marked visible.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume belongs to initial creation, where lazyLoad handles loading, so it is
        // skipped.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }

        // Later resumes refresh only the visible fragment.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    public abstract void refreshData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the first true hint arrives before the activity exists, lazyLoad only sets the
        // flag, and onActivityCreated then does the load.
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                lazyLoad();
            } else {
                refreshData();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * 弹窗
     *
     * @param context
     * @param title   为空时不弹窗
     * @param message
     */
    public void showDialog(Context context, String title, String message) {
        // A null or empty title shows nothing.
        if (TextUtils.isEmpty(title))
            return;
        showDialogCancelable(context, title, message, true);
    }

    /**
     * 弹窗
     *
     * @param context
     * @param title
     * @param message
     * @param canceled
     */
    public void showDialogCancelable(Context context, String title, String message, boolean canceled) {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
            dialog = new DialogUtils(context, title, message, null, canceled);
            // Recorded so that onDestroy dismisses the shared dialog only while this instance
            // still owns it.
            ownDialog = dialog;
            dialog.show();
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            QlgLog.log(TAG, "DialogShow--->" + e.toString());
        }

    }

    /**
     * 显示软键盘
     *
     * @param editText
     */

    public void showSoftInputFor(EditText editText) {
        InputMethodManager inputMethodManager;
        // Focus is requested and the keyboard is shown right away, unlike the delayed version in
        // TradeBaseFragment.
        editText.requestFocus();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 2);
    }
}
