/*
 * Acts as a routing trampoline. After ARouter injection fills productId, it opens the personal
 * flea market for that id, or the general flea market when the id is null or empty. It then
 * finishes, so it never stays on the back stack.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class FleaMarketRouteActivity extends Activity {

    protected String productId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the productId check, because injection is the only thing that sets the
        // field.
        ARouter.getInstance().inject(this);

        if (!TextUtils.isEmpty(productId)) {
            PersonalFleaMarketActivity.start(this, productId);
        } else {
            FleaMarketActivity.start(this);
        }
        finish();
    }
}
