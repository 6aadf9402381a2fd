/*
 * Shows the user's reverse-repurchase positions as a list. initViews creates and registers two
 * presenters, loads pledge items from the application's ini file and builds the row adapter. The
 * presenter callbacks showStocks2 and showQueriedStocks keep only rows whose code starts with 204
 * or 1318, give each a term label, sort by term length and hand the result to the adapter. The
 * positions list is the shared state both callbacks fill and the adapter displays. Presenters are
 * registered while the fragment is visible and unregistered while it is hidden.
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
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.present.Trade0541Presenter;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedBean;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.obnonia.hstrade.trade.stocktrade.activity.view.ITrade0541View;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReversePositionFragment extends TradeBaseFragment implements ITrade0501View, ITrade0541View {
    @BindView(R2.id.lv_position)
    ListView mLvPosition;
    /**
     * Despite its name, a LinearLayout used as the empty-state view: every branch that shows it
     * hides mLvPosition, and every branch that hides it shows the list.
     */
    @BindView(R2.id.iv)
    LinearLayout mIv;
    private Trade0501Presenter stockPresenter;
    private Trade0541Presenter pledgedPresenter;
    /**
     * Rows actually displayed; both presenter callbacks add filtered, sorted entries here and pass
     * the list to positionAdapter.replaceAll, so it is the adapter's data source.
     */
    private List<TradeStockInfo> positions = new ArrayList<>();
    private Adapter<TradeStockInfo> positionAdapter;
    private QlMobileApp app;

    /**
     * Taken from the application in initViews and passed to HqPledgedUtils.loadPledgedItems;
     * nothing else in this class reads it.
     */
    protected MIniFile pledgedIniFile;

    /**
     * Unlike unregisterPresenters it has no null checks, so it relies on initViews having already
     * created both presenters; it is called from onResume and whenever the fragment is shown
     * again.
     */
    private void registerPresenters() {
        stockPresenter.register();
        pledgedPresenter.register();

    }

    /**
     * The null checks make this a no-op for any presenter that initViews has not created yet.
     */
    private void unregisterPresenters() {
        if (stockPresenter != null) {
            stockPresenter.unregister();
        }
        if (pledgedPresenter != null) {
            pledgedPresenter.unregister();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_reverse_position;
    }

    @Override
    protected void initViews() {

        List<TradeStockInfo> mTradeStocks = new ArrayList<>();
        // Both presenters take this fragment as their view, so their results come back through the
        // ITrade0501View and ITrade0541View callbacks below.
        stockPresenter = new Trade0501Presenter((ITrade0501View) this);
        pledgedPresenter = new Trade0541Presenter((ITrade0541View) this);
        stockPresenter.register();
        pledgedPresenter.register();
        // The stock request is made only after both presenters are registered.
        pledgedPresenter.requestStocks();
        app = QlMobileApp.getInstance();
        List<String> occuTypes = new ArrayList<>();
        HqPledgedBean pledgedBean = new HqPledgedBean();
        pledgedIniFile = app.getPledgedIniFile();
        HqPledgedUtils.loadPledgedItems(pledgedIniFile);
        List<String> occuTypes1 = new ArrayList<>();
        // Each row shows the term label, the rate with a percent sign, the name and code in
        // parentheses, the amount, and the computed gain in tv_getmoney.
        positionAdapter = new Adapter<TradeStockInfo>(getContext(), new
                int[]{R.layout.ql_item_reverse_position}) {


            @Override
            protected void convert(AdapterHelper helper , TradeStockInfo bean) {
                //赋值给控件
                helper.setText(R.id.tv_time_name , bean.termName);
                helper.setText(R.id.tv_lilv , bean.rate + "%");
                // A row with name X and code 204001 shows "(X 204001)".
                helper.setText(R.id.tv_code_name , "(" + bean.stockName + " " + bean.stockCode + ")");
                helper.setText(R.id.tv_money , bean.amount);
                // The last column is settleAmount minus amount, minus fee only when fee is
                // non-empty; e.g. 100010.50 - 100000 - 1.00 = 9.50. settleAmount and amount must
                // parse as numbers or parseDouble throws.
                if (!TextUtils.isEmpty(bean.fee)) {
                    float f = (float) (Double.parseDouble(bean.settleAmount) - Double.parseDouble(bean.amount) - Double.parseDouble(bean
                            .fee));
                    helper.setText(R.id.tv_getmoney , NumConverter.format(f , 1L , 2));
                } else {
                    float f = (float) (Double.parseDouble(bean.settleAmount) - Double.parseDouble(bean.amount));
                    helper.setText(R.id.tv_getmoney , NumConverter.format(f , 1L , 2));
                }
            }
        };
        mLvPosition.setAdapter(positionAdapter);




    }

    /**
     * @desc 筛选逆回购持仓，按期限排序后显示
     */

    @Override
    public void showStocks2(List<TradeStockInfo> mTradeStocks) {
        // Unlike showQueriedStocks this does not clear positions first, so matching rows are added
        // after whatever earlier calls left there. A null or empty input skips filtering and just
        // redisplays the current contents.
        if (mTradeStocks != null && mTradeStocks.size() != 0) {
            for (int i = 0; i < mTradeStocks.size(); i++) {
                // stockCode must be non-null or startsWith throws. The caller's own TradeStockInfo
                // objects are kept, so the termName set below is written into the caller's items.
                if (mTradeStocks.get(i).stockCode.startsWith("204") || mTradeStocks.get(i).stockCode.startsWith("1318")) {
                    // Each listed pair of codes maps to one label of the form N天期. A code with a
                    // matching prefix but outside these pairs keeps whatever termName it already
                    // had.
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204001") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131810")) {
                        mTradeStocks.get(i).termName = "1天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204002") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131811")) {
                        mTradeStocks.get(i).termName = "2天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204003") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131800")) {
                        mTradeStocks.get(i).termName = "3天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204004") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131809")) {
                        mTradeStocks.get(i).termName = "4天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204007") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131801")) {
                        mTradeStocks.get(i).termName = "7天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204014") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131802")) {
                        mTradeStocks.get(i).termName = "14天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204028") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131803")) {
                        mTradeStocks.get(i).termName = "28天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204091") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131805")) {
                        mTradeStocks.get(i).termName = "91天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204182") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131806")) {
                        mTradeStocks.get(i).termName = "182天期";
                    }
                    positions.add(mTradeStocks.get(i));
                }
            }

            // Sorts by the integer before 天: "14天期" gives 14, so terms come out as 1, 2, 3 … 182
            // in numeric order rather than string order, where "14" would precede "2". Every kept
            // row needs a termName that starts with digits followed by 天, otherwise parseInt
            // throws NumberFormatException, or split fails when termName is null.
            Collections.sort(positions , new Comparator<TradeStockInfo>() {
                @Override
                public int compare(TradeStockInfo lhs , TradeStockInfo rhs) {
                    int a = Integer.parseInt(lhs.termName.split("天")[0]);
                    int b = Integer.parseInt(rhs.termName.split("天")[0]);
                    if (a == b) {
                        return 0;
                    } else if (a > b) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

            // Input can be non-empty yet match nothing, so the choice between list and empty view
            // is made on positions, not on the input size.
            if (positions.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                positionAdapter.replaceAll(positions);
            }

        } else if (positions.size() == 0) {
            mIv.setVisibility(View.VISIBLE);
            mLvPosition.setVisibility(View.GONE);
        } else {
            mIv.setVisibility(View.GONE);
            mLvPosition.setVisibility(View.VISIBLE);
            positionAdapter.replaceAll(positions);
        }
    }


    /**
     * Ties presenter registration to visibility: being shown registers both presenters and being
     * hidden unregisters them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            registerPresenters();
        } else {
            unregisterPresenters();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is still resumed with its host, so this check keeps a hidden fragment
        // from registering.
        if (!isHidden()) {
            registerPresenters();
        }
    }


    @Override
    public void onQueryStart() {
    }

    /**
     * Presenter errors appear in a dialog titled 提示, with the message as the body.
     */
    @Override
    public void showError2(String message) {
        showDialog(getContext(), "提示", message);
    }

    /**
     * @desc 刷新股票数据
     */

    @Override
    public void showQueriedStocks(List<TradeStockInfo> mTradeStocks) {

        // Cleared before filtering so each call replaces the displayed rows; a null or empty input
        // therefore always ends in the empty view.
        positions.clear();
        if (mTradeStocks != null && mTradeStocks.size() != 0) {
            for (int i = 0; i < mTradeStocks.size(); i++) {
                // Same prefix filter, term labels and numeric term sort as in showStocks2.
                if (mTradeStocks.get(i).stockCode.startsWith("204") || mTradeStocks.get(i).stockCode.startsWith("1318")) {
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204001") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131810")) {
                        mTradeStocks.get(i).termName = "1天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204002") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131811")) {
                        mTradeStocks.get(i).termName = "2天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204003") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131800")) {
                        mTradeStocks.get(i).termName = "3天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204004") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131809")) {
                        mTradeStocks.get(i).termName = "4天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204007") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131801")) {
                        mTradeStocks.get(i).termName = "7天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204014") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131802")) {
                        mTradeStocks.get(i).termName = "14天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204028") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131803")) {
                        mTradeStocks.get(i).termName = "28天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204091") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131805")) {
                        mTradeStocks.get(i).termName = "91天期";
                    }
                    if (TextUtils.equals(mTradeStocks.get(i).stockCode , "204182") || TextUtils.equals(mTradeStocks.get(i).stockCode , "131806")) {
                        mTradeStocks.get(i).termName = "182天期";
                    }
                    positions.add(mTradeStocks.get(i));
                }


            }


            Collections.sort(positions , new Comparator<TradeStockInfo>() {
                @Override
                public int compare(TradeStockInfo lhs , TradeStockInfo rhs) {
                    int a = Integer.parseInt(lhs.termName.split("天")[0]);
                    int b = Integer.parseInt(rhs.termName.split("天")[0]);
                    if (a == b) {
                        return 0;
                    } else if (a > b) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
            // The result is shown only after sorting, so the adapter receives rows already in term
            // order.
            if (positions.size() == 0) {
                mIv.setVisibility(View.VISIBLE);
                mLvPosition.setVisibility(View.GONE);
            } else {
                mIv.setVisibility(View.GONE);
                mLvPosition.setVisibility(View.VISIBLE);
                positionAdapter.replaceAll(positions);
            }
        } else if (positions.size() == 0) {
            mIv.setVisibility(View.VISIBLE);
            mLvPosition.setVisibility(View.GONE);
        } else {
            mIv.setVisibility(View.GONE);
            mLvPosition.setVisibility(View.VISIBLE);
            positionAdapter.replaceAll(positions);
        }

    }
}
