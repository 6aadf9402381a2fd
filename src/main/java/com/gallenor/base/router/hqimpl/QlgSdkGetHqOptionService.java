package com.gallenor.base.router.hqimpl;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The quote module's option-data service for the option trade module. */
public interface QlgSdkGetHqOptionService extends IProvider {
}
