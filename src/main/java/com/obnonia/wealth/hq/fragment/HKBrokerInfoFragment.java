/*
 * Shows Hong Kong broker queue data for one stock as two columns, buy on the left and sell on the
 * right, each with one row per price level that lists the broker numbers and the names of their
 * managing firms. Quotes arrive as sticky Hq10Event posts on the EventBus and are stored in
 * stockInfo; refreshBrokerView then builds the row lists on a computation thread and the views on
 * the main thread. Broker names come from ManageBean ranges kept in QLSpUtils, which are reloaded
 * when the Hq07 presenter reports new data. The bus registration and both presenters are started
 * while the fragment is visible and stopped when it leaves.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.bean.jsonbean.ManageBean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.presenter.Hq06Presenter;
import com.obnonia.wealth.hq.presenter.Hq07Presenter;
import com.obnonia.wealth.hq.view.IHq06View;
import com.obnonia.wealth.hq.view.IHq07View;
import com.obnonia.wealth.hq.widget.MyScrollView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HKBrokerInfoFragment extends BaseLazyFragment implements IHq06View, IHq07View {

    private static final String TAG = HKBrokerInfoFragment.class.getSimpleName();
    @BindView(R2.id.hq_scrollview) MyScrollView mScrollView;//竖直的ScrollView
    private StockInfo stockInfo; //股票详情数据
    private Hq06Presenter hq06Presenter;
    private Hq07Presenter hq07Presenter;
    /**
     * Broker number ranges used by getManageName; replaced on each loadManageBeans call and may
     * end up null if nothing is stored.
     */
    private List<ManageBean> manageBeans = null;
    /**
     * Hold only the last buy and sell item views inflated by buildBrokerView; each rebuild
     * overwrites them.
     */
    private LinearLayout firstItemView,secondItemView;
    /**
     * Set by the scroll listener and read by the refresh subscriber, so a rebuilt view is not
     * swapped in while the user is dragging.
     */
    private boolean isScrolling = false;
    /**
     * Start time of the last refreshBrokerView call, used to throttle pushed quotes to one rebuild
     * every 3000 ms.
     */
    private long lastRequestTime;


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_hk_brokerinfo;
    }

    @Override
    public void initViews() {
        // initData must run before requestData, because it creates the presenters that
        // requestData and the next line call, and before the sticky quote arrives, because it
        // resets stockInfo.
        initData();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        requestData();
        // Only the first setup sends this request; onUserVisible restarts the presenters but does
        // not call sendRequest again.
        hq06Presenter.sendRequest();
    }



    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        // Leaving the screen drops the bus registration, so pushed quotes stop rebuilding views
        // until onUserVisible registers again.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        releasePresenters();
    }

    @Override
    public void onUserVisible() {
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        requestData();
    }

    /**
     * The presenters need this fragment as their view, and the scroll listener needs mScrollView,
     * so this must run after the views are bound.
     */
    private void initData(){
        stockInfo = new StockInfo();
        manageBeans = new ArrayList<>();
        hq06Presenter = new Hq06Presenter(this);
        hq07Presenter = new Hq07Presenter(this);
        setScrollListener();
        loadManageBeans();
    }


    private void setScrollListener(){
        //监听scrollview是滑动
        mScrollView.setOnScrollListener(new MyScrollView.onScrollListener() {
            @Override
            public void onScroll(int newX, int newY, int oldX, int oldY) {
                // A move of more than 10 pixels between two scroll callbacks counts as scrolling;
                // for example, oldY 120 and newY 105 differ by 15 and set the flag, while a
                // 4-pixel drift clears it.
                isScrolling = Math.abs(oldY - newY) > 10 ? true : false;
                // Reaching the top always clears the flag, so a view built at that point is
                // applied even if the last move was large.
                if (newY == 0) {
                    isScrolling = false;
                }
            }
        });
    }

    private void loadManageBeans(){
        // When nothing is cached under this key, names fall back to an empty string in
        // getManageName.
        manageBeans = QLSpUtils.getInstance().getList("hk_mamage_name", ManageBean.class);
        if (manageBeans == null || manageBeans.size() == 0) {
            // With no cached broker list, an empty string is stored under the "hq_06_crc32" key.
            QLSpUtils.getInstance().putString("hq_06_crc32", "");
        }
    }

    private void refreshBrokerView(){
        lastRequestTime = System.currentTimeMillis();
        // buildBrokerLists runs on a computation thread; observeOn comes before map, so
        // buildBrokerView, which inflates views, runs on the main thread.
        Observable.create(new ObservableOnSubscribe<List<List<HKBrokerInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<List<HKBrokerInfo>>> e) throws Exception {
                e.onNext(buildBrokerLists());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<List<HKBrokerInfo>>, View>() {
                    @Override
                    public View apply(List<List<HKBrokerInfo>> brokerLists) throws Exception {
                        return buildBrokerView(brokerLists);
                    }
                })
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // A result that arrives during a scroll is dropped, not queued; the next
                        // quote event rebuilds from the newest stockInfo.
                        if(!isScrolling){
                            mScrollView.removeAllViews();
                            mScrollView.addView(v);
                        }
                    }
                });
    }

    private void requestData(){
        hq06Presenter.start();
        hq07Presenter.start();
    }

    /**
     * 停用所有的Presenter
     */
    private void releasePresenters(){
        if (hq06Presenter != null){
            hq06Presenter.stop();
        }
        if (hq07Presenter != null){
            hq07Presenter.stop();
        }
    }

    @Override
    public void onRequestError(int reqCmd) {

    }


    @Override
    public void showHq07Info() {
        // Called when the Hq07 presenter has data; the stored broker ranges are reread so that the
        // new names appear in a rebuilt view.
        QlgLog.d(TAG, "showHq07Info", new Object[0]);
        loadManageBeans();
        refreshBrokerView();
    }

    /**
     * Fills one price-level row: the level label, the price colored by comparison with the base
     * price, and one sub-row per broker in queue order.
     */
    private void bindItemView(LinearLayout itemView, HKBrokerInfo itemInfo) {
        TextView tv_label = (TextView) itemView.findViewById(R.id.tv_label);
        AutofitTextView tv_price = (AutofitTextView) itemView.findViewById(R.id.tv_price);
        tv_price.setMinTextSize(12);
        tv_label.setText(TextUtils.isEmpty(itemInfo.label) ? "" : itemInfo.label);
        // An empty price hides the price view but still sets its text to "--", so the row keeps
        // its width.
        tv_price.setVisibility(TextUtils.isEmpty(itemInfo.price) ? View.INVISIBLE : View.VISIBLE);
        tv_price.setText(TextUtils.isEmpty(itemInfo.price) ? "--" : itemInfo.price);
        tv_price.setTextColor(itemInfo.priceColor);
        LinearLayout ll_group = (LinearLayout) itemView.findViewById(R.id.ll_group);
        ll_group.removeAllViews();
        // The skin text color is read once per row and shared by all broker sub-rows.
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        for (HkBroker broker : itemInfo.brokers) {
            LinearLayout brokerItemLayout = new LinearLayout(context);
            brokerItemLayout.setOrientation(LinearLayout.HORIZONTAL);
            brokerItemLayout.setGravity(Gravity.RIGHT);
            TextView brokenNo = new TextView(context);//经纪商号
            //大小
            LinearLayout.LayoutParams labelLP = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 40),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            brokenNo.setGravity(Gravity.RIGHT);
            brokenNo.setLayoutParams(labelLP);
            brokenNo.setTextColor(textColor);
            brokenNo.setTextSize(14);
            TextView brokenManageName = new TextView(context);//经纪商名字
            LinearLayout.LayoutParams labelLP2 = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 65),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            brokenManageName.setPadding(DensityUtils.dp2px(context, 5), 0, 0, 0);
            brokenManageName.setGravity(Gravity.RIGHT);
            brokenManageName.setLayoutParams(labelLP2);
            brokenManageName.setTextColor(textColor);
            brokenManageName.setTextSize(14);
            brokerItemLayout.addView(brokenNo);
            brokerItemLayout.addView(brokenManageName);

            //setText
            if (!TextUtils.isEmpty(broker.number) && !"0".equals(broker.number)) {
                brokenNo.setText(broker.number);
            } else {
                brokenNo.setText("--");
            }
            brokenManageName.setText(TextUtils.isEmpty(broker.manageName) ? "--" : broker.manageName);
            ll_group.addView(brokerItemLayout);
        }
    }

    /**
     * 创建经纪商view
     */
    private View buildBrokerView(List<List<HKBrokerInfo>> data) {
        // Inflates the two-column container and casts its root to LinearLayout when adding
        // children; on null data it is returned with no columns added.
        View v = LayoutInflater.from(context).inflate(R.layout.ql_item_hkborker_content, null);
        // One weighted LayoutParams object is shared by both columns, so with weight 1 each they
        // split the width equally, with 5 dp margins on each side.
        LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        linearLP.setMargins(DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5), 0); //左右外边距

        LinearLayout ll_child1 = new LinearLayout(context);
        ll_child1.setOrientation(LinearLayout.VERTICAL);
        ll_child1.setLayoutParams(linearLP);
        LinearLayout ll_child2 = new LinearLayout(context);
        ll_child2.setOrientation(LinearLayout.VERTICAL);
        ll_child2.setLayoutParams(linearLP);
        RelativeLayout middle_line = new RelativeLayout(context);
        middle_line.setLayoutParams(new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT));
        middle_line.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorDivider));
        if (data == null)
            return v;

        int lineColor = SkinManager.getInstance().getColor(R.color.qlColorDivider);

        // Index 0 is the buy list and index 1 is the sell list, matching the order in which
        // buildBrokerLists adds them; an empty outer list leaves both columns empty.
        if (data.size() > 0) {
            //买   左侧
            ll_child1.removeAllViews();
            for (int m = 0; m < data.get(0).size(); m++) {
                HKBrokerInfo itemInfo = data.get(0).get(m);
                firstItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ql_item_recyclerview_hkbroker, null);
                TextView tv_label =  (TextView) firstItemView.findViewById(R.id.tv_label);
                // Buy labels get the red circle background and sell labels the green one.
                tv_label.setBackgroundResource(R.drawable.bg_circ_red);
                bindItemView(firstItemView, itemInfo);
                ll_child1.addView(firstItemView);
                // Dividers go only between rows: n rows get n - 1 one-pixel lines.
                if (m == data.get(0).size() - 1){
                    //最后一个不分割线
                } else {
                    RelativeLayout line = new RelativeLayout(context);
                    RelativeLayout.LayoutParams rlLineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                    line.setLayoutParams(rlLineLayoutParams);
                    line.setBackgroundColor(lineColor);
                    ll_child1.addView(line);
                }
            }
        }

        if (data.size() > 1) {
            //卖   右侧
            ll_child2.removeAllViews();
            for (int m = 0; m < data.get(1).size(); m++) {
                HKBrokerInfo itemInfo = data.get(1).get(m);
                secondItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ql_item_recyclerview_hkbroker, null);
                TextView tv_label = (TextView) secondItemView.findViewById(R.id.tv_label);
                tv_label.setBackgroundResource(R.drawable.bg_circ_green);
                bindItemView(secondItemView, itemInfo);
                ll_child2.addView(secondItemView);
                if (m == data.get(1).size() - 1){
                    //最后一个不分割线
                } else {
                    RelativeLayout line = new RelativeLayout(context);
                    RelativeLayout.LayoutParams rlLineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                    line.setLayoutParams(rlLineLayoutParams);
                    line.setBackgroundColor(lineColor);
                    ll_child2.addView(line);
                }
            }
        }
        ((LinearLayout) v).addView(ll_child1);

        ((LinearLayout) v).addView(middle_line);//加入中间的竖分割线

        ((LinearLayout) v).addView(ll_child2);
        return v;
    }

    /**
     * 创建 买卖经纪List
     */
    private List<List<HKBrokerInfo>> buildBrokerLists() {
        // Reads the field once into a local, so a quote event that replaces stockInfo during the
        // build does not mix two quotes.
        StockInfo stockInfo = this.stockInfo;
        List<List<HKBrokerInfo>> lists = new ArrayList<>();
        // If either broker side is missing, the result is an empty outer list, and buildBrokerView
        // then adds both columns with no rows.
        if (stockInfo == null || stockInfo.buyBrokers == null || stockInfo.sellBrokers == null)
            return lists;

        List<HKBrokerInfo> buylist = new ArrayList<>();//买
        List<HKBrokerInfo> sellist = new ArrayList<>();//卖
        int j = 0;
        for (List<Short> g2s : stockInfo.buyBrokers) {
            HKBrokerInfo brokerInfo = new HKBrokerInfo();
            // Level labels start at 1; label also becomes the next index, so j advances by one per
            // kept level.
            int label = j + 1;
            brokerInfo.label = String.valueOf(label);//档位 1 2 3
            // A level with brokers takes its price from buyPrices at the same index; a level with
            // no brokers keeps a null price, which bindItemView shows as a hidden "--".
            if (g2s.size() >= 1 && j < 9) {
                long b = stockInfo.buyPrices[j];
                long g = stockInfo.basePrice;
                byte decimals = stockInfo.priceDecimals;
                StockItemData data = StockUtils.buildLongCompareItem(b, g, decimals, decimals);
                brokerInfo.price = data.text;
                brokerInfo.priceColor = data.textColor;
            } else if (j >= 9) {//只取前9档，档位不再递增
                continue;
            }
            for (Short g2 : g2s) {
                HkBroker broker = new HkBroker();
                broker.number = NumConverter.shortToString(g2);//经纪商号
                // Looks up the name from the stored ranges; a number with no match gets an empty
                // name, which shows as "--".
                broker.manageName = getManageName(g2);//管理行名
                brokerInfo.brokers.add(broker);
            }
            buylist.add(brokerInfo);
            j = label;
        }

        int m = 0;
        // Mirrors the buy loop for the sell side: labels from 1, prices from sellPrices, at most
        // nine levels.
        for (List<Short> h2s : stockInfo.sellBrokers) {
            HKBrokerInfo brokerInfo = new HKBrokerInfo();
            int label = m + 1;
            brokerInfo.label = String.valueOf(label);
            if (h2s.size() >= 1 && m < 9) {
                long sell = stockInfo.sellPrices[m];
                long g = stockInfo.basePrice;
                byte decimals = stockInfo.priceDecimals;
                StockItemData data = StockUtils.buildLongCompareItem(sell, g, decimals, decimals);
                brokerInfo.price = data.text;
                brokerInfo.priceColor = data.textColor;
            } else if (m >= 9) {
                continue;
            }
            for (Short h2 : h2s) {//每档经纪商数量
                HkBroker broker = new HkBroker();
                broker.number = NumConverter.shortToString(h2);
                broker.manageName = getManageName(h2);
                brokerInfo.brokers.add(broker);
            }
            sellist.add(brokerInfo);
            m = label;
        }
        lists.add(buylist);
        lists.add(sellist);
        return lists;
    }

    /**
     * 通过经纪商号找到经纪商名称
     *
     * @param number 经纪商号
     */
    private String getManageName(short number) {
        // Returns the name of the first bean whose inclusive range holds the number; for example,
        // with a range of 1000 to 1999, broker 1500 or 1999 matches and 2000 does not.
        if (manageBeans == null || manageBeans.size() == 0)
            return "";
        for (ManageBean manageBean : manageBeans) {
            if (manageBean.startNum <= number && manageBean.endNum >= number) {
                return manageBean.manageName;
            }
        }
        return "";
    }


    /**
     * 经纪商对象
     */
    private class HKBrokerInfo {
        public String label; //第几档
        public String price; //价位
        public int priceColor;//价位颜色
        public List<HkBroker> brokers = new ArrayList<>();
    }

    private class HkBroker {
        public String number; //经纪商号
        public String manageName; //经纪商名称
    }


    /**
     * Sticky delivery means the last posted quote is delivered as soon as register runs, so the
     * view fills without waiting for a new post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Hq10Event event) {
        if (event != null && event.stockInfo != null) {
            stockInfo = event.stockInfo;
            QlgLog.d(TAG, "HKBroker hq10 isPush:" + event.isPush, new Object[0]);
            // A non-push (snapshot) quote clears the scroll flag, so its rebuilt view is always
            // applied.
            if (!event.isPush) //非推送数据开启滑动权限。
            {
                isScrolling = false;
            }
            if (event.isPush) {
                // Pushes within 3000 ms of the last rebuild are ignored apart from updating
                // stockInfo; for example, pushes at 1 s and 2.5 s after a rebuild are skipped, and
                // one at 3.2 s triggers a rebuild.
                if (System.currentTimeMillis() - lastRequestTime > 3000) { //推送数据3秒刷新一次
                    refreshBrokerView();
                }
            } else {
                refreshBrokerView();
            }
        }
    }
}
