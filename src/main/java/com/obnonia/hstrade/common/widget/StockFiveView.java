/*
 * Shows a ten-row order book: five sell levels on top (sell 5 down to sell 1), then five buy
 * levels (buy 1 to buy 5), each row with a label, a coloured price and a volume. Every update
 * clears the shared `items` list, rebuilds all ten rows and hands them to the adapter with
 * `replaceAll`. The adapter sizes each row so the ten rows fill the list's height. A row click
 * passes that row's price text to the registered listener.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股五档
 */
public class StockFiveView extends FrameLayout {
    private Context context;
    private ListView listView;
    /**
     * Binds each FiveDetailItem to the row layout, and resizes each row from the list's current
     * height.
     */
    private Adapter<FiveDetailItem> adapter;
    // 五档 listview的item集合
    private List<FiveDetailItem> items = new ArrayList<>();
    // item点击监听
    private FiveViewItemClickLiestener fiveViewClickListener;

    /**
     * Receives the `stockData.name` text of the clicked row, which is the displayed price or the
     * "----" placeholder.
     */
    public interface FiveViewItemClickLiestener {
        void onStockClick(String stockCode);
    }

    /**
     * Both constructors store the context before `initView`, because `initView` inflates with that
     * field.
     */
    public StockFiveView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public StockFiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public void setFiveViewItemClickLiestener(FiveViewItemClickLiestener fiveViewItemClickLiestener) {
        this.fiveViewClickListener = fiveViewItemClickLiestener;
    }

