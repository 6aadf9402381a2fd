/*
 * setConfig turns a config section into a Hq117Bean; refresh creates the Hq117Presenter once,
 * starts it and sends the bean, and stop pauses it. Each answer whose childNo matches the bean's
 * rebuilds the grid, up to bean.count cells in rows of PER_ROW. setConfig has to run before
 * refresh; a section without c1 leaves bean null, so refresh and answers then do nothing.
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
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq117View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.List;

/**
 * The leading plates (领涨板块) of the Hong Kong tab: the first plates of a ranking, each with its
 * name, latest value and change rate, in rows of three. The ranking is read from the quote config
 * section named by setConfig, as RankExpangListView reads its groups: main_no, field_push and c1
 * as "label,type,subType,sort field,ascending,id"; num is how many plates show (default 3).
 */
public class HotPlateView extends LinearLayout implements IHq117View {

    /**
     * Cells per row, and also the plate count when the section has no num.
     */
    private static final int PER_ROW = 3;

    private final TextView titleView;
    private final LinearLayout grid;
    private Hq117Bean bean;
    private Hq117Presenter presenter;

    public HotPlateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding / 2);
        titleView.setTextSize(15);
        addView(titleView);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
    }

    public void setConfig(String section) {
        MIniFile config = QlgHqApp.getInstance().getHqConfigFile();
        // Fields are counted from 1: "领涨板块,1,2,3,0,5" gives the title, type 1, subType 2, sort
        // field 3 descending and childNo 5.
        String group = config.readString(section, "c1", "");
        if (TextUtils.isEmpty(group)) {
            // With no bean, later refresh calls and answers are ignored.
            bean = null;
            return;
        }
        titleView.setText(STD.getField(group, 1, ','));
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        bean = new Hq117Bean();
        bean.mainNo = config.readInt(section, "main_no", 0);
        bean.type = (byte) STD.getIntField(group, 2, ',');
        bean.subType = STD.getIntField(group, 3, ',');
        // Field 5 is read as a flag: any non-zero value sorts ascending.
        bean.sortType = (byte) HqSortUtils.getSortType(STD.getIntField(group, 4, ','),
                STD.getIntField(group, 5, ',') != 0);
        // Answers carry this childNo back; onHq117Data drops those for another ranking.
        bean.childNo = (byte) STD.getIntField(group, 6, ',');
        bean.count = config.readInt(section, "num", PER_ROW);
        String push = config.readString(section, "field_push", "");
        if (!TextUtils.isEmpty(push)) {
            // Each comma-separated id is parsed as a byte, so an id that is not a number or lies
            // outside -128..127 throws NumberFormatException.
            String[] ids = push.split(",");
            bean.fields = new byte[ids.length];
            for (int i = 0; i < ids.length; i++) {
                bean.fields[i] = Byte.parseByte(ids[i].trim());
            }
        }
    }

    public void refresh() {
        if (bean == null) {
            return;
        }
        // Made once and reused, so repeated refreshes do not create more presenters.
        if (presenter == null) {
            presenter = new Hq117Presenter(this);
        }
        // Started before the request is sent; stop pauses the same presenter.
        presenter.start();
        presenter.request(bean);
    }

    public void stop() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onHq117Data(StockListData data) {
        // Answers for another childNo, or arriving after the bean was cleared, leave the grid as
        // it is.
        if (data == null || bean == null || data.childNo != bean.childNo) {
            return;
        }
        grid.removeAllViews();
        LinearLayout row = null;
        // Stops at the shorter of the list and count: seven plates with count 5 build cells 0–4, a
        // row of three and a row of two.
        for (int i = 0; i < data.stockList.size() && i < bean.count; i++) {
            // i = 0, 3, 6 opens a new row, so row is set before the first cell is added.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                grid.addView(row);
            }
            // Zero width with weight 1 shares a row evenly, so the cells of a short last row grow
            // wider.
            row.addView(plateCell(data.stockList, i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** A plate's cell; a tap opens the plate's page, the other plates a swipe away. */
    private LinearLayout plateCell(final List<StockInfo> plates, final int index) {
        StockInfo plate = plates.get(index);
        LinearLayout cell = new LinearLayout(getContext());
        // Passes the whole list and the index, so the opened page can swipe to the neighbouring
        // plates.
        cell.setOnClickListener(v -> PageSwitchUtils.openStockList(getContext(), plates, index));
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        TextView name = new TextView(getContext());
        name.setText(plate.stockName);
        name.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        name.setTextSize(15);
        TextView price = new TextView(getContext());
        // Field 5 is the latest value.
        StockProcess.setFieldText(price, plate, 5);
        TextView rate = new TextView(getContext());
        rate.setTextSize(16);
        // Field 23 is the change rate.
        StockProcess.setFieldText(rate, plate, 23);
        // Added as name, rate, then price, so the rate sits above the price.
        cell.addView(name);
        cell.addView(rate);
        cell.addView(price);
        return cell;
    }
}
