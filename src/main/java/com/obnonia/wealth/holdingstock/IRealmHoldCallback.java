/*
 * Receives the result of an async holding-stock query, or a failure.
 */
package com.obnonia.wealth.holdingstock;

public interface IRealmHoldCallback<T> {

    void onSuccess(T data);

    void onFailed();
}
