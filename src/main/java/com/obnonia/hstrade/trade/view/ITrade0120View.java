/*
 * Receives the raw reply table of a request in a single callback.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.common.net.utils.MDBFNew;

public interface ITrade0120View {
    void onResult(MDBFNew mdbFNew);
}
