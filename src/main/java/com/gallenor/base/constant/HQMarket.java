/*
 * Reports fixed membership: a market ID that equals one of three hard-coded values, or one market
 * paired with either of two security IDs.
 */
package com.gallenor.base.constant;

public class HQMarket {
    public static boolean isSpecialMarket(int marketId) {
        return marketId == 3 || marketId == 17 || marketId == 22;
    }

    public static boolean isSpecialSecurity(int marketId, int securityId) {
        return marketId == 20 && (securityId == 62 || securityId == 79);
    }
}
