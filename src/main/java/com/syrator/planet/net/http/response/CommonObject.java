/*
 * Money amounts read through StringAmountAdapter into strings, plus a force_upgrade flag;
 * UserManager.updateMoney copies the four amounts onto the current user.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class CommonObject implements HttpModel {
    @JsonAdapter(StringAmountAdapter.class)
    public String money;
    @JsonAdapter(StringAmountAdapter.class)
    public String available_money;
    @JsonAdapter(StringAmountAdapter.class)
    public String frozen_money;
    @JsonAdapter(StringAmountAdapter.class)
    public String invite_money;

    public int    force_upgrade;

    /**
     * Only the exact value 1 counts; 0, 2 or any other number gives false.
     */
    public boolean forceUpdate() {
        return force_upgrade == 1;
    }
}