    /**
     * Must run after `listView` is found. It ends by filling placeholder rows, so the list is
     * never empty after construction.
     */
    private void initAdapter() {
        adapter = new Adapter<FiveDetailItem>(getContext(), new int[]{R.layout.ql_item_listview_trend_five}) {

            @Override
            protected void convert(AdapterHelper helper, FiveDetailItem item) {
                // A null or empty label shows as an empty string rather than the text "null".
                helper.setText(R.id.tv_five_label, TextUtils.isEmpty(item.label) ? "" : item.label);
                TextView tvStatues = (TextView) helper.getView(R.id.tv_five_price);
                // A row with null stockData keeps whatever price text and colour the recycled view
                // already had.
                if (item.stockData != null) {
                    tvStatues.setText(item.stockData.name);
                    // `itemId` holds a colour value, not an identifier; the placeholders set it to
                    // the theme's main text colour.
                    tvStatues.setTextColor(item.stockData.itemId);
                }
                // The `price` field holds the formatted volume, so it goes into the volume column.
                helper.setText(R.id.tv_five_vol, TextUtils.isEmpty(item.price) ? "" : item.price);
                // The size check avoids dividing by zero. Example: height 500, divider 1, 10 items
                // gives (500 - 1*10) / 10 = 49 pixels per row.
                if (items.size() > 0) {
                    ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (listView.getHeight() - listView.getDividerHeight() * items.size()) / items.size());
                    helper.getView(R.id.ll_main).setLayoutParams(params);
                }
            }
        };
        listView.setAdapter(adapter);
        // Called only after `adapter` is assigned, because `setDefaultValue` ends with
        // `adapter.replaceAll`.
        setDefaultValue();
    }

    /**
     * The order is fixed: inflate the layout, look up the list, build the adapter (which also
     * loads placeholders), then attach the click handler.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ql_view_stock_trade_five, this, true);
        listView = (ListView) findViewById(R.id.listview);
        initAdapter();
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Fills all ten rows with "----" for both price and volume, coloured with the current skin's
     * main text colour.
     */
    private void setDefaultValue() {
        items.clear();

        // 默认数据
        for (int i = 4; i >= 0; i--) {
            FiveDetailItem item = new FiveDetailItem();
            // Counting i down from 4 puts sell 5 at row 0 and sell 1 at row 4, directly above buy
            // 1 at row 5.
            item.label = "卖" + (i + 1);
            // The colour is read from SkinManager on each call, so a reset picks up the active
            // skin.
            int defColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            item.stockData = new StockItemData("----", defColor);
            item.price = "----";

            items.add(item);
        }

        // 默认数据
        for (int i = 0; i < 5; i++) {
            FiveDetailItem item = new FiveDetailItem();
            item.label = "买" + (i + 1);
            int defColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            item.stockData = new StockItemData("----", defColor);
            item.price = "----";

            items.add(item);
        }

        adapter.replaceAll(items);
    }

    /**
     * Requires `sellPrices`, `buyPrices`, `sellVolumes` and `buyVolumes` each to have at least
     * five entries. Markets 18 and 19 compare prices against `preSettle`; all other markets
     * compare against `preClose`.
     */
    public void updateFiveData(StockInfo stockInfo) {
        long refPrice;
        if (stockInfo.market == 18 || stockInfo.market == 19) {
            refPrice = stockInfo.preSettle;
        } else {
            refPrice = stockInfo.preClose;
        }
        // Clearing first keeps the list at exactly ten rows no matter how often this runs.
        items.clear();
        for (int i = 4; i >= 0; i--) {
            FiveDetailItem item = new FiveDetailItem();
            item.label = "卖" + (i + 1);
            // Because i runs from 4 down to 0, row 0 shows `sellPrices[4]` and row 4 shows
            // `sellPrices[0]`. The same digit count is passed for both digit arguments.
            item.stockData = StockUtils.buildCompareItem(getContext(), stockInfo.sellPrices[i], refPrice, stockInfo.priceDigits, stockInfo.priceDigits);
            // The volume is turned into a string before `formatAmount` scales it by `volumeUnit`.
            item.price = CommonUtils.formatAmount("" + stockInfo.sellVolumes[i], stockInfo.volumeUnit);

            items.add(item);
        }

        for (int i = 0; i < 5; i++) {
            FiveDetailItem item = new FiveDetailItem();
            item.label = "买" + (i + 1);
            item.stockData = StockUtils.buildCompareItem(getContext(), stockInfo.buyPrices[i], refPrice, stockInfo.priceDigits, stockInfo.priceDigits);
            item.price = CommonUtils.formatAmount("" + stockInfo.buyVolumes[i], stockInfo.volumeUnit);

            items.add(item);
        }

        adapter.replaceAll(items);
    }


    /**
     * Only the first level on each side can carry data: sell 1 and buy 1 show `limitPrice` with
     * the limit volume when that volume is nonzero. Every other row gets a zero-valued compare
     * item and "----".
     */
    public void updateFiveDataLimit(StockInfo stockInfo) {
        long refPrice;
        if (stockInfo.market == 18 || stockInfo.market == 19) {
            refPrice = stockInfo.preSettle;
        } else {
            refPrice = stockInfo.preClose;
        }
        items.clear();
        for (int i = 4; i >= 0; i--) {
            FiveDetailItem item = new FiveDetailItem();
            item.label = "卖" + (i + 1);
            // With i counting down, i == 0 is the last sell row (row 4, sell 1). A zero
            // `limitSellVolume` makes that row a placeholder as well.
            if (i == 0 && stockInfo.limitSellVolume != 0) {
                item.stockData = StockUtils.buildCompareItem(getContext(), stockInfo.limitPrice, refPrice, stockInfo.priceDigits, stockInfo.priceDigits);
                item.price = CommonUtils.formatAmount("" + stockInfo.limitSellVolume, stockInfo.volumeUnit);
            } else {
                // All-zero arguments produce the placeholder price look for empty levels.
                item.stockData = StockUtils.buildCompareItem(getContext(), 0, 0, 0, 0);
                item.price = "----";
            }

            items.add(item);
        }

        for (int i = 0; i < 5; i++) {
            FiveDetailItem item = new FiveDetailItem();
            item.label = "买" + (i + 1);
            // Here i == 0 is the first buy row (row 5, buy 1), so the limit quote sits right next
            // to sell 1.
            if (i == 0 && stockInfo.limitBuyVolume != 0) {
                item.stockData = StockUtils.buildCompareItem(getContext(), stockInfo.limitPrice, refPrice, stockInfo.priceDigits, stockInfo.priceDigits);
                item.price = CommonUtils.formatAmount("" + stockInfo.limitBuyVolume, stockInfo.volumeUnit);
            } else {
                item.stockData = StockUtils.buildCompareItem(getContext(), 0, 0, 0, 0);
                item.price = "----";
            }

            items.add(item);
        }

        adapter.replaceAll(items);
    }

    /**
     * Restores the placeholder rows, for example when the selected stock is cleared.
     */
    public void reset() {
        setDefaultValue();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (fiveViewClickListener != null) {
                // `position` indexes straight into `items`, because the adapter rows come from
                // that same list in the same order.
                fiveViewClickListener.onStockClick(items.get(position).stockData.name);
            }
        }
    };

}
