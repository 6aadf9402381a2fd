/*
 * Builds the display values for exchange pledged-repo quotes. It reads each code's term in days
 * and a holiday list from the pledged INI config, works out the trading and settlement dates, and
 * fills item values by item type. The date fields must be filled first, through
 * getPledgedBeanByCode or loadPledgedBean followed by fillPeriodDates, because fillItemValue reads
 * them. The bean's code, name, ratio and note fields hold dates here. Per the debug logs they are
 * the first trade date, the first finish date, the last trade date and the maturity date.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.WeekDayUtils;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.bean.HqPledgedItemBean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class HqPledgedUtils {

    private static final String TAG = "HqPledgedUtils";

    public static void fillDishGridInfo(DishGridInfo dishGridInfo, StockInfo stockBean, HqPledgedBean pledgedBean) {
        // The colour is reset to the main text colour on every fill, so a colour left over from an
        // earlier quote is not kept.
        dishGridInfo.displayValue.color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        HqPledgedItemBean itemBean = new HqPledgedItemBean();
        // The absolute value is taken, so a negative itemType selects the same case as its
        // positive form.
        itemBean.type = Math.abs(dishGridInfo.itemType);
        fillItemValue(itemBean, stockBean, pledgedBean);
        // The item is new, so its title is empty unless fillItemValue set one, which only type 2
        // does. Otherwise the grid keeps its configured title.
        if (!TextUtils.isEmpty(itemBean.title)) {
            dishGridInfo.title = itemBean.title;
        }
        dishGridInfo.displayValue.text = itemBean.value;
    }

    private static String handleSpecialData(String value) {
        String resultStr = "--";
        if (TextUtils.isEmpty(resultStr)) {
            return resultStr;
        }
        double resultValue;
        // A value that parses to zero becomes "--". So does a value that does not parse, after the
        // error is logged. Anything else is returned unchanged: "0.00" gives "--" and "1.25" gives
        // "1.25".
        try {
            resultValue = Double.parseDouble(value);
            resultStr = (0 == resultValue) ? "--" : value;
        } catch (Exception e) {
            QlgLog.error(TAG, "handleSpecialData--->" + e.toString());
        }

        return resultStr;
    }

    /**
     * 根据代码获取对应的配置项，并计算相关日期
     */
    public static HqPledgedBean getPledgedBeanByCode(String code) {
        MIniFile pledgedIniFile = QlgHqApp.getInstance().getPledgedConfig();
        // If the code is not in the config, count keeps its default. The dates are then still
        // computed from that default.
        HqPledgedBean pledgedBean = loadPledgedBean(pledgedIniFile, code);
        List<String> holidays = loadHolidays(pledgedIniFile);
        fillPeriodDates(pledgedBean, holidays);
        return pledgedBean;
    }

    /**
     * 根据时间判断是否为非交易日，包括周六周日，节假日
     *
     * @param date     yyyyMMdd
     */
    private static boolean isNonTradingDay(final String date, List<String> holidays) {
        // With a null holiday list or an empty date, the day counts as a trading day, and even
        // weekends are not checked.
        if (holidays == null || TextUtils.isEmpty(date)) {
            return false;
        }
        // The weekday labels six and seven are Saturday and Sunday. Both are non-trading days
        // whatever the holiday list says.
        if (TextUtils.equals(WeekDayUtils.getWeekDay(date), "六") || TextUtils.equals(WeekDayUtils.getWeekDay(date), "七")) {
            return true;
        }
        // Holidays are compared as exact yyyyMMdd strings, so an entry in any other format never
        // matches.
        for (String holiday : holidays) {
            if (TextUtils.equals(holiday, date)) {
                return true;
            }
        }
        return false;
    }

    public static List<HqPledgedItemBean> fillItems(List<HqPledgedItemBean> itemBeanList, StockInfo stockBean, HqPledgedBean pledgedBean) {
        // A null list or null bean leaves the items untouched. The same list instance is always
        // returned.
        if (itemBeanList != null && pledgedBean != null) {
            for (HqPledgedItemBean itemBean : itemBeanList) {
                fillItemValue(itemBean, stockBean, pledgedBean);
            }
        }
        return itemBeanList;
    }

    public static List<HqPledgedItemBean> loadPledgedItems(MIniFile iniFile) {
        List<HqPledgedItemBean> itemBeanList = new ArrayList<>();

        if (iniFile == null) {
            return itemBeanList;
        }

        // The count defaults to 0, so a missing section gives an empty list. Each entry cN holds
        // the title in field 1 and the type code in field 2.
        int num = iniFile.readInt("沪深质押式回购_盘口条目", "num", 0);

        for (int i = 0; i < num; i++) {
            String pledgedItem = iniFile.readString("沪深质押式回购_盘口条目", "c" + (i + 1), "");
            String title = STD.getStringField(pledgedItem, 1, ',');
            int type = STD.getIntField(pledgedItem, 2, ',');
            HqPledgedItemBean itemBean = new HqPledgedItemBean();
            itemBean.title = title;
            itemBean.type = type;
            itemBeanList.add(itemBean);
        }
        return itemBeanList;
    }

    private static void fillItemValue(HqPledgedItemBean itemBean, StockInfo stockBean, HqPledgedBean pledgedBean) {
        if (itemBean == null || stockBean == null || pledgedBean == null) {
            return;
        }
        // Market 1 selects the 100000-yuan amounts and wording. Every other market uses the
        // 1000-yuan ones.
        boolean stockFlag = (stockBean.market == 1);
        // This is the day count between the two finish dates as DateUtils computes it. Both case 1
        // and the yield in case 2 use it.
        int timeSpan = DateUtils.getDaysBetween(pledgedBean.note, pledgedBean.name);
        switch (itemBean.type) {
            case 1:
                //剩余天数
                itemBean.value = timeSpan + "天";
                break;
            case 2:
                //预期收益
                byte decimal = stockBean.decimal;
                // The scale defaults to 100, or is 10 to the power of decimal when decimal is
                // positive, so decimal 3 gives 1000. It is passed to NumConverter as the price
                // scale.
                int priceUnit = 100;
                if (decimal > 0) {
                    priceUnit = (int) Math.pow(10, decimal);
                }
                if (stockFlag) {
                    itemBean.title = "预期每十万元收益";
                    // The price is taken as an annual percentage rate: principal times rate times
                    // days, divided by 365 times 100. With a rate reading 2.5 and 7 days, that is
                    // 100000 * 2.5 * 7 / 36500 ≈ 47.95 before NumConverter applies priceUnit.
                    itemBean.value = NumConverter.format(100000 * stockBean.price * timeSpan / (365 * 100f), priceUnit, 2);
                } else {
                    itemBean.title = "预期每千元收益";
                    itemBean.value = NumConverter.format(1000 * stockBean.price * timeSpan / (365 * 100f), priceUnit, 2);
                }
                break;
            case 3:
                //最后交易日
                itemBean.value = DateUtils.formatDate(pledgedBean.ratio, '-') + "(" + WeekDayUtils.getWeekDay(pledgedBean.ratio) + ")";
                break;
            case 4:
                //到期
                itemBean.value = DateUtils.formatDate(pledgedBean.note, '-') + "(" + WeekDayUtils.getWeekDay(pledgedBean.note) + ")";
                break;
            case 5:
                //起购额
                itemBean.value = (stockFlag ? "100000" : "1000") + "元";
                break;
            case 6:
                itemBean.value = stockFlag ? "100" : "10";
                break;
            case 7:
                itemBean.value = NumConverter.format(stockBean.bondQuote.price, 6, stockBean.decimal);
                break;
            case 8:
                // The rate is formatted to one decimal place and its trailing zeros and dot are
                // trimmed, so 2.0 becomes "2". A zero then shows as "--".
                itemBean.value = handleSpecialData(CommonUtils.trimDot(CommonUtils.trimZero(NumConverter.format(stockBean.bondQuote.rate, 6, 1))));
                break;
            case 9:
                itemBean.value = handleSpecialData(NumConverter.format(stockBean.bondQuote.interest, 6, stockBean.decimal));
                break;
        }

    }

    /**
     * 根据代码判断属于哪个品种
     */
    public static int getPledgeType(String code) {
        QlgLog.debug(TAG, "getPledgeType:code:" + code);
        // Only code prefixes decide the type: "204" gives 100 and "1318" gives 101. Empty or
        // unknown codes give -1, which isPledgeType rejects.
        if (TextUtils.isEmpty(code)) {
            return -1;
        }
        if (code.startsWith("204")) {
            return 100;

        } else if (code.startsWith("1318")) {
            return 101;
        }

        return -1;
    }

    private static String getNextTradingDay(final String dateStr, List<String> holidays) {
        return getTradingDateAfter(dateStr, holidays, 1);
    }

    private static String getTradingDateAfter(final String dateStr, List<String> holidays, int days) {
        String currentDate = dateStr;
        // The offset is in calendar days. Only the landing date is moved forward one day at a time
        // until it is a trading day. From a Thursday, an offset of 3 lands on Sunday and moves on
        // to Monday.
        String resultDate = DateUtils.addDays(days, currentDate, "yyyyMMdd");

        while (isNonTradingDay(resultDate, holidays)) {
            resultDate = getTradingDateAfter(resultDate, holidays, 1);
            QlgLog.debug(TAG, "specifyDate:" + resultDate);
        }
        return resultDate;
    }

    /**
     * 根据所给的数据，计算生成其他日期
     */
    public static void fillPeriodDates(HqPledgedBean pledgedBean, List<String> holidays) {
        String currentDate = DateUtils.getCurrentDate();

        // code is today if today is a trading day, otherwise the next trading day.
        pledgedBean.code = isNonTradingDay(currentDate, holidays) ? getNextTradingDay(currentDate, holidays) : currentDate;
        pledgedBean.name = getNextTradingDay(pledgedBean.code, holidays);
        // If count is 0, for example because the code was not found, ratio equals code and note
        // equals name, which makes the span in case 1 zero days.
        pledgedBean.ratio = getTradingDateAfter(pledgedBean.code, holidays, pledgedBean.count);
        pledgedBean.note = getNextTradingDay(pledgedBean.ratio, holidays);
        QlgLog.debug(TAG, "dayPeriod:" + pledgedBean.count + " currentDate:" + currentDate);
        QlgLog.debug(TAG, "fristTradeDate:" + pledgedBean.code + " fristFinishDate:" + pledgedBean.name);
        QlgLog.debug(TAG, " endTradeDate:" + pledgedBean.ratio + " endFinishDate:" + pledgedBean.note);

    }

    public static HqPledgedBean loadPledgedBean(MIniFile iniFile, String code) {
        HqPledgedBean pledgedBean = new HqPledgedBean();
        if (iniFile == null || TextUtils.isEmpty(code)) {
            return pledgedBean;
        }
        // The count defaults to 100 when the key is missing. The loop stops at the first empty
        // entry, and the first entry whose field 1 equals the code wins. Its term in days comes
        // from field 3.
        int num = iniFile.readInt("国债_市场_天数", "num", 100);
        for (int i = 0; i < num; i++) {
            String pledgedItem = iniFile.readString("国债_市场_天数", "c" + (i + 1), "");
            if (TextUtils.isEmpty(pledgedItem)) {
                break;
            }
            String code1 = STD.getStringField(pledgedItem, 1, ',');
            if (TextUtils.equals(code, code1)) {
                int market = STD.getIntField(pledgedItem, 2, ',');
                int dayPeriod = STD.getIntField(pledgedItem, 3, ',');
                pledgedBean.count = dayPeriod;
                break;
            }
        }
        return pledgedBean;
    }

    public static List<String> loadHolidays(MIniFile iniFile) {
        List<String> holidays = new ArrayList<>();
        if (iniFile == null) {
            return holidays;
        }
        // This section uses the same numbering scheme: at most num entries, stopping at the first
        // empty one. Only field 1 of each entry is kept as the date.
        int num = iniFile.readInt("Holiday_非交易日", "num", 100);

        for (int i = 0; i < num; i++) {
            String holiday = iniFile.readString("Holiday_非交易日", "c" + (i + 1), "");
            if (TextUtils.isEmpty(holiday)) {
                break;
            }
            holidays.add(STD.getStringField(holiday, 1, ','));
        }
        return holidays;
    }

    //质押式国债品种
    public static boolean isPledgeType(int type) {
        // These are the two codes that getPledgeType returns for recognised prefixes.
        return type == 100 || type == 101;
    }

}
