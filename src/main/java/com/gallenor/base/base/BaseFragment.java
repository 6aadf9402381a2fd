/*
 * Base fragment that inflates a layout supplied by the subclass, binds its views with ButterKnife
 * and runs initData and then initViews. It also offers a replaceable progress dialog, toasts and
 * keyboard hiding, all built on the context stored in onAttach.
 */
package com.gallenor.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragment;

import com.gallenor.base.utils.ProgressDialogUtils;

public abstract class BaseFragment extends SkinBaseFragment {

    /**
     * Set in onAttach and null before the fragment is attached, so showToast and hideKeyboard must
     * not run earlier.
     */
    public Context context;

    public ProgressDialogUtils progressDialog;
    //离开界面时是否隐藏键盘
    private boolean keyboardHideOnPause;

    protected View rootView = null;
    private Unbinder unbinder;

    public void showProgress(Context context, String text) {
        // A dialog that is still showing is closed before the new one replaces it; one that is not
        // showing is simply overwritten.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialogUtils(context, text);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 means no layout, so the default fragment view is used and no binding or
        // init hooks run.
        if (layoutId != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(layoutId, container, false);
            //绑定到butterknife
            unbinder = ButterKnife.bind(this, rootView);
            // initData runs before initViews, so views can be set up from data that is already
            // loaded; both run after binding, so bound fields are usable.
            initData(savedInstanceState);
            initViews();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 获取设置的布局
     *
     * @return 布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState 保存
     */
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null when onCreateView took the layout-0 path, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (keyboardHideOnPause) {
            hideKeyboard();
        }
    }

    protected void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private InputMethodManager inputMethodManager;

    private void initInputMethodManager() {
        // The service is looked up once and cached for later calls.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        if (getView() != null) {
            initInputMethodManager();
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(),
                    0);
        }

    }

    public boolean isSupported() {
        return false;
    }
}
