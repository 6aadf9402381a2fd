package com.gallenor.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The buy pages' price steppers (TradePriceAmountView's - and +) step from these rules. */
public class NumConverterTest {

    @Test
    public void aStepDownStopsAtZeroAndAnEmptyPriceStepsUpFromZero() {
        assertEquals("0.00", NumConverter.decreaseByTick("0.00", 2));
        assertEquals("0.01", NumConverter.increaseByTick("", 2));
    }
}
