/*
 * Defers a fragment's view setup until it has both an activity and a visible hint. lazyLoad binds
 * views and runs initViews only on its second call; one call comes from onActivityCreated and one
 * from the first visible hint, in either order. Later visibility changes and resumes are forwarded
 * to onUserVisible, onLeaveVisible and onFirstHidden. Presenters added by subclasses are released
 * on destroy. A static dialog slot is shared among these fragments, and each fragment dismisses
 * only a dialog it created.
 */
package com.obnonia.wealth.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.DialogUtils;
import com.obnonia.wealth.common.utils.IClickCallBack;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLazyFragment extends SkinBaseFragment
{
    private static final String logTag = BaseLazyFragment.class.getSimpleName();

    /**
     * Each of these flips once. The first visible hint triggers lazyLoad instead of onUserVisible,
     * and the first hidden hint calls onFirstHidden instead of onLeaveVisible.
     */
    private boolean needsInitialLoad = true;
    private boolean needsFirstHideCallback = true;
    /**
     * False until the first lazyLoad. Once true it stays true, so each later lazyLoad binds and
     * runs initViews. onCreateView resets it to false when it reuses rootView.
     */
    private boolean viewReady;

    protected View rootView = null;

    protected Context context;
    protected QlgHqApp app;// 全局的信息对象

    private List<BasePresenter> presenters;

    public static DialogUtils sharedDialog;
    private DialogUtils ownDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    private void initContext()
    {
        context = getActivity();
        app = QlgHqApp.getInstance();
    }

    /**
     * Example: a visible hint before the view exists only sets viewReady, and then
     * onActivityCreated binds and runs initViews; the reverse order gives the same result.
     * Synchronized makes the check and the set one step.
     */
    public synchronized void lazyLoad()
    {
        if (viewReady)
        {
            ButterKnife.bind(this, rootView);
            initViews();
        } else
        {
            viewReady = true;
        }
    }

    /**
     * Presenters are kept in the order added. The same presenter added twice is released twice.
     */
    protected void addPresenter(BasePresenter presenter)
    {
        if (presenters == null)
        {
            presenters = new ArrayList<>();
        }
        presenters.add(presenter);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Nothing here registers on EventBus; this only unregisters a fragment that registered
        // itself.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        if (sharedDialog != null && sharedDialog == ownDialog)
        {
            sharedDialog.dismiss();
            sharedDialog = null;
        }
        ownDialog = null;
        releasePresenters();
    }

    /**
     * Null entries are skipped, and the list is not cleared after release.
     */
    private void releasePresenters()
    {
        if (presenters == null)
        {
            return;
        }
        for (BasePresenter presenter : presenters)
        {
            if (presenter != null)
            {
                presenter.release();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        int resId = getLayoutId();
        // The view is inflated once and kept in rootView; a later call (the view destroyed and
        // created again, e.g. by a pager) returns it as it was set up, so the lazyLoad of the
        // onActivityCreated that follows only marks it ready. Layout id 0 goes to super.
        if (resId != 0 && rootView == null)
        {
            rootView = inflater.inflate(resId, container, false);
            initContext();
            return rootView;
        } else if (rootView != null)
        {
            viewReady = false;
            return rootView;
        } else
        {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * The first onResume is skipped because setUserVisibleHint and lazyLoad handle the initial
     * display. Later resumes call onUserVisible only while the hint is visible.
     */
    private boolean skipFirstResume = true;

    @Override
    public void onPause()
    {
        super.onPause();
        // Only the fragment currently visible to the user reports leaving.
        if (getUserVisibleHint())
        {
            onLeaveVisible();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (skipFirstResume)
        {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint())
        {
            onUserVisible();
        }
    }

    /**
     * Example sequence: true calls lazyLoad, false calls onFirstHidden, true again calls
     * onUserVisible, and false again calls onLeaveVisible. A fragment that is first hidden gets
     * onFirstHidden before any load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            if (needsInitialLoad)
            {
                needsInitialLoad = false;
                lazyLoad();
            } else
            {
                onUserVisible();
            }
        } else
        {
            if (needsFirstHideCallback)
            {
                needsFirstHideCallback = false;
                onFirstHidden();
            } else
            {
                onLeaveVisible();
            }
        }
    }

    public void onFirstHidden()
    {

    }

    public void onLeaveVisible()
    {

    }

    public abstract void onUserVisible();

    /**
     * 信息展示用的对话框，多用于用户自己操作之后的提示
     *
     * @param context 上下文对应的context
     * @param text    提示信息
     * @param title   提示信息标题
     */
    public void showMessageDialog(Context context, String text, String title)
    {
        // Null or empty text shows nothing. Otherwise the dialog is shown with show set to true.
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        showDialog(context, text, title, true);
    }

    /**
     * 显示自定义对话框
     */
    public void showDialog(Context context, String message, String title, boolean show)
    {
        try
        {
            // Mirrors BaseActivity.showDialog, but this static slot belongs to BaseLazyFragment,
            // so an activity dialog and a fragment dialog can be open at the same time.
            if (sharedDialog != null && sharedDialog.isShowing())
            {
                sharedDialog.cancel();
                sharedDialog.dismiss();
                sharedDialog = null;
            }
            sharedDialog = new DialogUtils(context, message, title, null, show);
            ownDialog = sharedDialog;
            sharedDialog.show();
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
