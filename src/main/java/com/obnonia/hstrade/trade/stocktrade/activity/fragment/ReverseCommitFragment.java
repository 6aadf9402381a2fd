/*
 * Shows the 待成交 tab of the 国债逆回购 page: a list of pending reverse-repo orders, each with a button
 * that asks for confirmation and then cancels that order. Each time the fragment becomes visible,
 * it clears mCommitList, registers both presenters and asks mCommitPresenter for the orders. The
 * reply enters showRefreshedStocks, which filters, labels and sorts the rows into mCommitList and
 * then either fills mAdapter or shows the empty view mIv. A row's button opens the dialog built in
 * MyClickListener, whose onCancel path hands the row to mCancelPresenter.cancelOrder. onComplete
 * then shows a notice and requests the list again.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0301Presenter;
import com.obnonia.hstrade.trade.presenter.TradeQueryPresenter;
import com.obnonia.hstrade.trade.stocktrade.activity.present.Trade0534Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0534View;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.obnonia.hstrade.trade.view.ITrade0301View;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * desc   : 撤单
 */
public class ReverseCommitFragment extends TradeBaseFragment implements ITrade0534View, ITrade0301View, ITradeQueryView {

    /**
     * List of pending orders; showRefreshedStocks hides it whenever the filtered list is empty.
     */
    @BindView(R2.id.lv_position2)
    ListView mLvPosition;
    /**
     * Empty-state view, shown in place of mLvPosition when no rows remain and also by
     * onRefreshStart.
     */
    @BindView(R2.id.iv2)
    LinearLayout mIv;
    /**
     * Loads the pending orders. It is created in initViews, so registerPresenter, which has no
     * null check, must not run before initViews.
     */
    private Trade0534Presenter mCommitPresenter;
    /**
     * Sends the cancellation for the row chosen in MyClickListener. It is registered and
     * unregistered alongside mCommitPresenter when the fragment is shown or hidden.
     */
    private Trade0301Presenter mCancelPresenter = null;
    /**
     * Holds only the filtered, sorted rows.
     */
    private List<TradeStockInfo> mCommitList = new ArrayList();
    private Adapter<TradeStockInfo> mAdapter;

    private void registerPresenter() {
        mCommitPresenter.register();
    }

