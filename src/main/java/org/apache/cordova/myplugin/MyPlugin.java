package org.apache.cordova.myplugin;

import com.obnonia.wealth.main.CordovaSwitchEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's own Cordova plugin (feature "MyPlugin" in res/xml/config.xml): a web page asks the
 * native side for a page, a login, a list... with cordova.exec(ok, fail, "MyPlugin", code, args).
 * The action is the request's numeric code; it reaches the screens as a CordovaSwitchEvent with
 * the page's arguments (QlgMainActivity, CordovaWebViewActivity and the detail page act on it).
 */
public class MyPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        int type;
        try {
            type = Integer.parseInt(action.trim());
        } catch (NumberFormatException e) {
            // Not a request this plugin knows: Cordova answers the page with an invalid action.
            return false;
        }
        EventBus.getDefault().post(new CordovaSwitchEvent(type, args));
        callbackContext.success(action);
        return true;
    }
}
