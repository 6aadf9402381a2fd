package com.obnonia.hstrade.common.net.utils;

/**
 * Record set of the new trade format (frames with headType 1): every record of a request is sent,
 * and a reply may come in several packages that add up until getRecordCount() reaches
 * getTotalCount().
 * <p>
 * Block layout (MDBF and MDBFNew alike; all numbers unsigned 16-bit little-endian):
 * <pre>
 * fieldCount F | rowCount R (rows in this block) | totalCount (rows of the whole reply)
 * F x { fieldId, type (1 byte: 0 text, 1 number as text, 2 bytes), width }
 * R x F x { valueLen, valueLen bytes }     values in the order of the fields, text in GBK
 * </pre>
 * A block of the login reply [146,1] is followed directly by a second block (the accounts).
 */
public class MDBFNew extends MDBFBase {
}
