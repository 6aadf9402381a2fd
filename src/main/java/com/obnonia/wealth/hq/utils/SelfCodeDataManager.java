package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.gallenor.base.router.hqimpl.SelfStockInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The self-selected lists as stored in SP "self_list" / "self_groups" and exchanged with the
 * server (Hq153):
 * <ul>
 * <li>self_list: comma separated entries, each the two-digit market followed by the code
 * ("01600000"); the groups' entries follow one another in group order;</li>
 * <li>self_groups: "id:count[:name]" per group joined by '|', e.g. "1:3|2:0"; the count says how
 * many of the next entries of self_list belong to the group.</li>
 * </ul>
 * Within a group the order is the display order; an entry is held at most once per group.
 */
public class SelfCodeDataManager {
    /**
     * Group 1 is the default ("全部") group; groups above it are the user's own.
     */
    public static final int DEFAULT_GROUP = 1;
    private static SelfCodeDataManager instance;
    /**
     * Group id to its entries, in group order.
     */
    private final LinkedHashMap<Integer, List<String>> groups = new LinkedHashMap<>();
    private final Map<Integer, String> groupNames = new LinkedHashMap<>();
    private boolean loaded = false;
    private List<Integer> pendingIndexes = new ArrayList<>();

    public static SelfCodeDataManager getInstance() {
        if (instance == null) {
            instance = new SelfCodeDataManager();
        }
        return instance;
    }

    /**
     * Two-digit market followed by the code, e.g. market 1 and 600000 give "01600000".
     */
    public static String toEntry(int market, String code) {
        return (market < 10 && market >= 0 ? "0" + market : String.valueOf(market)) + code;
    }

    public synchronized void loadData(String selfList, String selfGroups) {
        groups.clear();
        groupNames.clear();
        String[] entries = TextUtils.isEmpty(selfList) ? new String[0] : selfList.split(",");
        int next = 0;
        if (!TextUtils.isEmpty(selfGroups)) {
            for (String g : selfGroups.split("\\|")) {
                String[] parts = g.split(":");
                if (parts.length < 2) {
                    continue;
                }
                int id;
                int count;
                try {
                    id = Integer.parseInt(parts[0].trim());
                    count = Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                List<String> list = group(id);
                for (int i = 0; i < count && next < entries.length; i++, next++) {
                    addUnique(list, entries[next].trim(), list.size());
                }
                if (parts.length > 2) {
                    groupNames.put(id, parts[2]);
                }
            }
        }
        // Entries that no group count covers belong to the default group.
        List<String> rest = group(DEFAULT_GROUP);
        for (; next < entries.length; next++) {
            addUnique(rest, entries[next].trim(), rest.size());
        }
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    private List<String> group(int id) {
        List<String> list = groups.get(id);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(id, list);
        }
        return list;
    }

    private static void addUnique(List<String> list, String entry, int pos) {
        if (TextUtils.isEmpty(entry) || list.contains(entry)) {
            return;
        }
        list.add(Math.max(0, Math.min(pos, list.size())), entry);
    }

    public synchronized String buildSelfList() {
        StringBuilder sb = new StringBuilder();
        for (List<String> list : groups.values()) {
            for (String entry : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(entry);
            }
        }
        return sb.toString();
    }

    public synchronized String buildSelfGroups() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, List<String>> e : groups.entrySet()) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(e.getKey()).append(':').append(e.getValue().size());
            String name = groupNames.get(e.getKey());
            if (!TextUtils.isEmpty(name)) {
                sb.append(':').append(name);
            }
        }
        return sb.toString();
    }

    /**
     * Merges the server's lists into the local ones: per group, the local order is kept and the
     * server's entries the group lacks follow at its end; groups only the server has are added.
     */
    public synchronized void mergeData(String serverGroups, String serverList) {
        SelfCodeDataManager server = new SelfCodeDataManager();
        server.loadData(serverList, serverGroups);
        for (Map.Entry<Integer, List<String>> e : server.groups.entrySet()) {
            List<String> local = group(e.getKey());
            for (String entry : e.getValue()) {
                addUnique(local, entry, local.size());
            }
            String name = server.groupNames.get(e.getKey());
            if (!TextUtils.isEmpty(name) && !groupNames.containsKey(e.getKey())) {
                groupNames.put(e.getKey(), name);
            }
        }
        loaded = true;
    }

    public String getSelfList() {
        return buildSelfList();
    }

    public String getSelfGroups() {
        return buildSelfGroups();
    }

    /**
     * The group's entries in display order (a copy).
     */
    public synchronized List<String> getEntries(int group) {
        List<String> list = groups.get(group);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public synchronized boolean containsStock(int group, int market, String code) {
        List<String> list = groups.get(group);
        return list != null && list.contains(toEntry(market, code));
    }

    public synchronized int getSelfCount(int group) {
        List<String> list = groups.get(group);
        return list == null ? 0 : list.size();
    }

    public int getStockCount(int group) {
        return getSelfCount(group);
    }

    public synchronized void removeStock(int group, int market, String code) {
        List<String> list = groups.get(group);
        if (list != null) {
            list.remove(toEntry(market, code));
        }
    }

    /**
     * entry is already in list form (market + code); it goes to the end of the group.
     */
    public synchronized void addCode(int group, String entry) {
        List<String> list = group(group);
        addUnique(list, entry, list.size());
    }

    public synchronized void addStocks(int group, List<SelfStockInfo> stocks) {
        List<String> list = group(group);
        for (SelfStockInfo s : stocks) {
            addUnique(list, toEntry(s.market, s.code), list.size());
        }
    }

    public void addStocksToDefault(List<SelfStockInfo> stocks) {
        addStocks(DEFAULT_GROUP, stocks);
    }

    /**
     * Puts the stock at pos of the group (0 = first); a pos past the end appends.
     */
    public synchronized void insertStock(int group, SelfStockInfo stock, int pos) {
        List<String> list = group(group);
        String entry = toEntry(stock.market, stock.code);
        list.remove(entry);
        addUnique(list, entry, pos);
    }

    /**
     * Keeps the row indexes (of the default group) a following updateStockGroups applies to, and
     * names the group at position when a new name is given.
     */
    public synchronized void updateGroups(List<Integer> indexes, int position, String newGroupName) {
        pendingIndexes = new ArrayList<>(indexes);
        if (!TextUtils.isEmpty(newGroupName)) {
            group(position);
            groupNames.put(position, newGroupName);
        }
    }

    /**
     * Adds the rows kept by updateGroups to each of the given groups (at their end).
     */
    public synchronized void updateStockGroups(List<Integer> targetGroups, int position, String newGroupName) {
        List<String> source = group(DEFAULT_GROUP);
        List<String> picked = new ArrayList<>();
        for (Integer index : pendingIndexes) {
            if (index != null && index >= 0 && index < source.size()) {
                picked.add(source.get(index));
            }
        }
        for (Integer g : targetGroups) {
            List<String> list = group(g);
            for (String entry : picked) {
                addUnique(list, entry, list.size());
            }
        }
    }
}
