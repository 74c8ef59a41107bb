/*
 * Copies the "page" string extra of the launching intent into TradeRecordListActivity.page when
 * ARouter injection runs for that activity.
 */
package com.syrator.time.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TradeRecordListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TradeRecordListActivity substitute = (TradeRecordListActivity)target;
    // Stays null when the intent carries no "page" extra.
    substitute.page = substitute.getIntent().getStringExtra("page");
  }
}
