/*
 * Wraps one IdCardInfo card-recognition result in a public field set at construction.
 */
package com.syrator.time.event;

import com.sensetime.library.finance.ocr.card.IdCardInfo;

public class IdCardHolder {

    public IdCardInfo idCardInfo;

    public IdCardHolder(IdCardInfo idCardInfo) {
        this.idCardInfo = idCardInfo;
    }
}
