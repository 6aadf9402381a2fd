/*
 * setData rebuilds the indexes and their cells from a config section. The two lists are parallel:
 * cell i holds the name, price, change and rate views of index i. refresh starts a Hq36Presenter,
 * made once, and asks for fields 5, 17 and 23 with pushes; stop pauses it. Each answer row is
 * matched to indexes by market and code, and its three values are written into the matching cell.
 * setData has to run before refresh; with no entries, refresh does nothing.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Hong Kong tab's head: one cell per index (name, latest price, change and change rate),
 * pushed while the tab shows; a cell tapped opens the index's page. The indexes come from the
 * quote config section named by setData: num, then c1..cN as "name,market,code".
 */
public class IndexHkHeadView extends LinearLayout implements IHq36View {

    /** Latest price, change, change rate. */
    private static final List<Integer> FIELDS = Arrays.asList(5, 17, 23);
    private static final int PUSH = 1;

    /**
     * Parallel to cells: index i's views are cells.get(i).
     */
    private final List<StockInfo> indexes = new ArrayList<>();
    private final List<TextView[]> cells = new ArrayList<>();
    private Hq36Presenter presenter;

    public IndexHkHeadView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setData(String section) {
        // Both lists and the old cells are cleared, so calling setData again does not duplicate
        // cells.
        indexes.clear();
        cells.clear();
        removeAllViews();
        MIniFile config = QlgHqApp.getInstance().getHqConfigFile();
        int num = config.readInt(section, "num", 0);
        for (int i = 0; i < num; i++) {
            // Keys are 1-based, so i = 0 reads c1. A blank entry adds neither an index nor a cell,
            // which keeps the two lists aligned.
            String entry = config.readString(section, "c" + (i + 1), "");
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            StockInfo index = new StockInfo();
            index.stockName = index.name = STD.getField(entry, 1, ',');
            index.market = (byte) STD.getIntField(entry, 2, ',');
            // Answers are matched on market and stockCode.
            index.stockCode = index.code = STD.getField(entry, 3, ',');
            indexes.add(index);
            addCell(index);
        }
    }

    /** Asks for the indexes' quotes and their pushes. */
    public void refresh() {
        if (indexes.isEmpty()) {
            return;
        }
        // Made once and reused by later refreshes.
        if (presenter == null) {
            presenter = new Hq36Presenter(this);
        }
        presenter.start();
        presenter.request(indexes, FIELDS, PUSH);
    }

    /** Stops taking the pushes while the tab is hidden. */
    public void stop() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void showStockInfos(List<StockInfo> stockInfos) {
        if (stockInfos == null) {
            return;
        }
        // Every answer row is compared with every index, so an index listed twice in the section
        // has both of its cells updated.
        for (StockInfo info : stockInfos) {
            for (int i = 0; i < indexes.size(); i++) {
                StockInfo index = indexes.get(i);
                if (index.market == info.market && TextUtils.equals(index.stockCode, info.stockCode)) {
                    // views[0], the name, is left as set in addCell.
                    TextView[] views = cells.get(i);
                    StockProcess.setFieldText(views[1], info, 5);
                    StockProcess.setFieldText(views[2], info, 17);
                    StockProcess.setFieldText(views[3], info, 23);
                }
            }
        }
    }

    private void addCell(StockInfo index) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        TextView name = text(15);
        name.setText(index.stockName);
        name.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        TextView price = text(18);
        TextView change = text(12);
        TextView rate = text(12);
        // The price shows "--" until the first answer arrives; change and rate start empty.
        price.setText("--");
        cell.addView(name);
        cell.addView(price);
        LinearLayout changes = new LinearLayout(getContext());
        changes.setGravity(Gravity.CENTER);
        changes.addView(change);
        changes.addView(rate);
        // Left padding sets a gap between the change and the rate.
        rate.setPadding(padding, 0, 0, 0);
        cell.addView(changes);
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // a cell opens its index's page, as the tab's leading plates open theirs (HotPlateView)
        int position = indexes.indexOf(index);
        cell.setOnClickListener(v -> PageSwitchUtils.openStockList(getContext(), indexes, position));
        cells.add(new TextView[]{name, price, change, rate});
    }

    /**
     * Centred single-line text of the given size in sp.
     */
    private TextView text(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        return tv;
    }
}
