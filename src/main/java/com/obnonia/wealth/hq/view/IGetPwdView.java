package com.obnonia.wealth.hq.view;


/**
 * The forgotten-password screen GetPwdPresenter works for.
 */
public interface IGetPwdView {
    String getPhone();

    void showMsg(String jsonStr);

    void showLoading();

    void hideLoading();
}
