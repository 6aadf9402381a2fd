/*
 * Exercises SelfCodeDataManager on its stored strings. Entries are a two-digit market followed by
 * the code, and group:count segments split them into groups. After loading and edits, the manager
 * must rebuild the same strings.
 */
package com.obnonia.wealth.hq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallenor.base.router.hqimpl.SelfStockInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The self-selected list as stored (SP self_list / self_groups) and synced with the server: group
 * segments, display order and the edits the list screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCodeDataManagerTest {

    /**
     * Segments take the entries in order, so "1:2|2:1" gives group 1 the first two entries and
     * group 2 the third.
     */
    private SelfCodeDataManager load(String list, String groups) {
        // A manager of its own per test (the app uses the shared instance).
        SelfCodeDataManager m = new SelfCodeDataManager();
        m.loadData(list, groups);
        return m;
    }

    @Test
    public void groupCountsSplitTheStoredListAndSurviveARoundTrip() {
        SelfCodeDataManager m = load("01600000,02000001,01600519", "1:2|2:1");
        assertEquals(Arrays.asList("01600000", "02000001"), m.getEntries(1));
        assertEquals(Arrays.asList("01600519"), m.getEntries(2));
        assertEquals("01600000,02000001,01600519", m.buildSelfList());
        assertEquals("1:2|2:1", m.buildSelfGroups());
    }

    @Test
    public void entriesNoCountCoversGoToTheDefaultGroupAndDuplicatesAreDropped() {
        // With an empty group string every entry goes to the default group, and the repeated
        // 01600000 is kept once.
        SelfCodeDataManager m = load("01600000,01600000,02000001", "");
        assertEquals(Arrays.asList("01600000", "02000001"), m.getEntries(SelfCodeDataManager.DEFAULT_GROUP));
    }

    @Test
    public void insertMovesAStockToItsNewPlaceAndRemoveTakesItOut() {
        SelfCodeDataManager m = load("01600000,02000001,01600519", "1:3");
        // Market 1 and code 600519 form entry 01600519; inserting an entry the group already holds
        // moves it to the given index.
        m.insertStock(1, new SelfStockInfo("", 1, "600519"), 0);
        assertEquals(Arrays.asList("01600519", "01600000", "02000001"), m.getEntries(1));
        // An index past the end appends the entry.
        m.insertStock(1, new SelfStockInfo("", 1, "600519"), 99);
        assertEquals(Arrays.asList("01600000", "02000001", "01600519"), m.getEntries(1));
        m.removeStock(1, 2, "000001");
        assertFalse(m.containsStock(1, 2, "000001"));
        assertTrue(m.containsStock(1, 1, "600519"));
        // Removing 02000001 lowers group 1's count from 3 to 2 in the rebuilt segments.
        assertEquals("1:2", m.buildSelfGroups());
    }
}
