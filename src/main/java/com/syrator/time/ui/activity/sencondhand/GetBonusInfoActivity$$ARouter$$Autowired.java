/*
 * When ARouter injects GetBonusInfoActivity, this fetches the serialization service and copies the
 * "id" string extra of the launching intent into bonusId, leaving it null when the extra is
 * missing.
 */
package com.syrator.time.ui.activity.sencondhand;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GetBonusInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GetBonusInfoActivity substitute = (GetBonusInfoActivity)target;
    substitute.bonusId = substitute.getIntent().getStringExtra("id");
  }
}
