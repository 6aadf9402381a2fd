package com.gallenor.base.router.hqimpl;

import java.util.List;

/** Receives what a query on the local stock dictionary or holdings cache found. */
public interface IRealmQueryCallback<T> {
    void onQueryResult(List<T> list);
}
