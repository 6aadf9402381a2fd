/*
 * Reads trade_server.ini through TradeConfigManager. The first test checks the bundled menu and
 * the fun_100012 query table against fixed values. The second writes copies into the app's files
 * directory and checks that a copy with ver=1 is ignored, while one with ver=2 replaces the menu
 * and supplies its own table. A new manager is made after each write.
 */
package com.obnonia.hstrade.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.gallenor.base.utils.DateUtils;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trade menu and the query tables the trade screens build from trade_server.ini: the bundled
 * file, and a copy the server sent (146/17) that wins only with a newer ver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeConfigManagerTest {

    /**
     * Lists item names in stockItems order; one item can cover several entries of columnIndexes,
     * so the two lists can differ in length.
     */
    private static List<String> names(TradeQueryConfigBean bean) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < bean.stockItems.size(); i++) {
            out.add(bean.stockItems.get(i).name);
        }
        return out;
    }

    @Test
    public void bundledMenuAndTodaysOrdersQuery() {
        TradeConfigManager manager = TradeConfigManager.newInstance(RuntimeEnvironment.getApplication());

        Map<String, String> menu = new LinkedHashMap<>();
        menu.put("股票交易", "股票交易");
        menu.put("融资融券", "融资融券交易");
        // Map equality ignores the LinkedHashMap's order, so only the entries themselves are
        // checked.
        assertEquals(menu, manager.loadMenuConfig().configMap);

        TradeQueryConfigBean orders = manager.getQueryConfig("fun_100012");
        assertEquals(5, orders.funcMainId);
        assertEquals(23, orders.funcChildId);
        assertEquals(20, orders.columnCount);
        assertEquals(Arrays.asList("名称", "代码", "委托价", "委托量", "状态", "时间"), names(orders));
        assertEquals(Arrays.asList(184, 183, 360, 22, 221, 225), orders.columnIndexes);
    }

    @Test
    public void serverCopyIsUsedOnlyWhenItsVersionIsNewer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both copies share this query section: func gives main id 5 and child id 31, c2 names two
        // fields, and the k lines add columnNames entries keyed by field id.
        String query = "[fun_1]\nfunc=5,31\ncn=2\nc1=名称,184\nc2=盈亏,3|4\nk1=,229,-1\nk2=,231,A\n";

        // With ver=1 the copy is not taken, and the bundled menu, which holds 股票交易, is read.
        write(context, "[base]\nver=1\n[menu_trade]\ncn=1\nc1=旧,旧\n" + query);
        assertEquals("股票交易", TradeConfigManager.newInstance(context).loadMenuConfig().configMap.get("股票交易"));

        // ver=2 makes the copy win, and the manager built after the write reads it.
        write(context, "[base]\nver=2\n[menu_trade]\ncn=1\nc1=新菜单,新页\n" + query);
        TradeConfigManager manager = TradeConfigManager.newInstance(context);
        Map<String, String> menu = new LinkedHashMap<>();
        menu.put("新菜单", "新页");
        assertEquals(menu, manager.loadMenuConfig().configMap);

        TradeQueryConfigBean bean = manager.getQueryConfig("fun_1");
        assertEquals(31, bean.funcChildId);
        // "3|4" puts two columns under one item
        assertEquals(Arrays.asList("名称", "盈亏"), names(bean));
        assertEquals(Arrays.asList(184, 3, 4), bean.columnIndexes);
        // -1 for the date fields 229/230 asks for today
        assertEquals(DateUtils.getCurrentDate(), bean.columnNames.get(229));
        assertEquals("A", bean.columnNames.get(231));
    }

    /**
     * The copy is written as UTF-8 so the Chinese names survive, under trade_server.ini in
     * getFilesDir.
     */
    private static void write(Context context, String ini) throws Exception {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(),
                "trade_server.ini")), StandardCharsets.UTF_8)) {
            w.write(ini);
        }
    }
}
