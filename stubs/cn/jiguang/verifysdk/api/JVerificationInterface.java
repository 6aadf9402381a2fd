// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-key login entry points. Initialisation always fails and the device never supports one-key
 * login, so callers that check first go to their own login; a login started anyway fails.
 */
public class JVerificationInterface {

    /** Result code of an initialisation or login that did not succeed. */
    private static final int CODE_UNAVAILABLE = 6001;
    private static final String MSG_UNAVAILABLE = "one-key login is not available in this build";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        if (callback != null) {
            post(() -> callback.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
            AuthPageEventListener eventListener) {
        if (listener != null) {
            post(() -> listener.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE, null));
        }
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            post(() -> callback.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
