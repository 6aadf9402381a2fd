/*
 * Shows a vertical panel with a sortable three-column header strip and nine fixed rows, each row
 * holding a button and a text view, all taken from one inflated layout. Clicking a row opens a
 * detail screen through the hq service with that row's fixed name and code. Clicking a row's
 * button starts BrowedActivity with the same pair, a time value and, once setRates has supplied
 * rates, the rate at that row's index. Header clicks flip the sort direction, reset paging to 20
 * rows from offset 0, and report the column's sort key to the header listener. Call
 * setScrollFiledNum or setTextViewWidth before setHeadGroupData, because header cells take their
 * width from columnWidth when they are created.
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

public class SigleLineHVScrollViewNewss extends LinearLayout {

    private static final String TAG = SigleLineHVScrollViewNew.class.getSimpleName();

    /**
     * Kept from the constructor and used for inflating, drawables, header views and opening stock
     * details.
     */
    private Context context;

    private LayoutInflater inflater;
    private HVListView listView;
    private LinearLayout headerLayout;
    private LinearLayout headGroup;
    /**
     * The header TextView that currently shows a sort arrow; a click on a different header clears
     * this one's arrow first.
     */
    private TextView sortedView;            //排序的view
    private TextView fixHeadText;

    private Button ssButton1;
    private Button ssButton2;
    private Button ssButton3;
    private Button ssButton4;
    private Button ssButton5;
    private Button ssButton6;
    private Button ssButton7;
    private Button ssButton8;
    private Button ssButton9;
    private TextView wanText1;

    private LinearLayout ssRow1;
    private LinearLayout ssRow2;
    private LinearLayout ssRow3;
    private LinearLayout ssRow4;
    private LinearLayout ssRow5;
    private LinearLayout ssRow6;
    private LinearLayout ssRow7;
    private LinearLayout ssRow8;
    private LinearLayout ssRow9;

    private int firstVisible;      //第一个可见item
    private int lastVisibleItem;   //最后一个可见item
    private int totalItemCount;    //总item个数

    /**
     * Width in pixels of each header cell, read only when setHeadGroupData builds the cells; the
     * default 0 gives cells no width.
     */
    private int columnWidth = 0;       //某一列的宽度
    /**
     * While false, SortListener ignores every header click, so setIsSupportSort(true) is needed
     * before headers react.
     */
    private boolean sortSupported = false;   //支持排序
    private boolean fixHeadVisible = false;  //固定头部是否显示

    /**
     * Index is the header column and the value is the sort code sent to the listener;
     * setHeadGroupData fills it so that index i holds code i.
     */
    private List<Integer> sortKeys = new ArrayList<>();      //每列的排序类型
    /**
     * A header click flips this flag before reporting it, so the first click on a fresh column
     * reports false (descending).
     */
    private boolean ascending = true;    //记录column的升降序，默认为升序
    private SigleLineHVScrollView.OnHeaderClickedListener headerClickListener;
    private SigleLineHVScrollView.OnRefreshListener refreshListener;

    private QlgSdkGetHqService hqService = null;

    private boolean loading;
    private boolean resetSort;            //重置之前的排过序的view
    private boolean sortApplied;          //已经应用排序
    /**
     * Also serves as the expected item count: loading more starts only when the list holds exactly
     * this many items, and each load adds 20 (20 becomes 40).
     */
    private int requestNum = 20;            //加载更多时请求的数据条数
    private int requestOffset = 0;        //请求的偏移量
    /**
     * 0 means no sort: cancelling sets it to 0, and setDefaultSort stops when it ends at 0.
     */
    private int sortType = 0;         //默认请求类型，0

    public SigleLineHVScrollViewNewss(Context context) {
        super(context);
        // Each constructor calls init, which sets context and inflater before initViews needs
        // them.
        init(context);
    }

    public SigleLineHVScrollViewNewss(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SigleLineHVScrollViewNewss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views are looked up right after inflating, so every field used by setListener is assigned
     * before the listeners are set.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById on this view can find them.
        inflater.inflate(R.layout.ql_layout_hvscroll_view_newss, this, true);
        headerLayout = findViewById(R.id.ll_header);
        fixHeadText = findViewById(R.id.tv_fixhead);
        LinearLayout fixHeadLayout = findViewById(R.id.ll_fixhead);
        headGroup = findViewById(R.id.ll_head_group);
        findViewById(R.id.imageView);

        SingleLineHVAdapter adapter = new SingleLineHVAdapter(context, listView);

        ssButton1 = findViewById(R.id.btn_ss_1);
        ssButton2 = findViewById(R.id.btn_ss_2);
        ssButton3 = findViewById(R.id.btn_ss_3);
        ssButton4 = findViewById(R.id.btn_ss_4);
        ssButton5 = findViewById(R.id.btn_ss_5);
        ssButton6 = findViewById(R.id.btn_ss_6);
        ssButton7 = findViewById(R.id.btn_ss_7);
        ssButton8 = findViewById(R.id.btn_ss_8);
        ssButton9 = findViewById(R.id.btn_ss_9);

        wanText1 = findViewById(R.id.tv_ss_wan1);
        TextView wanText2 = findViewById(R.id.tv_ss_wan2);
        TextView wanText3 = findViewById(R.id.tv_ss_wan3);
        TextView wanText4 = findViewById(R.id.tv_ss_wan4);
        TextView wanText5 = findViewById(R.id.tv_ss_wan5);
        TextView wanText6 = findViewById(R.id.tv_ss_wan6);
        TextView wanText7 = findViewById(R.id.tv_ss_wan7);
        TextView wanText8 = findViewById(R.id.tv_ss_wan8);
        TextView wanText9 = findViewById(R.id.tv_ss_wan9);
        ssRow1 = findViewById(R.id.rl_ss1);
        ssRow2 = findViewById(R.id.rl_ss2);
        ssRow3 = findViewById(R.id.rl_ss3);
        ssRow4 = findViewById(R.id.rl_ss4);
        ssRow5 = findViewById(R.id.rl_ss5);
        ssRow6 = findViewById(R.id.rl_ss6);
        ssRow7 = findViewById(R.id.rl_ss7);
        ssRow8 = findViewById(R.id.rl_ss8);
        ssRow9 = findViewById(R.id.rl_ss9);

        // fixHeadVisible is still false while the constructor runs, so the fixed head starts
        // hidden until setIsShowFixTextView(true) is called.
        if (fixHeadVisible) {
            fixHeadText.setVisibility(VISIBLE);
        } else {
            fixHeadText.setVisibility(GONE);
        }
        setListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept any touch, so scroll gestures that start inside this
        // view stay with it. This runs on every event because the request is made per gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private void setListener() {

        // Acts only when the label reads "取消排序", the text SortListener puts there after a sort;
        // any other label makes the click do nothing.
        fixHeadText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = fixHeadText.getText().toString();
                if (TextUtils.equals("取消排序", text)) {
                    // Puts every sort and paging field back to its default: ascending, 20 rows,
                    // offset 0 and sort type 0.
                    ascending = true;
                    requestNum = 20;
                    requestOffset = 0;
                    sortApplied = false;
                    resetSort = true;
                    if (null != sortedView) {
                        // Only the arrow is cleared and sortedView keeps its view, so a later
                        // click on that same header counts as a repeat click and flips ascending
                        // to descending.
                        sortedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    sortType = 0;
                    if (headerClickListener != null) {
                        // onHeaderViewClicked runs first and then onHeaderClicked with sort type 0
                        // and ascending true.
                        headerClickListener.onHeaderViewClicked(view);
                        headerClickListener.onHeaderClicked(sortType, ascending, sortedView);
                    }
                }
            }
        });
        // The service is resolved once through ARouter, before any row listener is set, because
        // every row click calls it.
        if (hqService == null) {
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        ssButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button builds its own intent, and button k carries the same name and code
                // as row k, plus its own time value and market 2.
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 1);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-001");
                intent.putExtra("code", "131810");
                // The rate is added only after setRates has given a non-empty list; this button
                // takes element 0, and buttons two to nine take elements 1 to 8 in order.
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(0));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 2);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-002");
                intent.putExtra("code", "131811");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(1));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 3);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-003");
                intent.putExtra("code", "131800");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(2));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 4);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-004");
                intent.putExtra("code", "131809");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(3));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 7);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-007");
                intent.putExtra("code", "131801");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(4));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 14);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-0014");
                intent.putExtra("code", "131802");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(5));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 28);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-0028");
                intent.putExtra("code", "131803");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(6));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 91);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-0091");
                intent.putExtra("code", "131805");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(7));
                }
                getContext().startActivity(intent);
            }
        });
        ssButton9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowedActivity.class);
                intent.putExtra("time", 182);
                intent.putExtra("ssmarket", 2);
                intent.putExtra("name", "R-00182");
                intent.putExtra("code", "131806");
                if (rates.size() != 0) {
                    intent.putExtra("lilv", rates.get(8));
                }
                getContext().startActivity(intent);
            }
        });

        // Each row opens the detail screen with market 2, its fixed name and code, and 0 as the
        // last argument.
        ssRow1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-001", "131810", 0);
            }
        });

        ssRow2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-002", "131811", 0);
            }
        });

        ssRow3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-003", "131800", 0);
            }
        });

        ssRow4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-004", "131809", 0);
            }
        });

        ssRow5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-007", "131801", 0);
            }
        });


        ssRow6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-0014", "131802", 0);
            }
        });

        ssRow7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-0028", "131803", 0);
            }
        });

        ssRow8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-0091", "131805", 0);
            }
        });

        ssRow9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hqService.openStockDetail(context, 2, "R-00182", "131806", 0);
            }
        });

    }

    //给每个头部设置监听器
    private class SortListener implements OnClickListener {

        private TextView view;
        private int index;

        public SortListener(TextView view, int index) {
            this.view = view;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            //支持排序
            if (!sortSupported) {
                return;
            }
            // Every accepted sort click restarts paging at 20 rows from offset 0, whichever column
            // is clicked.
            requestNum = 20;
            requestOffset = 0;
            sortApplied = false;
            resetSort = true;
            if (null != sortedView) {
                if (sortedView != this.view) {
                    sortedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ascending = true;
                }
            }

            if (ascending) {
                ascending = false;
                DrawableUtils.setDrawables(context, this.view, 0, 0, R.mipmap.order_desc_night, 0);
            } else {
                ascending = true;
                DrawableUtils.setDrawables(context, this.view, 0, 0, R.mipmap.order_asc_night, 0);
            }
            // sortType changes only when a listener is set; without one, the arrow still flips but
            // the old sort type stays.
            if (headerClickListener != null) {
                sortType = sortKeys.get(index);
                headerClickListener.onHeaderClicked(sortType, ascending, this.view);
            }
            // Saved after the listener call, so the comparison on the next click is made against
            // this header.
            sortedView = this.view;
            // The cancel label appears only when the fixed head is enabled, which is the only
            // state in which cancelling can be reached.
            if (fixHeadVisible && null != fixHeadText) {
                fixHeadText.setVisibility(VISIBLE);
                fixHeadText.setText("取消排序");
            }
        }
    }

    /**
     * 设置固定第一列的文字
     */
    public void setFixHead(String text) {
        fixHeadText.setText(text);
    }

    /**
     * 设置表头背景资源
     */
    public void setHeadGroupBackColor(int color) {
        headerLayout.setBackgroundResource(color);
    }

    /**
     * 设置表头
     */
    public void setHeadGroupData(List<StockItemData> list) {
        // Old cells and keys are cleared together, so repeated calls do not stack headers and
        // column indexes stay in line with sortKeys.
        headGroup.removeAllViews();//移除已经添加的头部视图
        sortKeys.clear();//清空排序键

        String[] headTitles = {"年化收益率", "万元收益", "操作"};

        int sortCode = 0;
        // sortCode goes up with i, so the three columns get sort keys 0, 1 and 2, matching their
        // indexes.
        for (int i = 0; i < 3; i++, sortCode++) {
            LinearLayout llGroup = new LinearLayout(context);
            // Every cell uses the current columnWidth, so a later width change does not resize
            // cells that are already built.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            llGroup.setLayoutParams(params);
            llGroup.setGravity(Gravity.CENTER);
            // Inflated with no parent because the TextView is added to its own centered cell two
            // lines below.
            TextView textView = (TextView) inflater.inflate(R.layout.ql_item_group_hvlist_new, null, false);
            textView.setText(headTitles[i]);
            textView.setTextColor(getResources().getColor(R.color.qlColorTextHint));
            // The whole cell takes the click, while the arrow is drawn on the inner TextView held
            // by the listener.
            llGroup.setOnClickListener(new SortListener(textView, sortCode));
            sortKeys.add(sortCode);
            llGroup.addView(textView);
            headGroup.addView(llGroup);
        }
    }

    private void init(Context context) {
        this.context = context;
        // The inflater must exist before initViews, which inflates the main layout with it.
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ql_view_list_loading, null);
        initViews();
    }

    /**
     * 设置第一列是否可见
     */
    public void setIsShowFixTextView(boolean isShowFixTextView) {
        // Besides visibility, this flag decides whether a header click shows the cancel label on
        // the fixed head.
        this.fixHeadVisible = isShowFixTextView;
        if (null != fixHeadText) {
            if (this.fixHeadVisible) {
                fixHeadText.setVisibility(VISIBLE);
            } else {
                fixHeadText.setVisibility(GONE);
            }
        }
    }

    public void setIsSupportSort(boolean sortSupported) {
        this.sortSupported = sortSupported;
    }

    public void setOnItemClickedListener(SigleLineHVScrollView.OnItemClickListener listener) {
    }

    public void setOnItemLongClickListener(SigleLineHVScrollView.OnItemLongClickListener listener) {
    }

    public void setOnHeaderClickedListener(SigleLineHVScrollView.OnHeaderClickedListener listener) {
        this.headerClickListener = listener;
    }

    public void setOnRefreshListener(SigleLineHVScrollView.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setScrollFiledNum(int num) {
        // Screen width minus 100dp, split into three columns with integer division; for example, a
        // 1080px screen at density 3 gives (1080 - 300) / 3 = 260px.
        this.columnWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 100.0F)) / 3;
    }

    public void setTextViewWidth(int num) {
        // Sets the header cell width directly in pixels, replacing any value set by
        // setScrollFiledNum.
        this.columnWidth = num;
    }

    public void setLoading(boolean loading) {
        // Only records the flag; the early return skips repeats of the same value.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
    }

    public int getFirstVisiblePosition() {
        return 0;
    }

    private boolean loadingMore = false;
    /**
     * Tracks visible positions in onScroll so onScrollStateChanged can tell when the list rests at
     * its end.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            SigleLineHVScrollViewNewss.this.firstVisible = firstVisibleItem;
            // The end position is exclusive: with 12 first, 8 visible and 20 total it becomes 20,
            // which equals the total when the last row shows.
            SigleLineHVScrollViewNewss.this.lastVisibleItem = firstVisibleItem + visibleItemCount;
            SigleLineHVScrollViewNewss.this.totalItemCount = totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // All three guards must pass: the last row is visible, scrolling has stopped, and the
            // loaded count equals requestNum.
            if (lastVisibleItem != totalItemCount) {
                return;
            }
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                return;
            }
            QlgLog.d(TAG, "requestNum:" + requestNum + "  mTotalItemCount:" + totalItemCount);
            // If fewer rows than requested came back (for example 15 of 20), the counts differ and
            // no further load is asked for.
            if (loadingMore || refreshListener == null || requestNum != totalItemCount) {
                return;
            }
            loadingMore = true;
            // The count is raised before the call, so the listener gets the new total, e.g. offset
            // 0 and 40 after the first 20 rows.
            requestNum = requestNum + 20;
            QlgLog.d(TAG, "停止滑动,开始加载数据--->requestNum:" + requestNum);
            setLoading(true);

            refreshListener.onRefresh(requestOffset, requestNum, sortType, ascending);
        }
    };

    /**
     * Element i is the rate added by button i+1; setRates replaces the whole list.
     */
    private List<String> rates = new ArrayList<>();

    /**
     * 设置万元收益文字
     */
    public void setTexts(int i, int data) {
        // Only index 1 is handled and other values do nothing; data goes to TextView.setText(int),
        // which reads it as a string resource id.
        switch (i) {
            case 1:
                wanText1.setText(data);
                break;
        }
    }

    /**
     * 设置利率
     *
     * @param rateList
     */
    public void setRates(List<String> rateList) {
        // Clear then addAll copies the caller's elements, so later changes to the caller's list do
        // not reach the buttons.
        rates.clear();
        rates.addAll(rateList);
    }

    public void setDefaultSort(int sortType, boolean ascending) {
        // Does nothing until setHeadGroupData has built the headers and their keys.
        if (sortKeys.size() <= 0) {
            return;
        }
        int column = 0;
        // column counts the headers checked until the key matches sortType, so it ends as that
        // header's index.
        for (Integer data : sortKeys) {
            if (data == sortType) {
                this.sortType = sortType;
                break;
            }
            column++;
        }
        // Stops when the resulting sort type is 0, such as a request for key 0 or a state left by
        // cancelling.
        if (this.sortType == 0) {
            return;
        }

        if (headGroup.getChildCount() < column) {
            return;
        }

        // The cell's first child is the header TextView added in setHeadGroupData, and it becomes
        // the sorted view so that later clicks compare against it.
        LinearLayout group = (LinearLayout) headGroup.getChildAt(column);
        TextView group_tv = (TextView) group.getChildAt(0);
        sortedView = group_tv;
        //新的筛选条件升降序
        if (!ascending) {
            this.ascending = false;
            DrawableUtils.setDrawables(context, sortedView, 0, 0, R.mipmap.order_desc_night, 0);
        } else {
            this.ascending = true;
            DrawableUtils.setDrawables(context, sortedView, 0, 0, R.mipmap.order_asc_night, 0);
        }
    }

}
