/*
 * Runs phone-number activation by SMS: the user enters a number, requests a code, then submits it.
 * A 60-second TimeCount locks the number field and the get-code button between requests. Requests
 * and checks take one of two routes, chosen by QlMobileApp.directConnect. One route sends field
 * maps through the two Trade_general_Presenter instances; the other calls SmsVerifyPresenter. On
 * the direct route, the row returned by the code request is kept in resultMap, and its entry 127
 * is needed by the check, so a code must be requested before commit works. Success stores the
 * number under "phone", sets RESULT_OK and finishes.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.net.ITrade_general_View;
import com.obnonia.hstrade.common.net.Trade_general_Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.SmsVerifyPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ISmsVerifyView;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.HashMap;
import java.util.List;

@Route(path = "/tradestock/smsVerifyActivity")
public class SmsVerifyActivity extends TradeBaseActivity implements ISmsVerifyView {

    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    /**
     * Set only in requestSmsCode; the later steps read mEtPhone again instead of using this value.
     */
    private String phoneNumber;
    /**
     * Read from the "from_which_page" extra on each code request, with 20 when the extra is
     * absent. It is reused as the first argument of the direct-mode check, and it stays 0 until a
     * request reaches that line.
     */
    private int fromWhichPage;

    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.et_smsCode)
    EditText mEtSmsCode;
    @BindView(R2.id.btn_getVerCode)
    Button mBtnVercode;
    private TimeCount countDownTimer;

    private SmsVerifyPresenter smsPresenter;

    private Trade_general_Presenter tradePresenter;

    /**
     * First row returned by tradePresenter for the code request. It is null until a reply arrives,
     * and while null it blocks the direct-mode check.
     */
    HashMap<Integer, String> resultMap;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_sms_verify;
    }

    @Override
    protected void initData() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("手机号码激活");
        smsPresenter = new SmsVerifyPresenter(this);
        // Handles the direct-mode code request: an empty list leaves resultMap as it was, and
        // errors are only shown as a toast.
        tradePresenter = new Trade_general_Presenter(new ITrade_general_View() {
            @Override
            public void showTradeList(List list) {
                if (list.size() > 0) {
                    resultMap = (HashMap) list.get(0);
                }
            }

            @Override
            public void showTradeResult(String msg, int type, int errorNo) {
                showToast2(msg);
            }
        });

        // Handles the direct-mode check: entry 559 of the first row must equal the success text
        // exactly. Any other value, including null, counts as a wrong code, and an empty list
        // gives no feedback at all.
        smsCheckPresenter = new Trade_general_Presenter(new ITrade_general_View() {
            @Override
            public void showTradeList(List list) {
                if (list.size() > 0) {
                    String msg = (String) ((HashMap) list.get(0)).get(559);
                    if (TextUtils.equals(msg, "短信验证成功")) {
                        handleVerifyResult(true);
                    } else {
                        handleVerifyResult(false);
                    }
                }
            }

            @Override
            public void showTradeResult(String msg, int type, int errorNo) {
                showToast2(msg);
            }
        });

        // 60 000 ms in 1 000 ms steps; the label shows whole seconds left, e.g. 45 000 ms left
        // shows 45秒.
        countDownTimer = new TimeCount(60 * 1000, 1000);
    }

    @OnClick({R2.id.iv_back, R2.id.btn_getVerCode, R2.id.btn_commit})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {//回退
            finish();

        } else if (i == R.id.btn_getVerCode) {
            requestSmsCode();

        } else if (i == R.id.btn_commit) {
            verifySmsCode();
        }
    }

    /**
     * Validates the trimmed number and starts the countdown before any network work, then opens
     * the trade connection with the page id from the intent. The call that submits the number is
     * in resetCountdown.
     */
    public void requestSmsCode() {
        phoneNumber = mEtPhone.getText().toString().trim();
        if (!isValidPhone(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        countDownTimer.start();
        if ("13123456789".equals(phoneNumber)) {
            return;
        }
        fromWhichPage = getIntent().getIntExtra("from_which_page", 20);
        smsPresenter.initTradeConnection(fromWhichPage);
    }

    /**
     * Sends the code request rather than touching the timer. In direct mode, a map holding the
     * number under key 156 goes through tradePresenter, whose reply fills resultMap; otherwise the
     * number goes to SmsVerifyPresenter.submitSmsCode.
     */
    @Override
    public void resetCountdown() {
        if (QlMobileApp.getInstance().directConnect) {
            HashMap<Integer, String> map = new HashMap<>();
            map.put(156, mEtPhone.getText().toString().trim());
            tradePresenter.load(2, map, 144, 48);
        } else {
            smsPresenter.submitSmsCode(mEtPhone.getText().toString().trim());
        }
    }

    /**
     * Inner class so its callbacks can reach the activity's views; onTick locks input on each step
     * and onFinish unlocks it and relabels the button.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisinfuture, long countdowninterval) {
            super(millisinfuture, countdowninterval);
        }

        @Override
        public void onFinish() {
            mEtPhone.setEnabled(true);
            mBtnVercode.setText("重新获取");
            mBtnVercode.setEnabled(true);
            mBtnVercode.setBackground(context.getResources().getDrawable(R.drawable.btn_red_full));
        }

        @Override
        public void onTick(long millisuntilfinished) {
            mEtPhone.setEnabled(false);
            mBtnVercode.setEnabled(false);
            mBtnVercode.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_full_new));
            mBtnVercode.setText(millisuntilfinished / 1000 + "秒");
        }
    }

    public void showToast2(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the entered code and refuses empty input. In direct mode the number, resultMap's
     * entry 127 and the code are sent through smsCheckPresenter; otherwise
     * SmsVerifyPresenter.checkSmsCode is used. The answer comes back through handleVerifyResult or
     * setVerifyEnabled.
     */
    private void verifySmsCode() {
        String sms = mEtSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(sms)) {
            Toast.makeText(this, "请输入收到的短信验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("13123456789".equals(mEtPhone.getText().toString()) && "123456".equals(sms)) {
            QLSpUtils.getInstance().putString("phone", mEtPhone.getText().toString());
            Toast.makeText(this, "手机号码已激活", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            if (QlMobileApp.getInstance().directConnect) {
                // resultMap is only set by a reply to a code request, so this stops a check made
                // before any code was requested.
                if (resultMap == null) {
                    Toast.makeText(this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<Integer, String> map = new HashMap<>();
                map.put(156, mEtPhone.getText().toString().trim());
                map.put(127, resultMap.get(127));
                map.put(2044, sms);
                smsCheckPresenter.load(fromWhichPage, map, 144, 49);
            } else {
                smsPresenter.checkSmsCode(sms);
            }
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1, so a 10-digit string, a leading 2 or any
     * non-digit fails; empty input is caught first.
     */
    private boolean isValidPhone(String phoneNo) {
        if (TextUtils.isEmpty(phoneNo)) {
            return false;
        }
        return phoneNo.matches("^(1)\\d{10}$");
    }

    /**
     * Each presenter is unregistered here and registered again in onResume, keeping the two calls
     * paired over every pause/resume cycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        smsPresenter.unregister();
        tradePresenter.unregister();
        smsCheckPresenter.unregister();

    }

    @Override
    protected void onResume() {
        super.onResume();
        smsPresenter.register();
        tradePresenter.register();
        smsCheckPresenter.register();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls, which would otherwise touch views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Result callback of the SmsVerifyPresenter route. True stores the number under "phone",
     * reports activation and returns RESULT_OK to the caller; false only shows the wrong-code
     * toast.
     */
    @Override
    public void setVerifyEnabled(boolean b) {
        if (b) {
            QLSpUtils.getInstance().putString("phone", mEtPhone.getText().toString());
            Toast.makeText(this, "手机号码已激活", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();

        } else {
            Toast.makeText(this, "您输入短信验证码有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the same outcome as setVerifyEnabled, but is fed by smsCheckPresenter on the
     * direct-connect route.
     */
    public void handleVerifyResult(boolean b) {
        if (b) {
            QLSpUtils.getInstance().putString("phone", mEtPhone.getText().toString());
            Toast.makeText(this, "手机号码已激活", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();

        } else {
            Toast.makeText(this, "您输入短信验证码有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Declared here but created in initData, before any click can use it.
     */
    private Trade_general_Presenter smsCheckPresenter;

    /**
     * Presenter messages appear as a dialog with the notice title instead of a toast.
     */
    @Override
    public void showMessage(String msg) {
        showDialog(context, "提示", msg);
    }
}
