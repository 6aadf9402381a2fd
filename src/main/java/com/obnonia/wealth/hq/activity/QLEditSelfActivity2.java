/*
 * Shows the stocks of one watch-list group so the user can reorder them by dragging, move one to
 * the top, and tick several for deletion. Stocks arrive 30 at a time through Hq117Presenter.
 * onHq117Data rebuilds stockList at the group's full size, with "--" placeholders, and fills in
 * the slice the response covers. The scroll listener tracks the visible rows and asks for a new
 * page when scrolling stops outside the loaded slice. ServerUpdateSelfEvent moves the start row
 * and reloads. Every change goes to the SelfCodeManagerBase singleton after a network check, and
 * the presenter is attached in onResume and detached in onPause.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.dslv.DragSortController;
import com.obnonia.wealth.common.widget.dslv.DragSortListView;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.SelfClassifyItem;
import com.obnonia.wealth.hq.cyb.CybSqlManager;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.kcb.KcbOrCybHqUtil;
import com.obnonia.wealth.hq.kcb.KcbSqlManager;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.yaoyue.YaoyueSqlManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.NetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLEditSelfActivity2 extends BaseActivity implements IHq117View {

    private static final String TAG = QLEditSelfActivity2.class.getSimpleName();

    @BindView(R2.id.dslv)
    DragSortListView mDslv;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_search)
    ImageView mIvSearch;
    @BindView(R2.id.iv_del_self)
    ImageView mIvDelSelf;

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_top)
    TextView tvTop;
    @BindView(R2.id.tv_drag)
    TextView tvDrag;
    @BindView(R2.id.tv_progress)
    TextView tvProgress;

    /**
     * Mirrors stockList: each change to stockList is followed by replaceAll so the rows show the
     * new order and selection.
     */
    private Adapter<SelfStockInfo> adapter;
    /**
     * sortEnabled and dragInitMode are read only in createDragController, which runs in initViews,
     * so changing them afterwards does not affect the existing controller.
     */
    public boolean sortEnabled = true;
    public int dragInitMode = 0;
    /**
     * Read once in initViews; picks gray or white row icons and the delete button colour in
     * delSelfCode.
     */
    private boolean isDefaultSkin = true;


    private Hq117Presenter presenter;
    /**
     * Holds one entry per stock in the group (totalNum of the last response), so list positions
     * equal group positions; rows not yet loaded hold "--" placeholders.
     */
    private List<SelfStockInfo> stockList = new ArrayList<>();
    /**
     * Rows ticked for deletion, matched by code plus market rather than by identity, so a tick
     * survives page reloads; emptied after a delete.
     */
    private List<SelfStockInfo> selectedList = new ArrayList<>();
    private SelfClassifyItem classifyItem;
    /**
     * Index of the first stock in the last loaded page; set from the response and compared against
     * the visible range when scrolling stops.
     */
    private int startPos = 0;
    private int totalCount;
    private DragSortController dragController;
    private boolean isSystemGroup = false;

    /**
     * Item count the list view reported on the last scroll; at 30 or fewer the idle handler
     * reloads from row 0.
     */
    private int totalItemCount;

    /**
     * Reorders locally first, then reports the item and its new index with the group id. For
     * example, from 2 to 0 removes the item at 2 and inserts it at 0, shifting the old rows 0 and
     * 1 down by one; equal indexes do nothing.
     */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (!NetUtils.isNetworkAvailable(context)) {
                showToast(getString(R.string.txt_no_network));
                return;
            }
            if (from != to) {
                SelfStockInfo item = stockList.get(from);
                stockList.remove(from);
                stockList.add(to, item);
                adapter.replaceAll(stockList);
                SelfCodeManagerBase.getInstance().moveStock(item, to, classifyItem.groupId);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_edit_self;
    }

    @Override
    protected void initViews() {
        // Starts from an empty item so the later name, groupType and groupId reads still work when
        // the extra is missing or of another type.
        classifyItem = new SelfClassifyItem();
        Intent intent = getIntent();
        if (intent != null) {
            Object obj = intent.getSerializableExtra("self_code_group_item");
            if (obj instanceof SelfClassifyItem) {
                classifyItem = (SelfClassifyItem) obj;
            }
        }
        mIvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑" + classifyItem.name);
        mIvSearch.setVisibility(View.VISIBLE);

        isSystemGroup = SelfCodeUtils.isSystemGroup(classifyItem.groupType);
        // System groups keep the rows read-only for ordering: the hints are hidden, dragging is
        // disabled below, and convert adds no top button.
        if (isSystemGroup) {
            tvTop.setVisibility(View.INVISIBLE);
            tvDrag.setVisibility(View.INVISIBLE);
        }
        isDefaultSkin = SkinManager.getInstance().isDefaultSkin();

        // The one controller serves both as float view manager and as touch listener; a drag
        // starts only from the iv_drag handle of a row.
        dragController = createDragController(mDslv);
        dragController.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        mDslv.setFloatViewManager(dragController);
        mDslv.setOnTouchListener(dragController);
        mDslv.setDragEnabled(!isSystemGroup);
        mDslv.setDropListener(dropListener);
        mDslv.setOnScrollListener(scrollListener);
        mIvDelSelf.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorMainBtnUnAvaiableBg));

        adapter = new Adapter<SelfStockInfo>(this, new int[]{R.layout.ql_item_dslistview_editself}
        ) {
            @Override
            protected void convert(AdapterHelper helper, SelfStockInfo item) {
                // Each click listener keeps the position the row had when it was bound, and that
                // position indexes stockList.
                helper.setOnClickListener(R.id.iv_oper, new OnDelListener(helper.getPosition()));
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(item.name) ? "" : item.name.trim());
                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(item.code) ? "" : item.code.trim());
                helper.setImageResource(R.id.iv_oper, item.selected ? R.mipmap.cb_seleted : R.mipmap.cb_gray);

                if (!isSystemGroup) {
                    helper.setOnClickListener(R.id.iv_top, new Ontop(helper.getPosition()));
                    helper.setImageResource(R.id.iv_top, isDefaultSkin ? R.mipmap.selfcode_dragtop_gray : R.mipmap.selfcode_dragtop_white);
                    helper.setImageResource(R.id.iv_drag, isDefaultSkin ? R.mipmap.selfcode_drag_gray : R.mipmap.selfcode_drag_white);
                }
            }
        };
        mDslv.setAdapter(adapter);
    }

    public DragSortController createDragController(DragSortListView pDslv) {
        DragSortController dslvController = new DragSortController(pDslv);
        dslvController.setDragHandleId(R.id.iv_drag);
        dslvController.setSortEnabled(sortEnabled);
        dslvController.setDragInitMode(dragInitMode);
        return dslvController;
    }

    /**
     * Uses the same settings as startRequest without field 11, and starts at the first visible
     * row.
     */
    public void requestPage() {
        Hq117Bean dataBean = new Hq117Bean();
        dataBean.requestType = 101;
        dataBean.groupType = (byte) classifyItem.groupType;
        dataBean.startPos = (short) visiblePos;
        dataBean.count = 30;
        dataBean.fields = new byte[]{9, 10, 32};
        dataBean.mainCmd = 7;
        dataBean.subCmd = 2;
        // Assumes startRequest() has already created the presenter in onResume.
        presenter.sendRequest(dataBean);
    }

    /**
     * First visible row; also the start of the next page request. It is saved in
     * onSaveInstanceState and moved by onEvent.
     */
    private int visiblePos = 0;
    /**
     * One past the last visible row.
     */
    private int lastVisiblePos = 0;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int itemCount) {
            // For example, 8 visible rows from row 10 give lastVisiblePos 18, shown as "18/total".
            lastVisiblePos = firstVisibleItem + visibleItemCount;
            visiblePos = firstVisibleItem;
            totalItemCount = itemCount;
            tvProgress.setText(lastVisiblePos + "/" + totalCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // reload once the visible range leaves the loaded page of 30 items
                if (totalItemCount <= 30) {
                    visiblePos = 0;
                    requestPage();
                } else if(lastVisiblePos >= startPos + 30){
                    requestPage();
                } else if(visiblePos < startPos) {
                    requestPage();
                }
            }
            // The progress counter is shown only while the list moves.
            setProgressVisible(scrollState);
        }
    };

    private void startRequest() {

        QlgLog.debug(TAG, "开始请求自选股", new Object[0]);
        // Same request as requestPage, but it also asks for field 11 and creates and
        // attaches the presenter first.
        Hq117Bean dataBean = new Hq117Bean();
        dataBean.requestType = 101;
        dataBean.groupType = (byte) classifyItem.groupType;
        dataBean.startPos = (short) visiblePos;
        dataBean.count = 30;
        dataBean.fields = new byte[]{9, 10, 11, 32};
        dataBean.mainCmd = 7;
        dataBean.subCmd = 2;
        // The presenter is made once and reused; it is attached on every resume to pair with the
        // detach in onPause.
        if (presenter == null) {
            presenter = new Hq117Presenter(this);
        }
        presenter.attach();
        presenter.sendRequest(dataBean);
    }

    private void detachPresenter() {
        if (presenter != null) {
            presenter.detach();
        }
    }

    @OnClick(R2.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R2.id.iv_del_self)
    public void delSelfCode() {
        if (!NetUtils.isNetworkAvailable(context)) {
            showToast(getString(R.string.txt_no_network));
            return;
        }
        // Resets the button colour by skin; the ticked rows go to the manager in one call.
        mIvDelSelf.setBackgroundColor(ContextCompat.getColor(context, isDefaultSkin ? R.color.qlColorDivider : R.color.qlDeleteBar));
        SelfCodeManagerBase.getInstance().deleteStocks(selectedList, classifyItem.groupType, classifyItem.groupId);
        // Clearing here means the next onHq117Data re-ticks no rows.
        selectedList.clear();
    }

    /**
     * Runs on the main thread. A position other than -1 becomes the new start row. Otherwise the
     * start row moves back by the deleted count, clamped at 0; for example 40 with 5 deleted gives
     * 35, and 3 with 5 deleted gives 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerUpdateSelfEvent event) {
        if (event == null) {
            return;
        }
        if (event.getPosition() != -1) {
            visiblePos = event.getPosition();
        } else {
            visiblePos = visiblePos - event.getDeleteCount();
            if (visiblePos < 0) {
                visiblePos = 0;
            }
        }
        // At row 0 the old rows are cleared before the reload; otherwise the list scrolls to the
        // new start row.
        if(visiblePos == 0) {
            stockList.clear();
            adapter.replaceAll(stockList);
        } else {
            mDslv.setSelection(visiblePos);
        }

        requestPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the attach in startRequest.
        detachPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRequest();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("visiblepos", visiblePos);
    }

    @OnClick(R2.id.iv_search)
    public void searchCode() {
        if (!NetUtils.isNetworkAvailable(context)) {
            showToast(getString(R.string.no_network_tip));
            return;
        }
        startActivity(new Intent(this, QLSearchCodeActivity.class));
    }

    /**
     * Replies for other command pairs are ignored. Example: totalNum 100, startPos 30 and 30
     * stocks give 100 entries, with 30..59 filled and the rest "--".
     */
    @Override
    public void onHq117Data(StockListData data) {
        if (data == null) {
            return;
        }
        if (data.mainCmd != 7 || data.subCmd != 2) {
            return;
        }
        QlgLog.debug(TAG, "loadListData:" + data.totalNum + "  startPos:" + data.startPos, new Object[0]);
        totalCount = data.totalNum;
        stockList.clear();
        for(int i = 0; i < data.totalNum; i++) {
            SelfStockInfo info = new SelfStockInfo();
            info.name = "--";
            info.code = "--";
            stockList.add(info);
        }
        Iterator localIterator = data.stockList.iterator();
        int indx = 0;
        while (localIterator.hasNext()) {
            StockInfo local = (StockInfo) localIterator.next();
            // When enableUw is set, a suffix is built for the name. At most one of three
            // market/type branches sets a base flag from its dictionary; a positive ds check then
            // adds "D". For example, no base gives "-D", and a base "-W" gives "-WD".
            boolean isUw = QlgHqApp.getInstance().enableUw;
            String dsFlagStr = "";
            if (isUw) {
                HltItem rzItem = null;
                // The lookup runs only for market 1; otherwise isHltDs receives null.
                if(local.market == 1) {
                    rzItem = SqlStockDictManager.getInstance().getHltItem(local.code, local.market);
                }
                if (HqStockTypeUtil.isMarket1Type22Enabled(local.market, local.stockType)) {
                    String tmp = KcbOrCybHqUtil.getKcbFlag(KcbSqlManager.getInstance().queryItem(local.code));
                    dsFlagStr = tmp;
                } else if (HqStockTypeUtil.isMarket2ExtraType(local.market, local.stockType)) {
                    HltItem ltItem = CybSqlManager.getInstance().queryItem(local.code);
                    String tmp = KcbOrCybHqUtil.getCybFlag(local.market, local.stockType, ltItem);
                    dsFlagStr = tmp;
                } else if (HqStockTypeUtil.isMarket20Enabled(local.market, local.stockType)) {
                    boolean flag = KcbOrCybHqUtil.isWStock(YaoyueSqlManager.Companion.getInstance().query(local.code));
                    if (flag) {
                        String tmp = "-W";
                        dsFlagStr = tmp;
                    }
                }
                boolean isDs = KcbOrCybHqUtil.isDs(KcbOrCybHqUtil.queryDsItem(local.code, local.market));
                boolean isCybDs = KcbOrCybHqUtil.isHltDs(rzItem);
                isDs = isDs || isCybDs;
                if (isDs) {
                    if(TextUtils.isEmpty(dsFlagStr)) {
                        dsFlagStr = "-D";
                    } else {
                        dsFlagStr = dsFlagStr + "D";
                    }
                }
            }
            SelfStockInfo info = new SelfStockInfo();
            info.market = local.market;
            info.code = local.code;
            info.name = local.name + dsFlagStr;
            // Overwrites the placeholder at the stock's absolute position in the group.
            stockList.set(data.startPos + indx, info);
            indx++;
        }
        // Marks the first row whose code and market match each remembered tick, since rows were
        // rebuilt unselected.
        for (SelfStockInfo selfStockInfo : selectedList) {
            for(SelfStockInfo stockInfo : stockList) {
                if (TextUtils.equals(selfStockInfo.code, stockInfo.code) && selfStockInfo.market == stockInfo.market) {
                    stockInfo.selected = true;
                    break;
                }
            }
        }
        adapter.replaceAll(stockList);
        // Stored only after the list is replaced, so the scroll checks use the page now shown.
        startPos = data.startPos;
    }

    private void setProgressVisible(int scrollState) {
        tvProgress.setVisibility(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Restores the row saved in onSaveInstanceState so the request in onResume starts there.
        visiblePos = bundle.getInt("visiblepos");
    }

    /**
     * Moves the row at its bound position to index 0 locally, then reports the move with the group
     * id; any exception is logged and the click is dropped.
     */
    private class Ontop implements View.OnClickListener {
        private int position;

        public Ontop(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!NetUtils.isNetworkAvailable(context)) {
                showToast(getString(R.string.txt_no_network));
                return;
            }
            try {
                if (position != 0) {
                    SelfStockInfo tempData = adapter.get(position);

                    stockList.remove(position);
                    stockList.add(0, tempData);
                    adapter.replaceAll(stockList);
                    SelfCodeManagerBase.getInstance().moveToTop(tempData, classifyItem.groupId);
                }

            } catch (Exception e) {
                QlgLog.error(TAG, e.toString(), new Object[0]);
            }

        }

    }

    /**
     * Toggles a row's tick and keeps selectedList in step, using code plus market as the key so no
     * stock is listed twice.
     */
    private class OnDelListener implements View.OnClickListener {
        private int position;

        public OnDelListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!NetUtils.isNetworkAvailable(context)) {
                showToast(getString(R.string.txt_no_network));
                return;
            }
            SelfStockInfo info = stockList.get(position);
            info.selected = !info.selected;
            adapter.replaceAll(stockList);
            if (!info.selected) {
                for (SelfStockInfo item : selectedList) {
                    if (TextUtils.equals(info.code, item.code) && info.market == item.market) {
                        // Breaking right after the removal avoids continuing the for-each over a
                        // list just changed, which would throw ConcurrentModificationException.
                        selectedList.remove(item);
                        break;
                    }
                }
            } else {
                boolean isDeleted = false;
                for (SelfStockInfo selfStockInfo : selectedList) {
                    if (TextUtils.equals(info.code, selfStockInfo.code) && info.market == selfStockInfo.market) {
                        isDeleted = true;
                    }
                }
                if (!isDeleted) {
                    selectedList.add(info);
                }
            }
            // The delete button shows the available colour only while at least one row is ticked.
            boolean isEnable = selectedList.size() == 0 ? false : true;
            mIvDelSelf.setBackgroundColor(isEnable ? SkinManager.getInstance().getColor(R.color.qlColorMainBtnAvaiableBg) : SkinManager.getInstance().getColor(R.color.qlColorMainBtnUnAvaiableBg));

        }

    }
}
