/*
 * Fetches a risk assessment result through trade0129Presenter and shows the score, investor type,
 * risk level and grade, investment term and variety, and expiry date in bound text views.
 * initViews builds, registers and queries the presenter. Showing a hidden fragment registers and
 * queries again, while onResume only registers, and onPause or hiding unregisters. The host
 * activity is kept as funcActivity for the commit button.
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
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.Trade0129Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITrade0129View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

/**
 * 风险测评 查询
 */
public class FxcpQueryFragment extends TradeBaseFragment implements ITrade0129View {


    private void readArguments() {

        Bundle args = getArguments();
        if (args != null) {
            int tradeType = args.getInt("trade_type");
            int list = args.getInt("list_id");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, the result is queried again with the same code, 10101,
        // that initViews uses.
        if (!hidden) {
            registerPresenter();
            trade0129Presenter.queryProductRisk(10101);
        } else {
            stopPresenter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPresenter();
    }

    @Override
    public void onResume() {
        // Registers without querying; a new query happens only in initViews or when the fragment
        // is shown again.
        super.onResume();
        if (!isHidden()) {
            registerPresenter();
        }

    }

    private void registerPresenter() {

        trade0129Presenter.register();

    }

    private void stopPresenter() {
        // The null check covers a pause that comes before initViews has built the presenter.
        if (trade0129Presenter != null) {
            trade0129Presenter.unregister();
        }

    }

    private Trade0129Presenter trade0129Presenter;


    /**
     * 新建当前fragment实例
     */
    public static FxcpQueryFragment newInstance(int tradeType
    ) {


        Bundle args = new Bundle();
        args.putInt("tradeType", tradeType);
        FxcpQueryFragment fragment = new FxcpQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    StockFuncBaseActivity funcActivity;

    @BindView(R2.id.btn_commit)
    Button mBtnCommit;

    @BindView(R2.id.tv_sCore)
    TextView mTvsCore;
    @BindView(R2.id.tv_tzlx)
    TextView mTvtzlx;
    @BindView(R2.id.tv_fxjb)
    TextView mTvfxjb;
    @BindView(R2.id.tv_fxdj)
    TextView mTvfxdj;
    @BindView(R2.id.tv_gqdate)
    TextView mTvgqdate;
    @BindView(R2.id.tv_tzqx)
    TextView mTzqx;
    @BindView(R2.id.tv_tzpz)
    TextView mTzpz;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_fxcp_query;
    }

    @Override
    protected void initViews() {
        readArguments();
        // The cast requires the host to be a StockFuncBaseActivity, otherwise ClassCastException
        // is thrown here.
        funcActivity = (StockFuncBaseActivity) getActivity();
        trade0129Presenter = new Trade0129Presenter(this);
        trade0129Presenter.register();
        trade0129Presenter.queryProductRisk(10101);
    }


    /**
     * 显示风险评测结果
     */
    @Override
    public void showRiskResult(ProductRiskBean result) {
        mTvsCore.setText(result.score);
        mTvtzlx.setText(result.investorType);
        mTvfxjb.setText(result.riskLevel);
        // Only the grade gets a suffix; the other fields are shown as received.
        mTvfxdj.setText(result.riskGrade + "级");
        //投资期限
        mTzqx.setText(result.investTerm);
        //投资品种
        mTzpz.setText(result.investVariety);
        // An investor type of 专业投资者 shows proExpireDate, and every other type shows expireDate.
        if (TextUtils.equals(result.investorType, "专业投资者")) {
            mTvgqdate.setText("测评过期日期:" + result.proExpireDate);
        } else {
            mTvgqdate.setText("测评过期日期:" + result.expireDate);
        }
    }


    @Override
    public void showError(String msg) {

    }


    @OnClick(R2.id.btn_commit)
    public void onClick(View v) {
        if (v.getId() == (R.id.btn_sub_mr)) {

            funcActivity.selectPosition(0);
        }
    }
}
