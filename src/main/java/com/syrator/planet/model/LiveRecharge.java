/*
 * Plain data holder: one currency string and two string arrays, all null until assigned.
 */
package com.syrator.planet.model;

import com.syrator.planet.base.http.model.BaseObject;

public class LiveRecharge implements BaseObject {
    public String currency;   // 货币类型
    public String[] money; // 可选金额
    public String[] pay_methods; // 支付方式
}
