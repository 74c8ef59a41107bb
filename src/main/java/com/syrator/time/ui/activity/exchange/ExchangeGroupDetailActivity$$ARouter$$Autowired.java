/*
 * Copies the launching Intent's "id" string extra into ExchangeGroupDetailActivity.groupId
 * whenever inject is called with that activity as the target.
 */
package com.syrator.time.ui.activity.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeGroupDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is any other type.
        ExchangeGroupDetailActivity substitute = (ExchangeGroupDetailActivity)target;
        substitute.groupId = substitute.getIntent().getStringExtra("id");
    }
}
