/*
 * Lists a pool of stocks fetched by a JSON POST and opens stock detail when a row is tapped. Each
 * onResume and each tap on the refresh icon calls requestStockPool. It shows a progress dialog,
 * posts to the primary or fallback address and, on success, rebuilds both row lists. Rows are
 * numbered from 1, and each row becomes a StockInfo whose type comes from classifyMarket.
 * setEmptyVisible swaps the empty hint and the list, and onDestroy asks the request manager to
 * cancel pending calls.
 */
package com.obnonia.wealth.hq.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.google.gson.Gson;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.bean.jsonbean.StockPollBean;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.OkHttpRequestManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the stock pool that requestStockPool() fetches. poolBeans and stockList are cleared and refilled
 * together in the same order, so a list position points to the same stock in both.
 */
public class HSStockPoolActivity extends BaseActivity {

    private static final String TAG = HSStockPoolActivity.class.getSimpleName();

    private static String hostUrl = "http://203.0.113.10:9898";//服务器地址
    private static String fallbackUrl = "http://203.0.113.10:9898";//备选地址

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;//空白提示容器
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;//空白提示图标
    @BindView(R.id.iv_reflash)
    ImageView ivReflash;
    @BindView(R.id.lv_stocks)
    ListView mListview;

    private Adapter<StockPollBean.DataBean.GetListBean> adapter;
    private List<StockPollBean.DataBean.GetListBean> poolBeans = new ArrayList<>();//请求到的数据
    private List<StockInfo> stockList = new ArrayList<>();//仅跳转个股详情用到的股票数据集合

    /**
     * Set by refresh() and cleared only after a non-empty result is shown. If that request fails,
     * the flag stays set, and the next successful load, for example from onResume, still jumps to
     * the first row.
     */
    private boolean needScrollToTop;//刷新后置顶标识
    private RotateAnimation rotateAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.hs_activity_pool;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("智能买点");
        initRotateAnimation();
        // The empty-state image follows the skin: the default skin gets query_empty_black, any
        // other skin query_empty_white.
        int resId = SkinManager.getInstance().isDefaultSkin() ? R.mipmap.query_empty_black : R.mipmap.query_empty_white;
        ivEmpty.setImageResource(resId);

