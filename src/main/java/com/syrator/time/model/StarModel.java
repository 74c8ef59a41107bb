/*
 * Holds an entry with avatar, id, username and a price string whose JSON form passes through
 * StringAmountAdapter.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class StarModel implements HttpModel {
    public String avatar;
    public String id;

    @JsonAdapter(StringAmountAdapter.class)
    public String price;     //价格
    public String username;  //名称
}
