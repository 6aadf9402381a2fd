/*
 * Keeps a local Realm copy of the stock dictionary and answers searches and lookups against it.
 * updateDictFromServer reads a market list from the hq config file and requests one market's
 * dictionary at a time, through Hq105Presenter or Hq05Presenter. Each response triggers the next
 * request, deletes the stored rows of that market, writes the new rows and saves the response's
 * md5 flag, which later requests send back. Text-view bindings debounce typed input, run async
 * Realm queries and rank the hits into StockInfo lists, while searchDict merges three per-market
 * queries into one JSON reply for a Cordova callback. requestStockInfo separately stores
 * trading-time rows that getHqTimeBean reads. The singleton's shared state is the search Realms,
 * the pending searchDict buffers and cachedDictInfos.
 */
package com.obnonia.wealth.hq.dict;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PinyinUtils;
import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.hq.yaoyue.YaoyueSqlManager;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockDictInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.HqTimeBean;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * sql数据库方式
 */
public class SqlStockDictManager implements IStockDictManager {
    private static final String TAG = "SqlStockDictManager";
    /**
     * Created lazily in updateDictFromServer; requestNextMarket uses it only when enableStockDict
     * is false.
     */
    private Hq05Presenter hq05Presenter = null;

    /**
     * A new presenter is built on every requestStockInfo call and detached once its first result
     * arrives.
     */
    private Hq36Presenter hq36Presenter;

    /**
     * Used when enableStockDict is true. Its callbacks also drive paging (onNextPage) and restarts
     * of a market from index 0.
     */
    private Hq105Presenter hq105Presenter = null;
    /**
     * Index into the market list of the next dictionary request. requestNextMarket increments it,
     * and nothing in this class resets it.
     */
    private int requestIndex;

    /**
     * Once true, request beans send an empty md5 flag instead of the stored per-market flag.
     * updateDictFromServer sets it and this class never clears it.
     */
    private boolean needUpdate = false;

    /**
     * Lazy singleton: the first call creates the instance and later calls return the same object.
     */
    public static SqlStockDictManager getInstance() {
        if (instance == null) {
            instance = new SqlStockDictManager();
        }
        return instance;
    }

    private static SqlStockDictManager instance;

    /**
     * Matches only when the entire text is made of the digits 0-9.
     */
    private static Pattern digitsPattern = Pattern.compile("[0-9]*");

    /**
     * Realm shared by bindSearchView and bindSearchViewByType. The query methods reopen it when it
     * is null or closed, and release closes it.
     */
    private Realm realm;
    /**
     * Realm used only by buildTypeFlowable for searchDict. It stays open after the query is built
     * because its async results are still observed later.
     */
    private Realm searchRealm = null;
    /**
     * Subscription of the running searchDict. It is disposed when a new search starts, when the
     * reply is sent and in release.
     */
    private Disposable searchDisposable = null;
    /**
     * Written in switchMap and read in the subscriber, so the results are filtered against the
     * text that produced them.
     */
    private String searchText;
    /**
     * Number of loaded result sets received for the current searchDict. The reply is sent when it
     * reaches 3, one for each market query.
     */
    private int pendingCount = 0;

    /**
     * Code and name pairs for markets 22 and 17. It is refreshed after every dictionary write
     * attempt and filled lazily by isStockInCache.
     */
    public List<StockDictInfo> cachedDictInfos = new ArrayList<>();
    /**
     * Dictionary rows gathered from the three searchDict queries until all three have reported.
     */
    private List<StockDictRealmItem> pendingItems = new ArrayList<>();

    private SqlStockDictManager() {
    }

    /**
     * Does nothing unless enableRiseFall is set. It sends one request with request flag 5 for two
     * StockInfo codes and three lb values. The view callback saves the list only when its first
     * entry carries requestFlag 5.
     */
    public void requestStockInfo() {
        if (!QlgHqApp.getInstance().enableRiseFall) {
            return;
        }
        hq36Presenter = new Hq36Presenter(new IHq36View() {
            @Override
            public void showStockInfos(List<StockInfo> stockInfoList) {
                // Detaching on the first callback means this presenter handles a single response.
                // An empty list stops here and leaves the stored times unchanged.
                hq36Presenter.detach();
                if(stockInfoList.size()<=0)
                    return;
                StockInfo firstInfo = stockInfoList.get(0);
                if(firstInfo!=null&&firstInfo.requestFlag==5)
                {
                    saveHqTimes(stockInfoList);
                }
            }
        });
        hq36Presenter.attach();

        List<StockInfo> stockCodes = new ArrayList<>();
        stockCodes.add(new StockInfo("", 1, "000002"));
        stockCodes.add(new StockInfo("", 2, "399002"));

        List<Integer> stockLbs = new ArrayList<>();
        stockLbs.add(9);
        stockLbs.add(10);
        stockLbs.add(20);

        hq36Presenter.request(stockCodes, stockLbs, 5);
    }

    /**
     * Sends at most one request: the market at requestIndex, after which the index advances. It is
     * called once to start and again from every success or failure callback, so markets are
     * fetched strictly one after another. Once requestIndex reaches the list size, further calls
     * do nothing.
     */
    private void requestNextMarket(List<Integer> markets) {
        if (markets == null) {
            return;
        }
        // Example: with markets [1, 2, 16], three callbacks send markets 2 and 16 and then
        // nothing. The first call already sent market 1.
        if (requestIndex < markets.size()) {
            if (QlgHqApp.getInstance().enableStockDict) {
                hq105Presenter.requestDict(buildHqMarketBean(markets.get(requestIndex), needUpdate, 0));
            } else {
                hq05Presenter.requestDict(buildDictRequestBean(markets.get(requestIndex), needUpdate));
            }
            requestIndex++;
        }
    }

