/*
 * One screen serves registration (type 1) and password reset (type 2), chosen by the intent's
 * "type" extra, which sets the title, button text and whether the agreement row is shown.
 * Requesting a code validates the phone, starts a 60-second countdown on tv_yzm and sends the
 * request in parallel; a non-success reply stops the countdown. Submitting validates the phone,
 * code and password, MD5-hashes the password and calls register or resetPassword. On reply code
 * 2000 it returns the account and the unhashed password as result 100 and finishes. The agreed
 * flag gates submission: the checkbox drives it in register mode, and reset mode starts with it
 * true.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.tougu.R;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.BaseEntity;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.MD5Utils;
import com.gallenor.base.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterOrForgetPWDActivity extends BaseActivity {

    private ApiService apiService;

    /**
     * Any other value, such as the default 0, leaves agreed false and the checkbox row hidden, so
     * register() returns at its first check.
     */
    private int type;//类型 1：注册 2：忘记密码
    /**
     * Handle to the running countdown; it is null when no countdown is active, and stopCountdown
     * resets it to null.
     */
    private Disposable countdownDisposable;
    /**
     * True from the moment a code is requested until the countdown ends or the request fails;
     * while it is true, getYzm ignores taps.
     */
    private boolean yzmCounting;
    private boolean pwdVisible = false;//密码可见
    private boolean agreed = false;//用户条约是否同意 ：注册可用

    @BindView(R.id.et_phone)
    EditText phone;

    @BindView(R.id.et_yzm)
    EditText etYzm;

    @BindView(R.id.tv_yzm)
    TextView tvYzm;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.iv_seePwd)
    ImageView iv_seePwd;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_bottom)
    LinearLayout llBotton;

    @BindView(R.id.btn_regist)
    Button btnRegis;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_register;
    }

    @Override
    protected void initData() {
        apiService = RetrofitManager.getInstance().createService(ApiService.class);
        type = getIntent().getIntExtra("type", 0);
        llBotton.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvTitle.setText(type == 1 ? "注册" : "忘记密码");
        btnRegis.setText(type == 1 ? "立即注册" : "重置密码");
        // Reset mode has no agreement step, so it starts agreed and shows the enabled button
        // style.
        agreed = type == 2;
        updateButtonBackground(agreed);
        if (type == 2) {
            etPwd.setHint("请输入6~15位新密码");
        }
        boolean isDefault = SkinManager.getInstance().isDefaultSkin();
        iv_seePwd.setImageResource(isDefault ? R.mipmap.tg_hidepwd : R.mipmap.tg_hidepwd_black);

        bindListeners();
    }

    /**
     * Only the look changes here; register() checks agreed on its own and ignores taps while it is
     * false.
     */
    private void updateButtonBackground(boolean agreed) {
        btnRegis.setBackgroundResource(agreed ? R.drawable.btn_login_bg : R.drawable.btn_not_login_bg);
    }


    //////////////////////////////////////ui click /////////////////////////////////////////////////////


    @OnClick(R.id.tv_userRule)
    public void priva() {
        ARouter.getInstance().build("/tougu/WebView").withString("type", "yinsi").navigation();
    }

    @OnClick(R.id.tv_agree)
    public void agree() {
       ARouter.getInstance().build("/tougu/WebView").withString("type", "yonghu").navigation();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_seePwd)
    public void clickIvSeepwd() {
        pwdVisible = !pwdVisible;
        iv_seePwd.setImageResource(pwdVisible ? R.mipmap.tg_visiblepwd : R.mipmap.tg_hidepwd);
        if (pwdVisible) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After switching the transformation, the cursor is placed after the last character.
        etPwd.setSelection(etPwd.getText().length());
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false: empty, then
     * length other than 11, then the pattern. For example, "10000000000" has 11 digits but fails
     * because its second digit must be 3 to 9, while "13000000000" passes.
     */
    private boolean validatePhone() {
        String phoneNum = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号码");
            return false;
        }
        if (phoneNum.length() != 11) {
            showToast("手机号应为11位数");
            return false;
        }

        Pattern p = Pattern.compile("^1[3456789][0-9]{9}$");
        Matcher m = p.matcher(phoneNum);
        if (!m.matches()) {
            showToast("输入手机号格式错误");
            return false;
        }
        return true;
    }

    // 获取验证码
    @OnClick(R.id.tv_yzm)
    public void getYzm() {
        if (yzmCounting) return;
        if (!validatePhone()) return;
        // The flag is set before any network call, so a second tap while the request is pending is
        // ignored.
        yzmCounting = true;

        // 倒计时更新界面，需在主线程接收
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long countdown = 60 - aLong;
                        if (countdown == 0) {
                            stopCountdown();
                            yzmCounting = false;
                            tvYzm.setText("获取验证码");
                        } else {
                            tvYzm.setText(String.format("%ss", countdown));
                        }
                    }
                });

        String account = phone.getText().toString().trim();
        // The code request runs alongside the countdown and does not wait for it.
        Observable<BaseEntity> observable = apiService.getVerificationCode(account, type);
        addDisposable(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> {
                    ToastUtils.showText(baseEntity.getCode() == 2000 ? "验证码已发送" : baseEntity.getErrmsg());
                    // A reply code other than 2000 shows errmsg and resets the countdown so the
                    // user can ask again; a thrown error only shows its message, and the countdown
                    // keeps running.
                    if (baseEntity.getCode() != 2000) {
                        stopCountdown();
                        yzmCounting = false;
                        tvYzm.setText("获取验证码");
                    }
                }, e -> ToastUtils.showText(e.getMessage())));
    }

    @OnClick(R.id.btn_regist)
    public void register() {
        // Without agreement the tap does nothing and shows no message.
        if (!agreed) return;
        if (!validatePhone()) return;
        String yzm = etYzm.getText().toString().trim();
        if (TextUtils.isEmpty(yzm)) {
            showToast("请输入验证码");
            return;
        }

        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        // Length is measured after trimming; 6 to 15 characters pass, so a 5-character password is
        // rejected and a 15-character one is accepted.
        if ((pwd.length() < 6 || pwd.length() > 15)) {
            showToast("密码长度为6-15位");
            return;
        }
        submitForm(phone.getText().toString().trim(), pwd, yzm);
    }

    private void submitForm(String account, String password, String code) {
        // Only the MD5 hash is sent to the server; the unhashed password is kept so it can be
        // returned to the caller on success.
        String md5 = MD5Utils.md5(password, "UTF-8");
        Observable<BaseEntity> observable = null;
        if (type == 1) {
            observable = apiService.register(account, md5, code);
        } else if (type == 2) {
            observable = apiService.resetPassword(account, md5, code);
        }
        // No request exists for a type other than 1 or 2, so nothing is sent.
        if (observable == null) {
            return;
        }

        addDisposable(observable
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getCode() == 2000)
                            return true;
                        ToastUtils.showText(baseEntity.getErrmsg());
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("account", account);
                        intent.putExtra("pwd", password);
                        // Result code 100 carries the account and the unhashed password for the
                        // calling screen.
                        setResult(100, intent);
                        finish();
                    }
                }, e -> ToastUtils.showText(e.getMessage()))
        );
    }

    private void stopCountdown() {
        // The method can be called more than once: the null and disposed checks make later calls
        // do nothing.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    private void bindListeners() {
        // In register mode the checkbox is the only source of agreed, and the button style follows
        // every change.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreed = isChecked;
            updateButtonBackground(agreed);
        });
        // Tapping the hint flips the checkbox, which in turn fires the listener above.
        tvHint.setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the countdown stops ticks from writing to tv_yzm after the screen is gone.
        stopCountdown();
    }
}
