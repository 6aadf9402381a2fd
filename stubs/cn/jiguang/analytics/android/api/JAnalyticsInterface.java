// Stand-in for the unserved JAnalytics SDK: only the members this app calls. Nothing is counted or
// sent.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
