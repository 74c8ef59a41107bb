/*
 * Adds no behavior; its setContentView override only calls BaseActivity's.
 */
package com.syrator.planet.ui.activity;

public class BaseBindActivity extends BaseActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
