package com.obnonia.wealth.hq.yaoyue;

import com.gallenor.base.router.hqimpl.YaoyueInfo;

/**
 * Issue info (股转 发行) of a stock, looked up by stock code; the offers come from the same dictionary rows
 * YaoyueSqlManager reads.
 */
public class SqlGZGGManager {
    private static SqlGZGGManager instance;

    public static synchronized SqlGZGGManager getInstance() {
        if (instance == null) {
            instance = new SqlGZGGManager();
        }
        return instance;
    }

    public YaoyueInfo queryByCode(String code) {
        return YaoyueSqlManager.Companion.getInstance().queryYaoyueInfo(code);
    }

    public YaoyueInfo queryYaoyueInfo(String code) {
        return queryByCode(code);
    }
}