    /**
     * Called for each dictionary response, after the next market has been requested. A non-empty
     * list replaces every stored row of that market. createDictRealm runs after the delete whether
     * it succeeded or failed, so the new rows are written in either case.
     */
    private void deleteCacheMarket(StockDictResp resp) {
        QlgLog.d(TAG, "deleCacheStockDict--->market:" + resp.market + ", 个数:" + resp.mDictList.size() + " 时间:" + DateUtils.getCurrentTime());

        // An empty list keeps the stored rows untouched. Only markets 1, 2 and 20 reload their
        // dedicated managers from the existing data.
        if (resp.mDictList.size() == 0) {
            if (resp.market == 1) {
                KcbSqlManager.getInstance().reload();
            } else if (resp.market == 2) {
                CybSqlManager.getInstance().reload();
            } else if (resp.market == 20) {
                YaoyueSqlManager.Companion.getInstance().reload();
            }
            return;
        }

        // An async transaction needs its own Realm instance. Both callbacks close it before
        // starting the write.
        Realm realmDel = Realm.getDefaultInstance();
        realmDel.executeTransactionAsync(
                realm -> {
                    RealmQuery<StockDictRealmItem> deleteQuery = realm.where(StockDictRealmItem.class);
                    deleteQuery.equalTo("market", resp.market);

                    RealmResults<StockDictRealmItem> deleteResults = deleteQuery.findAll();

                    QlgLog.d(TAG, "删除的市场--->market:" + resp.market + " ，个数：" + deleteResults.size());

                    for (StockDictRealmItem item : deleteResults) {
                        item.deleteFromRealm();
                    }
                },
                () -> {
                    QlgLog.d(TAG, "delete onSuccess");
                    closeRealm(realmDel);
                    createDictRealm(resp); },
                e -> {
                    QlgLog.d(TAG, "delete onError");
                    closeRealm(realmDel);
                    createDictRealm(resp);
                });
    }

    /**
     * Synchronous query on the calling thread's default Realm, limited to markets 22 and 17. Code
     * and name are copied into plain StockDictInfo objects before the Realm is closed, because
     * managed rows cannot be read after close.
     */
    public List<StockDictInfo> loadStockDictInfos() {
        List<StockDictInfo> dictList = new ArrayList<>();
        Realm dictRealm = Realm.getDefaultInstance();
        RealmQuery<StockDictRealmItem> query = dictRealm.where(StockDictRealmItem.class);
        query.in("market", new Integer[]{22, 17});
        for (StockDictRealmItem dictItem : query.findAll()) {
            StockDictInfo info = new StockDictInfo();
            info.code = dictItem.getZqdm();
            info.name = dictItem.getZqmc();
            dictList.add(info);
        }
        closeRealm(dictRealm);
        return dictList;
    }

    @Override
    public void updateDictFromServer() {
        new RxJavaUtils<Boolean>().execute(new RxScheduler<Boolean>() {

            @Override
            public Boolean doInBackground() {
                String lastStockMd5 = QLSpUtils.getInstance().getString("dict_update", "");
                MIniFile configFile = QlgHqApp.getInstance().getHqConfigFile();
                String markets = configFile.getString("requestdict", "markets", "");
                int latestSqlVersion = configFile.getInt("updatesql", "version", 0);
                int cachedSqlVersion = QLSpUtils.getInstance().getInt("sql_version", -1);
                // The stored version defaults to -1, so a config version of 0 on the first run
                // already counts as an update. Example: stored 3 and config 4 sets needUpdate and
                // stores 4.
                if (latestSqlVersion > cachedSqlVersion) {
                    needUpdate = true;
                    QLSpUtils.getInstance().putInt("sql_version", latestSqlVersion);
                } else if (!TextUtils.isEmpty(markets) && !TextUtils.equals(lastStockMd5, markets)) {
                    needUpdate = true;
                    QLSpUtils.getInstance().putString("dict_update", markets);
                }

                // An empty config string splits into one empty entry, which the loop skips. The
                // list then stays empty and requestNextMarket does nothing.
                String[] markets_split = markets.split(",");

                List<Integer> marketList = new ArrayList<>();
                for (String market : markets_split) {
                    if (TextUtils.isEmpty(market)) {
                        continue;
                    }
                    marketList.add(Integer.parseInt(market));
                }

                // Each presenter is created and attached only once; later calls reuse it.
                if (hq05Presenter == null) {
                    hq05Presenter = new Hq05Presenter(new IDictCallback() {
                        @Override
                        public void onDictResult(StockDictResp resp) {
                            // The next market is requested before this response is stored, so the
                            // next network fetch overlaps the Realm delete and write for this
                            // market.
                            requestNextMarket(marketList);
                            deleteCacheMarket(resp);
                        }

                        @Override
                        public void onFailed() {
                            requestNextMarket(marketList);
                        }
                    });
                    hq05Presenter.attach();
                }

                if (hq105Presenter == null) {
                    hq105Presenter = new Hq105Presenter(new IDict105CallBack() {
                        @Override
                        public void onDictResult(StockDictResp resp) {
                            requestNextMarket(marketList);
                            deleteCacheMarket(resp);
                        }

                        @Override
                        public void onNextPage(int market, int index) {
                            // A paged response asks for the same market again from the index the
                            // presenter reports, keeping the same md5 rule.
                            hq105Presenter.requestDict(buildHqMarketBean(market, needUpdate, index));
                        }

                        @Override
                        public void onRestart(int market) {
                            hq105Presenter.requestDict(buildHqMarketBean(market, needUpdate, 0));
                        }

                        @Override
                        public void onFailed() {
                            requestNextMarket(marketList);
                        }
                    });
                    hq105Presenter.attach();
                }

                // Starts the chain; every later request comes from the presenter callbacks.
                requestNextMarket(marketList);
                return null;
            }

            @Override
            public void onResult(Boolean b) {

            }
        });
    }

