/*
 * Screen for retrieving a password by phone number. The next-step button asks GetPwdPresenter to
 * send the request, and the presenter calls back through IGetPwdView: it reads the trimmed number,
 * shows and hides a progress dialog, and shows messages as toasts. The presenter is created and
 * attached in initViews and detached in onDestroy.
 */
package com.obnonia.wealth.hq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.presenter.GetPwdPresenter;
import com.obnonia.wealth.hq.view.IGetPwdView;

public class QLGetPwdActivity extends BaseActivity implements IGetPwdView {

    private GetPwdPresenter presenter;

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.et_phone)
    EditText etPhone;

    @OnClick(R2.id.iv_back)
    public void ClickBack(){
        finish();
    }

    @OnClick(R2.id.tv_next_step)
    public void ClickNext() {
        // The presenter is set in initViews, which prepares the views this button belongs to.
        presenter.requestPwd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_get_pwd;
    }

    @Override
    protected void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("密码获取");

        presenter = new GetPwdPresenter(this, context);
        presenter.attach();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public void showMsg(String jsonStr) {
        // Whatever text the presenter passes is shown as-is in a toast.
        showToast(jsonStr);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog(context, "密码获取中...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
