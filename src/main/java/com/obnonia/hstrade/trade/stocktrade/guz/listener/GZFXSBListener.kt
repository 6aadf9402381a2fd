/*
 * Declares a listener interface that has no methods to implement.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.listener

interface GZFXSBListener {

}
