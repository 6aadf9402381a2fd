package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Direct repay (206, RzrqZJHKFragment): before a repay is sent the amount must be filled in and
 * must not exceed the available money the screen shows; only then the confirm dialog opens, and
 * its OK button sends the repay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RzrqRepayLimitTest {

    @Test
    public void repayAmountIsCheckedAgainstAvailableMoneyBeforeSending() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RzrqZJHKFragment fragment = RzrqZJHKFragment.newInstance(206);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TextView available = root.findViewById(R.id.tv_available_money);
        EditText amount = root.findViewById(R.id.et_repay_money);
        Button commit = root.findViewById(R.id.btn_commit);
        available.setText("1000.50");

        // empty amount: its own tip, nothing sent
        amount.setText("");
        click(commit);
        assertEquals("请输入还款金额", tipOf(ShadowDialog.getLatestDialog()));

        // over the available money: refused
        amount.setText("1000.51");
        click(commit);
        assertEquals("还款金额超过可用金额", tipOf(ShadowDialog.getLatestDialog()));
        assertTrue(commit.isEnabled());

        // up to the available money: the confirm dialog names the amount, and sending disables the button
        amount.setText("1000.5");
        click(commit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        LinearLayout items = confirm.findViewById(R.id.ll_group);
        assertEquals("还款金额：1000.5元", ((TextView) items.getChildAt(0)).getText().toString());
        click(confirm.findViewById(R.id.btn_toast_ok));
        assertFalse(commit.isEnabled());
        assertEquals(View.VISIBLE, root.findViewById(R.id.pb).getVisibility());
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tipOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_toast_message)).getText().toString();
    }
}
