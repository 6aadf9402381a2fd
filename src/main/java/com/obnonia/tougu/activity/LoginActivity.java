/*
 * Signs the user in with an account and password. initData fills in the last saved account and
 * picks skin-dependent icons. login checks both fields, hashes the password with MD5 and calls
 * ApiService.loginByPassword with the JPush registration id and the app token as an integer. A
 * success response updates the shared TGMobileApp state, saves the token and account in QLSpUtils,
 * reports the login through a router-provided service and closes the screen, while failures clear
 * that state. Register and forgot-password open RegisterOrForgetPWDActivity, whose result can fill
 * in the form, and a double back press closes every activity.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.tougu.R;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.MD5Utils;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.utils.ActivityManagerUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    private boolean pwdVisible = false;
    /**
     * Time of the last back press that showed the exit hint. 0 means there was none yet, so the
     * first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.tv_forget)
    TextView tvForGet;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_seePwd)
    ImageView iv_seePwd;
    @BindView(R.id.user_img)
    ImageView headUser;
    @BindView(R.id.pass_img)
    ImageView headPass;

    @OnClick(R.id.iv_seePwd)
    public void clickSeePwd(){
        pwdVisible = !pwdVisible;
        iv_seePwd.setImageResource(pwdVisible? R.mipmap.tg_visiblepwd:R.mipmap.tg_hidepwd);
        if (pwdVisible){
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Reapplying the transformation can move the cursor, so it is returned to the end of the
        // text.
        etPwd.setSelection(etPwd.getText().length());
    }

    @OnClick(R.id.tv_forget)
    public void forget(){
        Intent intent = new Intent(context,RegisterOrForgetPWDActivity.class);
        // Type 2 here and type 1 in register choose the screen's mode. Both use request code 10,
        // so onActivityResult handles them the same way.
        intent.putExtra("type",2);
        startActivityForResult(intent,10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_login;
    }

    @Override
    protected void initData() {

        // Reads the account saved by the last successful login, so a returning user only has to
        // enter the password.
        String account = QLSpUtils.getInstance().getString("account");
        if (!TextUtils.isEmpty(account)){
            etUser.setText(account);
        }
        initSkinIcons();
        // When the app token is "1", the register and forgot-password links are hidden.
        if (TGMobileApp.getInstance().getToken().equals("1")){
            tvRegister.setVisibility(View.GONE);
            tvForGet.setVisibility(View.GONE);
        }

    }

    private void initSkinIcons(){
        boolean defaultSkin = SkinManager.getInstance().isDefaultSkin();
        headUser.setImageResource(defaultSkin?R.mipmap.login_user:R.mipmap.login_user_black);
        headPass.setImageResource(defaultSkin?R.mipmap.login_pwd:R.mipmap.login_pwd_black);
        iv_seePwd.setImageResource(defaultSkin?R.mipmap.tg_hidepwd:R.mipmap.tg_hidepwd_black);
    }

    @OnClick(R.id.btn_login)
    public void login(){
        String account = etUser.getText().toString();
        if (TextUtils.isEmpty(account)){
            ToastUtils.show("请输入用户名");
            return;
        }
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)){
            ToastUtils.show("请输入密码");
            return;
        }
        // The progress dialog is dismissed in both the success and error callbacks.
        showProgress(context,"登录中...");
        String encryptNewPwd = MD5Utils.md5(pwd, "UTF-8");

        addDisposable(RetrofitManager.getInstance().createService(ApiService.class).loginByPassword(account,encryptNewPwd, JPushInterface.getRegistrationID(context),Integer.valueOf(TGMobileApp.getInstance().getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        loginEntity -> {
                            dismissProgress();
                            if (loginEntity.getCode()== 2000){
                                ToastUtils.show("登录成功");
                                // Success sets the three app-wide flags to true and stores the
                                // returned LoginInfo, from which ChangePWDActivity later reads the
                                // account.
                                TGMobileApp.getInstance().debugMode = true;
                                TGMobileApp.getInstance().analyticsEnabled = true;
                                TGMobileApp.getInstance().loggedIn = true;
                                LoginInfo loginInfo = loginEntity.getData();
                                TGMobileApp.getInstance().loginInfo = loginInfo;

                                QLSpUtils.getInstance().putString("token",loginEntity.getData().getToken());
                                QLSpUtils.getInstance().putString("account",loginEntity.getData().getAccount());
                                //同步行情登录状态
                                QlgHqLoginService loginService = ARouter.getInstance().navigation(QlgHqLoginService.class);
                                // The login service is looked up through ARouter and given the
                                // account with a logged-in state of true.
                                loginService.saveLoginState(loginInfo.getAccount(),true);

                                finish();
                            }else{
                                resetLoginState(loginEntity.getErrmsg());
                            }
                        }, throwable -> {
                            dismissProgress();
                            resetLoginState("登录失败");
                        }
                )
        );
    }

    /**
     * 登录失败时提示并清除登录状态
     * @param hint 本次操作失败时的提示消息
     */
    private void resetLoginState(String hint){
        // Clears debugMode, analyticsEnabled and loginInfo and blanks the saved token. The saved
        // account is kept, so the next launch still fills it in.
        ToastUtils.show(hint);
        TGMobileApp.getInstance().debugMode = false;
        TGMobileApp.getInstance().analyticsEnabled = false;
        TGMobileApp.getInstance().loginInfo = null;
        QLSpUtils.getInstance().putString("token","");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with result code 100 fills the form. The account and password extras go
        // straight into the fields, so the user can log in at once.
        if (requestCode == 10 && resultCode == 100) {
            String account = data.getStringExtra("account");
            String pwd = data.getStringExtra("pwd");
            etUser.setText(account);
            etPwd.setText(pwd);
        }
    }

    @OnClick(R.id.tv_register)
    public void register() {
        Intent intent = new Intent(context,RegisterOrForgetPWDActivity.class);
        intent.putExtra("type",1);
        startActivityForResult(intent,10);

    }
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms closes all activities. For example, presses at 10000 and
        // 11500 ms close everything, while a second press at 12500 ms shows the hint again and
        // restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000){
            showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        }else{
            ActivityManagerUtils.finishAll();
        }
    }
}
