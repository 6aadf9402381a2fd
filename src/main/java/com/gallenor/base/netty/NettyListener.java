package com.gallenor.base.netty;

/**
 * Callbacks come from event loop threads, pool threads or the connect caller.
 */
public interface NettyListener {

    //连接状态 0：失败 1：成功
    void onStateChanged(int connectState);
    //收数据
    void onData(byte[] data);
    //读空闲
    void onReaderIdle();
    //AllIdle
    void onAllIdle();
}
