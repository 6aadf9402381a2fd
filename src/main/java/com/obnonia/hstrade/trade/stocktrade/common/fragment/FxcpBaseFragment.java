/*
 * An abstract TradeBaseFragment subtype that declares no members of its own.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import com.obnonia.hstrade.base.TradeBaseFragment;

public abstract class FxcpBaseFragment extends TradeBaseFragment
{
}
