/*
 * Builds trade beans (TradeStockInfo, FundBean, VoteBean, FinanceBean, ProductBean) from three
 * shapes of reply data: an MDBFNew grid read at one row, a SparseArray<String> keyed by numeric
 * field id, and two parallel lists in which idList.get(i) is the field id of itemData.get(i).
 * readSparseArray turns one grid row into the SparseArray form that decodeRzrqStockInfo,
 * decodeStockInfoSparse and decodeFundBeanSparse read. Each method creates a fresh bean, fills
 * only the fields its own ids reach and leaves the rest at the bean's defaults. Most also set
 * account from the QlMobileApp singleton: the two Rzrq methods from rzrqAccountInfo, the rest of
 * them from stockAccountInfo. Several list decoders treat an item of itemData past the end of
 * idList as an extra value and store it in a field chosen per method.
 */
package com.obnonia.hstrade.common.utils;

import android.util.SparseArray;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.finance.bean.FinanceBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

/**
 * Holds only static decoders and no state between calls; TAG prefixes the L.error messages logged
 * when a value fails to parse or a read throws.
 */
public class HVSItemData {
    private static final String TAG = HVSItemData.class.getSimpleName();

    /**
     * Fills a TradeStockInfo for the rzrq account from a row already turned into a SparseArray,
     * for example by readSparseArray; buySell only decides where id 185 goes. A null array returns
     * a bean with nothing set, not even the account.
     */
    public static TradeStockInfo decodeRzrqStockInfo(SparseArray<String> data, int buySell) {
        TradeStockInfo stockInfoBean = new TradeStockInfo();
        if (data == null) {
            return stockInfoBean;
        }

        // One try covers every step, so the first failure ends the filling: an absent id 22 makes
        // parseInt(null) throw NumberFormatException, leaving only account and stockCode set, and
        // a bad 1161 leaves everything up to field502 set but skips the 185 step. Failures are
        // logged and never rethrown.
        try {
            stockInfoBean.account = QlMobileApp.getInstance().rzrqAccountInfo.basicInfo.accountId;
            stockInfoBean.stockCode = data.get(183);
            stockInfoBean.market = Integer.parseInt(data.get(22));
            stockInfoBean.marketName = data.get(24);
            stockInfoBean.field190 = data.get(190);
            stockInfoBean.field193 = data.get(193);
            stockInfoBean.field242 = data.get(242);
            stockInfoBean.stockName = data.get(184);
            stockInfoBean.field360 = data.get(360);
            stockInfoBean.field220 = data.get(220);

            stockInfoBean.field699 = data.get(699);
            stockInfoBean.field237 = data.get(237);
            stockInfoBean.field1159 = data.get(1159);
            stockInfoBean.field1698 = data.get(1698);

            stockInfoBean.field1426 = data.get(1426);
            stockInfoBean.field250 = data.get(250);
            stockInfoBean.field251 = data.get(251);
            stockInfoBean.field518 = data.get(518);
            stockInfoBean.field502 = data.get(502);
            stockInfoBean.field1161 = Integer.parseInt(data.get(1161));

            // With buySell 217 the value of id 185 replaces the field1159 just read from id 1159
            // and field185 stays unset; any other buySell keeps field1159 from id 1159 and stores
            // 185 in field185.
            if (buySell == 217) {
                stockInfoBean.field1159 = data.get(185);
            } else {
                stockInfoBean.field185 = data.get(185);
            }
        } catch (Exception e) {
            L.error(TAG, "decodeStockInfo-->" + e.toString());
        }

        return stockInfoBean;
    }