    /**
     * Builds a 105 request for one market. md5Flag is empty when isUpdate is true or when no flag
     * was stored, otherwise it is the saved "dict_md5flag_" value. startIndex is narrowed to short
     * and the market to byte.
     */
    private Hq105Bean buildHqMarketBean(int mode, boolean isUpdate, int index) {
        Hq105Bean hq105Bean = new Hq105Bean();
        hq105Bean.flag = 0;
        hq105Bean.market = (byte) mode;

        String stockFlag = isUpdate ? "" : QLSpUtils.getInstance().getString("dict_md5flag_" + mode);
        hq105Bean.md5Flag = TextUtils.isEmpty(stockFlag) ? "" : stockFlag;
        hq105Bean.startIndex = (short) index;

        hq105Bean.fields = new byte[3];

        // For market 1 with enableKcbFund, the array is replaced by a five-element one that ends
        // with 11 and 12. This happens before slots 0 to 2 are filled, because a new array would
        // discard values written earlier.
        if (mode == 1 && QlgHqApp.getInstance().enableKcbFund) {
            hq105Bean.fields = new byte[5];
            hq105Bean.fields[3] = 11;
            hq105Bean.fields[4] = 12;
        }
        hq105Bean.fields[0] = 3;
        // Example: market 18 gives fields {3, 5, 7}, market 2 gives {3, 5, 6}, and market 1 with
        // enableKcbFund gives {3, 5, 6, 11, 12}.
        if (mode == 1 || mode == 2 || mode == 16 || mode == 3) {
            hq105Bean.fields[2] = 6;
        } else if (mode == 18 || mode == 19) {
            hq105Bean.fields[2] = 7;
        } else {
            hq105Bean.fields[2] = 1;
        }
        hq105Bean.fields[1] = 5;

        return hq105Bean;
    }

    /**
     * Exact match on market and code. It never returns null: a miss returns an empty StockDictInfo
     * with default fields. cdr becomes 1 only when the stored value is "Y".
     */
    public StockDictInfo queryStockDictInfo(String code, int market) {
        Realm dictRealm = Realm.getDefaultInstance();
        RealmQuery<StockDictRealmItem> query = dictRealm.where(StockDictRealmItem.class);
        query.equalTo("market", market);
        query.equalTo("zqdm", code);
        StockDictRealmItem dictItem = query.findFirst();
        StockDictInfo info = new StockDictInfo();
        if (dictItem != null) {
            QlgLog.i(TAG, "primaryKey:" + dictItem.getPrimaryKey() +
                    ",Kcb code:" + dictItem.getZqdm() + ",name:" + dictItem.getZqmc()
                    + ",fdFlag=" + dictItem.getFdFlag());
            info.primaryKey = dictItem.getPrimaryKey();
            info.code = dictItem.getZqdm();
            info.name = dictItem.getZqmc();
            info.type = dictItem.getZqlb();
            info.market = dictItem.getMarket();
            info.sortFlag = dictItem.getSortFlag();
            info.typeSortFlag = dictItem.getZqlbSortFlag();
            info.fdFlag = dictItem.getFdFlag();
            info.cdr = TextUtils.equals(dictItem.getCdr(), "Y") ? 1 : 0;
        }
        closeRealm(dictRealm);
        return info;
    }

