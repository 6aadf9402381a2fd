/*
 * Runs a stock-code search screen that uses a custom on-screen keyboard in place of the system
 * one. Text in the code field is looked up in the local stock dictionary; when that finds nothing,
 * Hq11Presenter searches and answers through viewCallback. Both paths end in showResults, which
 * filters by broker and fills resultList and the adapter. With an empty field the list shows the
 * persisted search history, plus a footer that clears it. Picking a stock by tap or keyboard
 * confirm either returns it with result code 100 when a market was passed in, or opens its page;
 * either way the stock is then saved to history and the screen finishes.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.presenter.Hq11Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfOperManager;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.constant.HQMarket;
import com.gallenor.base.router.hqimpl.IHq11View;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.utils.KeyboardUtil;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.SoftInputControler;
import com.router.RouterForJiaYin;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 代码搜索
 */
public class QLSearchCodeActivity extends BaseActivity {
    @BindView(R2.id.lv_code)
    ListView mLvCode;
    @BindView(R2.id.et_code)
    EditText mEtCode;
    @BindView(R2.id.ll_not_exited_stock)
    LinearLayout mNoexistedView;
    @BindView(R2.id.iv_clear)
    ImageView ivClear;
    @BindView(R2.id.keyboardview)
    KeyboardView keyboardView;
    /**
     * Assigned in initViews before the keyboard helper and adapter are created, since both read it
     * through get().
     */
    private WeakReference<QLSearchCodeActivity> activityRef;
    private Adapter<StockInfo> adapter;
    private SoftInputControler softInputControler;
    /**
     * Always matches what showResults last handed to the adapter. Keyboard confirm uses its first
     * entry.
     */
    private List<StockInfo> resultList = new ArrayList<StockInfo>();//本地搜索代码的记录
    private List<StockInfo> historyList = new ArrayList<StockInfo>();//搜索历史记录
    /**
     * Read from the "market" extra, defaulting to 0. A positive value restricts the search to that
     * market, makes picks return a result instead of opening a page, and delays history loading
     * until addToHistory.
     */
    private int market;
    private Hq11Presenter presenter = null;
    /**
     * Results from the presenter go through the same display path as local dictionary hits.
     */
    private IHq11View viewCallback = new IHq11View() {

        @Override
        public void showStockList(List<StockInfo> response) {
            showResults(response);
        }
    };
    private KeyboardUtil keyboardUtil;
    /**
     * Clear-history footer, attached to the list only while history is shown.
     */
    private View footerView;

    /**
     * Used when the field is empty: emptying resultList makes keyboard confirm do nothing, and the
     * list falls back to history.
     */
    private void resetSearch() {
        adapter.clear();
        resultList.clear();
        showHistory();
        ivClear.setVisibility(View.GONE);
    }

