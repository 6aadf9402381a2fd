package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;

/**
 * Receiver of the column layout and the rows GetReportFildPresenter builds.
 */
public interface IHqFiledInfoView {
    void onFieldInfoLoaded(HVScrollFiledInfo filedInfo);

    void onListDataLoaded(HvListData listData);
}
