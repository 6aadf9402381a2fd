package com.gallenor.base.router.hqimpl;

/** Marks a view that receives quote answers through the SDK service. */
public interface ISdkCallback {
}
