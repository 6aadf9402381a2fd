/*
 * Container for the dividend-option setting. newInstance stores fund_type and list_id in the
 * arguments, and addPageFragments adds two pages to the inherited list: the operate form and the
 * trade message page, both given the same fundType.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;

/**
 * 基金分红方式设置
 */
public class FundBonusSettingFragment extends FundTradeBaseFragment {

    public static FundBonusSettingFragment newInstance(int fundType, int listId) {
        FundBonusSettingFragment fragment = new FundBonusSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_type", fundType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void addPageFragments() {
        fragments.add(FundBonusOperateFragment.newInstance(fundType));
        fragments.add(FundTradeMessageFragment.newInstance(fundType));
    }

}
