/*
 * Shows short toasts through one shared Toast instance, suppressing the same message if it is
 * repeated within 2 seconds. Static fields keep the last message and the time it was last shown
 * across calls. A new message replaces the text and is shown at once.
 */
package com.obnonia.hstrade.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    /**
     * The time of the last actual show; suppressed calls do not update it.
     */
    private static long lastShowTime;
    private static String lastMessage;
    private static long nowTime;

    /**
     * Created once from the application context and reused, so later calls ignore their own
     * context argument.
     */
    protected static Toast toast;

    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            lastMessage = message;
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            //相同内容间隔超过2s 才再次显示
            nowTime = System.currentTimeMillis();
            if (TextUtils.equals(message, lastMessage)) {
                long sub1 = nowTime - lastShowTime;
                // For example, a message shown at 0 ms and repeated at 1500 ms is skipped, while a
                // repeat at 2100 ms is shown.
                if (sub1 > 2000) {
                    toast.show();
                    lastShowTime = nowTime;
                }
            } else {
                // A different message is always shown and restarts the 2-second window.
                lastMessage = message;
                toast.setText(message);
                toast.show();
                lastShowTime = nowTime;
            }

        }
    }

}
