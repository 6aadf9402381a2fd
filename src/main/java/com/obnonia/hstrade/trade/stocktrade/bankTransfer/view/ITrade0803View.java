/*
 * Callbacks reporting a transfer's outcome as success or error text.
 */
package com.obnonia.hstrade.trade.stocktrade.bankTransfer.view;

/**
 * 证券转银行  0x803
 */

public interface ITrade0803View {

    void showTransferSuccess(String value);

    void showTransferError(String value);

}
