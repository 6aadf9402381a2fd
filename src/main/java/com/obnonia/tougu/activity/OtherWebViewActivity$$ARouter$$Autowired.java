/*
 * Fills the activity's type field from the "type" intent extra when ARouter.inject runs; type
 * stays null if the extra is absent.
 */
package com.obnonia.tougu.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OtherWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OtherWebViewActivity substitute = (OtherWebViewActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
