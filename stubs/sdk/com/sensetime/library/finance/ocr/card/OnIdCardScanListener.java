package com.sensetime.library.finance.ocr.card;

import com.sensetime.library.finance.common.type.ResultCode;

/**
 * Stand-in for the SenseTime finance SDK (not served here): results of an ID-card scan, called
 * on the main thread.
 */
public interface OnIdCardScanListener {
    void onError(ResultCode resultCode);

    void onSuccess(IdCardInfo cardInfo);

    void onOnlineCheckBegin();

    void onOneSideSuccess(IdCardInfo cardInfo);
}
