/*
 * When ARouter injects LaunchFleaTradeLoadingActivity, this copies the "productid" string extra
 * into productId and the "type" int extra into tradeType, which defaults to 0 when absent.
 */
package com.syrator.time.ui.activity.sencondhand;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LaunchFleaTradeLoadingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LaunchFleaTradeLoadingActivity substitute = (LaunchFleaTradeLoadingActivity)target;
    substitute.productId = substitute.getIntent().getStringExtra("productid");
    substitute.tradeType = substitute.getIntent().getIntExtra("type", 0);
  }
}
