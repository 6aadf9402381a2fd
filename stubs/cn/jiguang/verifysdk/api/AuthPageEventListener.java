// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

/** Told the events of the authorisation page. */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
