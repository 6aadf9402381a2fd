/*
 * ARouter provider contract with the same two operations: read a token and send a string message.
 */
package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOptTradeNettyService extends IProvider {
    String getToken();
    void sendMessage(String msg);
}