    /**
     * Unlike registerPresenter this checks for null, so it is harmless before initViews has
     * created the presenter.
     */
    private void unregisterPresenter() {
        if (mCommitPresenter != null) {
            mCommitPresenter.unregister();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_reverse_commit;
    }

    @Override
    protected void initViews() {
        // Both presenters must exist before any lifecycle callback runs, because onResume and
        // onHiddenChanged use mCancelPresenter without a null check.
        mCommitPresenter = new Trade0534Presenter(this);
        mCancelPresenter = new Trade0301Presenter(this);
        new TradeQueryPresenter(this);

        // Binds one pending order per row from TradeStockInfo fields. The adapter's contents are
        // replaced only by showRefreshedStocks, not here.
        mAdapter = new Adapter<TradeStockInfo>(getContext(), new int[]{R.layout.ql_item_reverse_commit}) {
            @Override
            protected void convert(AdapterHelper holder, TradeStockInfo item) {
                holder.setText(R.id.commit_time, item.reportTime);
                holder.setText(R.id.time_commit, item.termName);
                holder.setText(R.id.commit_lilv, item.ratioText);
                holder.setText(R.id.time_now, item.tradeDate);
                // The quantity is multiplied by "1000" instead of "100" only when qsdm is 96 and market is 1.
                String fix = "100";

                if (QlMobileApp.getInstance().qsdm == 96 && item.market == 1) {
                    fix = "1000";
                }
                // For example, an orderQuantity of 10 is multiplied by the factor: 10 × 100 =
                // 1000, or 10 × 1000 = 10000 under the qsdm 96, market 1 rule.
                String money = NumConverter.multiplyAmount(String.valueOf(item.orderQuantity), fix);
                holder.setText(R.id.commit_money, money);
                String name = "(" + item.stockCode + " " + item.stockName + ")";
                holder.setText(R.id.code_name_commit, name);
                // Captures this row's item at bind time. The button is rebound whenever the row
                // is redrawn.
                holder.setOnClickListener(R.id.commit_btn, new MyClickListener(item));
            }
        };
        mLvPosition.setAdapter(mAdapter);
    }


    protected void showAlert(String message) {
        showDialog(getContext(), "提示", message);
    }

    protected TradeQueryConfigBean mQueryConfig;
    private TradeQueryRequestBean mQueryRequest = new TradeQueryRequestBean();

    /**
     * Lazily recreates the request if the field has been cleared, so callers never receive null.
     */
    @Override
    public TradeQueryRequestBean getQueryRequest() {
        if (mQueryRequest == null) {
            mQueryRequest = new TradeQueryRequestBean();
        }
        return mQueryRequest;
    }

    /**
     * Shows the sent notice and then re-requests the order list, so the view reloads after a
     * cancellation.
     */
    @Override
    public void onComplete() {
        showAlert("委托撤单已发送");
        mCommitPresenter.requestStocks();
    }

    /**
     * Showing clears mCommitList, re-requests the orders and registers both presenters. Here the
     * request is issued before registration, whereas onResume registers first. Hiding unregisters
     * both presenters.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mCommitList.clear();
            mCommitPresenter.requestStocks();
            mCancelPresenter.register();
            registerPresenter();
        } else {
            unregisterPresenter();
            mCancelPresenter.unregister();
        }
    }

    /**
     * Only mCancelPresenter is unregistered here; mCommitPresenter stays registered until
     * onHiddenChanged hides the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mCancelPresenter != null) {
            mCancelPresenter.unregister();
        }
    }

    /**
     * Runs the same refresh as showing the fragment, but only while this tab is the visible one.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            mCommitList.clear();
            mCancelPresenter.register();
            registerPresenter();
            mCommitPresenter.requestStocks();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    /**
     * Refreshes the list and shows the empty view. showRefreshedStocks sets the visibility of both
     * views again whenever it runs.
     */
    @Override
    public void onRefreshStart() {
        mAdapter.notifyDataSetChanged();
        mIv.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the config in mQueryConfig. A null config is accepted and simply stored.
     */
    @Override
    public void showConfig(TradeQueryConfigBean config) {
        mQueryConfig = config;
        List queryItems = new ArrayList<>();
        if (mQueryConfig != null) {
            for (int i = 1; i < mQueryConfig.stockItems.size(); i++) {
                queryItems.add(mQueryConfig.stockItems.get(i));
            }
        }
    }

    @Override
    public void showResults(List<List<StockItemData>> results) {

    }

    @Override
    public void showError2(String message) {
        showAlert(message);
    }

    @Override
    public void showRefreshedStocks(List<TradeStockInfo> stocks) {
        // Filters to codes starting with 204 or 1318 and labels each known code with its term. It
        // sorts by term, then by the time in reportTime, and swaps the list into the adapter.
        int length = stocks.size();
        // Cleared on every reply, so the list reflects only the latest reply.
        mCommitList.clear();
        if (length != 0) {
            for (int i = 0; i < stocks.size(); i++) {
                // 过滤非逆回购产品
                if (stocks.get(i).stockName.startsWith("204") || stocks.get(i).stockName.startsWith("1318")) {
                    // Each known code sets termName. A row whose stockName passes the prefix test
                    // but matches none of these codes keeps the termName it arrived with.
                    if (TextUtils.equals(stocks.get(i).stockName, "204001") || TextUtils.equals(stocks.get(i).stockName, "131810"))
                        stocks.get(i).termName = "1天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204002") || TextUtils.equals(stocks.get(i).stockName, "131811"))
                        stocks.get(i).termName = "2天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204003") || TextUtils.equals(stocks.get(i).stockName, "131800"))
                        stocks.get(i).termName = "3天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204004") || TextUtils.equals(stocks.get(i).stockName, "131809"))
                        stocks.get(i).termName = "4天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204007") || TextUtils.equals(stocks.get(i).stockName, "131801"))
                        stocks.get(i).termName = "7天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204014") || TextUtils.equals(stocks.get(i).stockName, "131802"))
                        stocks.get(i).termName = "14天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204028") || TextUtils.equals(stocks.get(i).stockName, "131803"))
                        stocks.get(i).termName = "28天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204091") || TextUtils.equals(stocks.get(i).stockName, "131805"))
                        stocks.get(i).termName = "91天期";
                    if (TextUtils.equals(stocks.get(i).stockName, "204182") || TextUtils.equals(stocks.get(i).stockName, "131806"))
                        stocks.get(i).termName = "182天期";

                    // Skips an item already added, judged by TradeStockInfo's equals.
                    if (!mCommitList.contains(stocks.get(i))) {
                        mCommitList.add(stocks.get(i));
                    }
                }
            }
            // The comparator parses the digits before 天, so every kept row needs a termName such
            // as "7天期"; a null termName, or one without leading digits, makes parsing throw. For
            // example, rows labelled 7天期 and 1天期 give 7 and 1, so the 1-day row sorts first.
            Collections.sort(mCommitList, new Comparator<TradeStockInfo>() {
                @Override
                public int compare(TradeStockInfo stockItem, TradeStockInfo stockItem2) {
                    // 按期限天数升序排列，期限相同按委托时间升序排列
                    int termDays = Integer.parseInt(stockItem.termName.split("天")[0]);
                    int otherTermDays = Integer.parseInt(stockItem2.termName.split("天")[0]);
                    if (termDays == otherTermDays) {
                        // reportTime must have at least three colon-separated integer parts. For example,
                        // "09:30:05" becomes "093005", which parses to 93005.
                        String[] split = stockItem.reportTime.split(":");
                        String time = split[0] + split[1] + split[2];
                        String[] split2 = stockItem2.reportTime.split(":");
                        String otherTime = split2[0] + split2[1] + split2[2];
                        return Integer.parseInt(time) > Integer.parseInt(otherTime) ? 1 : -1;
                    } else if (termDays > otherTermDays) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
            // Shows either the list or the empty view, never both at once.
            if (mCommitList.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                mAdapter.replaceAll(mCommitList);
            }
        } else {
            if (mCommitList.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                mAdapter.replaceAll(mCommitList);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels the captured stockInfo, the same order the dialog shows.
     */
    private class MyClickListener implements View.OnClickListener {
        TradeStockInfo stockInfo;

        public MyClickListener(TradeStockInfo stockInfo) {
            this.stockInfo = stockInfo;
        }

        @Override
        public void onClick(View v) {
            showCancelDialog();
        }

        /**
         * The dialog lists the product label, the amount, the rate and the report time, followed
         * by a blank separator and the confirmation question.
         */
        private void showCancelDialog() {
            TradeStockInfo stockInfo = this.stockInfo;
            List<String> tips = new ArrayList<>();
            tips.add("产品名称：" + stockInfo.termName + "(" + this.stockInfo.stockCode + " " + this.stockInfo.stockName + ")");
            // Integer.parseInt throws if i is not a whole number within int range. Like the list
            // row, this passes "1000" only when qsdm is 96 and market is 1.
            String fix = "100";
            if (QlMobileApp.getInstance().qsdm == 96 && this.stockInfo.market == 1) {
                fix = "1000";
            }
            tips.add("参与金额：" + NumConverter.multiply(Integer.parseInt(this.stockInfo.orderQuantity) + "", fix, 0));
            tips.add("下单利率：" + this.stockInfo.ratioText);
            tips.add("委托时间：" + this.stockInfo.reportTime);
            tips.add("");
            tips.add("确认撤单吗?");
            final DialogUtils dialog = new DialogUtils(getContext(), "撤单确认", "", tips, false);
            dialog.show();
            // In this wiring onConfirm only dismisses the dialog, while onCancel is the path that
            // calls cancelOrder; that path does not dismiss the dialog here.
            dialog.setClickCallBack(new IClickCallBack() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    cancelOrder();
                }
            });
        }

        /**
         * Sends the cancellation for the row captured at bind time, which is the same row the
         * dialog describes.
         */
        private void cancelOrder() {
            mCancelPresenter.cancelOrder(stockInfo);
        }
    }
}
