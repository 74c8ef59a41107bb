/*
 * Holds a country's code, dial code, name and pinyin; all start null.
 */
package com.syrator.planet.model;

import com.syrator.planet.base.http.model.BaseObject;

public class CountryCode implements BaseObject {

    public String code;
    public String dial_code;
    public String name;
    public String pinyin;

    public CountryCode() {
    }

}
