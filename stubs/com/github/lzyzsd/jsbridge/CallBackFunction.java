// Stand-in for the unserved JsBridge library (com.github.lzyzsd.jsbridge): only the members this
// app calls.
package com.github.lzyzsd.jsbridge;

/** Receives the answer to one call across the bridge. */
public interface CallBackFunction {
    void onCallBack(String data);
}
