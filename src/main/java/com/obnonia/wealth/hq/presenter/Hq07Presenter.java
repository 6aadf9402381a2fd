package com.obnonia.wealth.hq.presenter;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.wealth.hq.view.IHq07View;

/**
 * Hq07: pushes that the HK broker queue of the shown stock changed.
 */
public class Hq07Presenter extends HqRequestPresenter<IHq07View> {

    public Hq07Presenter(IHq07View view) {
        super(view, 1, 7);
    }

    @Override
    protected void onAnswer(int seq, MDBFNew data) {
        IHq07View view = getView();
        if (view != null && seq == childType) {
            view.showHq07Info();
        }
    }
}
