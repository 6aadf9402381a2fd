/*
 * Shows a saved risk-assessment result in text views and offers a button that switches the host
 * RzrqFuncBaseActivity to fragment 0. initViews creates a Trade0129Presenter and queries with
 * 10102, and showRiskResult receives the ProductRiskBean. The presenter is registered while the
 * fragment is visible and resumed, and released when it is hidden or paused. Each time the
 * fragment becomes visible again, the query is repeated. initViews must run before onHiddenChanged
 * or onResume, because registerPresenter does not check for null.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.rzrqtrade.activity.RzrqFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0129Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0129View;
import com.gallenor.trade.R;

public class FxcpQueryRzrqFragment extends TradeBaseFragment implements ITrade0129View {

    @BindView(R.id.btn_sub_mr)
    Button mBtnCommit;
    @BindView(R.id.score)
    TextView mTvsCore;
    @BindView(R.id.tzlx)
    TextView mTvtzlx;
    @BindView(R.id.fxjb)
    TextView mTvfxjb;
    @BindView(R.id.fxdj)
    TextView mTvfxdj;
    @BindView(R.id.gqdate)
    TextView mTvgqdate;
    @BindView(R.id.tzqx)
    TextView mTzqx;
    @BindView(R.id.tzpz)
    TextView mTzpz;
    /**
     * Set by a cast in initViews, so a host that is not a RzrqFuncBaseActivity fails there with
     * ClassCastException. onClick relies on this field.
     */
    RzrqFuncBaseActivity activity;

    private Trade0129Presenter presenter;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            bundle.getInt("trade_type");
            bundle.getInt("list_id");
        }
    }

    /**
     * Has no null check, so it must only run after initViews has assigned presenter.
     */
    private void registerPresenter() {
        presenter.register();
    }

    /**
     * Null-guarded, so it is harmless when onPause or hiding happens before initViews has created
     * the presenter.
     */
    private void releasePresenter() {
        if (null != this.presenter) {
            this.presenter.unregister();
        }
    }

    /**
     * Stores tradeType in the arguments under the key "tradeType".
     */
    public static FxcpQueryRzrqFragment newInstance(int tradeType) {
        FxcpQueryRzrqFragment fxcpQueryFragment = new FxcpQueryRzrqFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", tradeType);
        fxcpQueryFragment.setArguments(bundle);
        return fxcpQueryFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_fxcp_query;
    }

    @Override
    protected void initViews() {
        readArguments();
        activity = (RzrqFuncBaseActivity) getActivity();
        // A fresh presenter is registered before the query so that the result callback can reach
        // this view.
        this.presenter = new Trade0129Presenter(this);
        this.presenter.register();
        this.presenter.queryProductRisk(10102);
    }

    @Override
    public void showRiskResult(ProductRiskBean productRiskBean) {
        mTvsCore.setText(productRiskBean.score);
        mTvtzlx.setText(productRiskBean.investorType);
        mTvfxjb.setText(productRiskBean.riskLevel);
        // The grade gets a "级" suffix; for example, riskGrade "3" is shown as "3级".
        mTvfxdj.setText(productRiskBean.riskGrade + "级");
        mTzqx.setText(productRiskBean.investPeriod);
        mTzpz.setText(productRiskBean.investVariety);
        // Only an investorType exactly equal to this string shows professionalExpireDate. Every
        // other value, including null, shows expireDate after the same label prefix.
        if (TextUtils.equals(productRiskBean.investorType, "专业投资者")) {
            mTvgqdate.setText("测评过期日期:" + productRiskBean.professionalExpireDate);
        } else {
            mTvgqdate.setText("测评过期日期:" + productRiskBean.expireDate);
        }
    }

    @OnClick(R.id.btn_sub_mr)
    public void onClick(View view) {
        // The id check limits the handler to btn_sub_mr even if other views share it.
        if (view.getId() == R.id.btn_sub_mr) {
            activity.selectFragment(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-registers and re-queries so the shown result is refreshed. Hiding
        // releases the presenter so that results stop arriving while hidden.
        if (!hidden) {
            this.registerPresenter();
            this.presenter.queryProductRisk(10102);
        } else {
            this.releasePresenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.releasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when not hidden, which matches onHiddenChanged. Unlike that path,
        // resuming does not repeat the query.
        if (!isHidden()) {
            this.registerPresenter();
        }
    }

    @Override
    public void showError(String error) {

    }
}
