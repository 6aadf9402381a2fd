// Stand-in for the unserved JPush SDK: only the members this app calls. The device never registers
// for push, so it has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The push registration id of this device: always "" (not registered). */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
