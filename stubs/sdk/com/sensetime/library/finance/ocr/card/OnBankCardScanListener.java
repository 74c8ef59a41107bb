package com.sensetime.library.finance.ocr.card;

import com.sensetime.library.finance.common.type.ResultCode;

/**
 * Stand-in for the SenseTime finance SDK (not served here): results of a bank-card scan, called
 * on the main thread.
 */
public interface OnBankCardScanListener {
    void onError(ResultCode resultCode);

    void onSuccess(BankCardInfo cardInfo);
}
