/*
 * Checks a status for the given trade type, then either embeds a FxcpSpecialFragment or shows a
 * notice. initViews reads trade_type from the arguments, creates and registers a
 * Trade6027Presenter and makes a request by type with it; results arrive through showProduct. Each
 * time the fragment is shown again it re-registers and repeats the request, and it unregisters
 * when hidden or paused.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import android.os.Bundle;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpSpecialFragment;
import com.obnonia.hstrade.trade.stocktrade.otc.presenter.Trade6027Presenter;
import com.obnonia.hstrade.trade.stocktrade.otc.view.ITrade6027View;
import com.gallenor.trade.R;

public class BankFianceFxcpFragment extends TradeBaseFragment implements ITrade6027View{
    private Trade6027Presenter presenter;
    private int tradeType;

    /**
     * The trade type travels in the arguments under trade_type so it survives fragment
     * re-creation; readArguments reads it back.
     */
    public static BankFianceFxcpFragment newInstance(int tradeType) {
        BankFianceFxcpFragment fragment = new BankFianceFxcpFragment();
        Bundle args = new Bundle();
        args.putInt("trade_type", tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_bank_fiance_fxcp;
    }

    @Override
    protected void initViews() {
        readArguments();
        presenter = new Trade6027Presenter(this);
        presenter.register();
        loadRiskStatus();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments tradeType stays 0.
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
        }
    }

    private void loadRiskStatus() {
        presenter.requestByType("XYYH", tradeType);
    }

    @Override
    public void showProduct(ProductBean product) {
        // A null product is ignored and the current content stays as it is.
        if (product == null) return;
        // One or more records, e.g. a size of 1, embeds the assessment fragment; zero records
        // shows a notice that the first risk assessment with this institution must be done at the
        // counter.
        if (product.records.size() > 0) {
            showFxcpFragment();
        }else {
            showDialog(getContext(),"提示","该机构首次风险测评必须临柜");
        }
    }

    private void showFxcpFragment() {
        FxcpSpecialFragment fxcpSpecialFragment = FxcpSpecialFragment.newInstance(520);
        // replace swaps out whatever is already in rl_content, so a repeat result does not stack
        // copies.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, fxcpSpecialFragment).commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible re-registers and reloads, so the status is checked again each time the
        // screen is shown.
        if (!isHidden()) {
            presenter.register();
            loadRiskStatus();
        } else {
            presenter.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.unregister();
        }
    }

}
