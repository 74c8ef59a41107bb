/*
 * Each time ARouter calls inject, this fetches the SerializationService and copies the Intent's
 * "productid" string extra into the activity's productId.
 */
package com.syrator.time.ui.activity.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalExchangeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalExchangeActivity substitute = (PersonalExchangeActivity)target;
    substitute.productId = substitute.getIntent().getStringExtra("productid");
  }
}
