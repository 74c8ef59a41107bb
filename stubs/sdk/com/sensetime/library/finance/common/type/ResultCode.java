package com.sensetime.library.finance.common.type;

/**
 * Stand-in for the SenseTime finance SDK (not served here): the outcome of an engine call. The
 * stand-in engines have no recognition, so their scans end in ENGINE_UNAVAILABLE.
 */
public enum ResultCode {
    OK,
    CANCELED,
    CAMERA_ERROR,
    LICENSE_FILE_NOT_FOUND,
    LICENSE_INVALID,
    MODEL_FILE_NOT_FOUND,
    MODEL_INVALID,
    NETWORK_ERROR,
    SCAN_FAILED,
    ENGINE_UNAVAILABLE
}
