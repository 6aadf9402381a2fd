/*
 * Keeps the moving-average settings for each K-line period. They are loaded once, from JSON in
 * shared preferences or, when nothing was saved, from the app's config file, and a config-file
 * load is then saved back as JSON. getSettingByPeriod gives callers a new copy of one period's
 * entry that holds only the enabled averages, each with the skin colour of its slot. clearSettings
 * empties both the cache and the stored JSON, so the next lookup reloads from the config file.
 */
package com.obnonia.wealth.manager;

import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * 均线设置管理类
 * 
 */
public class KlineSetManager {

    private static KlineSetManager instance;

    private List<KlineSetInfo> klineSetInfos;
    /**
     * One skin colour per average position: getSettingByPeriod reads maColors[j] for position j,
     * so each period can colour at most six positions.
     */
    private int[] maColors = new int[6];

    /**
     * The colours are read only once, when the singleton is built.
     */
    private KlineSetManager() {
        this.maColors[0] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        this.maColors[1] = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        this.maColors[2] = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);
        this.maColors[3] = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
        this.maColors[4] = SkinManager.getInstance().getColor(R.color.qlColorIndexOrange);
        this.maColors[5] = SkinManager.getInstance().getColor(R.color.qlColorIndexPurple);
    }

    /**
     * Lazy, unsynchronized singleton: the first call builds it and resolves the colours.
     */
    public static KlineSetManager getInstance() {
        if (instance == null) {
            instance = new KlineSetManager();
        }
        return instance;
    }

    /**
     * Loads on demand, so lookups work even if loadSettings was never called, or after
     * clearSettings set the cache back to null.
     */
    private List<KlineSetInfo> getKlineSetInfos() {
        if (klineSetInfos == null) {
            loadSettings();
        }
        return klineSetInfos;
    }

    /**
     * Always replaces the cache. If nothing is saved and the config reports zero entries, it
     * returns an empty list without saving anything.
     */
    public List<KlineSetInfo> loadSettings() {

        klineSetInfos = new ArrayList<KlineSetInfo>();
        String info = QLSpUtils.getInstance().getString("kline_set");
        if (TextUtils.isEmpty(info)) {
            // 没有保存过的设置时，从配置文件读取
            MIniFile iniFile = QlgHqApp.getInstance().getHqConfigFile();
            int num = iniFile.readInt("均线设置", "num", 0);
            if (num == 0) {
                return klineSetInfos;
            }

            // Entry cN is comma-separated: position 1 is the name, 2 the period, 3 the count, then
            // count fields of "day|flag". For example "X,5,2,5|1,10|0" gives kPeriod 5, totalNum
            // 2, and averages {5, open} and {10, closed}.
            for (int i = 1; i <= num; i++) {
                KlineSetInfo klineSetInfo = new KlineSetInfo();
                String setting = iniFile.readString("均线设置", "c" + i, "");
                klineSetInfo.name = STD.getSubString(setting, 1, ',');
                klineSetInfo.kPeriod = STD.getSubInt(setting, 2, ',');
                klineSetInfo.totalNum = STD.getSubInt(setting, 3, ',');
                klineSetInfo.averageInfos = new ArrayList<KlineSetInfo.AverageInfo>(klineSetInfo.totalNum);
                for (int j = 0; j < klineSetInfo.totalNum; j++) {
                    String ma = STD.getSubString(setting, j + 4, ',');
                    KlineSetInfo.AverageInfo averageInfo = new KlineSetInfo.AverageInfo();
                    averageInfo.dayPeriod = STD.getSubInt(ma, 1, '|');
                    // Only a flag equal to 1 turns the average on.
                    averageInfo.isOpen = STD.getSubInt(ma, 2, '|') == 1 ? true : false;
                    klineSetInfo.averageInfos.add(averageInfo);
                }
                klineSetInfos.add(klineSetInfo);
            }

            // Saving at once means later loads take the JSON branch and no longer read the config
            // file.
            saveSettings();
        } else {
            // Gson restores the list as last saved, including totalNum and each average's isOpen.
            klineSetInfos = new Gson().fromJson(info, new TypeToken<ArrayList<KlineSetInfo>>() {
            }.getType());
        }

        return klineSetInfos;
    }

    /**
     * Storing an empty string makes the next loadSettings fail its isEmpty check and fall back to
     * the config file.
     */
    public void clearSettings() {
        klineSetInfos = null;
        QLSpUtils.getInstance().putString("kline_set", "");
    }

    /**
     * Serializes the cached list itself. loadSettings returns that same list, so edits made to it
     * are persisted by calling this afterwards.
     */
    public void saveSettings() {
        String info = new Gson().toJson(klineSetInfos);
        QLSpUtils.getInstance().putString("kline_set", info);
    }

    /**
     * Returns null when no entry has the given period. The loop runs over totalNum positions and
     * keeps only open averages, but each colour stays tied to its original slot: averages 5 open,
     * 10 closed, 20 open give a copy of 5 with maColors[0] and 20 with maColors[2].
     */
    public KlineSetInfo getSettingByPeriod(int period) {
        for (KlineSetInfo klineSetInfo : getKlineSetInfos()) {
            if (klineSetInfo.kPeriod == period) {
                // Building new objects keeps callers from changing the cached settings. totalNum
                // is not set on the copy, so callers should use averageInfos.size().
                KlineSetInfo klineSetInfoNew = new KlineSetInfo();
                klineSetInfoNew.name = klineSetInfo.name;
                klineSetInfoNew.kPeriod = klineSetInfo.kPeriod;
                klineSetInfoNew.averageInfos = new ArrayList<KlineSetInfo.AverageInfo>();
                for (int j = 0; j < klineSetInfo.totalNum; j++) {
                    KlineSetInfo.AverageInfo sourceInfo = klineSetInfo.averageInfos.get(j);
                    if (sourceInfo.isOpen) {
                        KlineSetInfo.AverageInfo averageInfo = new KlineSetInfo.AverageInfo();
                        averageInfo.isOpen = sourceInfo.isOpen;
                        averageInfo.dayPeriod = sourceInfo.dayPeriod;
                        averageInfo.klineColor = maColors[j];
                        klineSetInfoNew.averageInfos.add(averageInfo);
                    }
                }
                return klineSetInfoNew;
            }
        }
        return null;
    }
}
