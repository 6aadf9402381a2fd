package com.gallenor.base.utils.rxjava;

/**
 * A piece of work for RxJavaUtils.execute: doInBackground runs on an io thread, onResult gets
 * its value on the main thread.
 */
public interface RxScheduler<T> {
    T doInBackground();

    void onResult(T result);
}
