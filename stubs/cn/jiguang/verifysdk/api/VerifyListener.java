// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

/** Told the outcome of a login: code 6000 carries the login token in content. */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
