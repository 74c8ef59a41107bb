/*
 * Event object carrying one CountryCode value, set once by the constructor.
 */
package com.syrator.planet.event;

import com.syrator.planet.model.CountryCode;

public class CountryCodeEvent {
    public CountryCode countryCode;

    public CountryCodeEvent(CountryCode countryCode){
        this.countryCode = countryCode;
    }
}
