package com.obnonia.wealth.hq.yaoyue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.pacific.adapter.Adapter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.YaoyueInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 要约收购 (tender offer) block of the dish popup: requests the quotes of the offers on a stock
 * and shows them in a grid, one cell per offer.
 */
public class YaoyueHqUtil {
    /** Quote fields requested for each offer: name and last price. */
    private static final List<Integer> FIELDS = Arrays.asList(1, 5);
    /** Report fields that only make sense while tender offers are shown. */
    private static final int FIELD_YAOYUE = 160;

    private final Adapter<DishGridInfo> adapter;
    private final GridView gridView;
    private final boolean enabled;
    private List<YaoyueInfo> infos = new ArrayList<>();

    public YaoyueHqUtil(Adapter<DishGridInfo> adapter, GridView gridView, boolean enabled) {
        this.adapter = adapter;
        this.gridView = gridView;
        this.enabled = enabled;
    }

    /** Offers are listed for Shanghai and Shenzhen securities only, and only with the feature on. */
    public boolean isUnsupported(int market, int type) {
        return !enabled || (market != 1 && market != 2);
    }

    public void requestQuotes(StockInfo stock, List<YaoyueInfo> yaoyueInfos, Hq36Presenter presenter, int stockType) {
        infos = yaoyueInfos == null ? new ArrayList<YaoyueInfo>() : yaoyueInfos;
        if (infos.isEmpty()) {
            setItemCount(0);
            return;
        }
        List<StockInfo> stocks = new ArrayList<>();
        for (YaoyueInfo info : infos) {
            StockInfo s = new StockInfo();
            s.market = stock.market;
            s.stockCode = info.targetCode;
            s.code = info.targetCode;
            stocks.add(s);
        }
        presenter.request(stocks, FIELDS, stockType);
    }

    /** The replies in the order of the offers; an offer with no reply is left out. */
    public List<StockInfo> matchStocks(List<StockInfo> replies) {
        List<StockInfo> matched = new ArrayList<>();
        for (YaoyueInfo info : infos) {
            for (StockInfo s : replies) {
                if (info.targetCode != null && (info.targetCode.equals(s.stockCode) || info.targetCode.equals(s.code))) {
                    matched.add(s);
                    break;
                }
            }
        }
        return matched;
    }

    /** An index: one cell per offer, labelled with the target's name. */
    public void showIndexStocks(List<StockInfo> stocks) {
        show(stocks, true);
    }

    /** A stock: one cell per offer, labelled with the offer's code. */
    public void showStocks(List<StockInfo> stocks) {
        show(stocks, false);
    }

    private void show(List<StockInfo> stocks, boolean byName) {
        List<DishGridInfo> cells = new ArrayList<>();
        for (StockInfo s : stocks) {
            DishGridInfo cell = new DishGridInfo();
            cell.label = byName ? s.stockName : s.stockCode;
            cell.displayValue.text = byName ? s.stockCode : s.stockName;
            cells.add(cell);
        }
        adapter.replaceAll(cells);
        setItemCount(cells.size());
    }

    public void setItemCount(int count) {
        gridView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count == 0) {
            adapter.replaceAll(new ArrayList<DishGridInfo>());
        }
    }

    public static class Companion {
        /** The tender-offer report field is hidden while the feature is off. */
        public static boolean isHiddenField(int fieldId, int type) {
            return fieldId == FIELD_YAOYUE && !QlgHqApp.getInstance().enableYaoyue;
        }
    }

    public static class HQ {
        public static void openStock(int position, List<StockInfo> stocks, Activity activity) {
            if (stocks == null || position < 0 || position >= stocks.size() || activity == null) {
                return;
            }
            PageSwitchUtils.openStockList(activity, stocks, position);
        }

        /** 1 for a Shanghai index, 2 for a Shenzhen index, 0 for anything else. */
        public static int getPlateType(int market, int type) {
            if (type == 0 && (market == 1 || market == 2)) {
                return market;
            }
            return 0;
        }
    }
}
