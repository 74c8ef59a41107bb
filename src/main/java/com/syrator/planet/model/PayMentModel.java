/*
 * Carries payment order data, almost all as strings, with isCharge as the only boolean. Nothing
 * here checks or converts values, so callers must parse fields such as total_fee or timestamp
 * themselves.
 */
package com.syrator.planet.model;

import com.syrator.planet.base.http.model.BaseObject;

public class PayMentModel implements BaseObject {

    public String noncestr;
    public String product_id;
    public String desc;
    public String return_msg;
    public String type;
    public String pay_client;
    public String result_code;
    public String out_trade_no;
    public String order_info_str;
    public String return_code;
    public String trade_type;
    public String mch_id;
    public String appid;
    public String sign;
    public String timestamp;
    public String prepayid;
    public String partnerid;
    public String uid;
    public String currency_type;
    public String out_tran_id;
    public String total_fee;
    public boolean isCharge;
}
