package com.gallenor.base.utils.webservice.base;

/**
 * Receives onStart, then onSuccess or a coded onError, then onFinish.
 */
public interface RequestCallBack {
    void onStart();
    void onSuccess(String result);
    void onError(int code ,String failMessage);
    void onFinish();
}
