package com.obnonia.wealth.hq.utils;

import android.os.Bundle;

import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;

import java.util.List;

/**
 * Operations on the self-selected lists; QsSelfCodeManager keeps them in sync with the server.
 */
public abstract class SelfCodeManagerBase {

    public static SelfCodeManagerBase getInstance() {
        return QsSelfCodeManager.getInstance();
    }

    public abstract void querySelfCode();

    public abstract void loadLocalSelfCode();

    public abstract void autoSync();

    public abstract void uploadSelfCode();

    public abstract void clearSelfCode();

    public abstract void addStockInfo(StockInfo stockInfo, int group);

    public abstract boolean isSelfStock(int market, String code);

    public abstract void saveState(Bundle outState);

    public abstract void restoreState(Bundle savedInstanceState);

    public abstract Hq153Bean getHq153Bean();

    public abstract void setServerUpdatePending(boolean serverPending);

    public abstract void removeStock(int market, String code, int group);

    public abstract void addCode(int group, String code);

    public abstract void addStocks(List<SelfStockInfo> codeList, int type, int group);

    public abstract void addStockInfoToTop(StockInfo stockInfo, int index);

    public abstract void addStockToTop(SelfStockInfo selfStockInfo, int index);

    public abstract void insertStockAt(SelfStockInfo selfStockInfo, int pos, int group);

    public abstract void updateGroups(List<Integer> indexes, List<Integer> groups, int position, String newGroupName);

    public abstract SelfCodeCatyState getSelfCodeCatyState(int group, int market, String code);

    public abstract int getSelfCount(int group);

    public boolean isSelfCode(int market, String code) {
        return isSelfStock(market, code);
    }

    /**
     * Drops the local list (the user chose not to upload it).
     */
    public void clearSelfCodes() {
        clearSelfCode();
    }

    /**
     * Sends the local list to the server (the user chose to keep it).
     */
    public void uploadLocalSelfCodes() {
        // the user's answer to the upload prompt is the consent the sync's account goes with
        QLSpUtils.getInstance().putBoolean("agreed_auto_sync", true);
        setServerUpdatePending(true);
        uploadSelfCode();
    }

    /**
     * Moves a stock of the group to position to (drag sort).
     */
    public void moveStock(SelfStockInfo item, int to, int group) {
        insertStockAt(item, to, group);
    }

    public void moveToTop(SelfStockInfo item, int group) {
        addStockToTop(item, group);
    }

    /**
     * Removes the stocks from the group; from a system group (type 0) they leave every group.
     */
    public void deleteStocks(List<SelfStockInfo> stocks, int groupType, int group) {
        for (SelfStockInfo s : stocks) {
            if (SelfCodeUtils.isSystemGroup(groupType)) {
                for (int g = SelfCodeUtils.DEFAULT_GROUP; g <= 8; g++) {
                    removeStock(s.market, s.code, g);
                }
            } else {
                removeStock(s.market, s.code, group);
            }
        }
    }
}
