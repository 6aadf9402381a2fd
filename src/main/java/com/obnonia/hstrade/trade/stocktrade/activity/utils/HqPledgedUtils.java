package com.obnonia.hstrade.trade.stocktrade.activity.utils;

import android.text.TextUtils;

import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.WeekDayUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * Classifies pledge codes and works out trade and finish dates in yyyyMMdd. Weekends and holidays
 * listed in the ini file are skipped.
 */
public class HqPledgedUtils {

    private static final String TAG = "HqPledgedUtils";

    /**
     * Codes starting with "204" give 100, and codes starting with "1318" give 101. Null, empty or
     * any other code gives -1.
     */
    public static int getPledgeType(String stockCode) {
        L.log(TAG, "getPledgeType:code:" + stockCode);
        if (TextUtils.isEmpty(stockCode))
            return -1;
        if (stockCode.startsWith("204"))
            return 100;
        if (stockCode.startsWith("1318"))
            return 101;
        return -1;
    }

    /**
     * Two calendar days ahead, then moved forward past any non-trade days.
     */
    public static String getNextTradeDate(String currentDate, List<String> Holidays) {
        return getTradeDateAfterDays(currentDate, Holidays, 2);
    }

    // Weekends and listed holidays are non-trade days
    private static boolean isNonTradeDay(String fristTradeDate, List<String> Holidays) {

        // A null holiday list or an empty date counts as a trade day, even on a weekend.
        if ((Holidays == null) || TextUtils.isEmpty(fristTradeDate)) {
            return false;
        }

        if (TextUtils.equals(WeekDayUtils.getWeekDay(fristTradeDate), "六")
                || TextUtils.equals(WeekDayUtils.getWeekDay(fristTradeDate), "七")) {
            return true;
        } else {

            for (String Holiday : Holidays) {

                // Exact string match, so holidays must use the same yyyyMMdd form as the dates.
                if (TextUtils.equals(Holiday, fristTradeDate)) {
                    return true;
                }
            }

        }
        return false;
    }

    public static String getTradeDateAfterDays(String currentDate, List<String> Holidays, int days) {
        // Adds the days in yyyyMMdd form, then moves forward while the date is a non-trade day.
        String specifyDate = DateUtils.addDays(days, currentDate, "yyyyMMdd");
        while (isNonTradeDay(specifyDate, Holidays)) {
            specifyDate = shiftTradeDate(specifyDate, Holidays, 2);
            L.log(TAG, "specifyDate:" + specifyDate);
        }
        return specifyDate;
    }

    private static String getNextTradeDay(String currentDate, List<String> Holidays) {
        return shiftTradeDate(currentDate, Holidays, 1);
    }

    /**
     * Adds {@code days} calendar days, not trade days, then moves forward one day at a time to the first
     * trade day. Recursion depth grows with each run of consecutive non-trade days.
     */
    private static String shiftTradeDate(String currentDate, List<String> Holidays, int days) {
        String specifyDate = DateUtils.addDays(days, currentDate, "yyyyMMdd");
        while (isNonTradeDay(specifyDate, Holidays)) {
            specifyDate = shiftTradeDate(specifyDate, Holidays, 1);
            L.log(TAG, "specifyDate:" + specifyDate);
        }
        return specifyDate;
    }

    public static List<HqPledgedItemBean> loadPledgedItems(MIniFile iniFile) {
        // Reads rows c1..cnum, with num defaulting to 0. The parsed fields are not stored in the
        // beans.
        List<HqPledgedItemBean> itemList = new ArrayList();

        if (iniFile == null) {
            return itemList;
        }

        String strStoceSec = "沪深质押式回购_盘口条目";

        int Rows = iniFile.readInt(strStoceSec, "num", 0);
        for (int iRow = 0; iRow < Rows; ) {
            iRow++;
            String strItem = iniFile.readString(strStoceSec, "c" + iRow, "");

            HqPledgedItemBean info = new HqPledgedItemBean();
            STD.getField(strItem, 1, ',');
            STD.getIntField(strItem, 2, ',');
            itemList.add(info);
        }
        return itemList;
    }

    public static boolean isPledgeType(int type) {
        return (type == 100) || (type == 101);
    }

