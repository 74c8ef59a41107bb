/*
 * Defines an activity that finishes inside its own onCreate, so launching it shows nothing and
 * returns to the previous screen.
 */
package com.syrator.time.ui.activity.market;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class MarketRouteActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
