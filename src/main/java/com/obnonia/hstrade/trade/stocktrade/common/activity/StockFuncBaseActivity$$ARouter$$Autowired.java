/*
 * Fills StockFuncBaseActivity's funcName and config_func from the "funcName" and "config_func"
 * string extras when ARouter injection runs on it. initData later reassigns both from the intent,
 * reading funcName from "func_name".
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StockFuncBaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StockFuncBaseActivity substitute = (StockFuncBaseActivity)target;
    substitute.funcName = substitute.getIntent().getStringExtra("funcName");
    substitute.config_func = substitute.getIntent().getStringExtra("config_func");
  }
}
