package com.sensetime.library.finance.ocr.card;

/**
 * Stand-in for the SenseTime finance SDK (not served here): what a bank-card scan reads.
 */
public class BankCardInfo {
    private final String cardNumber;
    private final String bankName;

    public BankCardInfo(String cardNumber, String bankName) {
        this.cardNumber = cardNumber;
        this.bankName = bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