    /**
     * Reads one grid row into a TradeStockInfo without setting the account; compared with
     * readStockInfoWithAccount it includes the 699 to 1161 group and omits 212. A null grid
     * returns an empty bean.
     */
    public static TradeStockInfo readStockInfo(MDBFNew grid, int row) {
        final TradeStockInfo stockinfo = new TradeStockInfo();
        if (grid == null) {
            return stockinfo;
        }

        // The getters below take only a field id, so they read whatever row the grid is positioned
        // on; without this call they would read from wherever the grid was left.
        grid.moveToRow(row);

        stockinfo.stockCode = grid.getString(183);
        stockinfo.stockName = grid.getString(184);
        stockinfo.market = grid.getInt(22);
        stockinfo.marketName = grid.getString(24);
        stockinfo.field190 = grid.getString(190);

        stockinfo.field193 = grid.getString(193);
        stockinfo.field242 = grid.getString(242);
        stockinfo.field185 = grid.getString(185);

        stockinfo.field360 = grid.getString(360);

        stockinfo.field220 = grid.getString(220);

        stockinfo.field699 = grid.getString(699);
        stockinfo.field237 = grid.getString(237);
        stockinfo.field1159 = grid.getString(1159);
        stockinfo.field1698 = grid.getString(1698);

        stockinfo.field1426 = grid.getString(1426);
        stockinfo.field250 = grid.getString(250);
        stockinfo.field251 = grid.getString(251);
        stockinfo.field518 = grid.getString(518);
        stockinfo.field502 = grid.getString(502);
        // Ids 22 and 1161 are taken with getInt rather than parsed from text, which is why this
        // method has no try block.
        stockinfo.field1161 = grid.getInt(1161);
        return stockinfo;
    }

    /**
     * Reads a narrower set of fields than readStockInfo, adds 212, and takes the account from
     * stockAccountInfo.
     */
    public static TradeStockInfo readStockInfoWithAccount(MDBFNew grid, int row) {
        final TradeStockInfo stockinfo = new TradeStockInfo();
        if (grid == null) {
            return stockinfo;
        }

        grid.moveToRow(row);

        stockinfo.market = grid.getInt(22);
        final String stockCode = grid.getString(183);
        final String stockName = grid.getString(184);
        stockinfo.stockName = stockName;
        stockinfo.stockCode = stockCode;
        stockinfo.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;

        // originalName and originalCode hold the same grid values as stockName and stockCode, so
        // they keep those values if the two bean fields are reassigned later.
        stockinfo.originalName = stockName;
        stockinfo.originalCode = stockCode;


        stockinfo.marketName = grid.getString(24);
        stockinfo.field190 = grid.getString(190);

        stockinfo.field193 = grid.getString(193);
        stockinfo.field242 = grid.getString(242);
        stockinfo.field185 = grid.getString(185);

        stockinfo.field360 = grid.getString(360);

        stockinfo.field220 = grid.getString(220);

        stockinfo.field212 = grid.getString(212);

        return stockinfo;
    }

    /**
     * Here the fund code is read from field 184 and the name from 406. decodeFundBean takes the
     * code from 406 and the name from 343 instead.
     */
    public static FundBean readFundBean(MDBFNew grid, int row) {
        final FundBean bean = new FundBean();
        if (grid == null) {
            return bean;
        }

        // Positioning comes first for the same reason as in readStockInfo; market is read with
        // getInt, the other four values as strings.
        grid.moveToRow(row);

        bean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;

        bean.fundName = grid.getString(406);
        bean.market = grid.getInt(22);
        bean.field193 = grid.getString(193);
        bean.field242 = grid.getString(242);
        bean.fundCode = grid.getString(184);
        bean.field212 = grid.getString(212);
        return bean;
    }

