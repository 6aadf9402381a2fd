/*
 * Builds display data for quote figures. Each builder turns a number into a StockItemData: its
 * text comes from NumConverter or the "--" placeholder, and its colors come from the current
 * SkinManager skin, picked by the value's sign or by comparing it with a reference value.
 * getTrendSign produces trend codes that getColorForSign turns into colors, and the compare
 * builders write the same three codes into item.trend. The type helpers read StockInfo.type and
 * subType to choose decimal counts for prices and a display type. currentDateString supplies the
 * yyyyMMdd text that the days-left builder compares against.
 */
package com.obnonia.wealth.common.utils;

import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class StockUtils {
	//空值
	public static String EMPTY_VALUE = "--";

	/**
	 * Trend codes are equal -1, up 0 and down -2, so a trend of 0 means rising, not neutral.
	 */
	public final static int TREND_EH = -1;  //等于
	public final static int TREND_UP = 0;    //上涨
	public final static int TREND_DOWN = -2; //下跌

	/**
	 *功能描述 比较两个数值,返回对应的字体颜色
	 */
	public static int getTrendColor(long currentValue, long preValue) {
		// getTrendSign returns only the three codes, so no input reaches the trailing return 0.
		// The gray case reads its color through the skin's Resources rather than through
		// SkinManager.getColor.
		int trend = getTrendSign(currentValue, preValue);
		if (trend == TREND_EH) {
			return SkinManager.getInstance().getResources().getColor(R.color.qlColorGray);
		}
		if (trend == TREND_UP) {
			return SkinManager.getInstance().getColor(R.color.qlColorUp);
		}
		if (trend == TREND_DOWN) {
			return SkinManager.getInstance().getColor(R.color.qlColorDown);
		}
		return 0;
	}

	/**
	 * Example: (105, 100) gives TREND_UP, (100, 100) gives TREND_EH and (95, 100) gives
	 * TREND_DOWN.
	 */
	public static int getTrendSign(long currentValue, long preValue) {
		if (currentValue == preValue) {
			return TREND_EH;
		}
		if (currentValue > preValue) {
			return TREND_UP;
		}
		return TREND_DOWN;
	}

	/**
	 * Turns a trend code into a skin color. Any other int yields 0, which callers receive as a
	 * color value.
	 */
	public static int getColorForSign(int sign) {
		if (sign == TREND_EH) {
			return SkinManager.getInstance().getColor(R.color.qlColorGray);
		}
		if (sign == TREND_UP) {
			return SkinManager.getInstance().getColor(R.color.qlColorUp);
		}
		 if (sign == TREND_DOWN) {
			return SkinManager.getInstance().getColor(R.color.qlColorDown);
		}
		return 0;
	}

	/**
	 *功能描述 带涨跌颜色的百分比 无背景
	 */
	public static StockItemData buildIntPercentItem(int value, int integerCount, int decimalCount) {
		// Always colored: positive values take the up color and negative values the down color.
		return buildIntOptionalPercentItem(value, integerCount, decimalCount, true);
	}

	/**
	 * Zero returns "--" in the main text color whatever colored says. Other values are formatted
	 * and get a "%" suffix; for example, a negative value with colored true gets the down color.
	 */
	public static StockItemData buildIntOptionalPercentItem(int value, int integerCount, int decimalCount, boolean colored) {
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		} else {
			if (colored) {
				if (value > 0) {
					item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
				} else {
					item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
				}
			} else {
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
			}
			item.text = NumConverter.format(value, integerCount, decimalCount) + "%";
		}
		return item;
	}

	/**
	 *功能描述 整型 无百分号
	 */
	public static StockItemData buildIntSignedItem(int value, int integerCount, int decimalCount, boolean colored) {
		// Same rules as buildIntOptionalPercentItem but without the percent sign; zero shows "--"
		// in the main text color.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		} else {
			if (colored) {
				if (value > 0) {
					item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
				} else if (value < 0) {
					item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
				}
			} else {
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
			}
			item.text = NumConverter.format(value, integerCount, decimalCount);
		}
		return item;
	}

	/**
	 *功能描述 比较大小改变字体颜色
	 */
	public static StockItemData buildIntTrendItem(int value, int preValue, int integerCount, int decimalCount) {
		// Text and color are decided separately. The trend and color come from comparing value
		// with preValue, then a "--" text resets the color to main text. Example: value 0 with
		// preValue 5 gives text "--", trend TREND_DOWN and the main text color.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
		} else {
			item.text = NumConverter.format(value, integerCount, decimalCount);
		}
		if (value == preValue) {
			//恒定
			item.trend = TREND_EH;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		} else if (value > preValue) {
			//上涨
			item.trend = TREND_UP;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
		} else {
			//下跌
			item.trend = TREND_DOWN;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
		}
		if (TextUtils.equals(item.text, EMPTY_VALUE)) {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		}
		return item;
	}

	/**
	 *功能描述 同buildIntTrendItem,第一个格式参数固定为4
	 */

	public static StockItemData buildIntTrendItemFourDigits(int value, int preValue, int decimalCount) {
		// Fixes the integerCount argument at 4.
		return buildIntTrendItem(value, preValue, 4, decimalCount);
	}


	/**
	 *功能描述 涨幅
	 */
	public static StockItemData buildChangeRateItem(long value, int integerCount, int decimalCount) {
		// Zero gets "--" and the neutral background but no textColor, so the text color stays at
		// whatever StockItemData starts with. Nonzero values get matching up or down text and
		// background colors plus a "%" suffix.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
			item.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFNormalBg);
		} else {
			if (value > 0) {
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
				item.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFUpBg);
			} else if (value < 0) {
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
				item.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFDownBg);
			}
			item.text = NumConverter.format(value, integerCount, decimalCount) + "%";
		}
		return item;
	}

	/**
	 *功能描述 0时正常的颜色
	 */
	public static StockItemData buildChangeRateItemWithNeutral(long value, int integerCount, int decimalCount) {
		// Unlike buildChangeRateItem, zero is not replaced by "--": it is formatted like any other
		// value and gets the main text color with the neutral background.
		StockItemData item = new StockItemData();
		if (value > 0) {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
			item.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFUpBg);
		} else if (value < 0) {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
			item.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFDownBg);
		} else {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
			item.bgColor = SkinManager.getInstance().getColor(R.color.qlColorHqZFNormalBg);
		}
		item.text = NumConverter.format(value, integerCount, decimalCount) + "%";
		return item;
	}

	/**
	 * Passes info.decimalCount as the second formatter argument and resolveDecimals(info) as the
	 * third, so index and bond items use 2 for the third. info must be non-null here, even though
	 * resolveDecimals accepts null.
	 */
	public static String formatPrice(StockInfo info) {
		return NumConverter.format(info.price, info.decimalCount, resolveDecimals(info));
	}

	/**
	 * Rate always uses 2 and 2, whatever the item's own decimals are.
	 */
	public static String formatRate(StockInfo info) {
		return NumConverter.format(info.rate, 2, 2) + "%";
	}

	/**
	 * Uses the same argument scheme as formatPrice, applied to referencePrice.
	 */
	public static String formatReferencePrice(StockInfo info) {
		return NumConverter.format(info.referencePrice, info.decimalCount, resolveDecimals(info));
	}

	/**
	 *功能描述 比较大小,改变字体颜色
	 */
	public static StockItemData buildLongTrendItem(long value, long preValue, int integerCount, int decimalCount) {
		// Differs from buildLongCompareItem: the color comes straight from getColorForSign, so
		// equal values are gray and a "--" text keeps its trend color. Example: value 0 with
		// preValue 0 gives "--" in gray.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
		} else {
			item.text = NumConverter.format(value, integerCount, decimalCount);
		}
		item.trend = getTrendSign(value, preValue);
		item.textColor = getColorForSign(item.trend);
		return item;
	}

	/**
	 *功能描述 按正负显示涨跌颜色的百分比
	 */
	public static StockItemData buildLongChangeItem(long value, int integerCount, int decimalCount) {
		// Same sign rules as buildIntPercentItem, for long values.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		} else {
			if (value > 0) {
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
			} else {
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
			}
			item.text = NumConverter.format(value, integerCount, decimalCount) + "%";
		}
		return item;
	}


	/**
	 *功能描述 比较数值,改变字体颜色
	 */
	public static StockItemData buildLongCompareItem(long value, long value2, int integerCount, int decimalCount) {
		// Same flow as buildIntTrendItem with long values. The trend is recorded even when the
		// text is "--", but the color then falls back to main text.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
		} else {
			item.text = NumConverter.format(value, integerCount, decimalCount);
		}
		if (value == value2) {
			//恒定
			item.trend = TREND_EH;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		} else if (value > value2) {
			//上涨
			item.trend = TREND_UP;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
		} else {
			//下跌
			item.trend = TREND_DOWN;
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
		}
		if (TextUtils.equals(item.text, EMPTY_VALUE)) {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		}
		return item;
	}


	/**
	 *功能描述 按数值正负改变字体颜色,大于0为上涨色,小于0为下跌色
	 */
	public static StockItemData buildLongOptionalColorItem(long value, int integerCount, int decimalCount, boolean colored) {
		// Zero shows "--". With colored true its color is main text, as it is for every value when
		// colored is false.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
		} else {
			item.text = NumConverter.format(value, integerCount, decimalCount);
		}
		if (colored) {
			if (value > 0) {
				//上涨
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
			} else if (value < 0) {
				//下跌
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
			} else {
				//正常
				item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
			}
		} else {
			//正常颜色
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		}
		return item;
	}

	/**
	 *功能描述 计算两个long的百分比,保留两位小数
	 */

	public static String calcPercentString(long value, long preValue) {
		// A zero numerator or denominator returns "--" before any division, so preValue 0 never
		// reaches divide. Otherwise the result is value*100/preValue rounded half-up to 2 places;
		// for example, (1, 3) gives 33.33% and (2, 3) gives 66.67%.
		if (value == 0 || preValue == 0) {
			return EMPTY_VALUE;
		}
		BigDecimal bigDecimal = new BigDecimal(value * 100);
		BigDecimal percent = bigDecimal.divide(new BigDecimal(preValue), 2, BigDecimal.ROUND_HALF_UP);
		// Ratios that round to 0.00 also become "--"; for example, (1, 100000) gives 100/100000 =
		// 0.001.
		if (percent.doubleValue() == 0) {
			return EMPTY_VALUE;
		}
		return percent.toString() + "%";
	}


	/**
	 *功能描述 日期与当前日期相差的天数
	 */
	public static StockItemData buildDaysLeftItem(int date) {
		// The int date becomes its decimal string, and DateUtils.daysBetween compares it with
		// today's yyyyMMdd string. A negative result is clamped to 0, so the text never goes below
		// "0天".
		StockItemData item = new StockItemData();
		String currentDate = currentDateString();
		int daysLeft = DateUtils.daysBetween(String.valueOf(date), currentDate);
		if (daysLeft < 0) {
			daysLeft = 0;
		}
		//设置文本
		item.text = daysLeft + "天";
		item.textColor = SkinManager.getInstance().getColor(R.color.qlColorYellow);
		return item;
	}

	/**
	 * For type 7, subtypes 51/52/57 map to 2, 53/54/58 map to 4 and 55/56/59 map to 3. For type 4,
	 * subtypes 40 and 41 map to 5. Every other combination returns the raw type; for example, type
	 * 7 with subtype 60 returns 7.
	 */
	public static int getDisplayType(StockInfo item) {
		byte type = item.type;
		int subType;
		if (type == 7) {
			subType = item.subType;
			if (subType == 51 ||
					subType == 52 ||
					subType == 57) {
				return 2;
			}

			if (subType == 53 ||
					subType == 54 ||
					subType == 58) {
				return 4;
			}
			if (subType == 55 ||
					subType == 56 ||
					subType == 59) {
				return 3;
			}
		} else if (type == 4) {
			subType = item.subType;
			if (subType == 40 ||
					subType == 41) {
				return 5;
			}
		}

		return item.type;
	}


	/**
	 *功能描述 缩放float类型的百分比
	 */

	public static StockItemData buildFloatPercentItem(float value, int decimalCount) {
		//处理
		if (Float.isInfinite(value)) {
			// Infinite values are treated as zero, so they show "--" instead of being formatted.
			value = 0;
		}

		// Always uses the main text color. Nonzero values go through formatMultiplied with 100 and
		// get a "%" suffix.
		StockItemData item = new StockItemData();
		item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		if (value == 0) {
			item.text = EMPTY_VALUE;
		} else {
			item.text = NumConverter.formatMultiplied(value, 100, decimalCount) + "%";
		}
		return item;
	}


	/**
	 *功能描述 构建文本类型数据
	 */

	public static StockItemData buildIntTextItem(int downNum) {
		// Zero prints as "0" here, not as the placeholder, and uses the main text color.
		StockItemData item = new StockItemData();
		item.text = String.valueOf(downNum);
		if (downNum > 0) {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
		} else if (downNum < 0) {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
		} else {
			item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		}

		return item;
	}


	/**
	 *功能描述 无涨跌颜色
	 */
	public static StockItemData buildIntItem(int value, int integerCount, int decimalCount) {
		// Neutral counterpart of the trend builders: zero shows "--" and the color is always main
		// text; buildLongItem applies the same rules to long values.
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
		} else {
			item.text = NumConverter.format(value, integerCount, decimalCount);
		}
		item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		return item;
	}


	/**
	 *功能描述 无涨跌颜色
	 */
	public static StockItemData buildLongItem(long value, int integerCount, int decimalCount) {
		StockItemData item = new StockItemData();
		if (value == 0) {
			item.text = EMPTY_VALUE;
		} else {
			item.text = NumConverter.format(value, integerCount, decimalCount);
		}
		item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		return item;
	}

	/**
	 * Null items, index items (type 3, subType 1) and bond items (type 16) all get 2 decimals.
	 * Every other item keeps its own decimalCount.
	 */
	public static int resolveDecimals(StockInfo item) {
		if (item == null) {
			return 2;
		}
		if (!StockUtils.isIndexType(item) && !StockUtils.isBondType(item)) {
			return item.decimalCount;
		}
		return 2;
	}

	/**
	 * Unlike resolveDecimals, only bonds are forced to 2 and index items keep their decimalCount;
	 * null still yields 2.
	 */
	public static int resolveBondDecimals(StockInfo item) {
		if (item == null) {
			return 2;
		}
		if (StockUtils.isBondType(item)) {
			return 2;
		}
		return item.decimalCount;
	}

	private static boolean isIndexType(StockInfo item) {
		if (item == null) {
			return false;
		}
		return item.type == 3 && item.subType == 1;
	}

	/**
	 * Accepts type 7 with the subtypes that getDisplayType maps to 2 or 4, not those mapped to 3.
	 * There is no null check, so stockInfo must be non-null.
	 */
	public static boolean isFutureType(StockInfo stockInfo) {
		return stockInfo.type == 7 &&
				(stockInfo.subType == 51 ||
						stockInfo.subType == 52 ||
						stockInfo.subType == 57 ||
						stockInfo.subType == 53 ||
						stockInfo.subType == 54 ||
						stockInfo.subType == 58
				);
	}


	/**
	 *功能描述 当前日期 yyyyMMdd
	 */
	public static String currentDateString() {
		// Creates a new formatter on each call, using the default time zone and locale, and yields
		// the eight-digit string that buildDaysLeftItem compares against.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}


	public static boolean isTypeThree(int value) {
		return value == 3;
	}


	/**
	 * Null-safe check used by both decimal resolvers.
	 */
	private static boolean isBondType(StockInfo stockInfo) {
		if (stockInfo == null) {
			return false;
		}
		return stockInfo.type == 16;
	}
}
