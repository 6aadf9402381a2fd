/*
 * Binds the margin trading login fragment's views. Three text inputs, the account type label and
 * the account list are bound by type lookup, and six clickable views send all their clicks to the
 * fragment's single onClick. Each clickable view is kept in its own field, so unbind can remove
 * its listener after clearing the fragment fields. The iv_accType view gets only a click handler
 * and no fragment field.
 */
package com.obnonia.hstrade.trade.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.trade.R;

/**
 * 融资融券登录界面
 */
public class LoginForRzrqFragment_ViewBinding implements Unbinder {
    private LoginForRzrqFragment target;

    private View authCodeView;
    private View checkView;
    private View loginView;
    private View userView;
    private View accTypeView;
    private View koulView;

    @UiThread
    public LoginForRzrqFragment_ViewBinding(final LoginForRzrqFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is of another
        // class, so a layout mismatch fails at bind time; the string names the field in that
        // error.
        target.mEtUser=Utils.findRequiredViewAsType(source, R.id.et_user,
                "field 'mEtUser'", EditText.class);
        target.mEtPwd=Utils.findRequiredViewAsType(source, R.id.et_pwd,
                "field 'mEtPwd'", EditText.class);
        target.mEtAuthcode=Utils.findRequiredViewAsType(source,
                R.id.et_authCode, "field 'mEtAuthcode'", EditText.class);
        // The view is looked up once and reused for the fragment field, the saved reference and
        // the listener; the description names both the field and the method, because both need it.
        view=Utils.findRequiredView(source, R.id.iv_authCode, "field 'mIvAuthcode' " +
                "and method 'onClick'");
        target.mIvAuthcode=Utils.castView(view, R.id.iv_authCode,
                "field 'mIvAuthcode'", ImageView.class);
        authCodeView=view;
        // The debouncing listener drops a tap that comes before the previous one is handled, so a
        // quick double tap sends one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=Utils.findRequiredView(source, R.id.bt_check, "field 'mBtCheck' " +
                "and method 'onClick'");
        target.mBtCheck= Utils.castView(view, R.id.bt_check, "field " +
                "'mBtCheck'", Button.class);
        checkView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The login button shares the same onClick; the fragment tells the views apart by id.
        view=Utils.findRequiredView(source, R.id.btn_login_trade, "field " +
                "'mBtnLogin' and method 'onClick'");
        target.mBtnLogin=Utils.castView(view, R.id.btn_login_trade,
                "field 'mBtnLogin'", Button.class);
        loginView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=Utils.findRequiredView(source, R.id.iv_user, "field " +
                "'mIvUser' and method 'onClick'");
        target.mIvUser=Utils.castView(view, R.id.iv_user,
                "field 'mIvUser'", ImageView.class);
        userView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The type label and the user list are bound with no click handler here.
        target.mTvAccountType=Utils.findRequiredViewAsType(source, R.id.tv_type,
                "field 'mTvAccountType'", TextView.class);
        target.lvUser=Utils.findRequiredViewAsType(source, R.id.lv_user,
                "field 'lvUser'", ListView.class);
        view=Utils.findRequiredView(source, R.id.bt_koul, "field " +
                "'mBtKoul' and method 'onClick'");
        target.mBtKoul=Utils.castView(view, R.id.bt_koul,
                "field 'mBtKoul'", Button.class);
        koulView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Stored only in accTypeView because the fragment has no field for this view; only its
        // clicks are used.
        accTypeView = Utils.findRequiredView(source, R.id.iv_accType, "method 'onClick'");
        accTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets this.target be cleared first, so a repeat call fails at the null check
        // while this call still clears the fields.
        LoginForRzrqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtUser=null;
        target.mEtPwd=null;
        target.mEtAuthcode=null;
        target.mIvAuthcode=null;
        target.mBtCheck=null;
        target.mBtnLogin=null;
        target.mIvUser=null;
        target.mTvAccountType=null;
        target.lvUser=null;
        target.mBtKoul=null;

        // Uses the saved view fields because the fragment's own fields were nulled above; removing
        // each listener releases its captured fragment reference.
        authCodeView.setOnClickListener(null);
        authCodeView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        userView.setOnClickListener(null);
        userView = null;
        koulView.setOnClickListener(null);
        koulView = null;
        accTypeView.setOnClickListener(null);
        accTypeView = null;
    }
}
