/*
 * Shows a scrollable list of rows, each pairing a stockA and a stockH quote, filled one window at
 * a time. The list always holds totalNum slots, and only the page last passed to setData holds
 * real data. When scrolling stops outside the loaded window, the scroll listener marks the view as
 * loading and asks the OnRefreshListener for 30 rows starting near the first visible row. Loading
 * blocks item clicks until setData accepts a reply. Tapping the scale header flips the sort
 * direction and notifies ITvScaleClickListener, and the next accepted setData jumps to its start
 * position.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockInfoAH;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.ArrayList;
import java.util.List;

public class AHListView extends FrameLayout {
    private static final String TAG = AHListView.class.getSimpleName();
    private Context mContext;
    private ListView mListView;                      // list数据展示
    private TextView mScaleView;                    // 点击切换排序
    private TextView mProgressText;                 // 滚动位置/总数
    private LayoutInflater mInflater;               // 布局加载器
    /**
     * Index one past the last visible row, set in onScroll and compared with mLoadStartPos + 30 to
     * decide whether to fetch.
     */
    private int mLastVisiblePos;
    private int mVisiblePos = 0;               // 当前屏幕可见第一个位置
    private int mTotalItemCount;            //总个数
    /**
     * Subtracted from adapter positions in every click callback, so listeners receive an index
     * into the loaded page.
     */
    private int mLoadStartPos = 0;          //加载开始的位置(滚动后，按服务器给的值)
    private boolean mPendingSelection = false;      //切换排序后是否跳到数据开始位置显示
    private int mRequestNum = 30;             //请求数据数目,先定死30条
    private boolean mLoading;               // 刷新数据标志位,如正在加载时,禁止列表点击
    private boolean mSortAscending = false;

    /**
     * Tracked so setData can drop replies that arrive while the list is moving.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Read from the HQ config in initViews; when false, the A-price cell reuses the H click
     * handler.
     */
    private boolean mAhEnabled = true;
    private OnItemClickListener mItemClickListener;
    private OnRefreshListener mRefreshListener;
    private OnItemLongClickListener mItemLongClickListener;
    private Adapter<StockInfoAH> mAdapter;

    /**
     * Backing list for the adapter; after setData its size is data.totalNum, with empty
     * StockInfoAH objects outside the loaded window.
     */
    private List<StockInfoAH> mStockList = new ArrayList<>();
    private ITrunClickListener mTrunClickListener;
    private ITvScaleClickListener mTvScaleClickListener;

    public AHListView(Context context) {
        this(context, null);
    }

    public AHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void initViews() {

        // Any config value other than 1 turns off the separate A-price callback; the default of 1
        // keeps it on.
        mAhEnabled = QlgHqApp.getInstance().getHqConfigFile().getInt("AH联动A股开关", "enable", 1) == 1;

        mInflater.inflate(R.layout.ql_ah_listview, this, true);

        mScaleView = (TextView) findViewById(R.id.tv_scale);
        mProgressText = (TextView) findViewById(R.id.textProgress);
        // The header starts with the descending icon, matching mSortAscending being false.
        SortDrawableUtils.setSortIcon(mContext, mScaleView, INDEX_DOWN);

        mListView = (ListView) findViewById(R.id.listview);
        // convert binds one row; an empty A name or H code is shown as four dashes.
        mAdapter = new Adapter<StockInfoAH>(mContext, layoutIds) {
            @Override
            protected void convert(AdapterHelper helper, StockInfoAH stockInfoAH) {
                helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(stockInfoAH.stockA.name) ? "----" : stockInfoAH.stockA.name);

                helper.setText(R.id.tv_zqdm, TextUtils.isEmpty(stockInfoAH.stockH.code) ? "----" : stockInfoAH.stockH.code);

                TextView tvPriceA = (TextView) helper.getView(R.id.tv_price_A);
                TextView tvRangeA = (TextView) helper.getView(R.id.tv_price_amplitude_A);
                StockProcess.setFieldText(tvPriceA, stockInfoAH.stockA, RZRQ_NEW_CLOSE);
                StockProcess.setFieldText(tvRangeA, stockInfoAH.stockA, RZRQ_NEW_C_R);

                TextView tvPriceH = (TextView) helper.getView(R.id.tv_price_H);
                TextView tvRangeH = (TextView) helper.getView(R.id.tv_price_amplitude_H);
                StockProcess.setFieldText(tvPriceH, stockInfoAH.stockH, RZRQ_NEW_CLOSE);
                StockProcess.setFieldText(tvRangeH, stockInfoAH.stockH, RZRQ_NEW_C_R);

                TextView tvScale = (TextView) helper.getView(R.id.tv_price_scale);
                StockProcess.setScaleText(tvScale, stockInfoAH.scale);

                // The listeners are created anew on every bind, so the position each one captures
                // matches the row currently shown.
                helper.setOnClickListener(R.id.rl_name, new PriceHClickListener(helper));
                // With AH linking disabled, the A-price cell acts like the name, scale and H
                // cells.
                if (mAhEnabled) {
                    helper.setOnClickListener(R.id.rl_price_a, new PriceAClickListener(helper.getPosition()));
                } else {
                    helper.setOnClickListener(R.id.rl_price_a, new PriceHClickListener(helper));
                }
                helper.setOnClickListener(R.id.tv_price_scale, new PriceHClickListener(helper));
                helper.setOnClickListener(R.id.rl_price_h, new PriceHClickListener(helper));
            }
        };
        mListView.setAdapter(mAdapter);
        setListener();

    }

    private void setListener() {
        mScaleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPendingSelection makes the next accepted setData scroll to its startPos.
                mPendingSelection = true;
                mStockList.clear();
                mListView.setSelection(0);
                // Toggled before the icon and callback so both see the new direction.
                mSortAscending = !mSortAscending;

                if (mSortAscending) {
                    SortDrawableUtils.setSortIcon(mContext, mScaleView, INDEX_UP);
                } else {
                    SortDrawableUtils.setSortIcon(mContext, mScaleView, INDEX_DOWN);
                }
                if (null != mTvScaleClickListener) {
                    mTvScaleClickListener.onTvScaleClick(mSortAscending);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while a page request is pending.
                if (mLoading)
                    return;
                if (mItemClickListener != null) {
                    // Converts the absolute row to an index in the last loaded page: with startPos
                    // 30, tapping row 35 reports 5.
                    mItemClickListener.onItemClick(parent, view, position - mLoadStartPos, id);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLoading)
                    return false;
                if (mItemLongClickListener != null) {
                    // The listener's result decides whether the long press is consumed; without a
                    // listener it returns false, so the press is not consumed.
                    return mItemLongClickListener.onItemLongClick(parent, view, position - mLoadStartPos, id);
                }
                return false;
            }
        });
        mListView.setOnScrollListener(mScrollListener);
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setTrunClickListener(ITrunClickListener listener) {
        mTrunClickListener = listener;
    }

    public void setTvScaleClickListener(ITvScaleClickListener listener) {
        mTvScaleClickListener = listener;
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // firstVisibleItem + visibleItemCount is one past the last visible row: first 20 with
            // 10 visible gives 30.
            mLastVisiblePos = firstVisibleItem + visibleItemCount;

            mVisiblePos = firstVisibleItem;
            mTotalItemCount = totalItemCount;
            // Shows that value over the full slot count.
            mProgressText.setText(mLastVisiblePos + "/" + mStockList.size());
        }

        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            mScrollState = scrollState;
            if (scrollState == SCROLL_STATE_IDLE) {
                QlgLog.debug(TAG, "停止滑动,--->mLastVisiblePos:" + mLastVisiblePos + " mLoadStartPos:" + mLoadStartPos + " mVisiblePos:" + mVisiblePos);
                // Fetches when the view reaches 30 rows past the window start, or sits at or above
                // the start. With mLoadStartPos 30, first 55 and 10 visible gives 65 >= 60, so a
                // request fires. Both values at 0 also qualify.
                if (mLastVisiblePos >= mLoadStartPos + 30 || mVisiblePos <= mLoadStartPos) {           //向上滑动，mLastVisiblePos在变大，向下滑动，mVisiblePos在变小
                    QlgLog.debug(TAG, "停止滑动,开始请求数据--->requestNum:" + mRequestNum + " mVisiblePos:" + mVisiblePos + " mTotalItemCount:" + mTotalItemCount);

                    if (mRefreshListener != null) {

                        mRequestNum = 30;
                        setLoading(true);
                        // Clamps the start so a full 30-row page fits. Total 25 requests from 0.
                        // Total 100 with first visible 80 gives 100 - 80 = 20 < 30, so the request
                        // starts at 70. This overwrites mVisiblePos until the next onScroll.
                        if (mTotalItemCount <= 30) {
                            mVisiblePos = 0;
                        } else if (mTotalItemCount > 30 && mTotalItemCount - mVisiblePos < 30) {
                            mVisiblePos = mTotalItemCount - 30;
                        }

                        mRefreshListener.onRefresh(mVisiblePos, mRequestNum);

                    }
                }
            }
            // Runs on every state change, showing the progress text only while the list is not
            // idle.
            updateProgressVisibility(scrollState);
        }
    };

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initViews();
    }

    private void updateProgressVisibility(int scrollState) {
        mProgressText.setVisibility(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Accepted only when idle and the page is non-empty; a dropped reply leaves the loading flag
     * as it was, so clicks stay blocked.
     */
    public void setData(StockListData data) {
        if (data == null
                || mAdapter == null) {
            return;
        }
        if (data.ahList.size() == 0
                || mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        setLoading(false);

        QlgLog.debug(TAG, "重新设置数据--->totalNum:" + data.totalNum + " startPos:" + data.startPos);

        // Rebuilds totalNum placeholders, then copies the page into the slots from startPos on.
        // With totalNum 100, startPos 30 and 30 rows, slots 30 to 59 are filled. If startPos plus
        // the page size exceeds totalNum, List.set throws IndexOutOfBoundsException.
        mStockList.clear();
        for (int i = 0; i < data.totalNum; i++) {
            mStockList.add(new StockInfoAH());
        }
        int j = 0;
        for (StockInfoAH stockInfoAH : data.ahList) {
            mStockList.set(data.startPos + j, stockInfoAH);
            j++;
        }
        mAdapter.replaceAll(mStockList);
        mLoadStartPos = data.startPos;                                    //保存加载开始的位置
        QlgLog.debug(TAG, "total:" + data.totalNum + " startPos:" + data.startPos);
        // Only the sort toggle sets this flag, so ordinary scroll reloads keep the user's place.
        if (mPendingSelection) {
            mListView.setSelection(data.startPos);
            mPendingSelection = false;
        }


    }


    /**
     * Sort icon indices passed to SortDrawableUtils.
     */
    private static final int INDEX_UP = 1;
    private static final int INDEX_DOWN = 2;
    /**
     * Field selectors passed to StockProcess.setFieldText for the price and range cells.
     */
    private static final int RZRQ_NEW_CLOSE = 5;
    private static final int RZRQ_NEW_C_R = 23;
    private static final int[] layoutIds = new int[]{
            R.layout.ql_item_ah
    };

    public interface OnRefreshListener {
        /**
         * Receives the clamped absolute start row and the page size, currently 30.
         */
        void onRefresh(int startPos, int requestNum);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * 点击名称、H股价格等区域时回调
     */
    private class PriceHClickListener implements View.OnClickListener {

        private int mPosition;
        private AdapterHelper mHelper;

        public PriceHClickListener(AdapterHelper helper) {
            mPosition = helper.getPosition();
            mHelper = helper;
        }

        @Override
        public void onClick(View v) {
            // Marks the row's layout_line selected before notifying; the position is reduced by
            // mLoadStartPos, as for item clicks.
            LinearLayout layout = (LinearLayout) mHelper.getView(R.id.layout_line);
            layout.setSelected(true);
            if (null != mTrunClickListener) {
                mTrunClickListener.onPriceHClick(mPosition - mLoadStartPos);
            }
        }
    }

    /**
     * 点击A股价格区域时回调
     */
    private class PriceAClickListener implements View.OnClickListener {
        private int mPosition;

        public PriceAClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (null != mTrunClickListener) {
                // Reports the same window-relative index as the H callback.
                mTrunClickListener.onPriceAClick(mPosition - mLoadStartPos);
            }
        }
    }


    public interface ITrunClickListener {
        void onPriceHClick(int position);

        void onPriceAClick(int position);
    }

    /**
     * Only stores the flag, which gates item clicks and long clicks.
     */
    public void setLoading(boolean loading) {
        if (mLoading == loading)
            return;
        mLoading = loading;
    }

    public interface ITvScaleClickListener {
        void onTvScaleClick(boolean ascending);
    }
}
