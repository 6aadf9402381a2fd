/*
 * Keeps one quote as flat public fields that the decoder writes and the screens read directly.
 * Many values live under several aliases, and the set methods write one value to each of its
 * aliases so a reader using any name sees the same number. Assigning one alias directly leaves the
 * others stale. Arrays and queue lists start allocated, while the nested objects start null.
 */
package com.gallenor.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The quote fields every stock carries, as the quote decoder fills them and the quote and
 * trade screens read them through StockInfo. Prices are scaled integers (see the decimals
 * fields); several fields carry the same value under the name each screen uses for it.
 */
public class StockBase implements Serializable {
    public byte market;
    /**
     * One of the twelve aliases setDecimals writes; scale is not among them and changes only when
     * assigned directly.
     */
    public byte decimals;
    public byte type;
    public byte decimal;
    public byte decimalDigits;
    public byte pricePrecision;
    public byte priceDecimals;
    public byte priceDigits;
    public byte priceDecimal;
    public byte scale;
    public byte decimalCount;
    public byte priceDots;
    public byte xsw;
    public byte digits;
    public byte decimalPlaces;
    /**
     * setCode keeps stockCode, code and tradeCode equal, and setName does the same for the name
     * fields.
     */
    public String stockCode;
    public String stockName;
    public String code;
    public String name;
    public String tradeCode;
    public String tradeName;
    public int stockType;
    public int volumeUnit;
    public int marketType;
    public int tradeVarieties;
    public int subType;
    /**
     * requestId and the eight other function aliases take one value from setFunction; trendType,
     * kind and subType are not among them.
     */
    public int requestId;
    public int requestType;
    public int flag;
    public int kcbMode;
    public int zqlb;
    public int volUnit;
    public int mSubType;
    public int trendType;
    public int tradeTime;
    public int timeType;
    public int x1;
    public int pageId;
    public int marketMakerCount;
    public int listingPhase;
    public int kind;
    public int dataType;
    public int usMarket;
    public int tradeMinutes;
    public int subMarket;
    public int specialFlag;
    public int minuteCount;
    public int funcId;
    public int unit;
    public int typeCode;
    public int trendState;
    public int trendFlag;
    public int trendCount;
    public int tradeUnit;
    public int tradeType;
    public int tradeMethod;
    public int tradeLevel;
    public int tipsValue;
    public int suspensionType;
    public int stockFlag;
    public int status;
    public int specialStatus;
    public int requestFlag;
    public int requestCode;
    public int productType;
    public int packetType;
    public int m2;
    public int kcbType;
    public int kcbFlag;
    public int hqType;
    public int functionId;
    public int funcType;
    public int flagType;
    public int blockTradeFlag;
    public int amountUnit;
    /**
     * setPreClose covers these four names only; preSettle and preSettlePrice are separate fields
     * the setter does not touch.
     */
    public long preClose;
    /**
     * matchPrice, dealPrice and closePrice are not latest-price aliases; setLatestPrice leaves
     * them untouched.
     */
    public long nowPrice;
    public long preClosePrice;
    public long latestPrice;
    public long yesterdayClose;
    /**
     * setLimitUpPrice and setLimitDownPrice each write five fields; limitPrice and specialPrice
     * are not among them.
     */
    public long limitUpPrice;
    public long limitDownPrice;
    public long sellPrice1;
    public long field111;
    public long closePrice;
    public long price;
    public long field17;
    public long buyPrice1;
    public long upLimitPrice;
    public long iepBuyPrice;
    public long field62;
    public long field5;
    public long field23;
    public long downLimitPrice;
    public long changeValue;
    public long upperLimit;
    public long protectPriceSpecial;
    public long protectPriceNormal;
    public long preSettle;
    public long lowerLimit;
    public long limitSellVolume;
    public long limitPrice;
    public long limitBuyVolume;
    public long iepSellVolume;
    public long iepBuyVolume;
    public long field80;
    public long field73;
    public long field72;
    public long field61;
    public long field60;
    public long field6;
    public long field15;
    public long field117;
    public long field116;
    public long currentPrice;
    public long basePrice;
    public long ztPrice;
    public long zdf;
    /**
     * volume and totalVolume are separate fields with no setter tying them together.
     */
    public long volume;
    public long totalVolume;
    public long specialPrice;
    public long sell1Price;
    public long referencePrice;
    public long rate;
    public long prevClose;
    public long preSettlePrice;
    public long outerVolume;
    public long open;
    public long newPrice;
    public long matchPrice;
    public long low;
    public long limitUp;
    public long limitDown;
    public long innerVolume;
    public long iepSellPrice;
    public long high;
    public long fixedPrice;
    public long firstTradePrice;
    public long field85;
    public long field84;
    public long field83;
    public long field8;
    public long field75;
    public long field71;
    public long field70;
    public long field7;
    public long field44;
    public long field43;
    public long field42;
    public long field40;
    public long field4;
    public long field3;
    public long field26;
    public long field25;
    public long field24;
    public long field2;
    public long field18;
    public long field16;
    public long field14;
    public long dtPrice;
    public long dealPrice;
    public long change;
    public long bidPrice;
    public long avgPrice;
    public long askPrice;
    public long amount;
    /**
     * The time arrays start with length 0 rather than null, so a loop over them runs zero times
     * until real arrays are assigned.
     */
    public String[] endTimes = new String[0];
    public String[] beginTimes = new String[0];
    public String[] startTimes = new String[0];
    /**
     * These start with exactly five zeroed slots, indexes 0 to 4; index 5 throws
     * ArrayIndexOutOfBoundsException unless a longer array is assigned.
     */
    public long[] netAmounts = new long[5];
    public long[] sellVols = new long[5];
    public long[] sellAmounts = new long[5];
    public long[] buyVols = new long[5];
    public long[] buyAmounts = new long[5];
    public long[] bidVolumes = new long[5];
    public long[] askVolumes = new long[5];
    public long[] currentPrices = new long[5];
    public long[] alternatePrices = new long[5];
    /**
     * askRange, bidRange and bondQuote start null, so a reader must check them before reading
     * their fields.
     */
    public PriceRange askRange;
    public PriceRange bidRange;
    public char level;
    public char N2;
    public char transferWay;
    public char transferMode;
    public char tier;
    public char gzLayer;
    public char I2;
    public char tradeMode;
    public char auctionType;
    public char agreementFlag;
    public char L2;
    public BondQuote bondQuote;
    public boolean isRefresh;
    /**
     * changeRate is the only double here; every other price or change value is a long.
     */
    public double changeRate;

