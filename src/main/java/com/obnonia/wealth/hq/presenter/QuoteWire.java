package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.obnonia.wealth.R;

import cn.feng.skin.manager.loader.SkinManager;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Field ids of the quote requests and answers (record sets, HqNetProcess / HqDecode). A request is
 * one row of its parameters; an answer is one row per stock, minute or candle. Prices are scaled
 * integers with F_DECIMALS decimals.
 */
public final class QuoteWire {
    // stock rows (answers) and stock parameters (requests)
    public static final int F_MARKET = 1;
    public static final int F_CODE = 2;
    public static final int F_NAME = 3;
    public static final int F_TYPE = 4;
    public static final int F_DECIMALS = 5;
    public static final int F_PRICE = 10;
    public static final int F_PRE_CLOSE = 11;
    public static final int F_OPEN = 12;
    public static final int F_HIGH = 13;
    public static final int F_LOW = 14;
    public static final int F_VOLUME = 15;
    public static final int F_AMOUNT = 16;
    public static final int F_CHANGE = 17;
    /** Change rate in 0.01 %. */
    public static final int F_CHANGE_RATE = 18;
    public static final int F_LIMIT_UP = 19;
    public static final int F_LIMIT_DOWN = 20;
    /** Volume traded at the bid (内盘) and at the ask (外盘). */
    public static final int F_INNER_VOLUME = 21;
    public static final int F_OUTER_VOLUME = 22;
    /** The order book, best first: 5 bid / ask prices and volumes, "v1,v2,...". */
    public static final int F_BUY_PRICES = 23;
    public static final int F_BUY_VOLUMES = 24;
    public static final int F_SELL_PRICES = 25;
    public static final int F_SELL_VOLUMES = 26;
    /** HK broker queue by level, best first: broker numbers "n,n;n;..." (levels split by ';'). */
    public static final int F_BUY_BROKERS = 27;
    public static final int F_SELL_BROKERS = 28;
    // request parameters
    public static final int F_START = 30;
    public static final int F_COUNT = 31;
    public static final int F_SORT_FIELD = 32;
    public static final int F_SORT_ORDER = 33;
    public static final int F_FIELDS = 34;
    public static final int F_PUSH = 35;
    public static final int F_KEYWORD = 36;
    public static final int F_PAGE_ID = 37;
    public static final int F_CYCLE = 38;
    public static final int F_DATE = 39;
    public static final int F_ACCOUNT = 40;
    public static final int F_LIST = 41;
    public static final int F_GROUPS = 42;
    public static final int F_REQUEST_TYPE = 43;
    public static final int F_MSG_TYPE = 44;
    public static final int F_VERSION = 45;
    public static final int F_PASSWORD = 46;
    public static final int F_FLAG = 47;
    public static final int F_MD5 = 48;
    // answer-only fields
    public static final int F_TOTAL = 50;
    public static final int F_RESULT = 51;
    public static final int F_MESSAGE = 52;
    public static final int F_TIME = 53;
    public static final int F_AVG_PRICE = 54;
    public static final int F_NEXT = 55;
    /** List group of an Hq117 / Hq124 request, echoed in the answer's first row. */
    public static final int F_MAIN_NO = 56;
    public static final int F_CHILD_NO = 57;
    /** A trend minute's clock time, "HH:mm". */
    public static final int F_MINUTE_TIME = 58;
    public static final int F_USER_ID = 60;
    public static final int F_USER_NAME = 61;
    public static final int F_NICK_NAME = 62;
    public static final int F_AVATAR = 63;
    public static final int F_ROLE_IDS = 64;
    public static final int F_PERMISSION = 65;
    public static final int F_PRIMARY_TIP = 66;
    public static final int F_SECONDARY_TIP = 67;
    public static final int F_UPDATE_MESSAGE = 68;
    public static final int F_UPDATE_URL = 69;
    // Hq117 list requests: the self group's type, the asking page's command pair and sub type,
    // echoed in the answer's first row with the request's list type (F_TYPE of a row is the stock's)
    public static final int F_GROUP_TYPE = 70;
    public static final int F_MAIN_CMD = 71;
    public static final int F_SUB_CMD = 72;
    public static final int F_LIST_TYPE = 73;
    public static final int F_SUB_TYPE = 74;
    /** STAR market orders' protection prices (StockBase protectPriceNormal / protectPriceSpecial). */
    public static final int F_PROTECT_BUY = 75;
    public static final int F_PROTECT_SELL = 76;
    /** The board's variety of a stock (StockBase.mSubType, the trade code search's pick): ChiNext 8, STAR 22. */
    public static final int F_VARIETY = 77;
    /** The orders queuing at the best bid / ask, in lots: "n,n,..." (BuySellQueueFragment). */
    public static final int F_BUY_QUEUE = 90;
    public static final int F_SELL_QUEUE = 91;
    /** Shares per lot (StockBase.setVolumeUnit: the views' volume unit). */
    public static final int F_LOT = 92;

