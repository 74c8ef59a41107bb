/*
 * Fills ExchangesOffLineActivity's productId from the "productid" string extra of its launching
 * intent when ARouter injects the activity.
 */
package com.syrator.time.ui.activity.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangesOffLineActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast fails if inject is handed any other kind of object, and a missing extra leaves
        // productId null.
        ExchangesOffLineActivity substitute = (ExchangesOffLineActivity)target;
        substitute.productId  = substitute.getIntent().getStringExtra("productid");
    }
}
