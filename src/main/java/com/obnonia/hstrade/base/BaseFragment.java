/*
 * Base fragment for skin-aware screens. onCreateView inflates the layout from getLayoutId, binds
 * ButterKnife views to the subclass and then calls initViews, so bound fields are ready inside
 * initViews. A layout id of 0 falls back to the parent's onCreateView and skips binding and
 * initViews. The binding is released in onDestroyView, and the context kept from onAttach supplies
 * the input method manager.
 */
package com.obnonia.hstrade.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.feng.skin.manager.base.SkinBaseFragment;

public abstract class BaseFragment extends SkinBaseFragment {

    /**
     * get root layout id
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * init views in layout, include extract and logic
     */
    protected abstract void initViews();

    private boolean hideKeyboardOnPause;

    protected View rootView = null;

    private Unbinder unbinder;

    protected Context context;
    private InputMethodManager inputMethodManager;

    /**
     * Fetched lazily from the context saved in onAttach and reused after that.
     */
    private void initInputMethodManager() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    protected void hideSoftInput() {
        // No view exists before onCreateView or after the view is destroyed, and then there is no
        // window token to hide against.
        if (getView() != null) {
            initInputMethodManager();
            inputMethodManager.hideSoftInputFromWindow(getView()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);

        unbinder = ButterKnife.bind(BaseFragment.this, rootView);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a layout id of 0, where no binding was made, and a repeated
        // destroy.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hideKeyboardOnPause) {
            hideSoftInput();
        }
    }

}
