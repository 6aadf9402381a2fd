/*
 * Generic single-method callback that hands one result of type T to onResult.
 */
package com.gallenor.base.router.hqimpl;

public interface QL_IBaseView<T> {
    void onResult(T t);
}
