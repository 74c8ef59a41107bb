/*
 * Fills an ExchangeSuccessActivity's orderId and orderType from the "orderid" and "type" string
 * extras of its launching intent when ARouter calls inject on it.
 */
package com.syrator.time.ui.activity.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given any other kind of object.
    ExchangeSuccessActivity substitute = (ExchangeSuccessActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderid");
    substitute.orderType = substitute.getIntent().getStringExtra("type");

  }
}
