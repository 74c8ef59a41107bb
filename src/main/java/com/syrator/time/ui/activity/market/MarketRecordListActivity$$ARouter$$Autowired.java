/*
 * Fills MarketRecordListActivity's pageParam from the launching intent's "page" string extra when
 * ARouter injection runs on that activity.
 */
package com.syrator.time.ui.activity.market;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MarketRecordListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a MarketRecordListActivity; any other object throws
    // ClassCastException here.
    MarketRecordListActivity substitute = (MarketRecordListActivity)target;
    substitute.pageParam = substitute.getIntent().getStringExtra("page");
  }
}
