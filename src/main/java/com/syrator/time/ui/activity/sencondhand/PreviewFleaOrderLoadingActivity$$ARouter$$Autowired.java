/*
 * Injects the "orderid" intent extra into PreviewFleaOrderLoadingActivity's orderId field. inject
 * must be given that activity, because it casts its argument before reading the intent.
 */
package com.syrator.time.ui.activity.sencondhand;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewFleaOrderLoadingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewFleaOrderLoadingActivity substitute = (PreviewFleaOrderLoadingActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderid");
  }
}
