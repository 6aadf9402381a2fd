/*
 * Base for screens paired with a presenter: initApp creates it with createPresenter and attaches
 * this activity as its view, and onDestroy releases it.
 */
package com.obnonia.wealth.base;

public abstract class MVPBaseActivity<V, P extends BasePresenter<V>> extends BaseActivity
{
    protected P presenter;

    @Override
    protected void initApp()
    {
        super.initApp();
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    /**抽象出来的初始化逻辑(模板方法细化)*/
    protected abstract P createPresenter();

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.release();
    }
}
