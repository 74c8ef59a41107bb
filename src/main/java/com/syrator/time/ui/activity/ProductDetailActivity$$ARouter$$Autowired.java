/*
 * Copies the launching intent's "id" string extra into ProductDetailActivity.productId when
 * ARouter injects the activity. A target of any other type fails at the cast with
 * ClassCastException.
 */
package com.syrator.time.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProductDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProductDetailActivity substitute = (ProductDetailActivity)target;
    // The key "id" matches the one ProductDetailActivity.start writes, and a missing extra gives
    // null.
    substitute.productId = substitute.getIntent().getStringExtra("id");
  }
}
