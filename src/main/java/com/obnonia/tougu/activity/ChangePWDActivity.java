/*
 * Lets a logged-in user change their password. Three password fields each have an eye icon whose
 * click switches that field between masked and plain text, with the masked icon depending on the
 * current skin. On submit the inputs are checked in order, and both passwords are MD5-hashed and
 * sent with the stored account through ApiService.modifyPassword. On server code 2000 the activity
 * returns result code 101 and closes; otherwise the server's error message is shown.
 */
package com.obnonia.tougu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.tougu.R;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.MD5Utils;
import com.gallenor.base.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePWDActivity extends BaseActivity {
    @BindView(R.id.old_pwd)
    EditText etOldPwd;
    @BindView(R.id.new_pwd)
    EditText etNewPwd;
    @BindView(R.id.new_pwd2)
    EditText etNewPwd2;
    /**
     * Created in initData, and created again in register if it is still null before the request.
     */
    private ApiService apiService;
    /**
     * Visibility flags for the three fields, one per eye icon; all start masked.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = false;
    private boolean newPwd2Visible = false;
    @BindView(R.id.iv_seePwd1)
    ImageView iv1;
    @BindView(R.id.iv_seePwd2)
    ImageView iv2;
    @BindView(R.id.iv_seePwd3)
    ImageView iv3;
    /**
     * Cached in initSkinIcons so clickIv can pick the matching masked icon without asking
     * SkinManager again.
     */
    private boolean defaultSkin;
    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_modify;
    }


    @Override
    protected void initData() {
        apiService = RetrofitManager.getInstance().createService(ApiService.class);
        initSkinIcons();
    }

    private void initSkinIcons() {
        defaultSkin = SkinManager.getInstance().isDefaultSkin();
        iv1.setImageResource(defaultSkin?R.mipmap.tg_hidepwd:R.mipmap.tg_hidepwd_black);
        iv2.setImageResource(defaultSkin?R.mipmap.tg_hidepwd:R.mipmap.tg_hidepwd_black);
        iv3.setImageResource(defaultSkin?R.mipmap.tg_hidepwd:R.mipmap.tg_hidepwd_black);
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }
    @OnClick({R.id.iv_seePwd1, R.id.iv_seePwd2, R.id.iv_seePwd3})
    public void clickIv(View v){
        switch (v.getId()){
            case R.id.iv_seePwd1:
                oldPwdVisible = !oldPwdVisible;
                // Nested choice: a visible field always shows tg_visiblepwd, while a masked field
                // shows tg_hidepwd on the default skin and tg_hidepwd_black otherwise.
                iv1.setImageResource(oldPwdVisible?R.mipmap.tg_visiblepwd:defaultSkin?R.mipmap.tg_hidepwd:R.mipmap.tg_hidepwd_black);
                setPasswordVisible(etOldPwd,oldPwdVisible);
                break;
            case R.id.iv_seePwd2:
                newPwdVisible = !newPwdVisible;
                iv2.setImageResource(newPwdVisible?R.mipmap.tg_visiblepwd:defaultSkin?R.mipmap.tg_hidepwd:R.mipmap.tg_hidepwd_black);
                setPasswordVisible(etNewPwd,newPwdVisible);
                break;
            case R.id.iv_seePwd3:
                newPwd2Visible = !newPwd2Visible;
                iv3.setImageResource(newPwd2Visible?R.mipmap.tg_visiblepwd:defaultSkin?R.mipmap.tg_hidepwd:R.mipmap.tg_hidepwd_black);
                setPasswordVisible(etNewPwd2,newPwd2Visible);
                break;
        }
    }
    @OnClick(R.id.btn_regist)
    public void register() {
        // Fields are trimmed, so input made only of spaces counts as empty, and leading or
        // trailing spaces never become part of the password.
        String oldPwd = etOldPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("原密码不能为空");
            return;
        }
        String newPwd = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
            return;
        }
        String newPwd2 = etNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd2)) {
            showToast("请再次输入新密码");
            return;
        }
        if (!TextUtils.equals(newPwd, newPwd2)) {
            showToast("两次输入新密码不同");
            return;
        }
        // Length is checked on the new password only after the two entries match. For example,
        // 'abc12' (5 characters) or a 16-character entry is rejected, while anything from 6 to 15
        // characters passes.
        if (!(newPwd.length() >= 6 && newPwd.length() <= 15)) {
            showToast("密码长度为6-15位");
            return;
        }
        String oldPwdEn = MD5Utils.md5(oldPwd, "UTF-8");
        String newPwdEn = MD5Utils.md5(newPwd, "UTF-8");
        // The account comes from the app's in-memory login info; with no login info the request is
        // never sent.
        String account = TGMobileApp.getInstance().loginInfo == null ? null : TGMobileApp.getInstance().loginInfo.getAccount();
        if (account == null){
            ToastUtils.show(context,"账号异常");
            return;
        }
        if (apiService == null) {
            apiService = RetrofitManager.getInstance().createService(ApiService.class);
        }
        addDisposable(apiService.modifyPassword(account,oldPwdEn,newPwdEn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Code 2000 counts as success and shows msg; any other code shows errmsg.
                    showToast(entity.getCode() == 2000 ? entity.getMsg() : entity.getErrmsg());
                    if (entity.getCode() == 2000){
                        // Gives the caller result code 101 with an empty intent.
                        setResult(101,new Intent());
                        finish();
                    }
                }, throwable -> showToast("修改密码失败")));

    }

    private void setPasswordVisible(EditText et, boolean visble){
        if (visble){
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        et.setSelection(et.getText().length());
    }
}
