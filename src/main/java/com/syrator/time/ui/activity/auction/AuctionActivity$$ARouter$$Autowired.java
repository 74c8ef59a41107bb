/*
 * Copies the integer "type" extra of the activity's intent into AuctionActivity.startTab, using 0
 * when the extra is absent; inject casts its argument to AuctionActivity, so any other target
 * throws ClassCastException.
 */
package com.syrator.time.ui.activity.auction;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuctionActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AuctionActivity substitute = (AuctionActivity) target;
        substitute.startTab = substitute.getIntent().getIntExtra("type", 0);
    }
}
