/*
 * Binds twelve views of LoginForStockFragment's layout into its fields by id and expected class,
 * and sets no listeners. The constructor must run on the UI thread with the inflated layout as
 * source. unbind nulls the same twelve fields; a second call throws IllegalStateException.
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
import butterknife.internal.Utils;

import com.gallenor.trade.R;

public class LoginForStockFragment_ViewBinding implements Unbinder {
    private LoginForStockFragment target;

    @UiThread
    public LoginForStockFragment_ViewBinding(LoginForStockFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found under source or the view cannot
        // be cast; the quoted field name appears in that exception.
        target.mEtUser=Utils.findRequiredViewAsType(source, R.id.et_user,
                "field 'mEtUser'", EditText.class);
        target.mEtPwd=Utils.findRequiredViewAsType(source, R.id.et_pwd,
                "field 'mEtPwd'", EditText.class);
        target.mEtAuthcode=Utils.findRequiredViewAsType(source, R.id.et_authCode,
                "field 'mEtAuthcode'", EditText.class);
        target.mIvAuthcode=Utils.findRequiredViewAsType(source, R.id.iv_authCode,
                "field 'mIvAuthcode'", ImageView.class);
        target.mBtCheck=Utils.findRequiredViewAsType(source, R.id.bt_check,
                "field 'mBtCheck'", Button.class);
        target.mBtnLogin=Utils.findRequiredViewAsType(source, R.id.btn_login_trade,
                "field 'mBtnLogin'", Button.class);
        target.mIvUser=Utils.findRequiredViewAsType(source, R.id.iv_user,
                "field 'mIvUser'", ImageView.class);
        target.mTvAccountType=Utils.findRequiredViewAsType(source, R.id.tv_type,
                "field 'mTvAccountType'", TextView.class);
        // The account type icon, the mIvTx image from the imageView id and the koul button are
        // bound as fields only; any click handling is left to the fragment.
        target.mIvAccType=Utils.findRequiredViewAsType(source, R.id.iv_accType,
                "field 'mIvAccType'", ImageView.class);
        target.mIvTx=Utils.findRequiredViewAsType(source, R.id.imageView,
                "field 'mIvTx'", ImageView.class);
        target.mBtKoul=Utils.findRequiredViewAsType(source, R.id.bt_koul,
                "field 'mBtKoul'", Button.class);
        target.lvUser=Utils.findRequiredViewAsType(source, R.id.lv_user,
                "field 'lvUser'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and cleared before the fields are touched, so a repeat call throws at
        // the null check instead of nulling again.
        LoginForStockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the fragment's references to the views, so they can be
        // collected while the fragment object lives on.
        target.mEtUser=null;
        target.mEtPwd=null;
        target.mEtAuthcode=null;
        target.mIvAuthcode=null;
        target.mBtCheck=null;
        target.mBtnLogin=null;
        target.mIvUser=null;
        target.mTvAccountType=null;
        target.mIvAccType=null;
        target.mIvTx=null;
        target.mBtKoul=null;
        target.lvUser=null;
    }
}
