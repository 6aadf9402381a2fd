// Stand-in for the unserved JsBridge library (com.github.lzyzsd.jsbridge): only the members this
// app calls.
package com.github.lzyzsd.jsbridge;

/** Serves one handler name the page calls; answers through the given function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
