// Stand-in for the unserved partner router module (nwdstock.niwodai.com.router): only the members
// this app calls.
package nwdstock.niwodai.com.router;

import android.content.Context;
import android.util.Log;

/** The partner's receiver of this app's usage events; here it only logs them. */
public class RouterForObnonia {

    private static final String TAG = "RouterForObnonia";
    private static final RouterForObnonia INSTANCE = new RouterForObnonia();

    private Context context;

    public static RouterForObnonia getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Receives one usage event with its optional value. */
    public void onEvent(String event, String value) {
        Log.d(TAG, value == null ? event : event + ": " + value);
    }
}
