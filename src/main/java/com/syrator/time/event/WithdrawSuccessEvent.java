package com.syrator.time.event;

/**
 * A withdrawal was accepted; delivered to BalanceChangedEvent subscribers.
 */
public class WithdrawSuccessEvent extends BalanceChangedEvent {
}
