package com.syrator.time.job.pub;

/**
 * Where a queued publish request stands. The database stores value; parcels use the ordinal.
 */
public enum PublishStatus {
    prepare(0), uploading(1), sending(2), success(3), fail(4), error(5), cancel(6);

    public final int value;

    PublishStatus(int value) {
        this.value = value;
    }

    /**
     * The status with this stored value; null or an unknown value gives prepare.
     */
    public static PublishStatus valueOf(Integer value) {
        if (value != null) {
            for (PublishStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
        }
        return prepare;
    }
}
