/*
 * Mutable quote record for one security, extending StockBase with many public price, volume,
 * broker and flag fields that callers fill in directly. Fixed-size order-book arrays, item lists
 * and two nested helper objects are allocated at construction, so they can be written without null
 * checks. The other nested objects stay null until assigned. The name, market and code set by the
 * three-argument constructor are inherited fields.
 */
package com.gallenor.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockInfo extends StockBase {
    public byte quoteMode;
    /**
     * Broker lists for each side are nested lists of short values and start null; shortLists and
     * shortGroups below have the same shape but start empty.
     */
    public List<List<Short>> buyBrokers;
    public int weightIndex;
    public long reserveShares;
    public int[] sellBrokerIds;
    public long quoteShares;
    public List<List<Short>> sellBrokers;
    public int bidBrokerCount;
    public long pendingAmount;
    public int tickLevel;
    public byte quoteFlag;
    public int tickCount;
    public int askBrokerCount;
    public int highPrice;
    public long jumpAmount;
    public int marginFlag;
    public int periodTypeCount;
    public int lastPrice;
    public float indexRatio;
    public int listingDays;
    public int dividendCount;
    public float grossRatio;
    public byte mainFlag;
    public int industryCode;
    public int lastVolume;
    public int bidVolume1;
    public char awaitFlag;
    public long jumpCount;
    public int askPrice1;
    public char auctionFlag;
    public int averagePrice;
    public int bidPrice1;
    public char qualityFlag;
    public int averageVolume;
    public int currencyType;
    public char bidLevelFlag;
    public int upperBound;
    public short vwapFlag;
    public char askLevelFlag;
    public int upperBoundCount;
    public long liquidAmount;
    public char periodType;
    public int splitRatio;
    public int upperBoundVolume;
    public long liquidTotal;
    public char periodFlag;
    public char sessionFlag;
    public int valueAverage;
    public char hlIndex;
    public char liquidFlag;
    public int valueVolume;
    public short crossFlag;
    public byte spotFlag;
    public int weightAverage;
    public int floatShares;
    public int weightVolume;
    public short wideFlag;
    public long keyAmount;
    public int extraAverage;
    public int bidPrice2;
    public int tradeStatus;
    public int extraVolume;
    public int askVolume1;
    public long keyTotal;
    public int yieldAverage;
    public int tickSize;
    public long totalShares;
    public int yieldVolume;
    public int periodOpen;
    public long cashAmount;
    public int zoneAverage;
    public int periodHigh;
    public long cashCount;
    public int zoneVolume;
    public int periodLow;
    public long prevClosePrice;
    public int bidCount;
    public int vwapLevel;
    public long lowPrice;
    public int bidFlag;
    public int crossLevel;
    public long totalAmount;
    public String tickTime;
    public int wideLevel;
    public long dayVolume;
    public long jumpTotal;
    public int pbRatio;
    public long valueTotal;
    public long mainAmount;
    public String tradeDate;
    public long weightTotal;
    public long mainCount;
    public int pdRatio;
    public int priceLevel;
    public long extraTotal;
    public long netShares;
    public long netAwait;
    public long indexTotal;
    public long yieldTotal;
    public long outerAmount;
    public float turnoverRate;
    public long indexAverage;
    public long zoneTotal;
    public long outerShares;
    public double highLimitRatio;
    public long indexCount;
    public long bidAmount;
    public long outerTotal;
    public float volumeRatio;
    public long grossTotal;
    public long askAmount;
    public long unitTotal;
    public long grossAverage;
    public long equityAmount;
    public int equityFlag;
    public long grossCount;
    public long equityCount;
    public int tradeFlag;
    public char awaitLevel;
    public long debtAmount;
    public long sessionVolume;
    public byte tickFlag;
    public long highLimitTotal;
    public long debtCount;
    public int fundType;
    public long openInterest;
    public long highLimitAverage;
    public long zeroTotal;
    public long vwapTotal;
    public int netCount;
    public long fundAmount;
    public byte pendingFlag;
    public int peRatio;
    public byte marketFlag;
    public long fundCount;
    public byte suspendFlag;
    public long bidTotalVolume;
    public byte spotMode;
    public StockHmZB hmzbData;
    public byte tradingMode;
    public long askTotalVolume;
    public int keyCount;
    public byte reserveMode;
    public byte recordFlag;
    public long zeroAverage;
    public int openPrice;
    public byte reserveFlag;
    public int seqNo;
    public String debtFlag;
    public long highLimitCount;
    public short unitFlag;
    public int pendingSize;
    public String unitTime;
    public long netTotal;
    public short pendingLevel;
    public int unitLevel;
    public BuySellQueue vwapQueue;
    public long netAmount;
    public short askVolumeShort;
    public int liquidCount;
    public BuySellQueue wideQueue;
    public short bidVolumeShort;
    public int hlPrice;
    public HKCAS hkCas;
    public long fundLevel;
    public int averageRate;
    public HKVCM hkVcm;
    public long spotShares;
    public int[] buyBrokerIds;
    public HKPOS hkPos;
    /**
     * Starts false on every new instance; nothing in this class sets it.
     */
    public boolean changed = false;
    /**
     * Five-level buy and sell arrays, each allocated with length 5 and zero-filled, so valid
     * indexes are 0 to 4 and unfilled levels read 0.
     */
    public long[] buyPrices = new long[5];
    public long[] buyVolumes = new long[5];
    public long[] sellPrices = new long[5];
    public long[] sellVolumes = new long[5];
    /**
     * Ten-level bid and ask arrays of length 10 each, with indexes 0 to 9, likewise zero until
     * filled.
     */
    public long[] bidPrices = new long[10];
    public long[] bidSizes = new long[10];
    public long[] askPrices = new long[10];
    public long[] askSizes = new long[10];
    /**
     * Both item lists start empty, so callers can add to them without a null check.
     */
    public List<StockItemData> itemDataList = new ArrayList<>();
    public List<StockItemData> detailItems = new ArrayList<>();
    /**
     * Three arrays of length 4 each, zero-filled at creation; writing index 4 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public long[] indexValues = new long[4];
    public long[] indexCounts = new long[4];
    public long[] indexFlags = new long[4];
    /**
     * Non-zero defaults: stepSize is 1 and sortOrder is -1, and sortName starts as an empty string
     * rather than null.
     */
    public int stepSize = 1;
    public double ratioValue = 0.0;
    public int sortOrder = -1;
    public String sortName = "";
    /**
     * Only these two nested objects are created up front; hkCas, hkVcm, hkPos, vwapQueue,
     * wideQueue and hmzbData stay null until assigned.
     */
    public PHWeighed weighedInfo = new PHWeighed();
    public PhCDRInfo cdrInfo = new PhCDRInfo();
    public List<List<Short>> shortLists = new ArrayList<>();
    public List<List<Short>> shortGroups = new ArrayList<>();
    public List<LHFLCCBL> lhflList = new ArrayList<>();

    public StockInfo() {
    }

    @Override
    public String toString() {
        // Concatenates the code and name after fixed labels with no separator. For example, code
        // 600000 and name ABC give 证券代码:600000证券名称:ABC, and a null code prints as null.
        return "证券代码:" + stockCode + "证券名称:" + stockName;
    }

    public StockInfo(String stockName, int market, String stockCode) {
        this.stockName = stockName;
        // Narrows market to a byte, so values outside -128 to 127 wrap; for example, 200 becomes
        // -56.
        this.market = (byte) market;
        this.stockCode = stockCode;
    }

    /**
     * Empty nested type; entries of lhflList carry no fields of their own.
     */
    public static class LHFLCCBL {
    }

    /**
     * Serializable holder for three char codes; PHWeighed below is the only other nested type that
     * implements Serializable.
     */
    public static class PhCDRInfo implements Serializable {
        public char cdrCodeA;
        public char cdrCodeB;
        public char cdrCodeC;
    }

    public static class PHWeighed implements Serializable {
        public int weighedA;
        public long weighedB;
        public int weighedC;
        public long weighedD;
    }

    /**
     * Holds quantity, cost and side as int, plus a reference price and separate low and high
     * limits for buying and selling as long.
     */
    public static class HKPOS {
        public int posQty;
        public int posAvailable;
        public int posFrozen;
        public int posCost;
        public int posSide;
        public char posFlag;
        public long posValue;
        public char posLevel;
        public long refPrice;
        public long buyLowLimit;
        public long buyHighLimit;
        public long sellLowLimit;
        public long sellHighLimit;
    }

    /**
     * Adds start and end times as int alongside its quantities and reference price.
     */
    public static class HKVCM {
        public int vcmQty;
        public int vcmAvailable;
        public int vcmFrozen;
        public int vcmCost;
        public int vcmSide;
        public char flag;
        public int startTime;
        public int endTime;
        public long refPrice;
    }

    public static class HKCAS {
        public int casQty;
        public int casAvailable;
        public int casFrozen;
        public char flag;
        public long refPrice;
        public long casValue;
        public char casLevel;
    }

    /**
     * Pairs one bid-side long value with one ask-side long value; used for vwapQueue and
     * wideQueue.
     */
    public static class BuySellQueue {
        public long bidQueue;
        public long askQueue;
    }
}
