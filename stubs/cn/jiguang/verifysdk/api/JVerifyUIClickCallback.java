// Stand-in for the unserved JVerification SDK (one-key phone login): only the members this app
// calls. One-key login is never available here, so the app takes its own phone-login fallback.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/** Told when a custom view on the authorisation page is clicked. */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
