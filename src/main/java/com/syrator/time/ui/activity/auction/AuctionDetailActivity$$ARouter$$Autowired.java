/*
 * Copies the launching intent's "id" string extra into an AuctionDetailActivity's auctionId field
 * when inject receives that activity, after first looking up the router's SerializationService
 * into a field.
 */
package com.syrator.time.ui.activity.auction;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuctionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuctionDetailActivity substitute = (AuctionDetailActivity)target;
    substitute.auctionId = substitute.getIntent().getStringExtra("id");
    
  }
}
