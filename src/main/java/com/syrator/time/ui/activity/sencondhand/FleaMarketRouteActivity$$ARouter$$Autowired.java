/*
 * When ARouter injects FleaMarketRouteActivity, this first fetches the serialization service and
 * then copies the "productid" string extra of the launching intent into productId, which stays
 * null if the extra is absent.
 */
package com.syrator.time.ui.activity.sencondhand;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FleaMarketRouteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FleaMarketRouteActivity substitute = (FleaMarketRouteActivity)target;
    substitute.productId = substitute.getIntent().getStringExtra("productid");
  }
}
