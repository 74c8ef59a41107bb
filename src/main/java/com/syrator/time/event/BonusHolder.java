/*
 * Wraps one BonusModel in a public field set by the constructor.
 */
package com.syrator.time.event;

import com.syrator.time.model.BonusModel;

public class BonusHolder {
    public BonusModel bonus;

    public BonusHolder(BonusModel bonus) {
        this.bonus = bonus;
    }
}
