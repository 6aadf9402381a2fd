/*
 * Turns a full series of K-line bars into what one screen of the chart draws. refreshKLines works
 * out how many bars fit from the canvas width and candle width, and places the window moveNum bars
 * back from the newest. It then fills one shared KLineDrawInfo with the visible bars, the
 * main-chart result and the two indicator results, sets the Y range and hands the result to the
 * view. setData, the scroll and zoom methods and most type setters change part of that state and
 * then call refreshKLines. When scrolling nears the oldest bar, needAlign is raised so the next
 * setData can keep the same bars on screen after the list changes size.
 */
package com.obnonia.wealth.hq.presenter;

import com.internet.obnonia.qlindex.qlindex;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;
import com.obnonia.wealth.hq.chart.IndicatorsModel;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.chart.model.BDWModel;
import com.obnonia.wealth.hq.chart.model.BIASModel;
import com.obnonia.wealth.hq.chart.model.BOLLModel;
import com.obnonia.wealth.hq.chart.model.CCIModel;
import com.obnonia.wealth.hq.chart.model.DDXModel;
import com.obnonia.wealth.hq.chart.model.DMIModel;
import com.obnonia.wealth.hq.chart.model.HJZTModel;
import com.obnonia.wealth.hq.chart.model.NXXModel;
import com.obnonia.wealth.hq.chart.model.WRModel;
import com.obnonia.wealth.hq.utils.AnalyFunc;
import com.obnonia.wealth.hq.view.IKLineView;
import com.obnonia.wealth.manager.BuySellPointCalc;
import com.obnonia.wealth.manager.KLineDataManager;
import com.obnonia.wealth.manager.KlineSetManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KLinePresenter {

    private static final String TAG = KLinePresenter.class.getSimpleName();
    /**
     * One instance is reused for the life of the presenter. Its showKLines list is cleared and
     * refilled on each refresh, and indicator results stored in it persist between refreshes,
     * which the dataVersion checks in refreshKLines depend on.
     */
    private KLineDrawInfo drawInfo;
    /**
     * Bars that fit the canvas, recomputed on each refresh as canvasWidth / (candleWidth + 6). The
     * non-aligned path lowers it to the bar count when fewer bars exist.
     */
    private int showKLineNum;
    /**
     * Number of bars the window sits back from the newest bar: 0 shows the newest bar at the right
     * edge. resetScroll sets it to -1, and scrollToNewest can clamp it to -1, which moves the
     * start one bar further right.
     */
    private int moveNum = 0;

    /**
     * Full bar series. setData clears and refills this same list, so drawInfo and the indicator
     * models always read the current data through it.
     */
    private List<KLineInfo> kLineInfos = new ArrayList<>();
    private IndicatorsModel indicatorsModel;
    private StockInfo stockInfo;
    private int dataType; // K线类型
    /**
     * refreshKLines does nothing while this is 0 or less, so nothing is drawn before setData
     * supplies a width.
     */
    private int canvasWidth;
    /**
     * Weak so the presenter does not keep the view alive; every call to the view first checks that
     * get() is non-null.
     */
    private Reference<IKLineView> viewRef;
    /**
     * Selects the main-chart branch in refreshKLines and calcYRange; the default 12 takes the
     * moving-average branch.
     */
    private int chartType = 12;
    /**
     * indicatorType and subIndicatorType both go through computeIndicatorData on each refresh. The
     * default subIndicatorType 1 matches no case there, so nothing is computed for it until it is
     * set.
     */
    private int indicatorType = 11;
    private int subIndicatorType = 1;
    /**
     * startOffset and lastTotalKLines snapshot the old window position and list size so the
     * aligned start can be computed after the list changes.
     */
    private int startOffset = 0;
    private int lastTotalKLines = 0;
    /**
     * needAlign is raised by the scroll-to-oldest methods. alignOnRefresh is raised by setData
     * only when needAlign was set, so the aligned start is applied only on a refresh that follows
     * new data.
     */
    private boolean needAlign = false;
    private boolean alignOnRefresh = false;

    public KLinePresenter(IKLineView view) {
        viewRef = new WeakReference<>(view);
        this.drawInfo = new KLineDrawInfo();
        this.indicatorsModel = new IndicatorsModel();
    }

    /**
     * Ignores the call when data or stockInfo is null, which also guarantees stockInfo is set
     * before any refresh can run. Example of alignment: old size 500, showKLineNum 60, moveNum 440
     * gives startOffset 0; if the new list has 800 bars, refreshKLines starts at 800 - 500 + 0 =
     * 300.
     */
    public void setData(KLineData data, int w, StockInfo stockInfo) {
        if (data == null || stockInfo == null) {
            return;
        }
        // The snapshot must be taken before kLineInfos is cleared, because it reads the old size.
        if (needAlign) {
            if (kLineInfos != null) {
                lastTotalKLines  = kLineInfos.size();
                startOffset = lastTotalKLines - showKLineNum - moveNum;
                alignOnRefresh = true;
            }
        }
        kLineInfos.clear();
        kLineInfos.addAll(data.list);
        this.dataType = data.type;
        this.canvasWidth = w;
        this.stockInfo = stockInfo;
        // drawInfo carries period and stock so drawing code can read them with the bars.
        drawInfo.dataType = dataType;
        drawInfo.stockInfo = stockInfo;
        refreshKLines();
    }

    /**
     * Rebuilds drawInfo for the current window and notifies the view. It returns early, without
     * notifying the view, when there is no data or width, when the start is negative, or when the
     * window is empty.
     */
    public void refreshKLines() {
        if (kLineInfos == null || kLineInfos.size() == 0 || canvasWidth <= 0) {
            return;
        }

        // Runs on the full series before the window is chosen. The sample step is 4 for chart type
        // 45 and 2 otherwise.
        BuySellPointCalc.getInstance().calculate(dataType, getSampleStep(chartType), chartType, kLineInfos, stockInfo);
         long startTime = System.currentTimeMillis();
        int startPos;
        int mTotalKLines = kLineInfos.size();
        // Each bar takes candleWidth plus 6 pixels. Example: canvasWidth 1080 and candleWidth 12
        // give 1080 / 18 = 60 bars.
        showKLineNum = (int) (canvasWidth / (drawInfo.candleWidth + 6)); // 一屏展示的K线数
        QlgLog.debug(TAG, "一屏展示的K线数：" + showKLineNum, new Object[0]);

        // The aligned start is used once, on the refresh after setData; needAlign is cleared so
        // later refreshes go back to moveNum.
        if (needAlign && alignOnRefresh) {
            // Everything fits on one screen, so the aligned path simply starts from the first bar.
            if (showKLineNum >= mTotalKLines) {
                startPos = 0;
            } else {
                // Shifts the old start by the change in list size. Example: lastTotalKLines 500,
                // startOffset 0, new size 800 gives startPos 300.
                startPos = mTotalKLines - lastTotalKLines + startOffset;
            }
            needAlign = false;
            alignOnRefresh = false;
        } else {
            // With fewer bars than slots, the offset is dropped and the window shrinks to the
            // whole series.
            if (showKLineNum > mTotalKLines) {
                moveNum = 0;
                showKLineNum = mTotalKLines;
            }

            // Example: 500 bars, showKLineNum 60, moveNum 10 gives startPos 430, so bars 430 to
            // 489 are shown.
            startPos = mTotalKLines - showKLineNum - moveNum; // 起始K线的位置
            QlgLog.debug(TAG, "mTotalKLines.size():"+mTotalKLines+"startPos:"+startPos +" mshowKLineNum:"+showKLineNum+" moveNum:"+ moveNum, new Object[0]);
        }
        // A negative start, for example after the list shrinks between aligned refreshes, leaves
        // the previous drawInfo as it was.
        if (startPos < 0) {
            return;
        }


        // The main and sub indicators are computed for the new window before showKLines is
        // rebuilt; they read kLineInfos, startPos and showKLineNum directly.
        computeIndicatorData(startPos, indicatorType);
        computeIndicatorData(startPos, subIndicatorType);

        long time1 = System.currentTimeMillis();
        drawInfo.showKLines.clear();
        int size = kLineInfos.size();
        // 表示当前最后的全部数据
        if (startPos >= size) {
            // Moves a start past the end back to the last full screen. Example: size 500,
            // showKLineNum 60, startPos 520 becomes 440.
            startPos = size - showKLineNum;
        }
        drawInfo.startIndex = startPos;
        drawInfo.totalCount = size;
        drawInfo.showCount = showKLineNum;
        // The i < size bound stops at the newest bar, so a start with moveNum -1 leaves one slot
        // empty.
        for (int i = startPos; i < startPos + showKLineNum && i < size; i++) {
            drawInfo.showKLines.add(kLineInfos.get(i));
        }
        QlgLog.debug(TAG, "一屏展示的K线数：" + showKLineNum, new Object[0]);
        if (drawInfo.showKLines.size() == 0) {
            return;
        }
        long time2 = System.currentTimeMillis();
        KLineDataManager dataManager = KLineDataManager.getInstance();
        // Each chart type writes its own result field in drawInfo. Fields of other types keep
        // their old values and are not cleared here.
        if (chartType == 12) { // 均线
            KlineSetInfo klineSetInfo = KlineSetManager.getInstance().getSettingByPeriod(dataType);
            // Moving-average periods come from the settings stored for the current period type.
            drawInfo.maLists = AnalyFunc.calcMA(klineSetInfo, kLineInfos, startPos, showKLineNum);
        } else if (chartType == 6) { // 布林线
            drawInfo.bollInfo = BOLLModel.calcBOLL(startPos, showKLineNum, kLineInfos);
        } else if (chartType == 26) {
            // Swaps the visible bars for the manager's display bars at the same indices, copying
            // subType from the matching bar in kLineInfos. This loop, like those for types 16 and
            // 27, assumes the display list is at least as long as kLineInfos, whereas types 15 and
            // 41 also check its size.
            if (dataManager.getDisplayData() != null) {
                drawInfo.showKLines.clear();
                for (int i = startPos; i < startPos + showKLineNum && i <= size - 1; i++) {//看当前屏的数据有多少
                    KLineInfo info = dataManager.getDisplayData().list.get(i);
                    info.subType = kLineInfos.get(i).subType;
                    drawInfo.showKLines.add(info);
                }
            }
            // While the stored h matches the data version, only startIndex and drawCount are updated for the new
            // window. drawCount is clamped to 0..(cached size - startPos). Example: cached size 300,
            // startPos 280, showKLineNum 60 gives drawCount = 20; startPos 310 gives 0. Otherwise the
            // result is rebuilt and stamped with the current version.
            if (drawInfo.hjjtInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.hjjtInfo.dataVersion)) {
                drawInfo.hjjtInfo.startIndex = startPos;
                drawInfo.hjjtInfo.drawCount = showKLineNum;
                drawInfo.hjjtInfo.drawCount = Math.min(drawInfo.hjjtInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.hjjtInfo.drawCount = Math.max(0, drawInfo.hjjtInfo.drawCount);
            } else {
                // Rebuilt from the manager's index input for this stock and stamped with the
                // manager's version, so the next refresh with unchanged data takes the cheaper
                // branch above.
                drawInfo.hjjtInfo = qlindex.calcGoldenLadder(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                drawInfo.hjjtInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 16) {
            if (dataManager.getDisplayData() != null) {
                drawInfo.showKLines.clear();
                for (int i = startPos; i < startPos + showKLineNum && i <= size - 1; i++) {//看当前屏的数据有多少
                    KLineInfo info = dataManager.getDisplayData().list.get(i);
                    info.subType = kLineInfos.get(i).subType;
                    drawInfo.showKLines.add(info);
                }
            }

            // Same version-checked window update as chart type 26, for this chart's result.
            if (drawInfo.dyltInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.dyltInfo.dataVersion)) {
                drawInfo.dyltInfo.startIndex = startPos;
                drawInfo.dyltInfo.drawCount = showKLineNum;
                drawInfo.dyltInfo.drawCount = Math.min(drawInfo.dyltInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.dyltInfo.drawCount = Math.max(0, drawInfo.dyltInfo.drawCount);
            } else {
                // Computed from the manager's index input rather than kLineInfos, like the other
                // qlindex branches.
                drawInfo.dyltInfo = qlindex.calcRSI(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                drawInfo.dyltInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 27) {
            if (dataManager.getDisplayData() != null) {
                drawInfo.showKLines.clear();
                for (int i = startPos; i < startPos + showKLineNum && i <= size - 1; i++) {//看当前屏的数据有多少
                    KLineInfo info = dataManager.getDisplayData().list.get(i);
                    info.subType = kLineInfos.get(i).subType;
                    drawInfo.showKLines.add(info);
                }

            }
            if (drawInfo.jsscInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.jsscInfo.dataVersion)) {
                drawInfo.jsscInfo.startIndex = startPos;
                drawInfo.jsscInfo.drawCount = showKLineNum;
                drawInfo.jsscInfo.drawCount = Math.min(drawInfo.jsscInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.jsscInfo.drawCount = Math.max(0, drawInfo.jsscInfo.drawCount);
            } else {
                drawInfo.jsscInfo = qlindex.calcCCI(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                drawInfo.jsscInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 17) {
            // Type 17 draws the same moving averages as type 12 and adds its own result, which is
            // why calcYRange treats 12 and 17 together.
            KlineSetInfo klineSetInfo = KlineSetManager.getInstance().getSettingByPeriod(dataType);
            drawInfo.maLists = AnalyFunc.calcMA(klineSetInfo, kLineInfos, startPos, showKLineNum);
            if (drawInfo.kdkxInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.kdkxInfo.dataVersion)) {
                drawInfo.kdkxInfo.startIndex = startPos;
                drawInfo.kdkxInfo.drawCount = showKLineNum;
                drawInfo.kdkxInfo.drawCount = Math.min(drawInfo.kdkxInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.kdkxInfo.drawCount = Math.max(0, drawInfo.kdkxInfo.drawCount);
            } else {
                drawInfo.kdkxInfo = qlindex.calcTRIX(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                drawInfo.kdkxInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 15) {
            if (dataManager.getDisplayData() != null) {
                int totalSize = dataManager.getDisplayData().list.size();
                drawInfo.showKLines.clear();
                // Unlike the loops for types 26, 16 and 27, this one also stops at the end of the
                // display list.
                for (int i = startPos; i < startPos + showKLineNum && i <= size - 1 && i < totalSize; i++) {//看当前屏的数据有多少
                    KLineInfo info = dataManager.getDisplayData().list.get(i);
                    info.subType = kLineInfos.get(i).subType;
                    drawInfo.showKLines.add(info);
                }
            }

            if (drawInfo.dyjlInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.dyjlInfo.dataVersion)) {
                drawInfo.dyjlInfo.startIndex = startPos;
                drawInfo.dyjlInfo.drawCount = showKLineNum;
                drawInfo.dyjlInfo.drawCount = Math.min(drawInfo.dyjlInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.dyjlInfo.drawCount = Math.max(0, drawInfo.dyjlInfo.drawCount);
            } else {
                drawInfo.dyjlInfo = qlindex.calcKDJ(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                drawInfo.dyjlInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 33) {
            // No version check here, so this result is recomputed on every refresh.
            drawInfo.cdgfInfo = qlindex.calcSAR(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
        } else if (chartType == 41 || chartType == 48 || chartType == 52 || chartType == 53) {
            if (dataManager.getDisplayData() != null) {
                int totalSize = dataManager.getDisplayData().list.size();
                drawInfo.showKLines.clear();
                for (int i = startPos; i < startPos + showKLineNum && i <= size - 1 && i < totalSize; i++) {//看当前屏的数据有多少
                    KLineInfo info = dataManager.getDisplayData().list.get(i);
                    info.subType = kLineInfos.get(i).subType;
                    drawInfo.showKLines.add(info);
                }
            }

            if (drawInfo.bdwInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.bdwInfo.dataVersion)) {
                drawInfo.bdwInfo.startIndex = startPos;
                drawInfo.bdwInfo.drawCount = showKLineNum;
                drawInfo.bdwInfo.drawCount = Math.min(drawInfo.bdwInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.bdwInfo.drawCount = Math.max(0, drawInfo.bdwInfo.drawCount);
            } else {
                drawInfo.bdwInfo = BDWModel.calcBDW(startPos, showKLineNum, kLineInfos);
                drawInfo.bdwInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 43) {
            // Type 43 keeps the visible bars from kLineInfos; only its result uses the
            // version-checked reuse.
            if (drawInfo.nxxInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.nxxInfo.dataVersion)) {
                drawInfo.nxxInfo.startIndex = startPos;
                drawInfo.nxxInfo.drawCount = showKLineNum;
                drawInfo.nxxInfo.drawCount = Math.min(drawInfo.nxxInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.nxxInfo.drawCount = Math.max(0, drawInfo.nxxInfo.drawCount);
            } else {
                drawInfo.nxxInfo = NXXModel.calcNXX(startPos, showKLineNum, kLineInfos);
                drawInfo.nxxInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 44) {
            if (drawInfo.hjztInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.hjztInfo.dataVersion)) {
                drawInfo.hjztInfo.startIndex = startPos;
                drawInfo.hjztInfo.drawCount = showKLineNum;
                drawInfo.hjztInfo.drawCount = Math.min(drawInfo.hjztInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                drawInfo.hjztInfo.drawCount = Math.max(0, drawInfo.hjztInfo.drawCount);
            } else {
                drawInfo.hjztInfo = HJZTModel.calcHJZT(startPos, showKLineNum, kLineInfos);
                drawInfo.hjztInfo.dataVersion = dataManager.getDataVersion();
            }
        } else if (chartType == 54) {
            // The result is applied to the visible bars through markPoints instead of being stored
            // in a drawInfo field.
            BuySellPointCalc.markPoints(qlindex.calcBuySellPoints(startPos,showKLineNum, dataManager.getIndexInput(stockInfo)),drawInfo.showKLines);
        }

        // Must follow all indicator and chart results, because calcYRange reads maLists, bollInfo
        // and the cached chart results to size the axis.
        calcYRange();

        if (viewRef.get() != null) {
            viewRef.get().onKLineDrawInfo(drawInfo);
        }

        long endTime = System.currentTimeMillis();
    }

    /**
     * Converts a drag distance in pixels to whole bars using the same stride as the layout; a
     * distance of 0 or less moves 2 bars. Example: movex 90 with candleWidth 12 moves 90 / 18 = 5
     * bars. It acts only while moveNum is above 0 and may overshoot to -1; otherwise the view
     * shows a toast.
     */
    public void scrollToNewest(float movex) {
        int move;
        if (movex > 0) {
            move = (int) (movex / (drawInfo.candleWidth + 6));
        } else {
            move = 2;
        }
        if (moveNum > 0) {
            moveNum -= move;
            if (moveNum < -1) {
                moveNum = -1;
            }
            refreshKLines();
        } else {
            if (viewRef.get() != null) {
                viewRef.get().showToast("已经达到最新K线");
            }
        }
    }

    /**
     * Only stores the types; the caller must refresh. Note that the indicator comes first and the
     * chart type second.
     */
    public void setTypeAndIndicator(int indi, int type) {
        this.chartType = type;
        this.indicatorType = indi;
    }

    /**
     * Stores all three types without refreshing; the argument order is chart type, sub indicator,
     * main indicator.
     */
    public void setTypeParams(int type, int subIndi, int indi) {
        this.chartType = type;
        this.indicatorType = indi;
        this.subIndicatorType = subIndi;
    }

    /**
     * These single-type setters refresh at once, so each change recomputes the whole window.
     */
    public void setChartType(int type) {
        this.chartType = type;
        refreshKLines();
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
        refreshKLines();
    }

    /**
     * Same argument order as setTypeParams, followed by an immediate refresh.
     */
    public void setTypeParamsAndRefresh(int chartType, int subIndicatorType, int indicatorType) {
        this.chartType = chartType;
        this.indicatorType = indicatorType;
        this.subIndicatorType = subIndicatorType;
        refreshKLines();
    }

    public void setSubIndicatorType(int subIndicatorType) {
        this.subIndicatorType = subIndicatorType;
        refreshKLines();
    }

    /**
     * 计算指标数据
     *
     * @param type 指标类型
     */
    private void computeIndicatorData(int startPos, int type) {
        KLineDataManager dataManager = KLineDataManager.getInstance();
        switch (type) {
            case 3: // MACD
                drawInfo.macdInfo = indicatorsModel.buildMacdDraw(startPos, showKLineNum, kLineInfos);
                break;
            case 4: // KDJ
                drawInfo.kdjDraw = indicatorsModel.buildKdjDraw(startPos, showKLineNum, kLineInfos);
                break;
            case 5: // RSI
                drawInfo.rsiDraw = indicatorsModel.buildRsiDraw(startPos, showKLineNum, kLineInfos);
                break;
            case 7: // WR指标数据
                // The list fields are cleared before they are refilled, so values from the
                // previous window never remain.
                drawInfo.wr10List.clear();
                drawInfo.wr10List.addAll(WRModel.calcWR(startPos, showKLineNum, kLineInfos, 10, stockInfo));
                drawInfo.wr6List.clear();
                drawInfo.wr6List.addAll(WRModel.calcWR(startPos, showKLineNum, kLineInfos, 6, stockInfo));
                break;
            case 8: // BIAS指标数据
                drawInfo.bias6List.clear();
                drawInfo.bias6List.addAll(BIASModel.calcBIAS(startPos, showKLineNum, kLineInfos, 6));
                drawInfo.bias12List.clear();
                drawInfo.bias12List.addAll(BIASModel.calcBIAS(startPos, showKLineNum, kLineInfos, 12));
                drawInfo.bias24List.clear();
                drawInfo.bias24List.addAll(BIASModel.calcBIAS(startPos, showKLineNum, kLineInfos, 24));
                drawInfo.biasList.clear();
                // Holds the default BIAS series next to the three fixed periods 6, 12 and 24.
                drawInfo.biasList.addAll(BIASModel.calcDefaultBIAS(startPos, showKLineNum, kLineInfos, stockInfo));
                break;
            case 9: // CCI指标数据
                drawInfo.cciList.clear();
                drawInfo.cciList.addAll(CCIModel.calcCCI(startPos, showKLineNum, kLineInfos, 14, stockInfo));
                break;
            case 10: // DMI指标数据
                drawInfo.dmiData = DMIModel.calcDMI(startPos, showKLineNum, kLineInfos, stockInfo);
                break;
            case 11: // DDX指标数据
                drawInfo.ddxInfo = DDXModel.calcDDX(startPos, showKLineNum, kLineInfos, stockInfo);
                break;
            case 18:
                // The qlindex cases compute from the manager's index input for this stock rather
                // than from kLineInfos.
                drawInfo.lfxjyInfo = qlindex.calcOBV(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;
            case 19:
                drawInfo.bchzInfo = qlindex.calcBIAS(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;
            case 20:
                drawInfo.bkjdsInfo = qlindex.calcWR(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;
            case 22:
                drawInfo.dlzlInfo = qlindex.calcEMA(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;

            case 21:
                drawInfo.dlzyInfo = qlindex.calcBuySellPoints(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;
            case 28:
                drawInfo.pppInfo = qlindex.calcPSY(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;
            // Uses the same version-checked reuse of startIndex and drawCount as the chart branches in
            // refreshKLines.
            case 29: // 数据未变化时只更新显示区间
                if (drawInfo.kpdInfo != null && dataManager.getCachedData() != null && dataManager.isSameVersion(drawInfo.kpdInfo.dataVersion)) {
                    drawInfo.kpdInfo.startIndex = startPos;
                    drawInfo.kpdInfo.drawCount = showKLineNum;
                    drawInfo.kpdInfo.drawCount = Math.min(drawInfo.kpdInfo.drawCount, dataManager.getCachedData().list.size() - startPos);
                    drawInfo.kpdInfo.drawCount = Math.max(0, drawInfo.kpdInfo.drawCount);
                } else {
                    drawInfo.kpdInfo = qlindex.calcMA(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                    drawInfo.kpdInfo.dataVersion = dataManager.getDataVersion();
                }
                break;
            case 30:
                drawInfo.dzbdInfo = qlindex.calcBOLL(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;
            case 31:
                drawInfo.zbjgInfo = qlindex.calcMACD(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;
            case 32:
                drawInfo.cdfxInfo = qlindex.calcROC(startPos, showKLineNum, dataManager.getIndexInput(stockInfo));
                break;

            case 46: //  波动率
                // These indicatorsModel calls pass the stock's price digit count so their values
                // share the chart's price scale.
                drawInfo.volatility = indicatorsModel.calculateVolatility(startPos, showKLineNum, kLineInfos, stockInfo.priceDigits);
                break;
            case 39: // 多空比
                drawInfo.bullBearRatio = indicatorsModel.calculateBullBearRatio(startPos, showKLineNum, kLineInfos);
                break;
            case 38:
                drawInfo.multiRsi = indicatorsModel.calculateMultiRsi(startPos, showKLineNum, kLineInfos, stockInfo.priceDigits);
                break;
            case 37:
                drawInfo.oscillator = indicatorsModel.calculateOscillatorWithColors(startPos, showKLineNum, kLineInfos, stockInfo.priceDigits);
                break;
            case 57:
                drawInfo.emaOscillator = indicatorsModel.calculateStochasticBands(startPos, showKLineNum, kLineInfos, stockInfo.priceDigits);
                break;
            // Types 42 and 51 share the emaDeviation field, so switching between them overwrites
            // the same result.
            case 42:
            case 51:
                // priceDigits is cast to int only for this call.
                drawInfo.emaDeviation = indicatorsModel.calculateTypicalPriceMacd(startPos, showKLineNum, kLineInfos, (int) stockInfo.priceDigits);
                break;
            case 47:
                drawInfo.smaChannel = indicatorsModel.calculateSmaChannel(startPos, showKLineNum, kLineInfos, stockInfo.priceDigits);
                break;
            case 56: //  均线偏离率
                drawInfo.maDeviation = indicatorsModel.calculateMaDeviation(startPos, showKLineNum, kLineInfos, stockInfo.priceDigits);
                break;

            default:
                break;
        }
    }

    /**
     * Widens candles by 2 pixels while the width is at most 40, so the widest is 42. Example:
     * width 40 becomes 42 and the stride 48, so a 1080-pixel canvas shows 22 bars. At 42 only a
     * toast is shown.
     */
    public void zoomIn() {
        float itemX = drawInfo.candleWidth;
        if (itemX <= 40) {
            itemX += 2;
            drawInfo.candleWidth = itemX;
            refreshKLines();
        } else {
            if (viewRef.get() != null) {
                viewRef.get().showToast("不能再放大了");
            }
        }
    }

    /**
     * Returns -1 with no data, 0 on the call that first raises needAlign at the oldest edge, and 1
     * after a move or when alignment is already pending. Each step moves 2 bars, clamped to size -
     * showKLineNum. Example: 500 bars and 60 shown give a limit of 440, so moveNum 439 becomes
     * 440.
     */
    public int scrollToOldestWithRet() {
        if (kLineInfos == null || kLineInfos.size() == 0) {
            return -1;
        }
        // 获取当前能移动的分时信息最大值
        int maxMoveCount = kLineInfos.size() - showKLineNum;
        if (moveNum < maxMoveCount) {
            moveNum += 2;
            if (moveNum > maxMoveCount) {
                moveNum = maxMoveCount;
            }
            refreshKLines();
            return 1;
        } else {
            // No refresh happens here; the raised flag takes effect on the next setData.
            if (!needAlign) {
                needAlign = true;
                return 0;
            }
        }
        return 1;
    }

    /**
     * Steps 2 bars toward the newest and clamps at 0, unlike scrollToNewest, which clamps at -1.
     */
    public void scrollNewerBy() {
        if (moveNum > 0) {
            moveNum -= 2;
            if (moveNum < 0) {
                moveNum = 0;
            }
            refreshKLines();
        } else {
            if (viewRef.get() != null) {
                viewRef.get().showToast("已经达到最新K线");
            }
        }
    }

    /**
     * Steps the width down by 2; exactly 2 becomes 1, and 3 also ends at 1. Below 2 only a toast
     * is shown. Returns true in every case.
     */
    public boolean zoomOut() {
        float itemX = drawInfo.candleWidth;
        if (itemX >= 2) {
            if (itemX == 2) {
                drawInfo.candleWidth = 1;
                refreshKLines();
            } else {
                itemX -= 2;
                drawInfo.candleWidth = itemX;
                refreshKLines();
            }
            return true;
        } else {
            if (viewRef.get() != null) {
                viewRef.get().showToast("不能再缩小了");
            }
            return true;
        }
    }

    /**
     * Sets the window to start one bar past the newest position but does not clear needAlign or
     * refresh.
     */
    public void resetScroll() {
        startOffset = 0;
        lastTotalKLines = 0;
        moveNum = -1;
    }

    /**
     * Returns -1 with no data, 0 when it raises needAlign and records the current size, and 1
     * otherwise. Moves only while moveNum is below the limit minus 2. Example: 500 bars, 60 shown,
     * limit 440; moveNum 390 plus 20 gives 410, above 440 - 40, so it refreshes and returns 0.
     */
    public int scrollByOffset(float movex) {
        if (kLineInfos == null || kLineInfos.size() == 0) {
            return -1;
        }
        int move;
        if (movex > 0) {
            // Pixels become whole bars with the same stride used by the layout; 0 or less means 2
            // bars.
            move = (int) (movex / (drawInfo.candleWidth + 6));
        } else {
            move = 2;
        }
        // 获取当前能移动的分时信息最大值
        int maxMoveCount = kLineInfos.size() - showKLineNum;
        QlgLog.debug(TAG, "mTotalKLines大小" + kLineInfos.size() + ",mShowKLineNum="+ showKLineNum+",num="+maxMoveCount+",moveNum="+moveNum+",movex="+movex+",move="+move, new Object[0]);
        if (moveNum < maxMoveCount - 2) {
            moveNum += move;
            if (moveNum > maxMoveCount) {
                moveNum = maxMoveCount;
            }
            refreshKLines();
            // The 40-bar margin raises needAlign before the oldest bar is reached.
            if (moveNum > maxMoveCount - 40 && !needAlign) {
                QlgLog.debug(TAG, "向右滑动" + move + "虽然画面还有数据,但是要补齐", new Object[0]);
                needAlign = true;
                lastTotalKLines = kLineInfos.size();
                return 0;
            }
        } else {
            if (!needAlign) {
                needAlign = true;
                lastTotalKLines = kLineInfos.size();
                return 0;
            }
        }
        return 1;
    }

    /**
     * Pads the range by one eighth of its span on each side using long division. Example: 1000 to
     * 1800 gives a span of 800 and a pad of 100, so the range becomes 900 to 1900; a span under 8
     * adds nothing.
     */
    private void expandRange(KLineDrawInfo drawInfo) {
        long diff = (drawInfo.maxValue - drawInfo.minValue);
        long expand = diff / 8;
        drawInfo.maxValue += expand;
        drawInfo.minValue -= expand;
    }

    /**
     * 计算Y轴范围
     */
    private void calcYRange() {
        if (drawInfo == null || drawInfo.showKLines == null || drawInfo.showKLines.size() == 0) {
            return;
        }
        KLineInfo firstInfo = drawInfo.showKLines.get(0);
        drawInfo.maxValue = firstInfo.high;
        drawInfo.minValue = firstInfo.low;
        drawInfo.maxVolume = firstInfo.volume;
        // The volume axis always starts at 0; only the maximum comes from the bars.
        drawInfo.minVolume = 0;
        for (KLineInfo kinfo : drawInfo.showKLines) {
            drawInfo.maxValue = Math.max(drawInfo.maxValue, kinfo.high);
            drawInfo.minValue = Math.min(drawInfo.minValue, kinfo.low);
            drawInfo.maxVolume = Math.max(drawInfo.maxVolume, kinfo.volume);
        }

        // 扩展最大值和最小值
        expandRange(drawInfo);

        // Keeps the padded price range before any overlay widens maxValue and minValue; the
        // overlays below seed their own ranges from it.
        drawInfo.priceMax = drawInfo.maxValue;
        drawInfo.priceMin = drawInfo.minValue;
        // 计算均线的最大值和最小值
        if (chartType == 12 || chartType == 17) {
            if (drawInfo.maLists != null && !drawInfo.maLists.isEmpty() && drawInfo.maLists.get(0) != null) {
                for (int i = 0; i < drawInfo.maLists.size(); i++) {
                    List<MA> mas = drawInfo.maLists.get(i);
                    for (MA twoHourInfo : mas) {
                        // Points marked not valid are skipped; valid values are rounded outward
                        // with ceil and floor so the axis stays on whole units.
                        if (twoHourInfo.valid) {
                            drawInfo.maxValue = (long) Math.ceil(Math.max(drawInfo.maxValue, twoHourInfo.value));
                            drawInfo.minValue = (long) Math.floor(Math.min(drawInfo.minValue, twoHourInfo.value));
                        }
                    }
                }
            }
        } else if (chartType == 6) {
            if (drawInfo.bollInfo != null) {
                for (Double value : drawInfo.bollInfo.middle) {
                    // Positive infinity is skipped in each band; every other value can widen the
                    // range.
                    if (value != Double.POSITIVE_INFINITY) {
                        drawInfo.maxValue = (long) Math.ceil(Math.max(drawInfo.maxValue, (value)));
                        drawInfo.minValue = (long) Math.floor(Math.min(drawInfo.minValue, (value)));
                    }
                }
                for (Double value : drawInfo.bollInfo.upper) {
                    if (value != Double.POSITIVE_INFINITY) {
                        drawInfo.maxValue = (long) Math.ceil(Math.max(drawInfo.maxValue, (value)));
                        drawInfo.minValue = (long) Math.floor(Math.min(drawInfo.minValue, (value)));
                    }
                }
                for (Double value : drawInfo.bollInfo.lower) {
                    if (value != Double.POSITIVE_INFINITY) {
                        drawInfo.maxValue = (long) Math.ceil(Math.max(drawInfo.maxValue, (value)));
                        drawInfo.minValue = (long) Math.floor(Math.min(drawInfo.minValue, (value)));
                    }
                }
            }
        } else if (chartType == 27) {
            if (drawInfo.jsscInfo != null) {
                // These charts keep their own range in maxValue and minValue, seeded from the padded price
                // range; maxValue and minValue stay unchanged.
                drawInfo.jsscInfo.maxValue = drawInfo.priceMax;
                drawInfo.jsscInfo.minValue = drawInfo.priceMin;

                // Reads rows 1, 3 and 4; row 2 is skipped.
                for (int i = 1; i < 5; i++) {
                    if (i == 2) {
                        continue;
                    }

                    // j runs from startIndex over drawCount entries and stops early at totalCount.
                    for (int j = drawInfo.jsscInfo.startIndex; j < drawInfo.jsscInfo.startIndex + drawInfo.jsscInfo.drawCount && j < drawInfo.jsscInfo.totalCount; j++) {
                        if (!isValidValue(drawInfo.jsscInfo.data[i][j])) {
                            continue;
                        }
                        drawInfo.jsscInfo.maxValue = (float) Math.max(drawInfo.jsscInfo.maxValue, drawInfo.jsscInfo.data[i][j]);
                        drawInfo.jsscInfo.minValue = (float) Math.min(drawInfo.jsscInfo.minValue, drawInfo.jsscInfo.data[i][j]);
                    }
                }
            }
        } else if (chartType == 26) {
            if (drawInfo.hjjtInfo != null) {
                drawInfo.hjjtInfo.maxValue = drawInfo.priceMax;
                drawInfo.hjjtInfo.minValue = drawInfo.priceMin;

                // Rows 4 up to lineCount.
                for (int i = 4; i < drawInfo.hjjtInfo.lineCount; i++) {
                    for (int j = drawInfo.hjjtInfo.startIndex; j < drawInfo.hjjtInfo.startIndex + drawInfo.hjjtInfo.drawCount && j < drawInfo.hjjtInfo.totalCount; j++) {
                        if (!isValidValue(drawInfo.hjjtInfo.data[i][j])) {
                            continue;
                        }
                        drawInfo.hjjtInfo.maxValue = (float) Math.max(drawInfo.hjjtInfo.maxValue, drawInfo.hjjtInfo.data[i][j]);
                        drawInfo.hjjtInfo.minValue = (float) Math.min(drawInfo.hjjtInfo.minValue, drawInfo.hjjtInfo.data[i][j]);
                    }
                }
            }
        }


        if (chartType == 16) {
            if (drawInfo.dyltInfo != null) {
                drawInfo.dyltInfo.maxValue = drawInfo.priceMax;
                drawInfo.dyltInfo.minValue = drawInfo.priceMin;

                // Rows 2 up to lineCount.
                for (int i = 2; i < drawInfo.dyltInfo.lineCount; i++) {
                    for (int j = drawInfo.dyltInfo.startIndex; j < drawInfo.dyltInfo.startIndex + drawInfo.dyltInfo.drawCount && j < drawInfo.dyltInfo.totalCount; j++) {
                        if (!isValidValue(drawInfo.dyltInfo.data[i][j])) {
                            continue;
                        }
                        drawInfo.dyltInfo.maxValue = (float) Math.max(drawInfo.dyltInfo.maxValue, drawInfo.dyltInfo.data[i][j]);
                        drawInfo.dyltInfo.minValue = (float) Math.min(drawInfo.dyltInfo.minValue, drawInfo.dyltInfo.data[i][j]);
                    }
                }
            }
        }

        if (chartType == 41 || chartType == 48
                || chartType == 52 || chartType == 53) {
            if (drawInfo.bdwInfo != null) {
                long max = drawInfo.maxValue;
                long min = drawInfo.minValue;

                // Reads rows 4 and 5 of the shared result, with values truncated to long.
                for (int i = 4; i < 6; i++) {
                    for (int j = drawInfo.bdwInfo.startIndex; j < drawInfo.bdwInfo.drawCount + drawInfo.bdwInfo.startIndex && j < drawInfo.bdwInfo.totalCount; j++) {
                        if (!isValidValue(drawInfo.bdwInfo.data[i][j])) {
                            continue;
                        }
                        max = Math.max(max, (long) drawInfo.bdwInfo.data[i][j]);
                        min = Math.min(min, (long) drawInfo.bdwInfo.data[i][j]);
                    }
                }

                // Example: max 2000 and min 500 give a span of 1500 and a pad of 100, so the range
                // becomes 400 to 2100 unless the price range is already wider.
                long diff = (max - min);
                long expand = diff / 15;
                max = max + expand;
                min = min - expand;

                if (drawInfo.maxValue < max) {
                    drawInfo.maxValue = max;
                }
                if (drawInfo.minValue > min) {
                    drawInfo.minValue = min;
                }
            }
        } else if (chartType == 43) {
            if (drawInfo.nxxInfo != null) {
                long max = drawInfo.maxValue;
                long min = drawInfo.minValue;
                // Reads only row 0, and unlike the four shared types it adds no padding.
                double[] res = drawInfo.nxxInfo.data[0];
                for (int j = drawInfo.nxxInfo.startIndex; j < drawInfo.nxxInfo.drawCount + drawInfo.nxxInfo.startIndex && j < drawInfo.nxxInfo.totalCount; j++) {
                    if (!isValidValue(res[j])) {
                        continue;
                    }
                    max = Math.max(max, (long) res[j]);
                    min = Math.min(min, (long) res[j]);
                }

                if (drawInfo.maxValue < max) {
                    drawInfo.maxValue = max;
                }
                if (drawInfo.minValue > min) {
                    drawInfo.minValue = min;
                }
            }
        } else if (chartType == 44) {
            if (drawInfo.hjztInfo != null) {
                long max = drawInfo.maxValue;
                long min = drawInfo.minValue;
                // Reads only row 4, widening the price range without padding.
                double[] resHJ = drawInfo.hjztInfo.data[4];
                for (int j = drawInfo.hjztInfo.startIndex; j < drawInfo.hjztInfo.drawCount + drawInfo.hjztInfo.startIndex && j < drawInfo.hjztInfo.totalCount; j++) {
                    if (!isValidValue(resHJ[j])) {
                        continue;
                    }
                    max = Math.max(max, (long) resHJ[j]);
                    min = Math.min(min, (long) resHJ[j]);
                }

                if (drawInfo.maxValue < max) {
                    drawInfo.maxValue = max;
                }
                if (drawInfo.minValue > min) {
                    drawInfo.minValue = min;
                }
            }
        }

        QlgLog.debug(TAG, "最大值：" + drawInfo.maxValue + " 最小值：" + drawInfo.minValue, new Object[0]);
    }

    /**
     * Values of magnitude 1E20 or more are rejected, and NaN also fails because every comparison
     * with NaN is false.
     */
    private boolean isValidValue(double value) {
        return -1E20 < value && value < 1E20;
    }

    /**
     * The pixel stride per bar; it matches the divisor used to size the window and to turn scroll
     * distances into bars.
     */
    public float getItemWidth() {
        return drawInfo.candleWidth + 6;
    }

    /**
     * Chart type 45 uses a step of 4, and every other type uses 2.
     */
    private int getSampleStep(int type) {
        return type == 45 ? 4 : 2;
    }

}
