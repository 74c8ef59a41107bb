/*
 * Holds the QR code image file name as a non-final static string.
 */
package com.syrator.time.constant;

/**
 * 二维码常量
 */
public class QrConstants {
    public static String QR_FILE_NAME = "nihao_qr.png";
}
