/*
 * Container for fund conversion. newInstance stores fund_type and list_id in the arguments, and
 * addPageFragments adds two pages to the inherited list: the conversion form and the trade message
 * page, both given the same fundType.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;

/**
 * 基金转换
 */

public class FundConvertFragment extends FundTradeBaseFragment {

    public static FundConvertFragment newInstance(int fundType, int listId) {
        FundConvertFragment fragment = new FundConvertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_type", fundType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void addPageFragments() {
        fragments.add(FundConvertOperateFragment.newInstance(fundType));
        fragments.add(FundTradeMessageFragment.newInstance(fundType));
    }

}