    /** The first bid/ask queue: total volume, number of orders, and the orders themselves. */
    public long buyQueueVolume;
    public long buyQueueOrders;
    public long sellQueueVolume;
    public long sellQueueOrders;
    /**
     * The queue lists start as empty lists, not null, so size() is 0 before any order is added.
     */
    public List<StockItemData> buyQueueList = new ArrayList<>();
    public List<StockItemData> sellQueueList = new ArrayList<>();

    // The screens read one value under several names; whoever fills a quote sets them together.

    /** Stock code: stockCode, code, tradeCode. */
    public void setCode(String code) {
        // No trim or null check is made: setCode(null) makes all three fields null.
        stockCode = code;
        this.code = code;
        tradeCode = code;
    }

    /** Stock name: stockName, name, tradeName. */
    public void setName(String name) {
        stockName = name;
        this.name = name;
        tradeName = name;
    }

    /** Decimals of the scaled prices, under every name the screens read them by. */
    public void setDecimals(int d) {
        // The cast keeps the low eight bits: 2 stays 2, 200 becomes -56 and 300 becomes 44, and
        // that byte goes to all twelve fields.
        byte b = (byte) d;
        decimals = b;
        decimal = b;
        priceDecimals = b;
        pricePrecision = b;
        decimalDigits = b;
        priceDigits = b;
        priceDecimal = b;
        priceDots = b;
        decimalCount = b;
        xsw = b;
        digits = b;
        decimalPlaces = b;
    }

    /** Previous close: preClose, preClosePrice, yesterdayClose, prevClose. */
    public void setPreClose(long price) {
        preClose = price;
        preClosePrice = price;
        yesterdayClose = price;
        prevClose = price;
    }

    /** Latest price: nowPrice, latestPrice, newPrice, currentPrice, price. */
    public void setLatestPrice(long price) {
        nowPrice = price;
        latestPrice = price;
        newPrice = price;
        currentPrice = price;
        this.price = price;
    }

    /** Limit-up price: limitUpPrice, upLimitPrice, ztPrice, limitUp, upperLimit. */
    public void setLimitUpPrice(long price) {
        limitUpPrice = price;
        upLimitPrice = price;
        ztPrice = price;
        limitUp = price;
        upperLimit = price;
    }

    /** Limit-down price: limitDownPrice, downLimitPrice, dtPrice, limitDown, lowerLimit. */
    public void setLimitDownPrice(long price) {
        limitDownPrice = price;
        downLimitPrice = price;
        dtPrice = price;
        limitDown = price;
        lowerLimit = price;
    }

    /** Shares per lot: volumeUnit, volUnit, unit, tradeUnit, amountUnit. */
    public void setVolumeUnit(int unit) {
        // No check is made: setVolumeUnit(0) stores 0 in all five fields as given.
        volumeUnit = unit;
        volUnit = unit;
        this.unit = unit;
        tradeUnit = unit;
        amountUnit = unit;
    }

    /**
     * The quote function that produced this stock (10 for a quote): read as requestId,
     * requestType, requestCode, funcId, functionId, funcType, hqType, productType, dataType.
     */
    public void setFunction(int function) {
        // setFunction(10), the quote function, leaves all nine fields at 10.
        requestId = function;
        requestType = function;
        requestCode = function;
        funcId = function;
        functionId = function;
        funcType = function;
        hqType = function;
        productType = function;
        dataType = function;
    }

    /** A price band for bids or asks. */
    public static class PriceRange implements Serializable {
        public long highPrice;
        public long lowPrice;
    }

    /** Bond quote: price, rate and interest. */
    public static class BondQuote implements Serializable {
        /**
         * Without Serializable here, serializing a StockBase whose bondQuote is set would throw
         * NotSerializableException; the same holds for PriceRange and askRange or bidRange.
         */
        public long price;
        public long rate;
        public long interest;
    }
}