    private QuoteWire() {
    }

    public static MDBFNew request() {
        MDBFNew body = new MDBFNew();
        body.addRecord();
        return body;
    }

    /**
     * Field ids as "1,5,9" (F_FIELDS).
     */
    public static String join(byte[] ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (byte b : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(b & 0xFF);
            }
        }
        return sb.toString();
    }

    public static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object v : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(v);
            }
        }
        return sb.toString();
    }

    private static long getLong(MDBFNew m, int id) {
        String s = m.getString(id).trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The stock of the current row.
     */
    public static StockInfo readStock(MDBFNew m) {
        StockInfo s = new StockInfo();
        s.market = (byte) m.getInt(F_MARKET);
        s.setCode(m.getString(F_CODE));
        s.setName(m.getString(F_NAME));
        s.type = (byte) m.getInt(F_TYPE);
        s.stockType = s.type;
        s.setDecimals(m.getInt(F_DECIMALS));
        s.nowPrice = s.price = s.newPrice = s.latestPrice = s.currentPrice = getLong(m, F_PRICE);
        s.preClose = s.yesterdayClose = s.prevClose = s.preClosePrice = getLong(m, F_PRE_CLOSE);
        s.open = getLong(m, F_OPEN);
        s.high = getLong(m, F_HIGH);
        s.highPrice = (int) s.high;
        s.low = getLong(m, F_LOW);
        s.lowPrice = (int) s.low;
        s.volume = s.totalVolume = s.field60 = getLong(m, F_VOLUME);
        s.amount = getLong(m, F_AMOUNT);
        s.change = s.changeValue = getLong(m, F_CHANGE);
        s.changeRate = s.zdf = s.rate = getLong(m, F_CHANGE_RATE);
        s.setLimitUpPrice(getLong(m, F_LIMIT_UP));
        s.setLimitDownPrice(getLong(m, F_LIMIT_DOWN));
        s.setVolumeUnit(m.getInt(F_LOT));
        s.protectPriceNormal = getLong(m, F_PROTECT_BUY);
        s.protectPriceSpecial = getLong(m, F_PROTECT_SELL);
        s.mSubType = m.getInt(F_VARIETY);
        // a day's trend minutes by market, as [1,33] numbers them (F_TIME): HK 330, US 390, or 240
        s.minuteCount = s.market == 3 ? 330 : s.market == 16 ? 390 : 240;
        readLongs(m.getString(F_BUY_PRICES), s.buyPrices);
        readLongs(m.getString(F_BUY_VOLUMES), s.buyVolumes);
        readLongs(m.getString(F_SELL_PRICES), s.sellPrices);
        readLongs(m.getString(F_SELL_VOLUMES), s.sellVolumes);
        s.buyBrokers = readBrokers(m.getString(F_BUY_BROKERS));
        s.sellBrokers = readBrokers(m.getString(F_SELL_BROKERS));
        s.buyQueueOrders = readQueue(m.getString(F_BUY_QUEUE), s.buyQueueList);
        s.sellQueueOrders = readQueue(m.getString(F_SELL_QUEUE), s.sellQueueList);
        for (StockItemData order : s.buyQueueList) {
            s.buyQueueVolume += Long.parseLong(order.name);
        }
        for (StockItemData order : s.sellQueueList) {
            s.sellQueueVolume += Long.parseLong(order.name);
        }
        return s;
    }

    /** The queue's orders "n,n,..." into rows (lots as the text); returns how many. */
    private static int readQueue(String orders, List<StockItemData> into) {
        for (String n : orders.split(",")) {
            if (!n.trim().isEmpty()) {
                StockItemData order = new StockItemData(n.trim(), SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                into.add(order);
            }
        }
        return into.size();
    }

    /** "v1,v2,..." into the first values of into. */
    private static void readLongs(String list, long[] into) {
        String[] parts = list.split(",");
        for (int i = 0; i < parts.length && i < into.length; i++) {
            try {
                into[i] = Long.parseLong(parts[i].trim());
            } catch (NumberFormatException e) {
                into[i] = 0;
            }
        }
    }

    /** Broker numbers by level, "n,n;n;..." (levels split by ';'). */
    private static List<List<Short>> readBrokers(String levels) {
        List<List<Short>> out = new ArrayList<>();
        if (levels.isEmpty()) {
            return out;
        }
        for (String level : levels.split(";", -1)) {
            List<Short> numbers = new ArrayList<>();
            for (String n : level.split(",")) {
                if (!n.trim().isEmpty()) {
                    numbers.add(Short.parseShort(n.trim()));
                }
            }
            out.add(numbers);
        }
        return out;
    }

    /**
     * Every row that holds a stock (a list with no match is one row of F_START / F_TOTAL only); the
     * first row's F_START / F_TOTAL give the page position.
     */
    public static StockListData readStockList(MDBFNew m) {
        StockListData data = new StockListData();
        if (m.moveToFirst()) {
            data.startPos = data.startIndex = m.getInt(F_START);
            data.totalNum = data.totalCount = m.getInt(F_TOTAL);
            data.mainNo = m.getInt(F_MAIN_NO);
            data.childNo = m.getInt(F_CHILD_NO);
            data.listType = m.getInt(F_LIST_TYPE);
            data.subType = m.getInt(F_SUB_TYPE);
            data.mainCmd = m.getInt(F_MAIN_CMD);
            data.subCmd = m.getInt(F_SUB_CMD);
            for (int i = 0; i < m.getRecordCount(); i++) {
                m.moveToRecord(i);
                if (!m.getString(F_CODE).trim().isEmpty()) {
                    data.stockList.add(readStock(m));
                }
            }
        }
        data.rowCount = data.stockList.size();
        return data;
    }

    /**
     * The trend of one stock: a row per minute (F_TIME minute index, F_MINUTE_TIME, F_PRICE,
     * F_AVG_PRICE in 4 decimals, F_VOLUME); the stock fields are in the first row.
     */
    public static TrendData readTrend(MDBFNew m) {
        TrendData data = new TrendData();
        if (m.moveToFirst()) {
            data.market = (byte) m.getInt(F_MARKET);
            data.stockCode = data.code = m.getString(F_CODE);
            data.name = m.getString(F_NAME);
            data.setFunction(m.getInt(F_MSG_TYPE));
            for (int i = 0; i < m.getRecordCount(); i++) {
                m.moveToRecord(i);
                TrendInfo t = new TrendInfo();
                t.minuteIndex = t.timeIndex = m.getInt(F_TIME);
                t.time = m.getString(F_MINUTE_TIME);
                // A point as the trend views read it: preClose the minute's price ("最新"), open
                // the average price in 4 decimals ("均价"), high the minute's volume, last its amount.
                t.preClose = t.low = getLong(m, F_PRICE);
                t.price = (int) t.preClose;
                t.open = getLong(m, F_AVG_PRICE);
                t.high = t.volume = getLong(m, F_VOLUME);
                t.last = getLong(m, F_AMOUNT);
                t.amount = t.last;
                data.trendInfos.add(t);
            }
        }
        return data;
    }

    /**
     * Candles, oldest first: F_TIME (yyyyMMdd or yyyyMMddHHmm), F_OPEN, F_HIGH, F_LOW, F_PRICE
     * (close), F_PRE_CLOSE, F_VOLUME, F_AMOUNT, F_INNER_VOLUME, F_OUTER_VOLUME; F_CYCLE in the
     * first row.
     */
    public static KLineData readKLine(MDBFNew m) {
        KLineData data = new KLineData();
        if (m.moveToFirst()) {
            data.type = m.getInt(F_CYCLE);
            for (int i = 0; i < m.getRecordCount(); i++) {
                m.moveToRecord(i);
                KLineInfo k = new KLineInfo();
                k.time = getLong(m, F_TIME);
                k.open = getLong(m, F_OPEN);
                k.high = getLong(m, F_HIGH);
                k.low = getLong(m, F_LOW);
                k.close = getLong(m, F_PRICE);
                k.preClose = getLong(m, F_PRE_CLOSE);
                k.volume = getLong(m, F_VOLUME);
                k.amount = getLong(m, F_AMOUNT);
                k.turnover = k.close - k.preClose;
                k.innerVolume = getLong(m, F_INNER_VOLUME);
                k.outerVolume = getLong(m, F_OUTER_VOLUME);
                k.ready = true;
                data.list.add(k);
            }
        }
        return data;
    }
}
