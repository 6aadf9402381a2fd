// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

/** Told the result code and message of a request. */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
