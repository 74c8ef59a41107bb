/*
 * Copies the "productid" string extra of the target's intent into its productId field when
 * ARouter's inject runs on a MediaListActivity; the target must be one, or the cast fails.
 */
package com.syrator.time.ui.activity.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MediaListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MediaListActivity substitute = (MediaListActivity)target;
    substitute.productId = substitute.getIntent().getStringExtra("productid");
  }
}
