package com.gallenor.base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TGHSMainService extends IProvider {
    void openMain(Activity context);
    // Posts the home grid's classes (HSMainClassEvent) from the base config
    void loadMainClasses();

    /**
     * Opens a page by name without taking a Context argument.
     */
    void openPage(String pageName);
}
