/*
 * Checks HqDataUtils' list-cell formatting on hand-built StockInfo values. It covers the price,
 * change and rate text, with the up or down colour taken from the previous close, and dashes when
 * no price is set. It also checks that the trend cut returns a shorter list and leaves its input
 * untouched.
 */
package com.obnonia.wealth.hq.utils;

import static org.junit.Assert.assertEquals;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quote cells of the market and self lists: values read against the previous close, and the
 * STAR / ChiNext trend cut to the regular session.
 */
@RunWith(RobolectricTestRunner.class)
public class HqDataUtilsTest {

    /**
     * Reads the colour from the current skin, so expectations follow whichever skin resources are
     * loaded instead of fixed values.
     */
    private static int color(int id) {
        return SkinManager.getInstance().getColor(id);
    }

    /**
     * Prices are integers with two implied decimals: 1100 reads as 11.00.
     */
    private static StockInfo stock(long latest, long preClose) {
        StockInfo info = new StockInfo();
        info.latestPrice = latest;
        info.preClose = preClose;
        info.priceDecimals = 2;
        return info;
    }

    @Test
    public void listCellsAreSignedAndColouredAgainstThePreviousClose() {
        StockInfo up = stock(1100, 1000);
        StockItemData price = HqDataUtils.getFieldData(up, 5);
        assertEquals("11.00", price.text);
        assertEquals(color(R.color.qlColorUp), price.textColor);
        // without a field 23 from the server the rate is worked out from price and close
        StockItemData rate = HqDataUtils.getFieldData(up, 23);
        // 1100 against 1000 gives (11.00 - 10.00) / 10.00 = +10.00%.
        assertEquals("+10.00%", rate.name);
        assertEquals(color(R.color.qlColorUp), rate.itemId);

        StockItemData change = HqDataUtils.getFieldData(stock(950, 1000), 17);
        // 950 against 1000 is 9.50 - 10.00 = -0.50, shown in the down colour.
        assertEquals("-0.50", change.text);
        assertEquals(color(R.color.qlColorDown), change.color);
    }

    @Test
    public void aStockWithoutAPriceShowsDashes() {
        // A latest price of zero counts as no price, even with a previous close set.
        StockInfo none = stock(0, 1000);
        assertEquals("--", HqDataUtils.getFieldData(none, 5).text);
        assertEquals("--", HqDataUtils.getFieldData(none, 23).text);
        assertEquals(color(R.color.qlColorTextmain), HqDataUtils.getFieldData(none, 23).textColor);
    }

    @Test
    public void starTrendKeepsTheRegularSessionOnly() {
        TrendData data = new TrendData();
        for (int i = 0; i < 271; i++) {
            data.trendList.add(new TrendInfo());
        }
        // Of 271 points 241 are kept; the input still holding 271 afterwards shows the result is a
        // new list, not the input trimmed in place.
        assertEquals(241, HqDataUtils.convertTrendList(data, stock(0, 0)).size());
        assertEquals(271, data.trendList.size());
    }
}
