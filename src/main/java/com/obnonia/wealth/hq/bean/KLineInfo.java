/*
 * Holds one chart bar as public fields (prices, volume, turnover, limits and so on) plus a list of
 * LHFLCCBL slots. copyFrom makes this object match another bar, deep-copying the slots so the two
 * never share slot objects. reset clears only the slots and four derived values and leaves prices
 * and volumes in place, so a caller must overwrite those separately.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class KLineInfo {
    public KLineInfo() {
    }

    public boolean ready = false;
    public int type;
    public int subType = 0;
    public long time;
    public long low;
    public long open;
    public long high;
    public long close;
    public long preClose;
    public long volume;
    public int period;
    public long limitUp;
    public long limitDown;
    public long turnover;
    public int mark = 0;
    public List<StockItemData> stocks = new java.util.ArrayList();
    public long sequence = 0L;
    public List<LHFLCCBL> slots = new ArrayList();
    public long amount;
    public long openInterest;
    public double changeRate;
    public long extra;
    public long tradeCount;
    public int rank;
    public float scale;
    public float ratioFactor;
    /**
     * Volume traded at the bid (内盘) and at the ask (外盘) within the bar.
     */
    public long innerVolume;
    public long outerVolume;

    /**
     * Copies field by field. subType, mark and stocks are left as they were in this object, so
     * callers relying on those must set them separately.
     */
    public void copyFrom(KLineInfo info) {
        this.ready = info.ready;
        this.type = info.type;
        this.time = info.time;
        this.low = info.low;
        this.open = info.open;
        this.high = info.high;
        this.close = info.close;
        this.preClose = info.preClose;
        this.volume = info.volume;
        this.period = info.period;
        this.limitUp = info.limitUp;
        this.limitDown = info.limitDown;
        this.turnover = info.turnover;
        this.sequence = info.sequence;
        this.amount = info.amount;
        this.openInterest = info.openInterest;
        this.changeRate = info.changeRate;
        this.extra = info.extra;
        this.tradeCount = info.tradeCount;
        this.rank = info.rank;
        // A new list is built each time and filled with clones. A null source list gives an empty
        // list, and later changes to the source's slots do not reach this copy.
        this.slots = new java.util.ArrayList();
        if (info.slots != null) {
            for (int i = 0; i < info.slots.size(); ++i) {
                KLineInfo.LHFLCCBL lhflccbl = info.slots.get(i);
                this.slots.add(lhflccbl.clone());
            }
        }
        this.scale = info.scale;
        this.ratioFactor = info.ratioFactor;
        this.innerVolume = info.innerVolume;
        this.outerVolume = info.outerVolume;
    }

    /**
     * Zeroes each existing slot in place rather than replacing the list, then clears amount,
     * openInterest, changeRate and extra. ready, the prices and the volumes keep their values.
     */
    public void reset() {
        if (slots != null) {
            for (int i = 0; i < slots.size(); ++i)
                this.slots.get(i).reset();
        }
        this.amount = 0;
        this.openInterest = 0;
        this.changeRate = 0;
        this.extra = 0L;
    }

    /**
     * Three-short slot that copyFrom duplicates through clone and reset zeroes.
     */
    static public class LHFLCCBL {
        public short first;
        public short second;
        public short third;

        public void reset() {
            this.first = 0;
            this.second = 0;
            this.third = 0;
        }

        @Override
        public LHFLCCBL clone() {
            KLineInfo.LHFLCCBL lhflccbl = new KLineInfo.LHFLCCBL();
            lhflccbl.first = this.first;
            lhflccbl.second = this.second;
            lhflccbl.third = this.third;
            return lhflccbl;
        }
    }
}
