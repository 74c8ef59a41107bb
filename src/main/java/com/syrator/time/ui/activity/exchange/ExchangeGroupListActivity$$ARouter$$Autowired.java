/*
 * ARouter injector that, when inject is given the list activity, copies the "type" string extra
 * from its launching Intent into the activity's type field; the field is null when the extra is
 * absent.
 */
package com.syrator.time.ui.activity.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeGroupListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExchangeGroupListActivity substitute = (ExchangeGroupListActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
