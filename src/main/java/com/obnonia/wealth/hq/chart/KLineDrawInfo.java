package com.obnonia.wealth.hq.chart;

import com.gallenor.base.bean.StockInfo;
import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.bean.BOLLInfo;
import com.obnonia.wealth.hq.chart.bean.DDXInfo;
import com.obnonia.wealth.hq.chart.bean.DMInfo;
import com.obnonia.wealth.hq.chart.bean.MA;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything one K-line chart draws: the window of candles on screen (startIndex, showCount out
 * of totalCount), their value range and the indicator results KLinePresenter computed for them.
 * Indicator results of the qlindex library keep all bars (absolute indices) with their own
 * window (startIndex, drawCount); the other lists hold only the bars on screen.
 */
public class KLineDrawInfo {

    /**
     * The candles on screen, oldest first. The chart views read the same list as kLineList,
     * kLines and klineList; KLinePresenter only clears and refills it.
     */
    public final List<KLineInfo> showKLines = new ArrayList<>();
    public final List<KLineInfo> kLineList = showKLines;
    public final List<KLineInfo> kLines = showKLines;
    public final List<KLineInfo> klineList = showKLines;

    public int dataType;
    public StockInfo stockInfo;
    /** Absolute index of the first candle on screen, number of candles and of all candles. */
    public int startIndex;
    public int showCount;
    public int totalCount;
    /** Width of one candle in pixels; each takes candleWidth + 6 of the chart's width. */
    public float candleWidth = 12;
    public float columnWidth = 12;

    /** Value range of the chart (candles widened by the overlay), in price units. */
    public long maxValue;
    public long minValue;
    /** The padded candle range before any overlay widened it. */
    public long priceMax;
    public long priceMin;
    public long maxClose;
    public long minClose;
    public float highValue;
    public float lowValue;
    public long maxVolume;
    public long minVolume;
    public int displayMode;
    public boolean hmzlEnabled;

    // ---- main chart overlays ----
    public List<List<MA>> maLists = new ArrayList<>();
    public BOLLInfo bollInfo;
    public qlHJJTInfo hjjtInfo;
    public qlHJJTInfo dyltInfo;
    public qlHJJTInfo jsscInfo;
    public qlHJJTInfo kdkxInfo;
    public qlHJJTInfo dyjlInfo;
    public qlHJJTInfo cdgfInfo;
    public qlHJJTInfo bdwInfo;
    public qlHJJTInfo nxxInfo;
    public qlHJJTInfo hjztInfo;

    // ---- sub chart indicators ----
    public MACDInfo macdInfo;
    public KDJDraw kdjDraw;
    public RSIDraw rsiDraw;
    public final List<Float> wr10List = new ArrayList<>();
    public final List<Float> wr6List = new ArrayList<>();
    public final List<Float> bias6List = new ArrayList<>();
    public final List<Float> bias12List = new ArrayList<>();
    public final List<Float> bias24List = new ArrayList<>();
    public final List<Float> biasList = new ArrayList<>();
    public final List<Float> cciList = new ArrayList<>();
    public DMInfo dmiData;
    public DDXInfo ddxInfo;
    public qlHJJTInfo lfxjyInfo;
    public qlHJJTInfo bchzInfo;
    public qlHJJTInfo bkjdsInfo;
    public qlHJJTInfo dlzlInfo;
    public qlHJJTInfo dlzyInfo;
    public qlHJJTInfo pppInfo;
    public qlHJJTInfo kpdInfo;
    public qlHJJTInfo dzbdInfo;
    public qlHJJTInfo zbjgInfo;
    public qlHJJTInfo cdfxInfo;
    public qlHJJTInfo volatility;
    public qlHJJTInfo bullBearRatio;
    public qlHJJTInfo multiRsi;
    public qlHJJTInfo oscillator;
    public qlHJJTInfo emaOscillator;
    public qlHJJTInfo emaDeviation;
    public qlHJJTInfo smaChannel;
    public qlHJJTInfo maDeviation;
    public qlHJJTInfo yglnInfo;
}