    private void initListView() {
        adapter = new Adapter<StockInfo>(activityRef.get(), R.layout.ql_item_listview_selfcode) {
            @Override
            protected void convert(AdapterHelper helper, StockInfo item) {
                ((TextView) helper.getView(R.id.tv_zqmc)).setText(item.name);
                helper.setText(R.id.tv_zqdm, item.code);
                ImageView imageView = (ImageView) helper.getView(R.id.addSelf);
                // Each bound row builds a fresh SelfOperManager for its image. A change in
                // selection redraws the whole list.
                SelfOperManager.Builder builder = new SelfOperManager.Builder(activityRef.get());
                builder.setImageView(imageView);
                builder.setStockInfo(item);
                builder.setOnSelfChangedListener(() -> adapter.notifyDataSetChanged());
                builder.build().bind();
            }
        };

        mLvCode.setAdapter(adapter);
        // throttleFirst drops further taps within one second of the first, so a double tap cannot
        // open two pages or add the stock twice.
        addDisposable(RxAdapterView.itemClicks(mLvCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        handleItemClick(integer);
                    }
                }));
        mLvCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the list hides the custom keyboard. Returning false still lets the
                // ListView scroll and handle item clicks.
                keyboardUtil.hideKeyboard();
                return false;
            }
        });
        showHistory();
    }

    /**
     * Shows the history list. For broker 103, entries with market 1 or 2 are removed from the
     * history first. The footer is added only when there is history, and the count checks keep it
     * from being added twice or removed when absent.
     */
    private void showHistory() {
        if (app.brokerCode == 103) {
            if (historyList.size() > 0) {
                List<StockInfo> tempList = new ArrayList<StockInfo>();
                tempList.addAll(historyList);
                historyList.clear();
                for (StockInfo temp : tempList) {
                    if (temp.market != 1 && temp.market != 2) {
                        historyList.add(temp);
                    }
                }
            }
        }
        if (historyList.size() > 0) {
            if (mLvCode.getFooterViewsCount() == 0) {
                mLvCode.addFooterView(footerView);
            }
        } else {
            if (mLvCode.getFooterViewsCount() > 0) {
                mLvCode.removeFooterView(footerView);
            }
        }
        adapter.replaceAll(historyList);
    }

    @OnClick(R2.id.iv_clear)
    public void clearInput() {
        // Only the clear icon, the field text and the not-found notice are reset here; the list
        // itself is left unchanged.
        ivClear.setVisibility(View.GONE);
        mEtCode.setText("");
        mNoexistedView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        // Any non-default skin gets the black layout variant.
        if (SkinManager.getInstance().isDefaultSkin())
            return R.layout.ql_activity_search_code;
        else {
            return R.layout.ql_activity_search_code_black;
        }
    }

    @Override
    protected void initViews() {
       market = getIntent().getIntExtra("market", 0) ;

        footerView = getLayoutInflater().inflate(R.layout.ql_view_clear_search_code, null);
        // Clearing history refreshes the list first, then stores the now-empty list as JSON under
        // "search_history".
        footerView.setOnClickListener(view -> {
            historyList.clear();
            showHistory();
            QLSpUtils.getInstance().putString("search_history", new Gson().toJson(historyList));
        });
        //软键盘监听
        softInputControler = new SoftInputControler(this, new SoftInputControler.SoftInputListener() {
            @Override
            public void onSoftInputShow() {
                keyboardUtil.hideKeyboard();
            }

            @Override
            public void onSoftInputHide() {
                keyboardUtil.showKeyboard();
            }
        });
        // onDestroy removes this same listener object, which is obtained again from
        // softInputControler.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(softInputControler.getGlobalLayoutListener());


        activityRef = new WeakReference<QLSearchCodeActivity>(this);
        keyboardUtil = new KeyboardUtil(activityRef.get(), mEtCode, keyboardView);
        // The system keyboard is suppressed so that typing goes through the custom KeyboardView.
        keyboardUtil.hideSystemKeyboard();
        keyboardUtil.showKeyboard();
        mEtCode.setCursorVisible(true);
        mEtCode.setLongClickable(false);
        keyboardUtil.showKeyboard();
        mEtCode.setOnTouchListener(new View.OnTouchListener() {
            // Recreates the keyboard helper if it is null, then shows it on every touch. Returning
            // false leaves the EditText's own touch handling in place.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(activityRef.get(), mEtCode, keyboardView);
                    keyboardUtil.hideSystemKeyboard();
                }
                keyboardUtil.showKeyboard();
                return false;
            }
        });
        keyboardUtil.setOnConfirmClickListener(new KeyboardUtil.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm opens the top match, or returns it when market > 0. resultList is empty
                // while the history is shown, so confirm then does nothing.
                if (resultList == null || resultList.size() <= 0) {
                    return;
                }
                StockInfo temp = resultList.get(0);
                // With market > 0, the pick goes back to the caller under "data" with result code
                // 100, and no page is opened.
                if (market > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("data", temp);
                    setResult(100, intent);
                } else {
                    PageSwitchUtils.openStock(context, temp);
                }
                addToHistory(temp);
                finish();
            }
        });
        // Created and attached before the dictionary searches are bound, because onSearchResult
        // calls it whenever a local lookup comes back empty.
        presenter = new Hq11Presenter(viewCallback);
        presenter.attach();
        //业务查询
        if (market > 0) {
            // Both bindings watch mEtCode with the same 200 argument; this one also limits lookups
            // to the market passed in. Each subscription is registered through addDisposable.
            addDisposable(SqlStockDictManager.getInstance().bindSearchViewByType(mEtCode, 200, market, new IRealmQueryCallback<StockInfo>() {
                @Override
                public void onQueryResult(List<StockInfo> list) {
                    onSearchResult(list);
                }
            }));
        }else {
            addDisposable(SqlStockDictManager.getInstance().bindSearchView(mEtCode, 200, new IRealmQueryCallback<StockInfo>() {
                @Override
                public void onQueryResult(List<StockInfo> list) {
                    onSearchResult(list);
                }
            }));
        }

        try {
            // History is loaded here only when market <= 0. Gson yields null for a missing or empty
            // value, so null is replaced by an empty list. A parse error leaves the previous empty
            // list in place.
            if (market <= 0){
                historyList = new Gson().fromJson(QLSpUtils.getInstance().getString("search_history"), new TypeToken<List<StockInfo>>() {
                }.getType());
            }
            if (historyList == null) {
                historyList = new ArrayList<StockInfo>();
            }
        } catch (Exception e) {
        }
        // Must run after historyList is loaded, because showHistory displays it.
        initListView();
    }


    @OnClick(R2.id.tv_cancel)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes initViews in turn: releases the dictionary manager, detaches the presenter and
        // removes the layout listener from the decor view.
        SqlStockDictManager.getInstance().release();
        if (presenter != null) {
            presenter.detach();
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(softInputControler.getGlobalLayoutListener());
    }

    /**
     * 处理查询结果
     */
    private void onSearchResult(List<StockInfo> results) {
        // Guards against a missing field or missing text before reading it.
        if (mEtCode == null || mEtCode.getText() == null) {
            return;
        }
        final String code = mEtCode.getText().toString().trim();
        // The clear icon depends on the trimmed text, so input of only spaces keeps it hidden.
        ivClear.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        // An empty local result starts a presenter search. For market > 0 it is limited to a
        // one-byte market array, so market 5 gives {5}. Otherwise it is a plain search whose flag
        // is true only for broker 103. The answer comes back through viewCallback.
        if (results == null || results.size() == 0) {
            if (market > 0) {
                byte[] marketArry = new byte[]{(byte) market};
                this.presenter.searchCodeInMarkets(code, marketArry);
            } else {
                boolean b = app.brokerCode == 103;
                this.presenter.searchCode(code, b);
            }
        } else {
            showResults(results);
        }
    }

    private void showResults(List<StockInfo> response) {
        // Wrapped in CopyOnWriteArrayList so the broker-50 pass can remove entries while
        // iterating. Each loop walks the snapshot taken when it began.
        CopyOnWriteArrayList<StockInfo> searchResultList = new CopyOnWriteArrayList<>(response);
        CopyOnWriteArrayList<StockInfo> tempResult = new CopyOnWriteArrayList<>();

        // A result that arrives after the field was emptied, such as a late presenter reply,
        // resets to history instead of showing outdated matches.
        if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            resetSearch();
            return;
        }
        // The footer belongs to the history view, so it is detached before results are shown.
        if (mLvCode.getFooterViewsCount() > 0) {
            mLvCode.removeFooterView(footerView);
        }
        if (searchResultList.size() == 0) {
            mNoexistedView.setVisibility(View.VISIBLE);
        } else {
            mNoexistedView.setVisibility(View.GONE);
        }

        // For broker 50, special stocks are taken out. Only the first one in market 17 or 22
        // is put back, at the top. For example, [A, S1(m17), S2(m22)] becomes [S1, A].
        if (app.brokerCode == 50) {
            for (StockInfo stockInfo : searchResultList) {
                if (HQMarket.isSpecialMarket(stockInfo.market)) {
                    // Only special-market stocks that are also in the dictionary cache are taken
                    // out. Special-market stocks missing from the cache stay where they were.
                    if (SqlStockDictManager.isStockInCache(stockInfo)) {
                        tempResult.add(stockInfo);
                        searchResultList.remove(stockInfo);
                    }
                }
            }
            StockBase saveStockBase = null;
            for (StockInfo stockInfo : tempResult) {
                if (stockInfo.market == 17 || stockInfo.market == 22) {
                    saveStockBase = stockInfo;
                    break;
                }
            }
            if (saveStockBase != null) {
                searchResultList.add(0, (StockInfo) saveStockBase);
            }
        }

        // Cleared before refilling so that resultList mirrors the adapter exactly.
        resultList.clear();

        // For brokers 9999, 1000 and 1001, only entries in market 18 or 19 whose type is not 3 are
        // kept. For example, [A(m18,t1), B(m18,t3), C(m20)] leaves just A. Every other broker
        // keeps the whole list.
        if (app.brokerCode == 9999 || app.brokerCode == 1000 || app.brokerCode == 1001 ) {
            for (StockInfo stockInfo : searchResultList) {
                if ((stockInfo.market == 18 || stockInfo.market == 19) && stockInfo.type != 3) {
                    resultList.add(stockInfo);
                }
            }
        } else {
            resultList.addAll(searchResultList);
        }
        adapter.replaceAll(resultList);
    }

    /**
     * i is the adapter position delivered by the throttled click stream. Reading from the adapter
     * works for history rows as well as search results. Unlike keyboard confirm, this path also
     * clears the app's selected stock after finishing.
     */
    private void handleItemClick(int i) {
        RouterForJiaYin.getInstance().trackEvent("event_searchEntryDetail");
        StockInfo info = adapter.get(i);
        // Only market > 0 behaves differently, returning the pick with result code 100. Every
        // other value, including -1 and -2, opens the stock page.
        if (market > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", info);
            setResult(100, intent);
        } else if (market == -1){
            PageSwitchUtils.openStock(context, info);
        } else if (market == -2){
            PageSwitchUtils.openStock(context, info);
        } else {
            PageSwitchUtils.openStock(context, info);
        }
        addToHistory(info);
        finish();
        app.clearSelectedStock();
    }

    /**
     * Puts a pick at the front of history and saves it, unless an entry with the same code and
     * market already exists. In that case neither the order nor the stored JSON changes.
     */
    private void addToHistory(StockInfo item) {
        if (item == null) {
            return;
        }
        // When market > 0, initViews never loaded history, so it is read from storage here first.
        // Without this, saving would overwrite the stored history with only this pick. If the
        // stored value is null or fails to parse, the in-memory list is used.
        if (market > 0) {
            try {
                List<StockInfo> stored = new Gson().fromJson(QLSpUtils.getInstance().getString("search_history"), new TypeToken<List<StockInfo>>() {
                }.getType());
                if (stored != null) {
                    historyList = stored;
                }
            } catch (Exception e) {
            }
        }
        boolean isExist = false;
        for (StockInfo temp : historyList) {
            // A match needs both code and market, so the same code in two markets gives two
            // separate entries.
            if (TextUtils.equals(temp.code, item.code) && temp.market == item.market) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            // Newest first. Nothing here limits the list's length.
            historyList.add(0, item);
            QLSpUtils.getInstance().putString("search_history", new Gson().toJson(historyList));
        }
    }
}
