/*
 * Plain holder of an int code and a five-byte data array allocated with each instance.
 */
package com.gallenor.base.router.hqimpl;

public class GZRRInfo {
    public int code;
    public byte[] data = new byte[5];
}
