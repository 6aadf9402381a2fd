package com.obnonia.wealth.hq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The customer-service phone: a dialog that offers the call, the dialer itself, and the number in
 * a text made tappable.
 */
public class ContactUsUtils {
    private final Activity activity;
    private final SpannableStringBuilder text;

    public ContactUsUtils(Activity activity) {
        this(activity, null);
    }

    public ContactUsUtils(Activity activity, SpannableStringBuilder text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Opens the dialer with the number (the user still places the call).
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void showCallDialog(final String number) {
        new AlertDialog.Builder(activity)
                .setMessage("拨打客服电话 " + number + "？")
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(number);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Makes the number that starts at index (up to the end of its line) tappable in the text,
     * which the caller then sets on view.
     */
    public void linkPhoneNumber(TextView view, int index) {
        if (text == null || index < 0 || index >= text.length()) {
            return;
        }
        int end = index;
        while (end < text.length() && text.charAt(end) != '\n') {
            end++;
        }
        final String number = text.subSequence(index, end).toString().trim();
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCallDialog(number);
            }
        }, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
