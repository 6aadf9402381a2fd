// Stand-in for the pre-AndroidX Apache Cordova Android API (the served 10.x needs AndroidX):
// only the members this app and its plugin call.
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

/** The chrome client of a Cordova page; the app overrides its title, progress and video hooks. */
public class SystemWebChromeClient extends WebChromeClient {

    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
