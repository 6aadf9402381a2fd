/*
 * Displays the customer's current reserved information and submits a replacement.
 * Trade013DPresenter fetches the current value, which arrives at onValueReceived.
 * Trade013CPresenter sends the new text and reports back through onQuerySuccess or showError2.
 * Both presenters are registered in onResume while the fragment is visible and unregistered in
 * onPause.
 */
package com.obnonia.hstrade.trade.stocktrade.security.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.security.presenter.Trade013CPresenter;
import com.obnonia.hstrade.trade.stocktrade.security.presenter.Trade013DPresenter;
import com.obnonia.hstrade.trade.stocktrade.security.view.ITrade013CView;
import com.obnonia.hstrade.trade.stocktrade.security.view.ITrade013DView;
import com.gallenor.trade.R;

public class ReserveInfoFragment extends TradeBaseFragment implements ITrade013DView, ITrade013CView {
    @BindView(R.id.tv_old_info)
    TextView mTvOldInfo;
    @BindView(R.id.et_new_info)
    EditText mEtNewInfo;

    private Trade013DPresenter queryPresenter = null;
    private Trade013CPresenter commitPresenter = null;

    public static ReserveInfoFragment newInstance(int type) {
        ReserveInfoFragment fragment = new ReserveInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_reserve_info;
    }

    @Override
    protected void initViews() {
        queryPresenter = new Trade013DPresenter(this);
        commitPresenter = new Trade013CPresenter(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover a pause that happens before initViews has created the presenters;
        // onResume has no such check and relies on the presenters existing.
        if (queryPresenter != null) {
            queryPresenter.unregister();
        }

        if (commitPresenter != null) {
            commitPresenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment neither registers nor queries, so the old value is only refreshed when
        // the fragment is resumed while shown.
        if (!isHidden()) {
            queryPresenter.register();
            queryPresenter.queryAccount();
            commitPresenter.register();
        }
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        checkInputAndCommit();
    }

    private void checkInputAndCommit() {
        // Only an empty string is rejected; TextUtils.isEmpty does not trim, so a single space is
        // still submitted.
        if (TextUtils.isEmpty(mEtNewInfo.getText().toString())) {
            showDialog(context,"提示", "请输入新的预留信息！");
        } else {
            commitNewInfo();
        }
    }

    private void commitNewInfo() {
        commitPresenter.requestQuery(mEtNewInfo.getText().toString());
    }

    @Override
    public void showError2(String message) {
        showDialog(context, "提示",message);
    }

    @Override
    public void onValueReceived(String info) {
        mTvOldInfo.setText(info);
    }

    @Override
    public void onQuerySuccess() {
        showDialog(context, "提示", "修改预留信息成功！");
        // Querying again refreshes mTvOldInfo with the value just saved, and the input is then
        // cleared for the next change.
        queryPresenter.queryAccount();
        mEtNewInfo.setText("");
    }
}
