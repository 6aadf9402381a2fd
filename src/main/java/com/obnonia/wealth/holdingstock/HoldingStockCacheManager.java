/*
 * Caches holding-stock rows in the default Realm and reads them back asynchronously.
 * saveHoldStocks replaces the rows of one holdType in an async transaction, storing each input map
 * in input order with a running sort index, and posts a SetHoleEvent on success when a timestamp
 * was given. Each query method opens its own Realm instance and starts an async query. Its change
 * listener converts the loaded rows, passes them to a callback, removes its listeners and closes
 * that instance through closeRealm. queryHoldType2 and queryHoldType3 delegate to queryHoldByType,
 * queryHoldType1 returns one row's extraV, and queryHoldSortedList returns group-1 rows as
 * code/market pairs.
 */
package com.obnonia.wealth.holdingstock;

import android.text.TextUtils;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.SetHoleEvent;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HoldingStockCacheManager {

    private static final String TAG = "HoldingStockCacheManager";
    /**
     * Created on the first getInstance call and then reused; the manager holds no other state.
     */
    private static HoldingStockCacheManager instance;

    public static HoldingStockCacheManager getInstance() {

        if (instance == null) {
            instance = new HoldingStockCacheManager();
        }
        return instance;
    }

    /**
     * 获取持仓股票分组2排序
     */
    public void queryHoldType2(StockInfo stockInfo, final IRealmHoldCallback selfCallback) {
        // Goes through queryHoldByType, so the callback receives a List of HoldingStockResp for
        // group 2.
        queryHoldByType(stockInfo, 2,selfCallback);
    }

    /**
     * 存储持仓股票数据
     */
    public void saveHoldStocks(final List<Map> maps, final String timestamp, final int holdType) {
        // The timestamp is stored only when it is non-empty, and the same check later decides
        // whether a save posts an event.
        if (!TextUtils.isEmpty(timestamp)) {
            QLSpUtils.getInstance().putString("hold_stock_timestamp", timestamp);
        }

        // This instance belongs to the caller's thread, not to the transaction, so it is closed in
        // both the success and the error callback.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //删除原有holdType数据
                RealmQuery<HoldingStockItem> query = realm.where(HoldingStockItem.class);
                query.equalTo("holdType", holdType);
                RealmResults<HoldingStockItem> result = query.findAll();
                if (result != null && !result.isEmpty() && result.isValid()) {
                    result.deleteAllFromRealm();
                }

                int sortIndex = 0;
                for (Map map : maps) {
                    HoldingStockItem holdingStockItem = new HoldingStockItem();
                    // The "type" entry is required: a missing key or non-numeric text throws,
                    // which aborts the whole transaction and lands in onError.
                    String type = map.get("type").toString();
                    holdingStockItem.realmSet$holdType(Integer.parseInt(type));
                    // Missing optional keys are stored as empty strings, so readers get "" rather
                    // than null for these fields.
                    holdingStockItem.realmSet$hsCode(map.get("c") == null ? "" : map.get("c").toString());
                    holdingStockItem.realmSet$hsMarket(map.get("m") == null ? "" : map.get("m").toString());
                    holdingStockItem.realmSet$extraZ(map.get("z") == null ? "" : map.get("z").toString());
                    holdingStockItem.realmSet$extraV(map.get("v") == null ? "" : map.get("v").toString());
                    holdingStockItem.realmSet$id(map.get("l") == null ? "" : map.get("l").toString());
                    holdingStockItem.realmSet$sortType(map.get("t") == null ? "" : map.get("t").toString());
                    holdingStockItem.realmSet$price(map.get("d") == null ? "" : map.get("d").toString());
                    holdingStockItem.realmSet$extraE(map.get("e") == null ? "" : map.get("e").toString());
                    holdingStockItem.realmSet$sort(sortIndex);
                    // Example: index 0, type "1", market "1", code "600000" gives "0" + "1" + "1"
                    // + "600000" = "011600000".
                    holdingStockItem.realmSet$key(sortIndex + type + holdingStockItem.realmGet$hsMarket() + holdingStockItem.realmGet$hsCode());
                    realm.copyToRealmOrUpdate(holdingStockItem);
                    sortIndex++;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Saves without a timestamp finish silently; the event code 100 is only sent when
                // one was passed.
                if (!TextUtils.isEmpty(timestamp)) {
                    EventBus.getDefault().post(new SetHoleEvent(100));
                }
                closeRealm(realm);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                QlgLog.e(TAG, error.toString());
                closeRealm(realm);
            }
        });
    }

    /**
     * 获取持仓股票分组1排序
     */
    public void queryHoldType1(StockInfo stockInfo, final IRealmHoldCallback selfCallback) {
        // findFirstAsync returns a placeholder at once, and the listener runs when it is loaded;
        // when no row matches, the object is not valid and the caller gets onFailed. Both branches
        // detach and close, so each call reports once.
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<HoldingStockItem> query = realm.where(HoldingStockItem.class);
        query.equalTo("holdType", 1);
        // The market is compared as decimal text because saveHoldStocks stores the "m" value as a
        // string.
        query.equalTo("hsMarket", String.valueOf(stockInfo.market));
        query.equalTo("hsCode", stockInfo.stockCode);
        HoldingStockItem item = query.findFirstAsync();
        item.addChangeListener(new RealmChangeListener<HoldingStockItem>() {
            @Override
            public void onChange(HoldingStockItem holdingStockItem) {
                if (holdingStockItem.isLoaded() && holdingStockItem.isValid()) {
                    String type = holdingStockItem.realmGet$extraV();
                    selfCallback.onSuccess(type);
                    holdingStockItem.removeAllChangeListeners();
                    closeRealm(realm);
                } else {
                    selfCallback.onFailed();
                    holdingStockItem.removeAllChangeListeners();
                    closeRealm(realm);
                }
            }
        });
    }

    /**
     * 获取持仓股票分组1排序
     */
    public void queryHoldSortedList(final IRealmQueryCallback selfCallback) {
        // The sort field is the row's position in the list last saved, so ascending order restores
        // that list's order.
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<HoldingStockItem> query = realm.where(HoldingStockItem.class);
        query.sort("sort");
        query.equalTo("holdType", 1);
        RealmResults<HoldingStockItem> results = query.findAllAsync();
        results.addChangeListener(new RealmChangeListener<RealmResults<HoldingStockItem>>() {
            @Override
            public void onChange(RealmResults<HoldingStockItem> realmStocks) {
                // Nothing is reported until the async query has loaded; then the listener is
                // removed and the Realm closed after the first delivery.
                if (realmStocks.isLoaded()) {
                    List<SelfStockInfo> stockList = toSelfStockInfos(realmStocks);
                    selfCallback.onQueryResult(stockList);
                    realmStocks.removeAllChangeListeners();
                    closeRealm(realm);
                }
            }
        });
    }


    /**
     * 获取持仓股票分组3排序
     */
    public void queryHoldType3(StockInfo stockInfo, final IRealmHoldCallback selfCallback) {
        queryHoldByType(stockInfo, 3,selfCallback);
    }


    /**
     * Matches rows of the given group for one stock and maps each into a HoldingStockResp. When
     * sortType or id is empty, that response field keeps its default. On success the listener and
     * Realm are released. The failure branch leaves the listener attached and the Realm open, so a
     * later change can still call back.
     */
    public void queryHoldByType(StockInfo stockInfo, int type, final IRealmHoldCallback selfCallback) {
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<HoldingStockItem> query = realm.where(HoldingStockItem.class);
        query.equalTo("holdType", type);
        query.equalTo("hsMarket", String.valueOf(stockInfo.market));
        query.equalTo("hsCode", stockInfo.stockCode);
        RealmResults<HoldingStockItem> results = query.findAllAsync();
        results.addChangeListener(new RealmChangeListener<RealmResults<HoldingStockItem>>() {
            @Override
            public void onChange(RealmResults<HoldingStockItem> realmResults) {
                if (realmResults.isLoaded() && realmResults.isValid()) {
                    List<HoldingStockResp> list = new ArrayList<>();
                    for (HoldingStockItem holdingStockItem : realmResults) {
                        HoldingStockResp holdingStockResp = new HoldingStockResp();
                        if (!TextUtils.isEmpty(holdingStockItem.realmGet$sortType())) {
                            // Non-numeric stored text makes parseInt or parseLong throw inside the
                            // listener.
                            holdingStockResp.sortType = Integer.parseInt(holdingStockItem.realmGet$sortType());
                        }
                        holdingStockResp.price = holdingStockItem.realmGet$price();
                        holdingStockResp.extraE = holdingStockItem.realmGet$extraE();
                        holdingStockResp.extraV = holdingStockItem.realmGet$extraV();
                        if (!TextUtils.isEmpty(holdingStockItem.realmGet$id())) {
                            holdingStockResp.id = Long.parseLong(holdingStockItem.realmGet$id());
                        }
                        list.add(holdingStockResp);
                    }
                    selfCallback.onSuccess(list);
                    realmResults.removeAllChangeListeners();
                    closeRealm(realm);
                } else {
                    selfCallback.onFailed();
                }
            }
        });
    }

    /**
     * An empty hsMarket, which is stored when "m" was missing, makes parseByte throw
     * NumberFormatException.
     */
    private List<SelfStockInfo> toSelfStockInfos(RealmResults<HoldingStockItem> stocks) {
        List<SelfStockInfo> stockList = new ArrayList<>();
        for (HoldingStockItem stock : stocks) {
            SelfStockInfo info = new SelfStockInfo();
            info.code = stock.realmGet$hsCode();
            info.market = Byte.parseByte(stock.realmGet$hsMarket());
            stockList.add(info);
        }
        return stockList;
    }

    /**
     * Null and already-closed instances are skipped, so calling this again for the same instance
     * does nothing.
     */
    private void closeRealm(Realm realm) {
        if (realm == null) {
            return;
        }
        if (!realm.isClosed()) {
            QlgLog.d(TAG, "主动关闭realm");
            realm.close();
        }
    }
}