    public static void initPledgeDates(HqPledgedBean infoBean, List<String> Holidays) {
        // Starts from the device's current date.
        String currentDate = DateUtils.getCurrentDate();
        // 如果当天是非交易日，则初始化为下个交易日
        infoBean.firstTradeDate = isNonTradeDay(currentDate, Holidays) ? getNextTradeDay(currentDate, Holidays) : currentDate;
        infoBean.nextTradeDate = getNextTradeDate(infoBean.firstTradeDate, Holidays);

        infoBean.firstFinishDate = getNextTradeDay(infoBean.firstTradeDate, Holidays);

        // dayPeriod comes from findPledgeBean; if no code matched, it keeps the bean's default.
        infoBean.endTradeDate = shiftTradeDate(infoBean.firstTradeDate, Holidays, infoBean.dayPeriod);
        infoBean.endFinishDate = getNextTradeDay(infoBean.endTradeDate, Holidays);

        L.log(TAG, "dayPeriod:" + infoBean.dayPeriod + " currentDate:" + currentDate);
        L.log(TAG, "fristTradeDate:" + infoBean.firstTradeDate + " fristFinishDate:" + infoBean.firstFinishDate);
        L.log(TAG, " endTradeDate:" + infoBean.endTradeDate + " endFinishDate:" + infoBean.endFinishDate);
    }

    /**
     * Same as initPledgeDates but starts at fromDate and leaves nextTradeDate unset.
     */
    public static void initPledgeDatesFrom(HqPledgedBean infoBean, List<String> Holidays, String fromDate) {
        // 如果当天是非交易日，则初始化为下个交易日

        infoBean.firstTradeDate = (isNonTradeDay(fromDate,Holidays)) ? getNextTradeDay(fromDate,Holidays) : fromDate;

        infoBean.firstFinishDate = getNextTradeDay(infoBean.firstTradeDate, Holidays);

        infoBean.endTradeDate = shiftTradeDate(infoBean.firstTradeDate, Holidays, infoBean.dayPeriod);
        infoBean.endFinishDate = getNextTradeDay(infoBean.endTradeDate, Holidays);

        L.log(TAG, "dayPeriod:" + infoBean.dayPeriod + " currentDate:" + fromDate);
        L.log(TAG, "fristTradeDate:" + infoBean.firstTradeDate + " fristFinishDate:" + infoBean.firstFinishDate);
        L.log(TAG, " endTradeDate:" + infoBean.endTradeDate + " endFinishDate:" + infoBean.endFinishDate);
    }

    /**
     * Always returns a bean; with no match, its fields stay at their defaults. The first matching
     * code wins, and reading stops at the first empty row, with num defaulting to 100.
     */
    public static HqPledgedBean findPledgeBean(MIniFile iniFile, String stockCode) {
        HqPledgedBean infoBean = new HqPledgedBean();
        if (null == iniFile || TextUtils.isEmpty(stockCode))
            return infoBean;

        String strSec = "国债_市场_天数";
        int Rows = iniFile.readInt(strSec, "num", 100);
        for (int iRow = 0; iRow < Rows; ) {
            iRow++;
            String strItem = iniFile.readString(strSec, "c" + iRow, "");
            if(TextUtils.isEmpty(strItem))
                break;

            String code = STD.getField(strItem, 1, ',');

            if (!TextUtils.equals(stockCode, code))
                continue;

            infoBean.stockCode = code;
            infoBean.market = STD.getIntField(strItem, 2, ',');
            infoBean.dayPeriod = STD.getIntField(strItem, 3, ',');
            break;
        }
        return infoBean;
    }

    public static List<String> loadHolidays(MIniFile iniFile) {
        List<String> itemList = new ArrayList();

        if (iniFile == null) {
            return itemList;
        }

        String strStoceSec = "Holiday_非交易日";

        // Keeps the first comma field of each row and stops at the first empty row, reading at
        // most num rows (default 100).
        int Rows = iniFile.readInt(strStoceSec, "num", 100);
        for (int iRow = 0; iRow < Rows; ) {
            iRow++;
            String strItem = iniFile.readString(strStoceSec, "c" + iRow, "");
            if (TextUtils.isEmpty(strItem))
                break;

            String Holiday = STD.getField(strItem, 1, ',');
            itemList.add(Holiday);
        }
        return itemList;
    }
}
