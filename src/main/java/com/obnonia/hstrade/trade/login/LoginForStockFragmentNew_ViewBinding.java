/*
 * Binds twelve views of LoginForStockFragmentNew's layout into its fields by id and expected
 * class; no click handlers are set here. unbind clears the same twelve fields, and a second call
 * throws IllegalStateException because target is already null.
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

public class LoginForStockFragmentNew_ViewBinding implements Unbinder {
    private LoginForStockFragmentNew target;

    @UiThread
    public LoginForStockFragmentNew_ViewBinding(LoginForStockFragmentNew target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is of another class, so a
        // layout mismatch surfaces when binding rather than on first use; the string names the
        // field in that error.
        target.mEtUser=Utils.findRequiredViewAsType(source, R.id.et_user,
                "field 'mEtUser'", EditText.class);
        target.mEtPwd=Utils.findRequiredViewAsType(source, R.id.et_pwd,
                "field 'mEtPwd'", EditText.class);
        target.mEtAuthcode=Utils.findRequiredViewAsType(source, R.id.et_authCode,
                "field 'mEtAuthcode'", EditText.class);
        // The auth code image and the check button are bound as plain fields here, with no
        // listener attached.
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
        target.mIvAccType=Utils.findRequiredViewAsType(source, R.id.iv_accType,
                "field 'mIvAccType'", ImageView.class);
        // mIvTx comes from the generic imageView id, so renaming that id in the layout breaks this
        // binding at bind time.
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
        // Copying to a local before clearing this.target makes a second unbind fail at the null
        // check while this call finishes clearing.
        LoginForStockFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, so they can be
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
