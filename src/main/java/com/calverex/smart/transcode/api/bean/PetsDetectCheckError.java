/* Why a pet photo is of low quality. */
package com.calverex.smart.transcode.api.bean;

public enum PetsDetectCheckError {
    NO_CAT_DETECTED(1), MULTIPLE_CATS_DETECTED(2), HUMAN_DETECTED(3), CAT_TOO_SMALL_IN_FRAME(4);

    private final int code;

    PetsDetectCheckError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
