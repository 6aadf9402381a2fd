package com.gallenor.base.router.hqimpl;

import java.util.List;

/** Receives the list answered to quote request 13/84. */
public interface IHq1384View {
    void showList(List<?> list);
}
