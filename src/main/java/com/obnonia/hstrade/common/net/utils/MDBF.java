package com.obnonia.hstrade.common.net.utils;

/**
 * Record set of the old trade format: the login phase ([146,x]) and the replies TradeNet reads
 * with handleMdbfResponse. A request goes out with its first record only; a multi-package reply
 * is joined through the frame head's packageNum/packageNo. Block layout: see {@link MDBFNew}.
 */
public class MDBF extends MDBFBase {
}