    /**
     * Clears every HqTimeRealmItem row in one async transaction and only then writes the new list
     * through cacheHqTimes. If the delete fails, nothing is written and the old rows remain.
     */
    private void saveHqTimes(List<StockInfo> list){
        Realm hqRealm = Realm.getDefaultInstance();
        hqRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //清空之前的
                realm.delete(HqTimeRealmItem.class);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                QlgLog.d(TAG, "savaHqTimes onSuccess");
                closeRealm(hqRealm);
                cacheHqTimes(list);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                QlgLog.d(TAG, "onError onError");
                closeRealm(hqRealm);
            }
        });
    }

    /**
     * Builds the 05 request: dataType 2, flag 1 and the same md5 rule as the 105 bean.
     */
    private Hq05Bean buildDictRequestBean(int market, boolean isForceUpdate) {
        Hq05Bean dictRequestBean = new Hq05Bean();
        dictRequestBean.market = (byte) market;
        dictRequestBean.dataType = 2;
        dictRequestBean.flag = 1;

        String stockFlag = isForceUpdate ? "" : QLSpUtils.getInstance().getString("dict_md5flag_" + market);
        dictRequestBean.md5Flag = TextUtils.isEmpty(stockFlag) ? "" : stockFlag;

        dictRequestBean.fields = new byte[3];
        dictRequestBean.fields[0] = 3;

        // Unlike the 105 bean, markets 1 and 2 fall through to 1 here. Example: market 16 gives
        // {3, 5, 6} and market 1 gives {3, 5, 1}.
        if (market == 16 || market == 3) {
            dictRequestBean.fields[2] = 6;
        } else if (market == 18 || market == 19) {
            dictRequestBean.fields[2] = 7;
        } else {
            dictRequestBean.fields[2] = 1;
        }
        dictRequestBean.fields[1] = 5;

        return dictRequestBean;
    }

    /**
     * Runs from the searchDict subscriber after the third result set arrives. It first resets the
     * counter and disposes the subscription, so later Realm changes cannot call the callback
     * again. The reply keeps pendingItems order, which is the order the three market queries
     * reported, each list sorted by its own query.
     */
    private void sendSearchResult(String searchText, CallbackContext callbackContext) {
        try {
            pendingCount = 0;
            searchDisposable.dispose();
            JSONObject result = new JSONObject();
            result.put("k", searchText);
            JSONArray array = new JSONArray();

            int count = 0;
            for (StockDictRealmItem dictInfo : pendingItems) {
                if (count > 20) {
                    break;
                }

                JSONObject item = new JSONObject();
                String stockName = dictInfo.getZqmc();
                String stockCode = dictInfo.getZqdm();
                String stockMarket = String.valueOf(dictInfo.getMarket());
                String stockType = String.valueOf(dictInfo.getZqlb());
                // The r value is always "0" for every entry.
                String hqType = "0";

                item.put("n", stockName);
                item.put("c", stockCode);
                item.put("m", stockMarket);
                item.put("z", stockType);
                item.put("r", hqType);

                array.put(item);

                count++;
            }
            result.put("array", array);
            QlgLog.d(TAG, result.toString());
            callbackContext.success(result);

            // The buffer is cleared only after a successful send. After a JSONException it keeps
            // its items until the next searchDict clears them.
            pendingItems.clear();
        } catch (JSONException e) {
            QlgLog.i(TAG, e.toString());
        }
    }

    @Override
    public String getStockName(int market, String stockCode, int stockType) {
        String stockName = "";
        Realm dictRealm = Realm.getDefaultInstance();
        try {
            RealmQuery<StockDictRealmItem> query = dictRealm.where(StockDictRealmItem.class);
            query.equalTo("market", market);
            query.equalTo("zqdm", stockCode, Case.INSENSITIVE);
            query.equalTo("zqlb", stockType);
            StockDictRealmItem dictItem = query.findFirst();
            if (dictItem == null) {
                return stockName;
            }
            stockName = dictItem.getZqmc();
        } finally {
            closeRealm(dictRealm);
        }
        return stockName;
    }

    /**
     * The realm field is opened on the calling thread, and the queries run after observeOn on the
     * main thread. Realm instances are confined to one thread, so this must be called from the
     * main thread. The caller owns the returned Disposable.
     */
    public Disposable bindSearchView(TextView textView, long tag, final IRealmQueryCallback resultCallback) {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        // Text events are debounced by tag milliseconds. switchMap drops the previous query's
        // stream when new text arrives, so only the latest text's results reach the callback.
        return RxTextView.textChangeEvents(textView)
                .debounce(tag, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .switchMap(new Function<TextViewTextChangeEvent, Publisher<RealmResults<StockDictRealmItem>>>() {
                    @Override
                    public Publisher<RealmResults<StockDictRealmItem>> apply(
                            TextViewTextChangeEvent viewTextChangeEvent) throws Exception {
                        searchText = viewTextChangeEvent.text().toString();
                        // brokerCode 103 passes true, which excludes markets 1 and 2 from the
                        // search.
                        boolean enableEtf = (QlgHqApp.getInstance().brokerCode == 103);
                        return queryStocksByPermission(realm, searchText, enableEtf).asFlowable();
                    }
                })
                .filter(new Predicate<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public boolean test(RealmResults<StockDictRealmItem> results) throws Exception {
                        // An async RealmResults first emits before it is loaded. Those empty
                        // emissions are skipped.
                        return results.isLoaded();
                    }
                })
                .subscribe(new Consumer<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public void accept(RealmResults<StockDictRealmItem> results) throws Exception {
                        resultCallback.onQueryResult(filterStockInfos(searchText, results));
                    }
                });
    }

    /**
     * Maps each value in a requestdict config entry to its position among the non-empty values.
     * Example: "1,2,,16" gives 1→0, 2→1, 16→2. A repeated value keeps its last position.
     */
    private SparseArray<Integer> parseMarketIndexMap(String key) {
        MIniFile configFile = QlgHqApp.getInstance().getHqConfigFile();
        String source = configFile.getString("requestdict", key, "");
        String[] parts = source.split(",");
        SparseArray<Integer> marketIndex = new SparseArray<>();
        int index = 0;
        for (String value : parts) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            marketIndex.put(Integer.parseInt(value), index++);
        }
        return marketIndex;
    }

    /**
     * Same pipeline as bindSearchView, but the search is restricted to one market and the results
     * are unsorted. The realm field is not opened here; queryByMarket opens it on first use. The
     * caller owns the returned Disposable.
     */
    public Disposable bindSearchViewByType(TextView textView, long tag, final int type, final IRealmQueryCallback resultCallback) {

        return RxTextView.textChangeEvents(textView)
                .debounce(tag, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable(BackpressureStrategy.BUFFER)
                .switchMap(new Function<TextViewTextChangeEvent, Publisher<RealmResults<StockDictRealmItem>>>() {
                    @Override
                    public Publisher<RealmResults<StockDictRealmItem>> apply(
                            TextViewTextChangeEvent viewTextChangeEvent) throws Exception {
                        searchText = viewTextChangeEvent.text().toString();
                        return queryByMarket(realm, searchText, type).asFlowable();
                    }
                })
                .filter(new Predicate<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public boolean test(RealmResults<StockDictRealmItem> results) throws Exception {
                        return results.isLoaded();
                    }
                })
                .subscribe(new Consumer<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public void accept(RealmResults<StockDictRealmItem> results) throws Exception {
                        resultCallback.onQueryResult(filterStockInfos(searchText, results));
                    }
                });
    }

    /**
     * A type missing from the config "types" list gets 0x7F, so it sorts after every listed type.
     */
    private int mapTypeIndex(StockDictItem item, SparseArray<Integer> typeIndex) {
        Integer index = typeIndex.get(item.zqlb);
        if (index != null) {
            return index;
        } else {
            return 0x7F;
        }
    }

    /**
     * Releases the search resources this class holds. Text-view subscriptions are not disposed
     * here, because bindSearchView callers hold their own Disposables. The closed Realms are
     * reopened automatically by the query methods on their next use.
     */
    public void release() {
        closeRealm(realm);
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        closeRealm(searchRealm);
    }

    /**
     * If the given Realm is null or closed, a new default instance is opened and stored in the
     * realm field, so later queries reuse it. The text matches when the code contains it, the
     * pinyin initials contain it (ignoring case) or the name contains it.
     */
    private RealmResults<StockDictRealmItem> queryByMarket(Realm realmLc, String searchText, int type) {
        if (realmLc == null || realmLc.isClosed()) {
            realm = Realm.getDefaultInstance();
            realmLc = realm;
        }
        RealmQuery<StockDictRealmItem> query = realmLc.where(StockDictRealmItem.class);
        query.equalTo("market", type);

        query.beginGroup();
        query.contains("zqdm", searchText);
        query.or();
        query.contains("mcIndex", searchText, Case.INSENSITIVE);
        query.or();
        query.contains("zqmc", searchText);
        query.endGroup();
        return query.findAllAsync();
    }

    /**
     * Writes one async transaction per response and returns early on an empty list. Rows use
     * copyToRealmOrUpdate, so a row with an existing primary key is replaced, not duplicated.
     */
    public void createDictRealm(final StockDictResp resp) {

        if (resp.mDictList.size() == 0) {
            return;
        }

        QlgLog.d(TAG, "startCreateRealm--->market:" + resp.market + ", 个数:" + resp.mDictList.size() + " 时间:" + DateUtils.getCurrentTime());

        Realm realmLc = Realm.getDefaultInstance();

        realmLc.executeTransactionAsync(
                realm -> {
                    // The config is read inside the transaction, on Realm's background thread, so
                    // the sort flags follow the config at write time.
                    SparseArray<Integer> marketIndex = parseMarketIndexMap("markets");
                    SparseArray<Integer> typeIndex = parseMarketIndexMap("types");
                    for (StockDictItem item : resp.mDictList) {
                        StockDictRealmItem dictItem = new StockDictRealmItem();
                        // The key concatenates code and market. Example: code "600000" in market 1
                        // gives "6000001".
                        dictItem.setPrimaryKey(item.zqdm + item.market);
                        dictItem.setMarket(item.market);
                        dictItem.setZqdm(item.zqdm);
                        dictItem.setZqmc(item.zqmc);
                        dictItem.setZqlb(item.zqlb);
                        dictItem.setFdFlag(item.fdFlag);
                        dictItem.setCdr(item.cdr);

                        // A cdr value of "Y" stores the name with a "-D" suffix. The raw cdr
                        // string is kept as well.
                        if (!TextUtils.isEmpty(item.cdr) && TextUtils.equals(item.cdr, "Y")) {
                            dictItem.setZqmc(item.zqmc + "-D");
                        }

                        // Both sort flags are precomputed here so that queryStocksByPermission can
                        // order results by plain fields.
                        dictItem.setSortFlag(mapMarketIndex(item, marketIndex));
                        dictItem.setZqlbSortFlag(mapTypeIndex(item, typeIndex));

                        if (!TextUtils.isEmpty(item.zqmc)) {
                            // The pinyin initials are stored as mcIndex, so searching with letters
                            // can match Chinese names.
                            dictItem.setMcIndex(PinyinUtils.getPinyinInitials(item.zqmc));
                        }
                        realm.copyToRealmOrUpdate(dictItem);
                    }

                },
                () -> {
                    // The md5 flag is saved only after a successful write. After a failure the old
                    // flag stays and is sent with the next request.
                    QLSpUtils.getInstance().putString("dict_md5flag_" + resp.market, resp.md5Flag);
                    if (resp.market == 1) {
                        KcbSqlManager.getInstance().reload();
                    } else if (resp.market == 2) {
                        CybSqlManager.getInstance().reload();
                    } else if (resp.market == 20) {
                        YaoyueSqlManager.Companion.getInstance().reload();
                    }
                    QlgLog.i(TAG, "onSuccess market=" + resp.market + " 时间:" + DateUtils.getCurrentTime());
                    QlgLog.d(TAG, "onSuccess--->market:" + resp.market + " 时间:" + DateUtils.getCurrentTime());
                    closeRealm(realmLc);
                    // Both callbacks rebuild the cache, because a market 22 or 17 write may have
                    // changed it.
                    cachedDictInfos = loadStockDictInfos();
                },
                e -> {
                    QlgLog.d(TAG, "onError--->market:" + resp.market + " 时间:" + DateUtils.getCurrentTime());
                    QlgLog.i(TAG, e.toString());
                    closeRealm(realmLc);
                    cachedDictInfos = loadStockDictInfos();
                });
    }

    /**
     * Returns null when enableCybgg is off. Otherwise it works like queryStockDictInfo: a miss
     * returns an empty HltItem, and fdFlag is converted to its string form.
     */
    public HltItem getHltItem(String code, int market) {
        if (!QlgHqApp.getInstance().enableCybgg) {
            return null;
        }
        Realm dictRealm = Realm.getDefaultInstance();
        RealmQuery<StockDictRealmItem> query = dictRealm.where(StockDictRealmItem.class);
        query.equalTo("market", market);
        query.equalTo("zqdm", code);
        StockDictRealmItem dictItem = query.findFirst();
        HltItem hltItem = new HltItem();
        if (dictItem != null) {
            QlgLog.i(TAG, "primaryKey:" + dictItem.getPrimaryKey() +
                    ",Kcb code:" + dictItem.getZqdm() + ",name:" + dictItem.getZqmc()
                    + ",fdFlag=" + dictItem.getFdFlag());
            hltItem.name = dictItem.getZqmc();
            hltItem.code = dictItem.getZqdm();
            hltItem.fdFlag = String.valueOf(dictItem.getFdFlag());
            hltItem.cdr = dictItem.getCdr();
        }
        closeRealm(dictRealm);
        return hltItem;
    }

    /**
     * Builds the main search query on the realm field. It reopens that field when it is closed,
     * like queryByMarket.
     */
    private RealmResults<StockDictRealmItem> queryStocksByPermission(Realm realmLc, String searchText, boolean filterShskOfEtf) {
        if (realmLc == null || realmLc.isClosed()) {
            realm = Realm.getDefaultInstance();
            realmLc = realm;
        }

        MIniFile configFile = QlgHqApp.getInstance().getHqConfigFile();
        String markets = configFile.getString("requestdict", "markets", "");
        Integer[] marketsValue = null;
        if (!TextUtils.isEmpty(markets)) {
            marketsValue = parseIntArray(markets.split(","));
        }

        String types = configFile.getString("requestdict", "types", "");
        Integer[] typeValue = null;
        if (!TextUtils.isEmpty(types)) {
            typeValue = parseIntArray(types.split(","));
        }

        RealmQuery<StockDictRealmItem> query = realmLc.where(StockDictRealmItem.class);
        // Sorting by sortFlag and then zqlbSortFlag follows the config order of markets and then
        // of types. Type 1 rows carry sortFlag 100, so they come after markets with a smaller
        // config position.
        query.sort("sortFlag", Sort.ASCENDING, "zqlbSortFlag", Sort.ASCENDING);
        // An empty config entry leaves that field unrestricted, and a non-empty one limits results
        // to the listed values.
        if (marketsValue != null && marketsValue.length > 0) {
            query.in("market", marketsValue);
        }

        if (typeValue != null && typeValue.length > 0) {
            query.in("zqlb", typeValue);
        }

        // Without the permission checked by HqPermAuth.hasUsPermission, market 16 rows are never
        // returned.
        if (!HqPermAuth.hasUsPermission()) {
            query.notEqualTo("market", 16);
        }
        if (filterShskOfEtf) {
            query.notEqualTo("market", 1);
            query.notEqualTo("market", 2);
        }

        return applySearchFilter(query, searchText);
    }

    /**
     * Runs three queries together: market 1 with types {2, 3, 18}, market 2 with {2, 3, 4, 8, 19},
     * and market 3 with {10, 11, 127}. Results reach the callback only once, through
     * sendSearchResult.
     */
    public void searchDict(final String searchText, final CallbackContext callbackContext) {
        Integer[] sh = {2, 3, 18};
        Integer[] sz = {2, 3, 4, 8, 19};
        Integer[] hk = {10, 11, 127};

        Flowable<RealmResults<StockDictRealmItem>> shQuery = buildTypeFlowable(searchText, 1, sh);
        Flowable<RealmResults<StockDictRealmItem>> szQuery = buildTypeFlowable(searchText, 2, sz);
        Flowable<RealmResults<StockDictRealmItem>> hkQuery = buildTypeFlowable(searchText, 3, hk);

        // A new search cancels the previous one and resets its counter and buffer. Leftover
        // results from the old search would otherwise count toward the new reply.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            pendingCount = 0;
            pendingItems.clear();
        }

        searchDisposable = Flowable.merge(shQuery, szQuery, hkQuery)
                .filter(new Predicate<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public boolean test(RealmResults<StockDictRealmItem> results) throws Exception {
                        return results.isLoaded();
                    }
                })
                .subscribe(new Consumer<RealmResults<StockDictRealmItem>>() {
                    @Override
                    public void accept(RealmResults<StockDictRealmItem> results) throws Exception {
                        // Each loaded set counts once toward the three expected ones. Its rows are
                        // appended in the query's sort order.
                        pendingCount++;

                        for (StockDictRealmItem item : results) {
                            pendingItems.add(item);
                        }

                        // 三个市场的查询都返回后再回调
                        if (pendingCount == 3) {
                            sendSearchResult(searchText, callbackContext);
                        }
                    }
                });
    }

    /**
     * Builds one searchDict query: fixed market, type within typeArray and the usual text group,
     * sorted by sortFlag and then code. It opens searchRealm again when it is null or closed.
     */
    private Flowable<RealmResults<StockDictRealmItem>> buildTypeFlowable(final String searchText, int type, Integer[] typeArray) {
        if (searchRealm == null || searchRealm.isClosed()) {
            searchRealm = Realm.getDefaultInstance();
        }
        RealmQuery<StockDictRealmItem> query = searchRealm.where(StockDictRealmItem.class);
        query.sort("sortFlag", Sort.ASCENDING, "zqdm", Sort.ASCENDING);
        query.equalTo("market", type);

        query.in("zqlb", typeArray);

        query.beginGroup();
        query.contains("zqdm", searchText);
        query.or();
        query.contains("mcIndex", searchText, Case.INSENSITIVE);
        query.or();
        query.contains("zqmc", searchText);
        query.endGroup();

        return query.findAllAsync().asFlowable();
    }

    /**
     * The grouped OR condition is ANDed with every condition already on the query. The query then
     * runs asynchronously.
     */
    private RealmResults<StockDictRealmItem> applySearchFilter(RealmQuery<StockDictRealmItem> typeQuery, String searchText) {
        typeQuery.beginGroup();
        typeQuery.contains("zqdm", searchText);
        typeQuery.or();
        typeQuery.contains("mcIndex", searchText, Case.INSENSITIVE);
        typeQuery.or();
        typeQuery.contains("zqmc", searchText);
        typeQuery.endGroup();
        return typeQuery.findAllAsync();
    }

    /**
     * Ranks matches and caps the result at 20 entries. Priority hits from collectStockInfos come
     * first. The remaining rows follow in query order, skipping any row already present by code
     * and market. An empty text returns an empty list.
     */
    private List<StockInfo> filterStockInfos(String searchText, RealmResults<StockDictRealmItem> searchResults) {
        List<StockInfo> filterResults = new ArrayList<>();
        if (TextUtils.isEmpty(searchText)) {
            return filterResults;
        }

        // moveHK holds only when hasUsPermission is true and the text is not all digits. In that
        // case market 16 rows are listed before the others.
        boolean moveHK = HqPermAuth.hasUsPermission() && !isNumericCode(searchText);

        List<StockInfo> priorityResults = collectStockInfos(searchText, searchResults, moveHK);
        int itemCount = 0;
        if (priorityResults != null && priorityResults.size() > 0) {
            filterResults.addAll(priorityResults);
            itemCount += priorityResults.size();
        }

        // If the priority list alone reaches 20 entries, it is returned whole, even if it is
        // longer.
        if (itemCount >= 20) {
            return filterResults;
        }

        // Two passes over the same results: market 16 rows first, then every other market. The
        // count of 20 carries across both passes.
        if (moveHK) {
            for (StockDictRealmItem dictInfo : searchResults) {
                if (itemCount == 20) {
                    break;
                }

                if (dictInfo.getMarket() == 16 && !containsStock(priorityResults, dictInfo)) {
                    StockInfo stock = new StockInfo();
                    stock.setCode(dictInfo.getZqdm());
                    stock.setName(dictInfo.getZqmc());
                    stock.type = (byte) dictInfo.getZqlb();
                    stock.market = (byte) dictInfo.getMarket();
                    filterResults.add(stock);
                    itemCount++;
                }
            }

            for (StockDictRealmItem dictInfo : searchResults) {
                if (itemCount == 20) {
                    break;
                }

                if (dictInfo.getMarket() != 16 && !containsStock(priorityResults, dictInfo)) {
                    StockInfo stock = new StockInfo();
                    stock.setCode(dictInfo.getZqdm());
                    stock.setName(dictInfo.getZqmc());
                    stock.type = (byte) dictInfo.getZqlb();
                    stock.market = (byte) dictInfo.getMarket();
                    filterResults.add(stock);
                    itemCount++;
                }
            }
        } else {
            // Example: text "00700" makes moveHK false, so rows whose code is exactly "00700" come
            // first. The other matches then fill up to 20 entries in sort order.
            for (StockDictRealmItem dictInfo : searchResults) {
                if (itemCount == 20) {
                    break;
                }

                if (containsStock(priorityResults, dictInfo)) {
                    continue;
                }

                StockInfo stock = new StockInfo();
                stock.setCode(dictInfo.getZqdm());
                stock.setName(dictInfo.getZqmc());
                stock.type = (byte) dictInfo.getZqlb();
                stock.market = (byte) dictInfo.getMarket();
                filterResults.add(stock);
                itemCount++;

                QlgLog.d("filterResults:stock.zqdm:" + stock.code + ",stock.market:" + stock.market);
            }
        }

        return filterResults;
    }

    /**
     * Picks the rows that are listed first. Numeric and non-numeric text lead to separate
     * branches, so only one of the last two blocks runs on each call.
     */
    private List<StockInfo> collectStockInfos(String searchText, RealmResults<StockDictRealmItem> searchResults, boolean moveHK) {
        List<StockInfo> priorityResults = new ArrayList<>();
        int itemCount = 0;

        // With enableUw and moveHK, up to 20 rows for which HqStockTypeUtil.isMarket1Type22Enabled
        // accepts the market and type are listed first.
        if (QlgHqApp.getInstance().enableUw && moveHK) {
            for (StockDictRealmItem dictInfo : searchResults) {
                if (itemCount == 20) {
                    break;
                }

                if (HqStockTypeUtil.isMarket1Type22Enabled(dictInfo.getMarket(), dictInfo.getZqlb())) {
                    StockInfo stock = new StockInfo();
                    stock.setCode(dictInfo.getZqdm());
                    stock.setName(dictInfo.getZqmc());
                    stock.type = (byte) dictInfo.getZqlb();
                    stock.market = (byte) dictInfo.getMarket();
                    priorityResults.add(stock);
                    itemCount++;
                }
            }
        }

        // A five-digit numeric text promotes every row whose code equals it exactly, in any
        // market.
        if (isNumericCode(searchText) && searchText.length() == 5) {
            for (StockDictRealmItem dictInfo : searchResults) {
                if (dictInfo.getZqdm().equals(searchText)) {
                    StockInfo stock = new StockInfo();
                    stock.setCode(dictInfo.getZqdm());
                    stock.setName(dictInfo.getZqmc());
                    stock.type = (byte) dictInfo.getZqlb();
                    stock.market = (byte) dictInfo.getMarket();
                    priorityResults.add(stock);
                }
            }
        } else if (!isNumericCode(searchText) && searchText.length() >= 2) {
            if (moveHK) {
                for (StockDictRealmItem dictInfo : searchResults) {
                    boolean isHK = (dictInfo.getMarket() == 16);
                    if (isHK && (dictInfo.getZqdm().equals(searchText) || (dictInfo.getZqmc().length() == searchText.length()))) {
                        StockInfo stock = new StockInfo();
                        stock.setCode(dictInfo.getZqdm());
                        stock.setName(dictInfo.getZqmc());
                        stock.type = (byte) dictInfo.getZqlb();
                        stock.market = (byte) dictInfo.getMarket();
                        priorityResults.add(stock);
                    }
                }
            } else {
                for (StockDictRealmItem dictInfo : searchResults) {
                    if (dictInfo.getZqmc().length() == searchText.length()) {
                        StockInfo stock = new StockInfo();
                        stock.setCode(dictInfo.getZqdm());
                        stock.setName(dictInfo.getZqmc());
                        stock.type = (byte) dictInfo.getZqlb();
                        stock.market = (byte) dictInfo.getMarket();
                        priorityResults.add(stock);
                    }
                }
            }
        }
        return priorityResults;
    }

    /**
     * Compares code and market. A null or empty list means no match.
     */
    private boolean containsStock(List<StockInfo> stocks, StockDictRealmItem stock) {
        if (stocks == null || stocks.size() == 0) {
            return false;
        }

        for (StockInfo stockInfo : stocks) {
            if (stockInfo.code.equals(stock.getZqdm()) && stockInfo.market == (stock.getMarket())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows of type 1 always get 100, whatever their market. Other rows get their market's position
     * in the config "markets" list.
     */
    private int mapMarketIndex(StockDictItem item, SparseArray<Integer> marketIndex) {
        if (item.zqlb == 1) {
            return 100;
        } else {
            return marketIndex.get(item.market);
        }
    }

    /**
     * Writes each StockInfo as one HqTimeRealmItem keyed by market concatenated with code.
     * copyToRealmOrUpdate replaces a row with the same key.
     */
    private void cacheHqTimes(List<StockInfo> list){
        Realm realmLc = Realm.getDefaultInstance();
        realmLc.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (StockInfo item : list) {
                    HqTimeRealmItem hqTimeItem = new HqTimeRealmItem();
                    hqTimeItem.setPrimaryKey(item.market + item.code);
                    hqTimeItem.setCode(item.code);
                    hqTimeItem.setMarket(item.market);
                    hqTimeItem.setTradeDate(item.tradeDate);
                    // Only one, two or three sessions are stored. With any other count of begin
                    // times, the time fields stay unset. The end times are read at the same
                    // indexes as the begin times.
                    if(item.beginTimes.length == 1)
                    {
                        hqTimeItem.setBeginTime1(item.beginTimes[0]);
                        hqTimeItem.setEndTime1(item.endTimes[0]);
                    }else if(item.beginTimes.length == 2)
                    {
                        hqTimeItem.setBeginTime1(item.beginTimes[0]);
                        hqTimeItem.setBeginTime2(item.beginTimes[1]);
                        hqTimeItem.setEndTime1(item.endTimes[0]);
                        hqTimeItem.setEndTime2(item.endTimes[1]);
                    }else if(item.beginTimes.length == 3)
                    {
                        hqTimeItem.setBeginTime1(item.beginTimes[0]);
                        hqTimeItem.setBeginTime2(item.beginTimes[1]);
                        hqTimeItem.setBeginTime3(item.beginTimes[2]);
                        hqTimeItem.setEndTime1(item.endTimes[0]);
                        hqTimeItem.setEndTime2(item.endTimes[1]);
                        hqTimeItem.setEndTime3(item.endTimes[2]);
                    }
                    realm.copyToRealmOrUpdate(hqTimeItem);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                QlgLog.d(TAG, "cacheHqTimes onSuccess");
                closeRealm(realmLc);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                QlgLog.d(TAG, "cacheHqTimes onError");
                closeRealm(realmLc);
            }
        });
    }

    /**
     * Returns the first stored row for the market, or null when there is none. Only the first two
     * begin and end times are copied into the bean.
     */
    public HqTimeBean getHqTimeBean(int market) {
        HqTimeBean hqTimeBean = null;
        Realm hqRealm = Realm.getDefaultInstance();
        RealmQuery<HqTimeRealmItem> query = hqRealm.where(HqTimeRealmItem.class);
        query.equalTo("market", market);
        HqTimeRealmItem item = query.findFirst();
        if(item != null){
            hqTimeBean = new HqTimeBean();
            item.getMarket();
            item.getCode();
            item.getTradeDate();
            hqTimeBean.beginTime1 = item.getBeginTime1();
            hqTimeBean.beginTime2 = item.getBeginTime2();
            item.getBeginTime3();
            hqTimeBean.endTime1 = item.getEndTime1();
            hqTimeBean.endTime2 = item.getEndTime2();
            item.getEndTime3();
        }
        closeRealm(hqRealm);

        return hqTimeBean;
    }

    /**
     * Accepts null or already-closed Realms, so the success and error paths can call it without
     * checking first.
     */
    private void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            QlgLog.d(TAG, "主动关闭realm");
            realm.close();
        }
    }

    /**
     * True only when every character of the text is a digit.
     */
    public static boolean isNumericCode(String text) {
        return digitsPattern.matcher(text).matches();
    }

    /**
     * Parses every entry in order. It returns null for a null or empty array, which callers treat
     * as no restriction.
     */
    private Integer[] parseIntArray(String[] markets) {
        if (markets == null || markets.length == 0) {
            return null;
        }
        Integer[] marketsValue = new Integer[markets.length];

        int index = 0;

        for (String marketStr : markets) {
            marketsValue[index++] = Integer.parseInt(marketStr);
        }
        return marketsValue;
    }

    /**
     * Matches by code only, so a code present in either market 22 or 17 counts. If the cache is
     * empty, it is loaded synchronously on the calling thread and stored. A cache that is still
     * empty is loaded again on the next call.
     */
    public static boolean isStockInCache(StockInfo stockInfo) {
        List<StockDictInfo> cache = getInstance().cachedDictInfos;
        if (cache.isEmpty()) {
            cache = getInstance().loadStockDictInfos();
            getInstance().cachedDictInfos = cache;
        }

        for (StockDictInfo dictInfo : cache) {
            if (TextUtils.equals(dictInfo.code, stockInfo.code)) {
                return true;
            }
        }

        return false;
    }
}
