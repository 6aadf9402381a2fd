/*
 * Sorts the push service's broadcasts by action: a custom message is parsed and passed on only
 * when it carries payloadResp.aps, a tapped notification starts NoticeActivity with a copy of the
 * broadcast's extras, and other actions are ignored.
 */
package com.gallenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.push.QlgPushResp;
import com.gallenor.base.router.QlgPushService;
import com.google.gson.Gson;
import com.obnonia.tougu.activity.NoticeActivity;

/**
 * The app's receiver of the push service's broadcasts (registered in the manifest): a custom
 * message (its text a QlgPushResp in JSON) goes to QlgPushService.onPushReceived, a tapped
 * notification opens NoticeActivity with the notification's extras.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    /**
     * Each check calls equals on the constant, so an Intent with a null action matches no branch
     * instead of throwing.
     */
    static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            String message = intent.getStringExtra(EXTRA_MESSAGE);
            // With an empty Object array the text is logged unformatted, so a '%' in the message
            // stays as it is.
            QlgLog.debug(TAG, "message: " + message, new Object[0]);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            QlgPushResp resp = new Gson().fromJson(message, QlgPushResp.class);
            // Gson leaves absent JSON objects null, so each level is checked before the service
            // reads them.
            if (resp != null && resp.payloadResp != null && resp.payloadResp.aps != null) {
                ARouter.getInstance().navigation(QlgPushService.class).onPushReceived(resp);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent notice = new Intent(context, NoticeActivity.class);
            notice.putExtras(intent);
            // NEW_TASK is needed because a receiver's Context is not an Activity.
            notice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(notice);
        }
    }
}
