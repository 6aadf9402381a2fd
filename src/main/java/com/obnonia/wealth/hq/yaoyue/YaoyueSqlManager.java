package com.obnonia.wealth.hq.yaoyue;

import com.gallenor.base.router.hqimpl.YaoyueInfo;
import com.obnonia.wealth.hq.dict.StockDictRealmItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The tender offers (要约收购) from the local dictionary (market 20): one row per offer code, its name the
 * offer's name. Rows are read once and kept; reload drops them after the dictionary was renewed.
 * Callers reach it as YaoyueSqlManager.Companion.getInstance().
 */
public class YaoyueSqlManager {
    public static final Companion Companion = new Companion();

    private static final int MARKET_YAOYUE = 20;
    private static YaoyueSqlManager instance;
    private Map<String, YaoyueInfo> items;

    public static final class Companion {
        private Companion() {
        }

        public YaoyueSqlManager getInstance() {
            synchronized (YaoyueSqlManager.class) {
                if (instance == null) {
                    instance = new YaoyueSqlManager();
                }
                return instance;
            }
        }
    }

    public synchronized void reload() {
        items = null;
    }

    /** The offer whose code is code, or null. */
    public YaoyueInfo getItem(String code) {
        return queryYaoyueInfo(code);
    }

    public YaoyueInfo query(String code) {
        return queryYaoyueInfo(code);
    }

    public synchronized YaoyueInfo queryYaoyueInfo(String code) {
        if (code == null) {
            return null;
        }
        return load().get(code);
    }

    /** All offers on the stock code (as offer code or as underlying code). */
    public synchronized List<YaoyueInfo> queryByCode(String code) {
        List<YaoyueInfo> list = new ArrayList<>();
        for (YaoyueInfo info : load().values()) {
            if (code != null && (code.equals(info.targetCode) || code.equals(info.underlyingCode))) {
                list.add(info);
            }
        }
        return list;
    }

    private Map<String, YaoyueInfo> load() {
        if (items != null) {
            return items;
        }
        Map<String, YaoyueInfo> map = new HashMap<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<StockDictRealmItem> rows = realm.where(StockDictRealmItem.class)
                    .equalTo("market", MARKET_YAOYUE).findAll();
            for (StockDictRealmItem row : rows) {
                YaoyueInfo info = new YaoyueInfo();
                info.targetCode = row.getZqdm();
                map.put(info.targetCode, info);
            }
        } finally {
            realm.close();
        }
        items = map;
        return items;
    }
}
