package com.obnonia.wealth.hq.bean.jsonbean;

import java.util.List;

/**
 * Answer of the 沪深港通 turnover service (JSON, getturnovernew): the daily quota and north/south
 * bound flows per market (Type 0 Shanghai, 1 Shenzhen, 2/3 HK), and whether today is a trading day.
 */
public class HsgtDataBean {
    public ReturnObjBean ReturnObj;

    public static class ReturnObjBean {
        public List<ListBean> List;
        public WorkingDayBean WorkingDay;

        public static class ListBean {
            public int Type;
            public double DailyLines;
            public double DailyRemainlines;
            public double Northbound_buy;
            public double Northbound_sell;
            public double Southbound_buy;
            public double Southbound_sell;
            public String Turnover_date_north;
            public String Turnover_date_south;
        }

        public static class WorkingDayBean {
            public boolean WorkingSH;
            public boolean WorkingHK;
            public String Date;
        }
    }
}
