/*
 * A composite list header view that inflates a fixed layout of nine tappable rows and nine
 * buttons, each tied to a fixed instrument name and code. A button click starts BrowedActivity
 * with market 1, a day count, that name and code, and the rates entry at the button's position. A
 * row click calls openStockDetail on the hq service that ARouter supplies. setHeadGroupData builds
 * three header columns that toggle sorting. SortListener and the fixed head view share sortField,
 * sortAscending, sortedHeaderView, requestNum and requestOffset, and report changes through the
 * header listener. The scroll listener reads the range that onScroll records and asks the refresh
 * listener for 20 more rows when scrolling stops at the end.
 */
package com.obnonia.hstrade.common.widget.wheel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.common.adapter.SingleLineHVAdapter;
import com.obnonia.hstrade.common.widget.HVListView;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.stocktrade.activity.BrowedActivity;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class SigleLineHVScrollViewNew extends LinearLayout  {

    /**
     * Log tag used by the load-more messages in the scroll listener.
     */
    private static final String TAG = SigleLineHVScrollViewNew.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;

    /**
     * Pixel width of each header cell that setHeadGroupData builds; it stays 0 until
     * setTextViewWidth or setScrollFiledNum runs, so call one of them first.
     */
    private int textViewWidth = 0;
    /**
     * Read on every header click; while false, SortListener ignores the click entirely.
     */
    private boolean supportSort = false;
    /**
     * Controls fixHeadView visibility in initViews and setIsShowFixTextView, and whether
     * SortListener shows the cancel label.
     */
    private boolean showFixTextView = false;
    /**
     * Current sort direction; a cancel or a switch to another column resets it to true, and the
     * first click on a column then flips it to false.
     */
    private boolean sortAscending = true;

    // 滑动列表时按请求的条数加载数据
    private int requestNum = 20;

    // 请求数据的偏移量
    private int requestOffset = 0;

    /**
     * These three values are copied from onScroll; lastVisibleIndex is the first index plus the
     * visible count, so it equals totalItemCount exactly when the last row is on screen.
     */
    private int firstVisibleIndex; // ListView 中第一个可见Item的索引值
    private int lastVisibleIndex; // ListView 中最后一个可见Item的索引值
    private int totalItemCount; // ListView 中总共的Item数，包括没有显示的Item(被往上滚动不存在窗口上,或被往下滚动不存在窗口上)

    /**
     * Receives sort changes from SortListener and the cancel click; when null, sort state still
     * changes locally but nobody is told.
     */
    private SigleLineHVScrollView.OnHeaderClickedListener headerClickedListener;

    /**
     * Asked for more rows by the scroll listener; with no listener set, no load-more request is
     * made.
     */
    private SigleLineHVScrollView.OnRefreshListener refreshListener;

    private boolean loading;// 是否加载中

    private HVListView listView;

    private LinearLayout headerLayout;
    private LinearLayout headGroupLayout;
    private Button oneEightyTwoDayButton;// 14天
    private Button twentyEightDayButton;// 28天
    private Button ninetyOneDayButton;// 91天
    private Button oneEightyTwoDayButton2;// 182天
    private TextView fixHeadView;
    private Button oneDayButton;// 1天
    private Button twoDayButton;// 2天
    private Button threeDayButton;// 3天
    private Button fourDayButton;// 4天
    private Button sevenDayButton;// 7天
    private TextView wanValueView;
    /**
     * Row n opens detail for the same name and code that button n sends to BrowedActivity.
     */
    private LinearLayout row1Layout, row2Layout, row3Layout, row4Layout, row5Layout, row6Layout, row7Layout, row8Layout, row9Layout;

    /**
     * Both flags are set the same way (sortChanged true, needReload false) on every sort click and
     * on cancel.
     */
    private boolean sortChanged;
    private boolean needReload;
    /**
     * Column id taken from sortFieldIds and sent with each load-more request; cancel puts it back
     * to 0, and setDefaultSort treats 0 as no sort.
     */
    private int sortField = 0;
    /**
     * Filled by setHeadGroupData with 0, 1, 2 in column order; SortListener maps its column index
     * through this list.
     */
    private List<Integer> sortFieldIds = new ArrayList<>();
    /**
     * Header TextView that currently carries the arrow icon; its drawables are cleared when
     * another column is picked or on cancel.
     */
    private TextView sortedHeaderView;
    /**
     * Resolved once in setListener through ARouter's navigation by interface type, then used by
     * every row click.
     */
    private QlgSdkGetHqService hqService = null;
    /**
     * While true, the scroll listener sends no further load-more request.
     */
    private boolean isRequestingMore = false;

    /**
     * Searches sortFieldIds for defaultSortField and counts its position in index, then puts the
     * arrow on that header cell. Example: with ids [0,1,2] and a default of 2, index is 2, so the
     * third cell's TextView gets the icon, and defaultIsAscending false selects the descending
     * one. Nothing happens while sortFieldIds is empty, so setHeadGroupData must run first.
     */
    public void setDefaultSort(int defaultSortField, boolean defaultIsAscending) {
        if (sortFieldIds.size() > 0) {
            int index = 0;
            for (Integer sortField : sortFieldIds) {
                if (sortField == defaultSortField) {
                    this.sortField = defaultSortField;
                    break;
                }
                index++;
            }
            // With no match, sortField keeps whatever it held before; the method only stops here
            // while that value is 0, which is also its value after a cancel.
            if (this.sortField == 0) {
                return;
            }
            // Each header child is a LinearLayout wrapper whose first child is the label TextView,
            // as setHeadGroupData builds it.
            if (headGroupLayout.getChildCount() >= index) {
                LinearLayout childAt = (LinearLayout) headGroupLayout.getChildAt(index);
                sortedHeaderView = (TextView) childAt.getChildAt(0);
                if (!defaultIsAscending) {
                    sortAscending = false;
                    DrawableUtils.setDrawables(context, sortedHeaderView, 0, 0, R.mipmap.order_desc_night, 0);
                } else {
                    sortAscending = true;
                    DrawableUtils.setDrawables(context, sortedHeaderView, 0, 0, R.mipmap.order_asc_night, 0);
                }
            }
        }

    }

    /**
     * Inflates with attachToRoot true, so every findViewById below searches this view's own
     * children.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.ql_layout_hvscroll_view_new, this, true);

        headerLayout = (LinearLayout) findViewById(R.id.ll_header);

        // 固定头部布局
        fixHeadView = (TextView) findViewById(R.id.tv_fixhead);
        LinearLayout fixHeadLayout = (LinearLayout) findViewById(R.id.ll_fixhead);
        headGroupLayout = (LinearLayout) findViewById(R.id.ll_head_group);

        findViewById(R.id.imageView);


        new SingleLineHVAdapter(context, listView);
        oneDayButton = (Button) findViewById(R.id.btn_1);
        twoDayButton = (Button) findViewById(R.id.btn_2);
        threeDayButton = (Button) findViewById(R.id.btn_3);
        fourDayButton = (Button) findViewById(R.id.btn_4);
        sevenDayButton = (Button) findViewById(R.id.btn_5);
        oneEightyTwoDayButton = (Button) findViewById(R.id.btn_6);
        twentyEightDayButton = (Button) findViewById(R.id.btn_7);
        ninetyOneDayButton = (Button) findViewById(R.id.btn_8);
        oneEightyTwoDayButton2 = (Button) findViewById(R.id.btn_9);
        // Of tv_wan1 to tv_wan9, only the first is kept in a field; setTexts writes into it.
        wanValueView = (TextView) findViewById(R.id.tv_wan1);
        TextView item2Layout=(TextView) findViewById(R.id.tv_wan2);
        TextView item3Layout=(TextView) findViewById(R.id.tv_wan3);
        TextView item4Layout=(TextView) findViewById(R.id.tv_wan4);
        TextView item5Layout=(TextView) findViewById(R.id.tv_wan5);
        TextView item6Layout=(TextView) findViewById(R.id.tv_wan6);
        TextView item7Layout=(TextView) findViewById(R.id.tv_wan7);
        TextView item8Layout=(TextView) findViewById(R.id.tv_wan8);
        TextView item9Layout=(TextView) findViewById(R.id.tv_wan9);

         row1Layout = (LinearLayout) findViewById(R.id.rl1);
         row2Layout = (LinearLayout) findViewById(R.id.rl2);
         row3Layout = (LinearLayout) findViewById(R.id.rl3);
         row4Layout = (LinearLayout) findViewById(R.id.rl4);
         row5Layout = (LinearLayout) findViewById(R.id.rl5);
         row6Layout = (LinearLayout) findViewById(R.id.rl6);
         row7Layout = (LinearLayout) findViewById(R.id.rl7);
         row8Layout = (LinearLayout) findViewById(R.id.rl8);
         row9Layout = (LinearLayout) findViewById(R.id.rl9);

        // Matches the flag as it stood at construction; setIsShowFixTextView updates visibility
        // later.
        if (showFixTextView) {
            fixHeadView.setVisibility(View.VISIBLE);
        } else {
            fixHeadView.setVisibility(View.GONE);
        }



        // Must come after all the lookups above, because the listeners are attached to these
        // fields.
        setListener();
    }

    private void setListener() {
        // The cancel branch runs only while the head text equals the label SortListener sets; with
        // any other text, the click does nothing.
        fixHeadView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // 取消排序，重置请求参数和排序状态
                if (TextUtils.equals("取消排序", fixHeadView.getText().toString())) {
                    sortAscending = true;
                    requestNum = 20;
                    requestOffset = 0;
                    needReload = false;
                    sortChanged = true;
                    if (sortedHeaderView != null) {
                        sortedHeaderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    sortField = 0;
                    // onHeaderViewClicked fires first, then onHeaderClicked with sortField 0 and
                    // ascending true; sortedHeaderView is passed unchanged, so it is the last
                    // sorted header, or null if none was sorted.
                    if (headerClickedListener != null) {
                        headerClickedListener.onHeaderViewClicked(view);
                        headerClickedListener.onHeaderClicked(sortField, sortAscending, sortedHeaderView);
                    }
                }
            }
        });


        // Looked up only if not already set; the row clicks below call it directly.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }

        // Each button follows this pattern. The extra "lilv" is rates.get at the button's
        // position, 0 here up to 8 for the ninth, and it is added only when rates is non-empty, so
        // setRates should supply entries in button order.
        oneDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 1);
                intent.putExtra("name", "GC001");
                intent.putExtra("code", "204001");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(0));
                }
                getContext().startActivity(intent);
            }
        });

        // Second button: day count 2, rates entry 1.
        twoDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket",1);
                intent.putExtra("time",2);
                intent.putExtra("name","GC002");
                intent.putExtra("code","204002");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(1));
                }
                getContext().startActivity(intent);
            }
        });
        threeDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 3);
                intent.putExtra("name", "GC003");
                intent.putExtra("code", "204003");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(2));
                }
                getContext().startActivity(intent);
            }
        });
        fourDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 4);
                intent.putExtra("name", "GC004");
                intent.putExtra("code", "204004");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(3));
                }
                getContext().startActivity(intent);
            }
        });
        sevenDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 7);
                intent.putExtra("name", "GC007");
                intent.putExtra("code", "204007");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(4));
                }
                getContext().startActivity(intent);
            }
        });
        // Sixth button: day count 14, name GC0014, rates entry 5.
        oneEightyTwoDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 14);
                intent.putExtra("name", "GC0014");
                intent.putExtra("code", "204014");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(5));
                }
                getContext().startActivity(intent);
            }
        });
        twentyEightDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 28);
                intent.putExtra("name", "GC0028");
                intent.putExtra("code", "204028");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(6));
                }
                getContext().startActivity(intent);
            }
        });
        ninetyOneDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 91);
                intent.putExtra("name", "GC0091");
                intent.putExtra("code", "204091");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(7));
                }
                getContext().startActivity(intent);
            }
        });
        // Ninth button: day count 182, rates entry 8.
        oneEightyTwoDayButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("ssmarket", 1);
                intent.putExtra("time", 182);
                intent.putExtra("name", "GC00182");
                intent.putExtra("code", "204182");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(8));
                }
                getContext().startActivity(intent);
            }
        });



                // Row clicks pass context, market 1, name, code and 0 to openStockDetail; rows 1
                // to 9 use the same pairs as buttons 1 to 9.
                row1Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC001","204001",0);
                    }
                });

                row2Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC002","204002",0);
                    }
                });

                row3Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC003","204003",0);
                    }
                });


                row4Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC004","204004",0);
                    }
                });

                row5Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC007","204007",0);
                    }
                });

                row6Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC0014","204014",0);
                    }
                });

                row7Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC0028","204028",0);
                    }
                });

                row8Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC0091","204091",0);
                    }
                });

                row9Layout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        hqService.openStockDetail(context,1,"GC00182","204182",0);
                    }
                });


    }

    /**
     * On every touch event, asks the parent chain not to intercept, so enclosing scrolling
     * containers do not take gestures that start inside this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Always reports position 0.
     */
    public int getFirstVisiblePosition() {
        return 0;
    }

    public void setOnItemClickedListener(SigleLineHVScrollView.OnItemClickListener listener) {
    }

    public void setOnItemLongClickListener(SigleLineHVScrollView.OnItemLongClickListener listener) {
    }

    /**
     * Affects only header cells built after this call; existing cells keep their width.
     */
    public void setTextViewWidth(int textViewWidth) {
        this.textViewWidth = textViewWidth;
    }

    /**
     * 初始化该控件
     *
     * @param context
     */
    private void init(Context context) {
        // context and inflater must be set before initViews, which uses both.
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ql_view_list_loading, null);
        initViews();
    }

    /**
     * 是否加载中
     *
     * @param loading
     */
    public void setLoading(boolean loading) {
        // Returns early when the value is unchanged; otherwise it only stores the flag.
        if (this.loading == loading) {
            return;
        }

        this.loading = loading;
    }

    /**
     * 按屏幕宽度计算每列宽度，参数未使用
     *
     * @param filedNum
     */
    public void setScrollFiledNum(int filedNum) {
        // Width = (screen width - 100dp in px) / 3, with integer division. Example: a 1080 px
        // screen at density 3 gives 100dp = 300 px, so (1080 - 300) / 3 = 260 px.
        textViewWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 100)) / 3;
    }

    public void setOnHeaderClickedListener(SigleLineHVScrollView.OnHeaderClickedListener headerClickedListener) {
        this.headerClickedListener = headerClickedListener;
    }

    public void setOnRefreshListener(SigleLineHVScrollView.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 设置表头Key列中的文字
     *
     * @param which
     * @param resId
     */
    public void setTexts(int which, int resId) {
        // Only which == 1 has an effect; resId is a string resource, and other values of which are
        // ignored.
        if (which == 1) {
            wanValueView.setText(resId);
        }
    }

    /**
     * Setting the cancel label text here also makes the fixed head's cancel click active.
     */
    public void setFixHead(String text) {
        fixHeadView.setText(text);
    }

    /**
     * 设置是否支持排序
     *
     * @param supportSort
     */
    public void setIsSupportSort(boolean supportSort) {
        // Read at click time, so it can change after the header cells are built.
        this.supportSort = supportSort;
    }

    /**
     * 设置此控件是否要显示固定头部并显示排序按钮
     *
     * @param isShow
     */
    public void setIsShowFixTextView(boolean isShow) {
        // Stores the flag for initViews and SortListener, and applies it at once if the view
        // already exists.
        showFixTextView = isShow;
        if (fixHeadView != null) {
            if (isShow) {
                fixHeadView.setVisibility(View.VISIBLE);
            } else {
                fixHeadView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the background resource of the ll_header layout.
     */
    public void setHeadGroupBackColor(int ressource) {
        headerLayout.setBackgroundResource(ressource);
    }

    /**
     * Clears the header group and sortFieldIds, then builds three columns with fixed labels. Each
     * column is a centered wrapper of width textViewWidth holding an inflated TextView in the hint
     * color, with a SortListener for its position. sortFieldIds ends up as [0,1,2], so each column
     * id equals its index.
     */
    public void setHeadGroupData(List<StockItemData> itemDatas) {
        headGroupLayout.removeAllViews();
        sortFieldIds.clear();
        String[] textArr = new String[]{"年化收益率","万元收益","操作"};
        TextView textView = null;

        String text;
        int resId;
        int newIndex = 0;
        for (int i = 0; i < 3; i++) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    // The width is taken now, so a later setTextViewWidth does not resize these
                    // cells.
                    linearLayout.setLayoutParams(new LayoutParams(textViewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                    linearLayout.setGravity(Gravity.CENTER);
                    textView = (TextView) inflater.inflate(R.layout.ql_item_group_hvlist_new, null, false);
                    text = textArr[i];
                    resId = R.color.qlColorTextHint;
                    textView.setText(text);
                    textView.setTextColor(getResources().getColor(resId));
                    // The click goes on the wrapper, so the whole cell, not just the text, starts
                    // a sort.
                    linearLayout.setOnClickListener(new SortListener(textView, newIndex));
                    sortFieldIds.add(newIndex);
                    linearLayout.addView(textView);
                    headGroupLayout.addView(linearLayout);
                    newIndex++;
                }
    }

    /**
     * Holds its own copy of the caller's list; button clicks read it by position.
     */
    private List<String> rates = new ArrayList<>();


    /**
     * Replaces the contents; later changes to the caller's list do not show here.
     */
    public void setRates(List<String> rates) {
        this.rates.clear();
        this.rates.addAll(rates);
    }

    // 排序
    private class SortListener implements OnClickListener {
        /**
         * headerView is the label that gets the arrow; columnIndex is its position in
         * sortFieldIds.
         */
        private TextView headerView;
        private int columnIndex;

        public SortListener(TextView headerView, int columnIndex) {
            this.headerView = headerView;
            this.columnIndex = columnIndex;
        }

        @Override
        public void onClick(View v) {
            // Each sort click restarts paging at 20 rows from offset 0.
            if (supportSort) {
                requestNum = 20;
                requestOffset = 0;
                needReload = false;
                sortChanged = true;
                // Switching columns clears the old arrow and resets to ascending, so the toggle
                // below makes a new column start descending. Example: column A is descending and B
                // is tapped, so B becomes descending; tapping B again makes it ascending.
                if (sortedHeaderView != null && sortedHeaderView != headerView) {
                    sortedHeaderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    sortAscending = true;
                }
                if (sortAscending) {
                    sortAscending = false;
                    DrawableUtils.setDrawables(context, headerView, 0, 0, R.mipmap.order_desc_night, 0);

                } else {
                    sortAscending = true;
                    DrawableUtils.setDrawables(context, headerView, 0, 0, R.mipmap.order_asc_night, 0);

                }

                // sortField is updated only when a listener is set; without one, it keeps its
                // previous value, which load-more requests still send.
                if (headerClickedListener != null) {
                    sortField = sortFieldIds.get(columnIndex);
                    headerClickedListener.onHeaderClicked(sortField, sortAscending, headerView);
                }
                // Stored after the callback, so the next click compares against this header.
                sortedHeaderView = headerView;
                // Puts up the exact label that the fixed head's click checks before canceling.
                if (showFixTextView && fixHeadView != null) {
                    fixHeadView.setVisibility(View.VISIBLE);
                    fixHeadView.setText("取消排序");
                }
            }
        }
    }

    /**
     * Drives load-more from the values that onScroll stores.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A request needs all of the following: the last row is visible, scrolling has
            // stopped, no request is in flight, a listener is set, and requestNum equals the
            // loaded count. Example: 20 rows at the bottom gives requestNum 40 and onRefresh(0,
            // 40, ...). If only 13 rows came back, 13 differs from 20, so no more requests are
            // sent.
            if (lastVisibleIndex == totalItemCount) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    QlgLog.debug(TAG, "requestNum:" + requestNum + "  mTotalItemCount:" + totalItemCount);
                    if (!isRequestingMore && refreshListener != null) {
                        if (requestNum == totalItemCount) {
                            isRequestingMore = true;
                            // 请求数据
                            requestNum += 20;
                            QlgLog.debug(TAG, "停止滑动,开始加载数据--->requestNum:" + requestNum);
                            setLoading(true);
                            // requestOffset stays 0 here, so each request asks again from the
                            // start with a larger count.
                            refreshListener.onRefresh(requestOffset, requestNum, sortField, sortAscending);
                        }
                    }
                }
            }
        }

        // Records the scroll position only; the decision to load is made in onScrollStateChanged.
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            SigleLineHVScrollViewNew.this.firstVisibleIndex = firstVisibleItem;
            SigleLineHVScrollViewNew.this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
            SigleLineHVScrollViewNew.this.totalItemCount = totalItemCount;
        }
    };

    /**
     * Every constructor calls init after super, so child views and listeners exist as soon as the
     * view is built.
     */
    public SigleLineHVScrollViewNew(Context context) {
        super(context);
        init(context);
    }

    public SigleLineHVScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SigleLineHVScrollViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


}
