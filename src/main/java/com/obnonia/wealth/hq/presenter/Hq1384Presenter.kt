/*
 * Sends request type 84 over the type-1 connection from NettyManager and handles the replies.
 * onResponse ignores anything outside module 13, request 84 and type 1. On status 100, a
 * ReLoadBean payload makes it request again from that bean's startIndex, and a list payload goes
 * to the view's showList. Any other status, including -102, does nothing. The connection and the
 * view reference are both set up in init.
 */
package com.obnonia.wealth.hq.presenter

import com.obnonia.wealth.base.BasePresenter
import com.obnonia.wealth.common.net.HqNetProcess
import com.obnonia.wealth.hq.bean.ReLoadBean
import com.obnonia.wealth.net.HqNet
import com.obnonia.wealth.net.NettyManager
import com.gallenor.base.router.hqimpl.IHq1384View

class Hq1384Presenter(view: IHq1384View) : BasePresenter<IHq1384View>() {
    private val TAG = Hq1384Presenter::class.java.simpleName
    private var net: HqNet
    private val requestType = 84//请求类型

    /**
     * The start defaults to 0, and the second argument is always 0.
     */
    public fun sendRequest(mRequestStart: Short = 0) {
        HqNetProcess.sendHqRequest(net, requestType, 0.toShort(), mRequestStart)
    }

    override fun onResponse(type: Int, status: Int, module: Int, requestID: Int, any: Any?) {
        if (module != 13) {
            return
        }
        if (requestID != requestType) {
            return
        }
        if (type != 1) {
            return
        }
        when (status) {
            100 -> {
                //2.解析数据部分
                if (any != null) {
                    if (any is ReLoadBean) {
                        // Resends from the index the server supplied instead of showing data, so
                        // one call may turn into several requests.
                        sendRequest(any.startIndex.toShort())
                    } else if(any is MutableList<*>){
                        getView()?.showList(any)
                    }
                }
            }
            -102 -> {
            }
        }
    }

    init {
        this.net = NettyManager.getInstance().getNetType1()
        this.setStrongRef(view,true)
    }
}
