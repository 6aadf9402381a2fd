package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

/**
 * 新股申购放弃
 */
public class StockIpoAbandonFragment extends TradeBaseFragment {
    /**
     * The binding class assigns these fields directly by name. mEtAbondonAmount is bound as a
     * plain TextView.
     */
    @BindView(R2.id.tv_entrust_no)
    TextView mTvEntrustNo;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_amount)
    TextView mTvAmount;
    @BindView(R2.id.et_amount)
    TextView mEtAbondonAmount;


    /**
     * Arguments are stored under "trade_type" and "list_id". initInputMethodManager reads the same
     * keys, so both places must change together.
     */
    public static StockIpoAbandonFragment newInstance(int requestType, int listId) {
        StockIpoAbandonFragment fragment = new StockIpoAbandonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", requestType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_ipo_abondon;
    }

    @Override
    protected void initViews() {
        initInputMethodManager();
        loadOccuTypes();
    }

    private void loadOccuTypes() {

    }

    private void initInputMethodManager() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int requestType = bundle.getInt("trade_type");
            int listId = bundle.getInt("list_id");
        }
    }



    /**
     * Takes no View argument, so the binding calls it without passing the clicked view.
     */
    @OnClick(R2.id.btn_commit)
    public void onClick() {
        handleCommit();
    }

    private void handleCommit() {


    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