    /**
     * Walks idList and copies itemData.get(i).name into the field named by idList.get(i); ids
     * without a case are skipped and never touch itemData. If a listed id appears twice, the later
     * position wins. itemData must reach every recognised position, else get(i) throws
     * IndexOutOfBoundsException.
     */
    public static TradeStockInfo decodeStockInfo(List<StockItemData> itemData, List<Integer> idList) {
        TradeStockInfo stockInfoBean = new TradeStockInfo();
        stockInfoBean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;

        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 22:
                    try {
                        // A non-numeric market value is logged and market keeps whatever it held
                        // before.
                        stockInfoBean.market = Integer.parseInt(itemData.get(i).name);
                    } catch (NumberFormatException e) {
                        L.error(TAG, "decodeStockInfo:NumberFormatException");
                    }
                    break;
                case 137:
                    stockInfoBean.field137 = itemData.get(i).name;
                    break;
                case 183:
                    stockInfoBean.stockCode = itemData.get(i).name;
                    break;
                case 184:
                    stockInfoBean.stockName = itemData.get(i).name;
                    break;
                case 185:
                    stockInfoBean.field185 = itemData.get(i).name;
                    break;
                case 190:
                    stockInfoBean.field190 = itemData.get(i).name;
                    break;
                case 193:
                    stockInfoBean.field193 = itemData.get(i).name;
                    break;
                case 242:
                    stockInfoBean.field242 = itemData.get(i).name;
                    break;
                case 360:
                    stockInfoBean.field360 = itemData.get(i).name;
                    break;
                case 220:
                    stockInfoBean.field220 = itemData.get(i).name;
                    break;
                case 1149:
                    stockInfoBean.field1149 = itemData.get(i).name;
                    break;
                case 1151:
                    stockInfoBean.field1151 = itemData.get(i).name;
                    break;
                case 1172:
                    stockInfoBean.field1172 = itemData.get(i).name;
                    break;
                case 1173:
                    stockInfoBean.field1173 = itemData.get(i).name;
                    break;
                case 1183:
                    stockInfoBean.field1183 = itemData.get(i).name;
                    break;
                case 1185:
                    stockInfoBean.field1185 = itemData.get(i).name;
                    break;
                default:
                    break;
            }

        }

        // An item after the last id is read as the market and overrides any id 22 value: with
        // idList [183, 22] and itemData [code, 1, 2], market ends as 2. If it fails to parse, the
        // id 22 value stays.
        if (itemData.size() > idList.size()) {
            try {
                stockInfoBean.market = Integer.parseInt(itemData.get(idList.size()).name);
            } catch (NumberFormatException e) {
                L.error(TAG, "decodeStockInfo:NumberFormatException");
            }
        }

        return stockInfoBean;
    }

    /**
     * Fills a VoteBean from the parallel lists; unlike the stock decoders it sets no account and
     * ignores any trailing item.
     */
    public static VoteBean decodeVoteBean(List<StockItemData> itemData, List<Integer> idList) {
        VoteBean bean = new VoteBean();
        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 24:
                    // market type derived from the market name: 1 Shanghai, 2 Shenzhen, 20 special
                    String findStr = itemData.get(i).name;
                    // The checks run in order, so a name matching more than one takes the first; a
                    // name matching none leaves marketType at the bean's default.
                    if (findStr.contains("上海")) {
                        bean.marketType = 1;
                    } else if (findStr.contains("深圳")) {
                        bean.marketType = 2;
                    } else if (findStr.contains("特")) {
                        bean.marketType = 20;
                    }
                    break;
                case 1162:
                    bean.meetingCode = itemData.get(i).name;
                    break;
                case 1518:
                    bean.field1518 = itemData.get(i).name;
                    break;
                case 183:
                    bean.stockCode = itemData.get(i).name;
                    break;
                default:
                    break;
            }
        }

        return bean;
    }

    /**
     * Reads only name (184, or 1185 as the pledge contracts name it), code, 190, 1172, 1183 (the pledge
     * contract, 503's 关联编号), 1155 (the HK connect 行为代码) and 1510 (中签数量) from the listed ids.
     */
    public static TradeStockInfo decodeStockInfoBasic(List<StockItemData> itemData, List<Integer> idList) {
        TradeStockInfo stockInfoBean = new TradeStockInfo();
        stockInfoBean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;

        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 183:
                    stockInfoBean.stockCode = itemData.get(i).name;
                    break;
                // Because 184 and 1185 share one branch, whichever comes later in idList decides
                // stockName.
                case 184:
                case 1185:
                    stockInfoBean.stockName = itemData.get(i).name;
                    break;
                case 190:
                    // Here 190 is stored in shareholderCode, not in field190 as the other decoders
                    // do.
                    stockInfoBean.shareholderCode = itemData.get(i).name;
                    break;
                case 1172:
                    stockInfoBean.field1172 = itemData.get(i).name;
                    break;
                case 1183:
                    stockInfoBean.relateNo = itemData.get(i).name;
                    break;
                case 1155:
                    stockInfoBean.behaviorCode = itemData.get(i).name;
                    break;
                case 1510:
                    stockInfoBean.column1510 = itemData.get(i).name;
                    break;
                default:
                    break;
            }
        }
        // The trailing item is stored as field1173 text with no parsing, so this method has no
        // NumberFormatException path.
        if (itemData.size() > idList.size()) {
            stockInfoBean.field1173 = itemData.get(idList.size()).name;
        }

        return stockInfoBean;
    }

    /**
     * The code comes from id 406 and the name from 343, as the fund replies carry them; there is
     * no handling for an extra trailing item. A short itemData throws IndexOutOfBoundsException.
     */
    public static FundBean decodeFundBean(List<StockItemData> itemData, List<Integer> idList) {
        FundBean fundBean = new FundBean();
        fundBean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;
        // Same positional walk as decodeStockInfo; a repeated id keeps the value at its last
        // position.
        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 343:
                    fundBean.fundName = itemData.get(i).name;
                    break;
                case 406:
                    fundBean.fundCode = itemData.get(i).name;
                    break;
                case 221:
                    fundBean.orderStatus = itemData.get(i).name;
                    break;
                case 261:
                    fundBean.field261 = itemData.get(i).name;
                    break;
                case 209:
                    fundBean.field209 = itemData.get(i).name;
                    break;
                case 430:
                    fundBean.field430 = itemData.get(i).name;
                    break;
                case 405:
                    fundBean.field405 = itemData.get(i).name;
                    break;
                case 193:
                    fundBean.field193 = itemData.get(i).name;
                    break;
                case 242:
                    fundBean.field242 = itemData.get(i).name;
                    break;
                case 220:
                    fundBean.field220 = itemData.get(i).name;
                    break;
                case 212:
                    fundBean.field212 = itemData.get(i).name;
                    break;
                default:
                    break;
            }

        }
        return fundBean;
    }

    /**
     * Same walk as decodeStockInfo, but it also takes ids 24 and 212 and drops 137 and the 1149 to
     * 1185 group; func affects only the trailing item.
     */
    public static TradeStockInfo decodeStockInfoWithMarket(List<StockItemData> itemData, List<Integer> idList, int func) {
        TradeStockInfo stockInfoBean = new TradeStockInfo();
        stockInfoBean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;

        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 22:
                    try {
                        stockInfoBean.market = Integer.parseInt(itemData.get(i).name);
                    } catch (NumberFormatException e) {
                        L.error(TAG, "decodeStockInfo:NumberFormatException");
                    }
                    break;
                case 24:
                    stockInfoBean.marketName = itemData.get(i).name;
                    break;
                case 183:
                    stockInfoBean.stockCode = itemData.get(i).name;
                    break;
                case 184:
                    stockInfoBean.stockName = itemData.get(i).name;
                    break;
                case 185:
                    stockInfoBean.field185 = itemData.get(i).name;
                    break;
                case 190:
                    stockInfoBean.field190 = itemData.get(i).name;
                    break;
                case 193:
                    stockInfoBean.field193 = itemData.get(i).name;
                    break;
                case 242:
                    stockInfoBean.field242 = itemData.get(i).name;
                    break;
                case 360:
                    stockInfoBean.field360 = itemData.get(i).name;
                    break;
                case 220:
                    stockInfoBean.field220 = itemData.get(i).name;
                    break;
                case 212:
                    stockInfoBean.field212 = itemData.get(i).name;
                    break;

                default:
                    break;
            }
        }

        // A trailing item replaces stockCode only when func is 100020 and is ignored otherwise:
        // idList [183] with itemData [A, B] gives stockCode B under 100020 and A for any other
        // func.
        if (itemData.size() > idList.size()) {
            if (func == 100020) {
                stockInfoBean.stockCode = itemData.get(idList.size()).name;
            }
        }

        return stockInfoBean;
    }

    /**
     * The widest list decoder: it uses the rzrq account, writes some ids into two fields, and lets
     * func steer id 185 and the trailing item.
     */
    public static TradeStockInfo decodeRzrqInfo(List<StockItemData> itemData, List<Integer> idList, int func) {
        TradeStockInfo stockInfoBean = new TradeStockInfo();
        stockInfoBean.account = QlMobileApp.getInstance().rzrqAccountInfo.basicInfo.accountId;

        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 22:
                    try {
                        stockInfoBean.market = Integer.parseInt(itemData.get(i).name);
                    } catch (NumberFormatException e) {
                        L.error(TAG, "decodeStockInfo:NumberFormatException");
                    }
                    break;
                case 24:
                    stockInfoBean.marketName = itemData.get(i).name;
                    break;
                case 183:
                    stockInfoBean.stockCode = itemData.get(i).name;
                    break;
                case 184:
                    stockInfoBean.stockName = itemData.get(i).name;
                    break;
                case 185:
                    // With func 217 id 185 lands in field1159; since id 1159 also writes
                    // field1159, whichever of the two comes later in idList wins. Any other func
                    // keeps 185 in field185.
                    if (func == 217) {
                        stockInfoBean.field1159 = itemData.get(i).name;
                    } else {
                        stockInfoBean.field185 = itemData.get(i).name;
                    }
                    break;
                case 190:
                    stockInfoBean.field190 = itemData.get(i).name;
                    break;
                case 193:
                    stockInfoBean.field193 = itemData.get(i).name;
                    // 193 is mirrored into lsbh, as 237 is into debtDate below, so both names
                    // carry the same text.
                    stockInfoBean.lsbh = itemData.get(i).name;
                    break;
                case 220:
                    stockInfoBean.field220 = itemData.get(i).name;
                    break;
                case 237:
                    stockInfoBean.field237 = itemData.get(i).name;
                    stockInfoBean.debtDate = itemData.get(i).name;
                    break;
                case 242:
                    stockInfoBean.field242 = itemData.get(i).name;
                    break;
                case 250:
                    stockInfoBean.field250 = itemData.get(i).name;
                    break;
                case 251:
                    stockInfoBean.field251 = itemData.get(i).name;
                    break;
                case 360:
                    stockInfoBean.field360 = itemData.get(i).name;
                    break;
                case 479:
                    stockInfoBean.field479 = itemData.get(i).name;
                    break;
                case 485:
                    stockInfoBean.field485 = itemData.get(i).name;
                    break;
                case 502:
                    stockInfoBean.field502 = itemData.get(i).name;
                    break;
                case 463:
                    stockInfoBean.fzje = itemData.get(i).name;
                    break;
                case 515:
                    stockInfoBean.fzlx = itemData.get(i).name;
                    break;
                case 518:
                    stockInfoBean.field518 = itemData.get(i).name;
                    break;
                case 699:
                    stockInfoBean.field699 = itemData.get(i).name;
                    break;
                case 1159:
                    stockInfoBean.field1159 = itemData.get(i).name;
                    break;
                case 1161:
                    try {
                        // A bad 1161 value is logged and field1161 keeps its earlier value.
                        stockInfoBean.field1161 = Integer.parseInt(itemData.get(i).name);
                    } catch (NumberFormatException e) {
                        L.error(TAG, "decodeStockInfo:NumberFormatException");
                    }
                    break;
                case 1426:
                    stockInfoBean.field1426 = itemData.get(i).name;
                    break;
                case 1698:
                    stockInfoBean.field1698 = itemData.get(i).name;
                    break;

                default:
                    break;
            }
        }

        // The try catches a non-numeric trailing market under func 100021, leaving market as set
        // from id 22.
        try {
            if (itemData.size() > idList.size()) {

                // func 100021 reads the trailing item as market, overriding id 22; 120023 stores
                // it as field1698, overriding id 1698; other funcs ignore it.
                switch (func) {
                    case 100021:
                        stockInfoBean.market = Integer.parseInt(itemData.get(idList.size()).name);
                        break;
                    case 120023:
                        stockInfoBean.field1698 = itemData.get(idList.size()).name;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            L.error(TAG, "decodeRzrqInfo");
        }

        return stockInfoBean;
    }

    /**
     * Here 406 feeds fundCompany, whereas the fund decoders use 406 for the fund code or name.
     */
    public static FinanceBean decodeFinanceBean(List<StockItemData> itemData, List<Integer> idList) {
        FinanceBean bean = new FinanceBean();
        String account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;

        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 208:
                    account = itemData.get(i).name;
                    break;
                case 406:
                    bean.fundCompany = itemData.get(i).name;
                    break;
                case 407: {
                    String value = itemData.get(i).name;
                    break;
                }
                case 699:
                    bean.productType = itemData.get(i).name;
                    break;
                case 558:
                    bean.field558 = itemData.get(i).name;
                    break;
                default:
                    break;
            }
        }

        // A trailing item overrides field558 even when id 558 was listed: idList [558] with
        // itemData [x, y] leaves y.
        if (itemData.size() > idList.size()) {
            bean.field558 = itemData.get(idList.size()).name;
        }
        return bean;
    }

    /**
     * Copies every field of one grid row into a SparseArray keyed by field id, the form the Sparse
     * decoders read. A null grid or a row at or beyond getRowCount() gives an empty array and
     * leaves the grid unmoved.
     */
    public static SparseArray<String> readSparseArray(MDBFNew grid, int row) {
        final SparseArray<String> result = new SparseArray<>();
        if (grid == null) {
            return result;
        }
        if (grid.getRowCount() > row) {
            grid.moveToRow(row);
            final int count = grid.getFieldCount();
            // getFieldId(i) maps the column position to its id, and each value is then fetched by
            // that id; two columns sharing an id would leave the later value in the array.
            for (int i = 0; i < count; ++i) {
                final int key = grid.getFieldId(i);
                result.put(key, grid.getString(key));
            }
        }
        return result;
    }

    /**
     * Stock-account counterpart of decodeRzrqStockInfo: it adds 212, stores 185 directly, and
     * omits the 699 to 1161 group.
     */
    public static TradeStockInfo decodeStockInfoSparse(SparseArray<String> data) {
        TradeStockInfo stockInfoBean = new TradeStockInfo();
        if (data == null) {
            return stockInfoBean;
        }

        // As in decodeRzrqStockInfo, the try stops at the first failure; a missing or non-numeric
        // id 22 leaves everything after stockCode unset.
        try {
            stockInfoBean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;
            stockInfoBean.stockCode = data.get(183);
            stockInfoBean.market = Integer.parseInt(data.get(22));
            stockInfoBean.marketName = data.get(24);
            stockInfoBean.field190 = data.get(190);
            stockInfoBean.field193 = data.get(193);
            stockInfoBean.field242 = data.get(242);
            stockInfoBean.stockName = data.get(184);
            stockInfoBean.field185 = data.get(185);
            stockInfoBean.field360 = data.get(360);
            stockInfoBean.field220 = data.get(220);
            stockInfoBean.field212 = data.get(212);

        } catch (Exception e) {
            L.error(TAG, "decodeStockInfo-->" + e.toString());
        }

        return stockInfoBean;
    }

    /**
     * Reads the name from 406 and the code from 407, unlike readFundBean (code 184, name 406) and
     * decodeFundBean (code 406, name 343); no market is set.
     */
    public static FundBean decodeFundBeanSparse(SparseArray<String> data) {
        FundBean bean = new FundBean();

        bean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;
        bean.fundName = data.get(406);
        bean.fundCode = data.get(407);
        bean.field193 = data.get(193);
        bean.field242 = data.get(242);
        bean.field220 = data.get(220);
        bean.field405 = data.get(405);

        bean.field212 = data.get(212);

        bean.field209 = data.get(209);
        bean.field261 = data.get(261);
        bean.field430 = data.get(430);
        return bean;
    }

    /**
     * Id 190 is read but not stored on the bean; 553 is the issuer (机构代码).
     */
    public static ProductBean decodeProductBean(List<StockItemData> itemData, List<Integer> idList) {
        ProductBean bean = new ProductBean();
        bean.account = QlMobileApp.getInstance().stockAccountInfo.basicInfo.accountId;

        for (int i = 0; i < idList.size(); i++) {
            switch (idList.get(i)) {
                case 190: {
                    String value = itemData.get(i).name;
                    break;
                }
                case 553: {
                    bean.orgCode = itemData.get(i).name;
                    break;
                }
                case 1177:
                    bean.productCode = itemData.get(i).name;
                    break;
                case 558:
                    bean.field558 = itemData.get(i).name;
                    break;
                case 1203:
                    bean.productName = itemData.get(i).name;
                    break;
                case 193:
                    bean.field193 = itemData.get(i).name;
                    break;
                default:
                    break;
            }
        }

        // A trailing item overrides field558, as in decodeFinanceBean.
        if (itemData.size() > idList.size()) {
            bean.field558 = itemData.get(idList.size()).name;
        }
        return bean;
    }
}
