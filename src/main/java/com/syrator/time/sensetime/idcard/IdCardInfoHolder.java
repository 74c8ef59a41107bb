/*
 * Static slot that hands the latest full scan result from IdCardActivity to IdCardResultActivity.
 */
package com.syrator.time.sensetime.idcard;

import com.sensetime.library.finance.ocr.card.IdCardInfo;

public final class IdCardInfoHolder {
    private static IdCardInfo cardInfo = null;

    public static IdCardInfo getCardInfo() {
        return cardInfo;
    }

    public static void setCardInfo(IdCardInfo cardInfo) {
        IdCardInfoHolder.cardInfo = cardInfo;
    }
}
