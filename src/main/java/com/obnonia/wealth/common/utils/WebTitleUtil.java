/*
 * Maps a web page key to its display title in two steps, key to index and then index to title. Any
 * key with no exact match, including one that differs only in case, returns the empty title.
 */
package com.obnonia.wealth.common.utils;

public class WebTitleUtil {

	private static final String ZCGJStockOpen = "stockopen"; //股票开户 开户中心
	private static final String ZCGJMxcc = "mxcc";//明星持仓
	private static final String ZCGJqhOpen = "qhopen";//期货开户
	public static final String ZCGJbkDSJ = "bkdsj"; //板块数据
	public static final String YXJLC = "yxclc";   //优选策略池

	private static final String ZCGJStockOpenTitle = "股票开户"; //股票开户 开户中心
	private static final String ZCGJMxccTitle = "明星持仓";//明星持仓
	private static final String ZCGJqhOpenTitle = "期货开户";//期货开户
	public static final String ZCGJbkDSJTitle = "板块大数据"; //板块数据
	public static final String YXJLCTitle = "大数据优选";//大数据优选

	private static final String emptyTitle = "";

	public static String getTitleByKey(String key) {
		int i = -1;
		// A switch on a String throws NullPointerException when the key is null, so key must be
		// non-null.
		switch (key) {
			case ZCGJStockOpen:
				i = 0;
				break;
			case ZCGJMxcc:
				i = 1;
				break;
			case ZCGJqhOpen:
				i = 2;
				break;
			case ZCGJbkDSJ:
				i = 3;
				break;
			case YXJLC:
				i = 4;
				break;
		}
		switch (i) {
			case 0:
				return ZCGJStockOpenTitle;
			case 1:
				return ZCGJMxccTitle;
			case 2:
				return ZCGJqhOpenTitle;
			case 3:
				return ZCGJbkDSJTitle;
			case 4:
				return YXJLCTitle;
		}
		return emptyTitle;
	}
}
