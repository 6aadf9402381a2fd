// Stand-in for the unserved JsBridge library (com.github.lzyzsd.jsbridge): only the members this
// app calls.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way bridge. Once a page has loaded (see {@link BridgeWebViewClient}) it has
 * {@code window.WebViewJavascriptBridge} with {@code callHandler(name, data, callback)} and
 * {@code registerHandler(name, function(data, responseCallback))}, and the document receives the
 * {@code WebViewJavascriptBridgeReady} event. The page's calls reach the handlers registered here;
 * {@link #callHandler} reaches the page's handlers. Calls made before the page is ready wait.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function str(d){return d==null?null:(typeof d==='string'?d:JSON.stringify(d));}"
            + "function callHandler(name,data,cb){var id='';"
            + "if(cb){id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;}"
            + "_jsbridgeNative.send(name,str(data),id);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function init(fn){defaultHandler=fn;}"
            + "function fromNative(m){"
            + "if(m.responseId){var f=callbacks[m.responseId];if(f){delete callbacks[m.responseId];f(m.responseData);}return;}"
            + "var respond=function(d){if(m.callbackId){_jsbridgeNative.respond(m.callbackId,str(d));}};"
            + "var h=handlers[m.handlerName]||defaultHandler;if(h){h(m.data,respond);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,"
            + "init:init,_handleMessageFromNative:fromNative};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<JSONObject> waiting = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        // The page's calls come in through this added JavaScript interface and are posted to the
        // main thread. JsBridge instead carries its message queue through special URLs that its
        // web view client catches in shouldOverrideUrlLoading.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String handlerName, String data, String callbackId) {
                mainHandler.post(() -> onPageCall(handlerName, data, callbackId));
            }

            @JavascriptInterface
            public void respond(String responseId, String responseData) {
                mainHandler.post(() -> onPageResponse(responseId, responseData));
            }
        }, "_jsbridgeNative");
    }

    /** Serves the page's calls to the handler name. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of that name; its answer goes to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(m);
    }

    /** Sets up the page side and sends the calls that waited for it. */
    void onBridgePageFinished() {
        // The page side is injected from the inline script above after each page load. JsBridge
        // instead loads its own bridge script file from the app's assets.
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> pending = waiting;
        waiting = null;
        if (pending != null) {
            for (JSONObject m : pending) {
                dispatch(m);
            }
        }
    }

    private void dispatch(JSONObject m) {
        if (waiting != null) {
            waiting.add(m);
            return;
        }
        final String js = "WebViewJavascriptBridge._handleMessageFromNative(" + m + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(js, null));
        }
    }

    private void onPageCall(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        // A call to a name with no registered handler is only logged and then dropped. JsBridge
        // hands such a call to its default handler instead.
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            return;
        }
        CallBackFunction answer = responseData -> {
            if (callbackId == null || callbackId.isEmpty()) {
                return;
            }
            JSONObject m = new JSONObject();
            try {
                m.put("responseId", callbackId);
                m.put("responseData", responseData);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            dispatch(m);
        };
        handler.handler(data, answer);
    }

    private void onPageResponse(String responseId, String responseData) {
        CallBackFunction callBack = responseCallbacks.remove(responseId);
        if (callBack != null) {
            callBack.onCallBack(responseData);
        }
    }
}
