package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Loads the option T-menus for the option trade module. */
public interface TMenuManagerService extends IProvider {
}
