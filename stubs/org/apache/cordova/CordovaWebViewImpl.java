// Stand-in for the pre-AndroidX Apache Cordova Android API (the served 10.x needs AndroidX):
// only the members this app and its plugin call.
package org.apache.cordova;

import android.util.Log;

import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the page and the plugins. The page calls {@code _cordovaNative.exec(service, action,
 * callbackId, argsJson)}; the plugin registered under that service in config.xml runs the action
 * and its results reach the page through {@code cordova.callbackFromNative(callbackId, isSuccess,
 * status, [message], keepCallback)}. The host's lifecycle is passed on to the plugins.
 */
public class CordovaWebViewImpl implements CordovaWebView {

    private static final String TAG = "CordovaWebViewImpl";

    private final SystemWebViewEngine engine;
    private CordovaInterface cordova;
    private final Map<String, PluginEntry> entries = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        this.cordova = cordova;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
        }
        engine.init(this);
        for (PluginEntry entry : pluginEntries) {
            if (entry.onload) {
                plugin(entry.service);
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    @Override
    public SystemWebViewEngine getEngine() {
        return engine;
    }

    /** The plugin of a service, made and initialised on first use; null if none is registered. */
    private synchronized CordovaPlugin plugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && entries.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(entries.get(service).pluginClass)
                        .getDeclaredConstructor().newInstance();
                plugin.initialize(cordova, this);
                plugins.put(service, plugin);
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "plugin " + service + " not made", e);
                return null;
            }
        }
        return plugin;
    }

    /** Runs one call from the page. */
    public void exec(String service, String action, String callbackId, String argsJson) {
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = plugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            JSONArray args = new JSONArray(argsJson == null ? "[]" : argsJson);
            if (!plugin.execute(action, args, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        engine.evaluateJavascript(result.toCallbackJs(callbackId));
    }

    @Override
    public void clearCache() {
        engine.getView().clearCache(true);
    }

    @Override
    public void clearHistory() {
        engine.getView().clearHistory();
    }

    @Override
    public void handlePause(boolean keepRunning) {
        for (CordovaPlugin p : pluginsNow()) {
            p.onPause(keepRunning);
        }
        engine.setPaused(true, keepRunning);
    }

    @Override
    public void handleResume(boolean keepRunning) {
        engine.setPaused(false, keepRunning);
        for (CordovaPlugin p : pluginsNow()) {
            p.onResume(keepRunning);
        }
    }

    @Override
    public void handleStart() {
        for (CordovaPlugin p : pluginsNow()) {
            p.onStart();
        }
    }

    @Override
    public void handleStop() {
        for (CordovaPlugin p : pluginsNow()) {
            p.onStop();
        }
    }

    @Override
    public void handleDestroy() {
        for (CordovaPlugin p : pluginsNow()) {
            p.onDestroy();
        }
        engine.destroy();
    }

    private synchronized CordovaPlugin[] pluginsNow() {
        return plugins.values().toArray(new CordovaPlugin[0]);
    }
}
