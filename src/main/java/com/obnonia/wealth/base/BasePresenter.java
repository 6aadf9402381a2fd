/*
 * Base for presenters that receive server responses over EventBus and pass them on to a view. The
 * view is held weakly by default, or strongly after setStrongRef with keepRef true, and getView
 * returns whichever applies. Responses arrive only after register has been called. Each
 * ResponseEvent is unpacked into cmd, subcmd, error code, sequence and data and delivered on the
 * main thread. release drops both references and is separate from unregister.
 */
package com.obnonia.wealth.base;

import com.gallenor.base.resp.ResponseEvent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenter<T>
{
    /**
     * 弱引用
     */
    protected Reference<T> view;
    /**
     * 是否注册了EventBus
     */
    private boolean registered = false;
    /**
     * 强引用
     */
    private T strongRef;
    /**
     * 是否持持有强引用
     */
    private boolean keepStrongRef = false;

    /**
     * 绑定View的引用
     */
    public void attachView(T view)
    {
        this.view = new WeakReference<>(view);
    }

    /**
     * 获取View对象，持有强引用时返回强引用对象
     */
    protected T getView()
    {
        // With keepStrongRef set, the weak reference is ignored even if strongRef is null.
        if (keepStrongRef)
        {
            if (strongRef == null)
            {
                return null;
            }
            return strongRef;
        }
        return view != null ? view.get() : null;
    }

    /**
     * 注册EventBus
     */
    public void register()
    {
        if (!EventBus.getDefault().isRegistered(this))
        {
            if (!registered)
            {
                EventBus.getDefault().register(this);
                registered = true;
            }
        }
    }

    /**
     * 取消注册EventBus
     */
    public void unregister()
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event)
    {
        onResponse(event.getCmd(), event.getSubCmd(), event.getErrCode(), event.getSeq(), event.getData());
    }

    /**
     * 处理返回的数据
     */
    public abstract void onResponse(int cmd, int subcmd, int errCode, int seq, Object data);

    /**
     * 强引用,set其对象,是否强引用的标志
     */
    public void setStrongRef(T refer, boolean keepRef)
    {
        // Passing keepRef false keeps the object stored but makes getView use the weak reference
        // again.
        this.strongRef = refer;
        this.keepStrongRef = keepRef;
    }

    public void release()
    {
        if (view != null)
        {
            view.clear();
            view = null;
        }
        // keepStrongRef is reset only when a strong reference was stored.
        if (strongRef != null)
        {
            keepStrongRef = false;
            strongRef = null;
        }
    }
}
