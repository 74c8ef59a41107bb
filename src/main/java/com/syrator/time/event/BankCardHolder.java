/*
 * Wraps one BankCardInfo card-recognition result in a public field set at construction.
 */
package com.syrator.time.event;

import com.sensetime.library.finance.ocr.card.BankCardInfo;

public class BankCardHolder {

    public BankCardInfo bankCardInfo;

    public BankCardHolder(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }
}
