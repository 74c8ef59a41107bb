/*
 * Copies the "id" string extra of the launching intent into exchangeId when ARouter injects an
 * ExchangeDetailActivity. The target must be that activity, or the cast throws ClassCastException.
 */
package com.syrator.time.ui.activity.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExchangeDetailActivity substitute = (ExchangeDetailActivity)target;
    substitute.exchangeId = substitute.getIntent().getStringExtra("id");
  }
}
