// Stand-in for the pre-AndroidX Apache Cordova Android API (the served 10.x needs AndroidX):
// only the members this app and its plugin call.
package org.apache.cordova;

import android.app.Activity;

/** The app's parsed config.xml, read once by {@link #init(Activity)}. */
public class Config {

    public static ConfigXmlParser parser;

    public static void init(Activity action) {
        ConfigXmlParser p = new ConfigXmlParser();
        p.parse(action);
        parser = p;
    }
}
