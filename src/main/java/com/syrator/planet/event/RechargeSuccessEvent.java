package com.syrator.planet.event;

import com.syrator.time.event.BalanceChangedEvent;

/**
 * A top-up went through; delivered to BalanceChangedEvent subscribers, so the assets screen
 * reloads the balance.
 */
public class RechargeSuccessEvent extends BalanceChangedEvent {
}