        adapter = new Adapter<StockPollBean.DataBean.GetListBean>(context, new int[]{R.layout.hs_list_item}) {
            @Override
            protected void convert(AdapterHelper helper, StockPollBean.DataBean.GetListBean item) {
                // No is the 1-based row number written in requestStockPool, not a value from the
                // server.
                helper.setText(R.id.tvNo, String.valueOf(item.getNo()));
                helper.setText(R.id.tvName, item.getName());
                helper.setText(R.id.tvCode, item.getCode());

                int color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                // fd sets the colour of both price and percentage: red above zero, green below
                // zero, the main text colour at exactly zero. For example, fd 1.5 is drawn red as
                // its value formatted with 2 decimals plus "%".
                double change = item.getFd();
                if (change > 0) {
                    color = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
                } else if (change < 0) {
                    color = SkinManager.getInstance().getColor(R.color.qlColorIndexGreen);
                }
                TextView tvDeal = (TextView) helper.getView(R.id.tvDeal);
                tvDeal.setTextColor(color);
                tvDeal.setText(NumConverter.format(item.getNow(), 2));

                TextView tvRatio = (TextView) helper.getView(R.id.tvRatio);
                tvRatio.setText(NumConverter.format(item.getFd(), 2) + "%");
                tvRatio.setTextColor(color);
            }
        };
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(itemClickListener);
    }

    /**
     * 初始化刷新按钮的旋转动画
     */
    private void initRotateAnimation() {
        // A pivot at half width and half height spins the icon around its own centre.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // A repeat count of 3 plays the turn 4 times, so at 500 ms each the refresh icon spins for
        // about 2 seconds, however long the request takes.
        rotateAnimation.setRepeatCount(3);
        rotateAnimation.setDuration(500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpRequestManager.getInstance().cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the pool is fetched again each time the
        // screen becomes visible, not only at creation.
        requestStockPool();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_reflash)
    public void refresh() {
        needScrollToTop = true;
        ivReflash.startAnimation(rotateAnimation);
        requestStockPool();
    }

    /**
     * 列表条目点击事件:跳转个股详情携带列表数据源
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (stockList == null) return;

            // These values are set on the shared KLineMenuManager right before the detail page is
            // opened.
            KLineMenuManager.getInstance().setSelectionAndApply(3, 44);
            KLineMenuManager.getInstance().setCycleIndex(1);

            // The whole stockList and the tapped position are passed, which relies on stockList
            // holding the rows in adapter order.
            PageSwitchUtils.openStockList(context, stockList, position);
        }
    };

    /**
     * 请求智能买点股票池数据
     */
    private void requestStockPool() {
        // The dialog is dismissed in both callbacks: on failure, and on any success, including an
        // empty body.
        showProgressDialog(context, "");
        String url = app.usePrimaryUrl() ? hostUrl : fallbackUrl;
        OkHttpRequestManager.getInstance().postJson(url, "{\"purpose\":\"getList\"}", new IRequestCallback() {
            @Override
            public void onFailure(Throwable e) {
                dismissProgressDialog();
                // Failure shows the empty hint and reports the exception message both as a toast
                // and in the log. The old rows stay in the lists, but the list view is hidden.
                setEmptyVisible(true);
                showToast(e.getMessage());
                QlgLog.e(TAG, e.getMessage());
            }

            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                // An empty body counts as no data: the hint is shown and both lists are left as
                // they were.
                if (TextUtils.isEmpty(value)) {
                    setEmptyVisible(true);
                    return;
                }
                // The list is made visible before parsing. If the parsed list is null or empty,
                // nothing below runs, so the previous rows stay on screen.
                setEmptyVisible(false);
                StockPollBean pollBean = new Gson().fromJson(value, StockPollBean.class);
                if (pollBean != null && pollBean.getData() != null && pollBean.getData().getGetList() != null
                        && !pollBean.getData().getGetList().isEmpty()) {
                    // Both lists are cleared only once a non-empty list has arrived, so a usable
                    // response always replaces the whole previous content.
                    poolBeans.clear();
                    stockList.clear();

                    poolBeans.addAll(pollBean.getData().getGetList());
                    // Row numbers start at 1 and follow server order, so the third item gets No 3.
                    int i = 1;
                    for (StockPollBean.DataBean.GetListBean poolBean : poolBeans) {
                        poolBean.setNo(i++);//设置行号
                        StockInfo info = new StockInfo();
                        info.name = poolBean.getName();//名称
                        info.code = poolBean.getCode();//代码
                        // marketid is narrowed to byte. The same marketid, together with typename,
                        // picks the StockInfo type through classifyMarket.
                        info.market = (byte) poolBean.getMarketid();//市场
                        info.type = (byte) classifyMarket(poolBean.getMarketid(), poolBean.getTypename());//分类
                        stockList.add(info);
                    }
                    // replaceAll runs after every row has its number set, so the list draws with
                    // the numbers already in place.
                    adapter.replaceAll(poolBeans);

                    if (needScrollToTop) {
                        needScrollToTop = false;
                        // Only a load that follows a refresh tap jumps to the first row; other
                        // loads keep the current scroll position.
                        mListview.setSelection(0);
                    }
                }
            }
        });
    }

    /**
     * 是否显示提示图标
     *
     * @param visible 是否显示
     */
    private void setEmptyVisible(boolean visible) {
        // The hint and the list are always opposite: one is VISIBLE, the other GONE.
        llEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        mListview.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据交易所和股票分类名称得出行情分类
     *
     * @param type     交易所
     * @param typename 股票分类
     * @return 行情分类，无法识别时为127
     */
    private int classifyMarket(int type, String typename) {// 1-上证 2-深证
        if (type == 1) {
            if (typename.contains("指数")) {
                return 1;
            } else if (typename.contains("A股") || typename.contains("Ａ股")) {
                return 2;
            } else if (typename.contains("B股") || typename.contains("Ｂ股")) {
                return 3;
            } else if (typename.contains("基金")
                    || typename.contains("ETF")
                    || typename.contains("ＥＴＦ")
                    || typename.contains("LOF")
                    || typename.contains("ＬＯＦ")) {
                return 5;
            } else if (typename.contains("债券")) {
                return 6;
            } else if (typename.contains("转债")) {
                return 6;
            } else if (typename.contains("权证")) {
                return 7;
            } else if (typename.contains("回购")) {//上证股票回购
                return 10;
            } else if (typename.contains("上证CDR")
                    || typename.contains("上证ＣＤＲ")) {
                return 20;
            } else if (typename.contains("科创板")) {//上证科创板
                return 22;
            } else {
                return 127;
            }
        } else if (type == 2) {
            if (typename.contains("指数")) {
                return 1;
            } else if (typename.contains("A股") || typename.contains("Ａ股")) {
                return 2;
            } else if (typename.contains("B股") || typename.contains("Ｂ股")) {
                return 3;
            } else if (typename.contains("中小板块")) {
                return 4;
            } else if (typename.contains("基金")
                    || typename.contains("ETF")
                    || typename.contains("ＥＴＦ")
                    || typename.contains("ＬＯＦ")
                    || typename.contains("LOF")) {
                return 5;
            } else if (typename.contains("债券")) {
                return 6;
            } else if (typename.contains("转债")) {
                return 6;
            } else if (typename.contains("权证") || typename.contains("Ｂ转Ｈ股")) {
                return 7;
            } else if (typename.contains("创业板块")) {
                return 8;
            } else if (typename.contains("股份转让")) {
                return 9;
            } else if (typename.contains("回购")) {//深证回购
                return 10;
            } else if (typename.contains("深证退市")) {
                return 19;
            } else if (typename.contains("深证CDR")
                    || typename.contains("深证ＣＤＲ")) {
                return 20;
            } else if (typename.contains("创业CDR")
                    || typename.contains("创业ＣＤＲ")) {
                return 21;
            } else {
                return 127;
            }
        }
        return 127;
    }
}
