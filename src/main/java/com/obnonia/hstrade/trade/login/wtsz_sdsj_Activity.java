/*
 * Lets the user choose the trade lock time from three options, stored in shared preferences under
 * TRADE_LOCK_TIME as 15, 30 or 0. onCreate wires the clicks and marks the stored option, and
 * tapping an option only moves the mark. Confirm saves the marked option and returns the stored
 * value to the caller as the "selectedTime" extra with RESULT_OK; cancel closes without saving.
 */
package com.obnonia.hstrade.trade.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.base.SkinBaseFragmentActivity;

import com.obnonia.hstrade.app.QlMobileApp;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

public class wtsz_sdsj_Activity extends SkinBaseFragmentActivity implements View.OnClickListener {
    private TextView confirmButton;
    private TextView cancelButton;
    private ImageView code1View;
    private ImageView code2View;
    private ImageView code3View;

    /**
     * Starts at 0, which matches no option id, so confirming before any option is marked saves
     * nothing and returns the value already stored.
     */
    private int selectedCodeId;
    private int[] codeIds = {R.id.tv_code1, R.id.tv_code2, R.id.tv_code3};

    /**
     * Marks the icon whose id matches and clears the other two; an id outside codeIds clears all
     * three and leaves selectedCodeId unchanged.
     */
    private void selectCode(final int id) {
        for (int i = 0; i < 3; i++) {
            int tmpId = codeIds[i];
            ImageView iv = (ImageView) findViewById(tmpId);
            if (id == tmpId) {
                selectedCodeId = id;
                iv.setBackgroundResource(R.mipmap.icon_select);
            } else {
                iv.setBackgroundResource(R.mipmap.icon_unselected);
            }
        }
    }

    /**
     * Option 1 maps to 15, option 2 to 30 and option 3 to 0; loadLockTime applies the reverse
     * mapping.
     */
    private void saveLockTime(final int id) {
        if (id == R.id.tv_code1) {
            QLSpUtils.getInstance().putInt("TRADE_LOCK_TIME", 15);
        } else if (id == R.id.tv_code2) {
            QLSpUtils.getInstance().putInt("TRADE_LOCK_TIME", 30);
        } else if (id == R.id.tv_code3) {
            QLSpUtils.getInstance().putInt("TRADE_LOCK_TIME", 0);
        }
    }

    private void loadLockTime() {
        int val = QLSpUtils.getInstance().getInt("TRADE_LOCK_TIME");
        switch (val) {
            case 0:
                selectCode(R.id.tv_code3);
                break;
            case 15:
                selectCode(R.id.tv_code1);
                break;
            case 30:
                selectCode(R.id.tv_code2);
                break;
            // Any other stored value leaves no option marked and selectedCodeId at 0.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positiveButton1) {
            saveLockTime(selectedCodeId);
            Intent intent = new Intent();
            // Reads the value back from preferences instead of using the selection, so a save that
            // matched nothing returns the old value.
            intent.putExtra("selectedTime", QLSpUtils.getInstance().getInt("TRADE_LOCK_TIME"));
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.negativeButton1) {
            finish();
        } else if (id == R.id.tv_code1 || id == R.id.tv_code2 || id == R.id.tv_code3) {
            selectCode(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_wtsz_wtscsz);

        QlMobileApp.getInstance();

        cancelButton = (TextView) findViewById(R.id.negativeButton1);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.positiveButton1);
        confirmButton.setOnClickListener(this);

        code1View = (ImageView) findViewById(R.id.tv_code1);
        code1View.setOnClickListener(this);
        code2View = (ImageView) findViewById(R.id.tv_code2);
        code2View.setOnClickListener(this);
        code3View = (ImageView) findViewById(R.id.tv_code3);
        code3View.setOnClickListener(this);

        loadLockTime();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
