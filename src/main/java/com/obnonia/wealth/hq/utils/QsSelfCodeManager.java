/*
 * Keeps the user's self-selected stocks in step across SelfCodeDataManager, local preferences and
 * the server, using Hq153 queries (requestType 1) and uploads (requestType 2). Each editing method
 * first checks SelfCodeUtils.isDataReady. If the data is ready, it changes the local data and
 * uploads at once. Otherwise it puts a one-shot listener on QsSelfCodeUtils and queries the
 * server, and showHq153Info runs that listener once a query succeeds. progress counts the edits
 * made; it is reported and reset in the ServerUpdateSelfEvent posted for responses that no
 * listener or auto sync consumed.
 */
package com.obnonia.wealth.hq.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq153Response;
import com.obnonia.wealth.hq.bean.jsonbean.SelfCodeJson;
import com.obnonia.wealth.hq.bean.jsonbean.SelfOldBean;
import com.obnonia.wealth.hq.bean.jsonbean.SelfOldJson;
import com.obnonia.wealth.hq.event.AskSyncLocalSelfEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.presenter.Hq153Presenter;
import com.obnonia.wealth.hq.view.IHq153View;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.SelfEditSuccessEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QsSelfCodeManager extends SelfCodeManagerBase implements IHq153View, IHq36View {
    private static final String TAG = "QsSelfCodeManager";
    private static QsSelfCodeManager instance;
    private SelfCodeJson selfCodeJson;
    private Hq153Presenter presenter;
    /**
     * One request bean is reused by every query and upload, and each request overwrites account,
     * requestType, selfList and selfGroups before it is sent.
     */
    private Hq153Bean hq153Bean = null;
    // 是否有服务器未发生的变更
    private boolean serverUpdatePending = false;
    /**
     * Holds the last parsed legacy JSON; convertOldJson fills it and getOldCodeString reads it, so
     * the two must run in that order.
     */
    private SelfOldJson oldJson;
    /**
     * Counts stocks and group edits applied since the last ServerUpdateSelfEvent; it is sent as
     * that event's change count and then reset to 0.
     */
    private int progress = 0;
    /**
     * While true, a successful query that returns an empty code list is not loaded; the user is
     * asked to sync the local list instead.
     */
    private boolean localSyncOnly = false;
    // 标记是否需要自动同步
    private boolean autoSyncing = false;
    private SelfEditDialog.OnSelfOperFinishListener finishListener;
    private String uploadedSelfList = "";
    private String uploadedSelfGroups = "";

    private QsSelfCodeManager() {
        QlgHqApp.getInstance();
        selfCodeJson = new SelfCodeJson();
        // The presenter gets this object as its IHq153View and is registered at once, so Hq153
        // responses arrive in showHq153Info.
        presenter = new Hq153Presenter(this);
        presenter.register();
        hq153Bean = new Hq153Bean();
    }

    public static QsSelfCodeManager getInstance() {
        if (instance == null) {
            instance = new QsSelfCodeManager();
        }
        return instance;
    }

    // 查询服务器自选
    @Override
    public void querySelfCode() {
        // The account is sent only after the user agreed to auto sync; otherwise it stays an empty
        // string.
        String userId = "";
        if (QLSpUtils.getInstance().getBoolean("agreed_auto_sync")) {
            userId = QLSpUtils.getInstance().getString("account_gp");
        }
        hq153Bean.account = userId;
        // Type 1 marks a query, and both list fields are emptied so nothing from an earlier upload
        // is sent along.
        hq153Bean.requestType = 1;
        hq153Bean.selfList = "";
        hq153Bean.selfGroups = "";
        presenter.requestQuery();
    }

    @Override
    public void loadLocalSelfCode() {
        // A non-empty legacy "selfcode" entry is migrated once into self_list and self_groups and
        // then emptied, so later loads read the new keys.
        String oldStr =  QLSpUtils.getInstance().getString("selfcode");
        String selfList;
        String groups;
        if (!TextUtils.isEmpty(oldStr)) {
            // convertOldJson has to run first because it parses the legacy JSON into oldJson,
            // which getOldCodeString then reads.
            groups = convertOldJson(oldStr);
            selfList = getOldCodeString();
            QLSpUtils.getInstance().putString("self_list", selfList);
            QLSpUtils.getInstance().putString("self_groups", groups);
            // 清空旧缓存
            QLSpUtils.getInstance().putString("selfcode", "");
        }else{
            selfList = QLSpUtils.getInstance().getString("self_list");
            groups = QLSpUtils.getInstance().getString("self_groups");
        }
        SelfCodeDataManager.getInstance().loadData(selfList, groups);
    }

    @Override
    public void autoSync() {
        if (!QLSpUtils.getInstance().getBoolean("agreed_auto_sync")) {
            return;
        }
        // The flag is set before the query so that its response is merged rather than loaded over
        // the local list.
        autoSyncing = true;
        querySelfCode();
    }

    @Override
    public void uploadSelfCode() {
        String userId = "";
        if (QLSpUtils.getInstance().getBoolean("agreed_auto_sync")) {
            userId = QLSpUtils.getInstance().getString("account_gp");
        }
        hq153Bean.account = userId;
        hq153Bean.requestType = 2;
        // Both lists are built from the current local data and also kept in uploadedSelfList and
        // uploadedSelfGroups for the save after a successful upload.
        hq153Bean.selfList = SelfCodeDataManager.getInstance().buildSelfList();
        hq153Bean.selfGroups = SelfCodeDataManager.getInstance().buildSelfGroups();
        uploadedSelfList = hq153Bean.selfList;
        uploadedSelfGroups = hq153Bean.selfGroups;
        presenter.requestUpdate();
    }

    /**
     * Builds a comma-separated code list from oldJson, each entry being the type padded to two
     * digits followed by the code; entries (1, "600000") and (12, "000001") give
     * "01600000,12000001". Returns "" when nothing was parsed.
     */
    public String getOldCodeString() {
        if (oldJson == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        final int size = oldJson.selfCodeList.size();
        for (final SelfOldBean temp : oldJson.selfCodeList) {
            sb.append(temp.type < 10 ? ("0" + temp.type) : temp.type)
                    .append(temp.code);
            // The comma goes only between entries, so none trails the last one.
            if (index != size - 1) {
                sb.append(",");
            }
            index++;
        }
        return sb.toString();
    }

    public int getProgress() {
        return progress;
    }

    public String getSelfGroups() {
        return SelfCodeDataManager.getInstance().getSelfGroups();
    }

    public String getSelfList() {
        return SelfCodeDataManager.getInstance().getSelfList();
    }

    @Override
    public void clearSelfCode() {
        // Empties memory first and then both preference keys, so no list is left to reload on the
        // next start.
        SelfCodeDataManager.getInstance().loadData("", "");
        QLSpUtils.getInstance().putString("self_list", "");
        QLSpUtils.getInstance().putString("self_groups", "");
    }

    /**
     * Parses the legacy JSON into oldJson and builds a groups string for eight groups with every
     * code counted in group 1; three codes give "1:3|2:0|3:0|4:0|5:0|6:0|7:0|8:0". An empty code
     * list gives "". Any exception comes from parsing or reading the list before anything is
     * appended, so it also yields "".
     */
    private String convertOldJson(String oldStr) {
        final StringBuilder sb = new StringBuilder();
        try {
            final Gson gson = new Gson();
            oldJson = gson.fromJson(oldStr, SelfOldJson.class);
            final int size = oldJson.selfCodeList.size();
            if (size == 0) {
                return "";
            }
            // 8组的固定长度
            for (int i = 1; i <= 8; i++) {
                sb.append(i)
                        .append(":")
                        .append(i == 1 ? size : 0);
                if (i != 8) {
                    sb.append("|");
                }
            }
        } catch (Exception e) {

        }
        return sb.toString();
    }


    /**
     * Runs after an auto-sync query: it merges the server's groups and codes into the local data
     * when there is a response, then uploads the merged result in either case.
     */
    private void saveResponse(Hq153Response response) {
        if(response != null) {
            // 更新缓存
            SelfCodeDataManager.getInstance().mergeData(response.groups, response.codeList);
        }
        // 自选信息同步服务器
        uploadSelfCode();
    }

    /**
     * Deferred form of removeStock: the removal, the upload and the progress step all run in the
     * listener after the next successful query.
     */
    private void removeStockWhenReady(final int market, final String code, final int group) {
        QsSelfCodeUtils.getInstance().setListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void onDownloadFinish() {
                SelfCodeDataManager.getInstance().removeStock(group, market, code);
                // 更新self_list字段
                uploadSelfCode();
                progress++;
            }
        });
        querySelfCode();
    }

    /**
     * Deferred form of addCode, following the same listener-then-query pattern as
     * removeStockWhenReady.
     */
    private void addCodeWhenReady(final int group, final String code) {
        QsSelfCodeUtils.getInstance().setListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void onDownloadFinish() {
                SelfCodeDataManager.getInstance().addCode(group, code);
                // 更新self_list字段
                uploadSelfCode();
                progress++;
            }
        });
        querySelfCode();
    }

    /**
     * Deferred batch add; the list is copied first, so later changes to the caller's list do not
     * change what the listener adds. An empty copy makes the listener return without uploading.
     */
    public void batchAddStocks(List<SelfStockInfo> list, final int type, final int group) {
        final List<SelfStockInfo> codeList = new ArrayList<>();
        codeList.addAll(list);
        QsSelfCodeUtils.getInstance().setListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void onDownloadFinish() {
                if(codeList == null || codeList.size() == 0){
                    return;
                }
                final SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
                if(SelfCodeUtils.isDefaultGroupType(type)) {
                    manager.addStocksToDefault(codeList);
                }else {
                    manager.addStocks(group, codeList);
                }
                // 更新self_list字段
                uploadSelfCode();
                // progress grows by the size of the copied list.
                progress += codeList.size();
            }
        });
        querySelfCode();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void loadLists(String selfList, String selfGroups) {
        SelfCodeDataManager.getInstance().loadData(selfList, selfGroups);
    }

    @Override
    public void showStockInfos(List<StockInfo> stocks) {
        // 根据stocks的股票名称，更新本地自选列表的股票名称
        for (StockInfo temp : stocks) {
            // Each incoming stock renames the first entry in selfCodeJson.mSelfList that has the
            // same code and market; stocks with no match change nothing.
            for (SelfStockInfo self : selfCodeJson.mSelfList) {
                if (TextUtils.equals(temp.stockCode, self.code) && temp.market == self.market) {
                    self.name = temp.stockName;
                    break;
                }
            }
        }
    }

    @Override
    public void addStockInfo(StockInfo stockInfo, int group) {
        // Only code and market are copied into the new SelfStockInfo before it goes through
        // addStock.
        SelfStockInfo selfStockInfo = new SelfStockInfo();
        selfStockInfo.code = stockInfo.stockCode;
        selfStockInfo.market = stockInfo.market;
        addStock(selfStockInfo, group);
    }

    /**
     * Handles every Hq153 response. A pending listener runs only on a successful query that brings
     * data, and it is cleared after any response except a failed query, which is sent again.
     */
    @Override
    public void showHq153Info(Hq153Response response) {
        if(response == null){
            return;
        }
        // response.requestType 为请求类型
        if (response.requestType == 1) {
            // Each failed query triggers another query at once, for as long as failures continue.
            if (response.result < 0) {
                querySelfCode();
            } else {
                // An empty server list while localSyncOnly is set is not loaded. If a local list
                // exists, a sticky AskSyncLocalSelfEvent is posted instead, and the pending
                // listener is not run.
                if(TextUtils.isEmpty(response.codeList) && localSyncOnly){
                    if(!TextUtils.isEmpty(QLSpUtils.getInstance().getString("self_list"))){
                        EventBus.getDefault().postSticky(new AskSyncLocalSelfEvent());
                    }
                }else {
                    // During auto sync the server data is not loaded here, because saveResponse
                    // merges it further down.
                    if(!autoSyncing){
                        // 更新缓存
                        SelfCodeDataManager.getInstance().loadData(response.codeList, response.groups);
                        // 更新缓存
                        QLSpUtils.getInstance().putString("self_list", response.codeList);
                        QlgLog.debug(TAG, "showHq153Info=>response.codeList" + response.codeList);
                        QLSpUtils.getInstance().putString("self_groups", response.groups);
                    }
                    if(QsSelfCodeUtils.getInstance().getListener() != null) {
                        QsSelfCodeUtils.getInstance().getListener().onDownloadFinish();
                    }
                }
            }
        } else if (response.requestType == 2) {
            // A failed upload is sent again at once, with the lists built afresh from local data.
            if (response.result < 0) {
                uploadSelfCode();
            } else {
                // Prefs are saved from the last update sent, i.e. exactly what was sent, and only
                // after the server accepted it.
                EventBus.getDefault().post(new SelfEditSuccessEvent());
                // 更新缓存
                QLSpUtils.getInstance().putString("self_list", uploadedSelfList);
                QLSpUtils.getInstance().putString("self_groups", uploadedSelfGroups);
            }
        }
        // 首先处理添加时的监听
        if(QsSelfCodeUtils.getInstance().getListener() != null) {
            // 防止重复回调，需清空
            if (!(response.requestType == 1 && response.result < 0)) {
                QsSelfCodeUtils.getInstance().clearListener();
            }
        }else if(response.requestType == 1 && response.result >= 0 && autoSyncing){
            autoSyncing = false;
            // 自动更新
            saveResponse(response);
        }else{
            setLocalSyncOnly(false);
            // 通知自选同步结果
            ServerUpdateSelfEvent event = new ServerUpdateSelfEvent();
            event.setHasChange(serverUpdatePending);
            event.setResultCode(serverUpdatePending ? 0 : -1);
            event.setErrorCode(-1);
            event.setChangeCount(getProgress());
            EventBus.getDefault().post(event);
            setProgress(0);
            if(serverUpdatePending){
                serverUpdatePending = false;
            }
        }
    }

    /**
     * The insert position is the group's stock count minus one; for example, a group holding 5
     * stocks gives position 4. The local variable holds that count, and the index parameter is
     * used as the group.
     */
    public void addStock(SelfStockInfo selfStockInfo, int index) {
        final int group = SelfCodeDataManager.getInstance().getStockCount(index);
        insertStockAt(selfStockInfo, group - 1, index);
    }

    /**
     * Deferred form of insertStockAt; like the ready path, it leaves progress unchanged.
     */
    public void insertStock(final SelfStockInfo selfStockInfo, final int pos, final int group) {
        QsSelfCodeUtils.getInstance().setListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void onDownloadFinish() {
                final SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
                // 先删除自选 再添加到指定组的指定位置
                manager.removeStock(group, selfStockInfo.market, selfStockInfo.code);
                manager.insertStock(group, selfStockInfo, pos);
                // 更新self_list字段
                uploadSelfCode();
            }
        });
        querySelfCode();
    }


    /**
     * One list is reused by every batchUpdateGroups call, and the pending listener reads it when
     * it runs, so it sees the indexes of the latest call.
     */
    public List<Integer> selectedIndexes;
    public void batchUpdateGroups(List<Integer> indexes, final List<Integer> selectedGroups, final int position, final String newGroupName) {
        if (selectedIndexes == null) {
            selectedIndexes = new LinkedList<>();
        }
        // 清空引用
        selectedIndexes.clear();
        selectedIndexes.addAll(indexes);
        QsSelfCodeUtils.getInstance().setListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void onDownloadFinish() {
                SelfCodeDataManager.getInstance().updateGroups(selectedIndexes, position, newGroupName);
                SelfCodeDataManager.getInstance().updateStockGroups(selectedGroups, position, newGroupName);
                // 向服务器发送自选变动
                uploadSelfCode();
                progress++;
                // Runs the edit dialog's finish callback only if one is set.
                if(finishListener != null){
                    finishListener.onFinish();
                }
            }
        });
        querySelfCode();
    }

    @Override
    public boolean isSelfStock(int market, String code) {
        // 查询是否在任一分组中
        final SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
        // Checks groups 1 through 8 in order and stops at the first group holding the stock; it
        // returns false if none holds it.
        boolean result = false;
        int group = 1;
        while (group <= 8){
            if(manager.containsStock(group, market, code)) {
                result = true;
                break;
            }
            group++;
        }
        return result;
    }

    public void setLocalSyncOnly(boolean localSyncOnly) {
        this.localSyncOnly = localSyncOnly;
    }

    @Override
    public void saveState(Bundle outState) {
        // A null bundle is ignored; otherwise the in-memory lists are stored under the same keys
        // that the preferences use.
        if (outState == null) {
            return;
        }
        // 存储字段
        outState.putString("self_list", getSelfList());
        outState.putString("self_groups", getSelfGroups());
    }

    @Override
    public Hq153Bean getHq153Bean() {
        return hq153Bean;
    }

    @Override
    public void setServerUpdatePending(boolean serverPending) {
        serverUpdatePending = serverPending;
    }

    @Override
    public void removeStock(int market, String code, int group) {
        // Ready: remove locally, upload and count one change. Not ready: defer the removal until a
        // query succeeds.
        final boolean ready = SelfCodeUtils.isDataReady();
        if (ready) {
            final SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
            manager.removeStock(group, market, code);
            // 更新self_list字段
            uploadSelfCode();
            progress++;
        } else {
            removeStockWhenReady(market, code, group);
        }
    }

    @Override
    public void addCode(int group, final String code) {
        final boolean ready = SelfCodeUtils.isDataReady();
        if (ready) {
            final SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
            manager.addCode(group, code);
            // 更新self_list字段
            uploadSelfCode();
            progress++;
        } else {
            addCodeWhenReady(group, code);
        }
    }

    @Override
    public void addStocks(final List<SelfStockInfo> codeList, final int type, final int group) {
        final boolean ready = SelfCodeUtils.isDataReady();
        if (ready) {
            // A null or empty list makes the ready path return with no upload and no progress
            // change.
            if(codeList == null || codeList.size() == 0){
                return;
            }
            final SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
            // Default-group types go to addStocksToDefault, which is not given group; every other
            // type goes to the given group.
            if(SelfCodeUtils.isDefaultGroupType(type)) {
                manager.addStocksToDefault(codeList);
            }else {
                manager.addStocks(group, codeList);
            }
            // 更新self_list字段
            uploadSelfCode();
            progress += codeList.size();
        } else {
            batchAddStocks(codeList, type, group);
        }
    }

    @Override
    public void addStockInfoToTop(final StockInfo stockInfo, final int index) {
        SelfStockInfo selfStockInfo = new SelfStockInfo();
        selfStockInfo.code = stockInfo.stockCode;
        selfStockInfo.market = stockInfo.market;
        addStockToTop(selfStockInfo, index);
    }

    // 添加到分组的首位
    @Override
    public void addStockToTop(SelfStockInfo selfStockInfo, int index) {
        // Position 0 places the stock first in the group.
        insertStockAt(selfStockInfo, 0, index);
    }

    @Override
    public void insertStockAt(SelfStockInfo selfStockInfo, int pos, int group) {
        final boolean ready = SelfCodeUtils.isDataReady();
        if (ready) {
            final SelfCodeDataManager manager = SelfCodeDataManager.getInstance();
            // 先删除自选 再添加到指定组的指定位置
            manager.removeStock(group, selfStockInfo.market, selfStockInfo.code);
            manager.insertStock(group, selfStockInfo, pos);
            // 更新self_list字段
            uploadSelfCode();
        } else {
            insertStock(selfStockInfo, pos, group);
        }
    }

    @Override
    public void updateGroups(List<Integer> indexes, final List<Integer> groups, final int position, final String newGroupName) {
        final boolean ready = SelfCodeUtils.isDataReady();
        if (ready) {
            SelfCodeDataManager.getInstance().updateGroups(indexes, position, newGroupName);
            SelfCodeDataManager.getInstance().updateStockGroups(groups, position, newGroupName);
            // 向服务器发送自选变动
            uploadSelfCode();
            // A group edit counts as a single change, however many indexes it touches.
            progress++;

            if(finishListener != null){
                finishListener.onFinish();
            }
        } else {
            batchUpdateGroups(indexes, groups, position, newGroupName);
        }
    }

    @Override
    public SelfCodeCatyState getSelfCodeCatyState(int group, int market, String code) {
        final boolean isSelf = SelfCodeDataManager.getInstance().containsStock(group, market, code);
        // The returned state also records whether the group is a custom one.
        return new SelfCodeCatyState(group, isSelf, SelfCodeUtils.isCustomGroup(group));
    }

    @Override
    public int getSelfCount(int group) {
        return SelfCodeDataManager.getInstance().getSelfCount(group);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Reads the keys that saveState writes.
        loadLists(savedInstanceState.getString("self_list"), savedInstanceState.getString("self_groups"));
    }

}
