/*
 * Maps raw resource names to int IDs in the same layout as the drawable table, with type byte 0x0e
 * and entries 0x0000 through 0x000c.
 */
package com.gallenor;

public final class R$raw {
    /**
     * Each field is a compile-time constant that callers inline. A changed value reaches other
     * classes only when they are recompiled.
     */
    public static final int cacert = 0x7f0e0000;
    public static final int cacertfinal = 0x7f0e0001;
    public static final int cagm = 0x7f0e0002;
    public static final int certgm = 0x7f0e0003;
    public static final int client = 0x7f0e0004;
    public static final int clientfinal = 0x7f0e0005;
    public static final int dest = 0x7f0e0006;
    public static final int dest_g = 0x7f0e0007;
    public static final int keygm_pkcs8 = 0x7f0e0008;
    public static final int servertrust = 0x7f0e0009;
    public static final int servertrust_g = 0x7f0e000a;
    public static final int sha2dest = 0x7f0e000b;
    public static final int sha2servertrust = 0x7f0e000c;
}
