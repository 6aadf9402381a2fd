/*
 * Base for presenters that receive trade responses over the default EventBus. register and
 * unregister check the current state first, so repeated calls are harmless. onEvent runs on the
 * main thread, unpacks each ResponseEvent and passes it to onResponseWithCount when its extra
 * count is positive, or to onResponse otherwise.
 */
package com.obnonia.hstrade.base;

import com.obnonia.hstrade.trade.login.LoginPresenter;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenter {
    private static final String TAG = BasePresenter.class.getSimpleName();

    public abstract  void onResponse(int cmd,int subcmd, int ret, int seq, Object data);

    /**
     * 带数据条数的响应回调，默认不处理
     *
     * @param cmd
     *            主命令字
     * @param subcmd
     *            子命令字
     * @param ret
     *            状态
     * @param seq
     *            序列号
     * @param data
     *            返回的数据
     * @param count
     *            数据条数
     */
    public void onResponseWithCount(int cmd, int subcmd, int ret, int seq,
                                    Object data, int count) {

    }

    public void register() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 事件响应方法
     *
     * @param event
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        int cmd =event.getCmd();
        int subCmd =event.getSubCmd();
        int seq = event.getSeq();
        int ret = event.getErrCode();
        int count = event.getExtra();
        Object obj =event.getData();
        // When the event data is a LoginPresenter, that presenter's onResponse is also called
        // before this presenter's own dispatch.
        boolean isBePos = obj instanceof LoginPresenter;

        QlgLog.debug(TAG ,"onEvent- trade ...-->type:"+cmd+"--->["+subCmd+"," +
                "("+ret+","+seq+")"+"]--" + isBePos, new Object[0]);

        if(isBePos){
            ((LoginPresenter) obj).onResponse(cmd,subCmd,ret,seq,obj);
        }

        // An extra of 5 goes to onResponseWithCount with count 5; 0 or less goes to onResponse.
        // The default onResponseWithCount does nothing, so subclasses that do not override it drop
        // counted responses.
        if(count>0){
            onResponseWithCount(cmd,subCmd,ret,seq,obj,count);
        }else {
            onResponse(cmd,subCmd,ret,seq,obj);
        }

    }

}
