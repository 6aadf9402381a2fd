// Stand-in for the unserved Android-Skin-Loader library: only the members this app calls.
package cn.feng.skin.manager.util;

import android.util.Log;

/** Short log helper. */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
