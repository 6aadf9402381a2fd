// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

/** Options of a login. */
public class LoginSettings {

    private boolean autoFinish;
    private int timeout;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
