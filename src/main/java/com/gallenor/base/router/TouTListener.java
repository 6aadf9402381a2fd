package com.gallenor.base.router;

/**
 * Both state and msg arrive as strings, not as numeric codes.
 */
public interface TouTListener {
    /**
     * 加载投投登录结果
     *
     * @param state     状态
     * @param msg  描述
     *
     */
    void onResult(String state, String msg);

}
