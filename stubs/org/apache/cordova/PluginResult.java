// Stand-in for the pre-AndroidX Apache Cordova Android API (the served 10.x needs AndroidX):
// only the members this app and its plugin call.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/** One answer to the page: a status, a message and whether more answers follow. */
public class PluginResult {

    /** Status codes as the page's cordova.callbackFromNative reads them. */
    public enum Status {
        NO_RESULT(0),
        OK(1),
        CLASS_NOT_FOUND_EXCEPTION(2),
        INVALID_ACTION(7),
        JSON_EXCEPTION(8),
        ERROR(9);

        final int code;

        Status(int code) {
            this.code = code;
        }
    }

    private final Status status;
    /** The message as JavaScript source: a JSON value or a quoted string. */
    private final String encodedMessage;
    private boolean keepCallback;

    public PluginResult(Status status) {
        this(status, JSONObject.quote(status.name()));
    }

    public PluginResult(Status status, String message) {
        this(status, message == null ? "null" : JSONObject.quote(message), true);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message == null ? "null" : message.toString(), true);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, message == null ? "null" : message.toString(), true);
    }

    private PluginResult(Status status, String encodedMessage, boolean encoded) {
        this.status = status;
        this.encodedMessage = encodedMessage;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status.code;
    }

    public String getMessage() {
        return encodedMessage;
    }

    /** The JavaScript that hands this result to the page's callback. */
    String toCallbackJs(String callbackId) {
        boolean success = status == Status.OK || status == Status.NO_RESULT;
        return "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + "," + status.code
                + ",[" + encodedMessage + "]," + keepCallback + ");";
    }
}
