/*
 * An empty marker type with no data; its class alone carries the meaning.
 */
package com.obnonia.hstrade.trade.event;

public class OpenSearchCodeEvent {
}
