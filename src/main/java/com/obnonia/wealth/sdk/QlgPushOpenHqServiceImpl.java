/*
 * Shows incoming push alerts as dialog activities while the app is in the background.
 * onPushReceived takes the alert from the payload's aps block, and showPushAlert chooses a short
 * DialogActivity or a long-content MsgDialogActivity by the alert's long-content flag. The alert
 * object itself is changed (message, islongexcontent) before it is put into the intent extra, so
 * the dialog sees those changed fields. Both dialogs start with NEW_TASK and CLEAR_TOP flags.
 */
package com.obnonia.wealth.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.base.DialogActivity;
import com.obnonia.wealth.base.MsgDialogActivity;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.push.QlgPushResp;
import com.gallenor.base.router.QlgPushService;
import com.gallenor.base.utils.ActivityUtils;
import com.gallenor.base.utils.Foreground;

/**
 * 跳转实现
 */
@Route(path = "/servicehq/push")
public class QlgPushOpenHqServiceImpl implements QlgPushService {

    private static final String LOG_TAG = QlgPushService.class.getSimpleName();

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onPushReceived(QlgPushResp resp) {
        // A push that arrives while the app is in the foreground gets no dialog from this method.
        if (!Foreground.getInstance().isForeground()) {//app不在前台时
            Activity activity = ActivityUtils.getTopActivity();
            QlgPushResp.Aps aps = resp.payloadResp.aps;
            // The arguments are swapped in meaning: title gets "" and content gets the aps title.
            // So the short dialog's message becomes the aps title, while the long branch sets the
            // message to "".
            showPushAlert(activity, aps.alert, "", aps.title);
        }

    }

    private void showPushAlert(Context context, QlgPushResp.Alert alert, String title, String content) {
        if (alert == null) {
            return;
        }
        QlgLog.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + content, new Object[0]);
        // A flag of 0 or -1 opens the short DialogActivity. A flag of 1 with a positive messageid
        // opens MsgDialogActivity. Any other flag, or 1 with messageid 0 or less, shows nothing.
        if (0 == alert.getLongContent() || -1 == alert.getLongContent()) {
            alert.message = content;
            QlgLog.debug(LOG_TAG, "event:" + alert.toString(), new Object[0]);
            Intent dialog = new Intent(context, DialogActivity.class);
            dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dialog.putExtra("push_msg", alert);
            context.startActivity(dialog);
        } else if (1 == alert.getLongContent() && alert.messageid > 0) {
            alert.message = title;
            showLongContentDialog(context, alert);
        }
    }

    private void showLongContentDialog(Context context, QlgPushResp.Alert alert) {

        // The long path skips a null context or alert, unlike the short branch above.
        if (context != null && alert != null) {
            // The flag is set before showMsgDialog serializes the alert into the intent, so the
            // dialog receives it.
            alert.islongexcontent = "1";// 1：长信
            showMsgDialog(context, alert);
        }
    }

    private void showMsgDialog(Context mContext, QlgPushResp.Alert alert) {
        Intent ggMsgIntent = new Intent(mContext, MsgDialogActivity.class);
        ggMsgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ggMsgIntent.putExtra("push_gg_msg", alert);
        mContext.startActivity(ggMsgIntent);
    }
}
