/*
 * Groups the integer codes reported by the feedback flow into three ranges: 7001 to 7007 for local
 * flow failures, 5000 to 5003 for upload failures, and zero or negative values for SDK results,
 * where 0 means success.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

/**
 * Error codes used by the feedback flow.
 */
final class FeedbackErrorCode {
    static final int OUTPUT_DIR_FAIL = 7001;
    static final int FETCH_FILEINFO_FAIL = 7002;
    static final int DOWNLOAD_FAIL = 7003;
    static final int FETCH_MESSAGE_FAIL = 7004;
    static final int IMAGE_FAIL = 7005;
    static final int CREATE_DEVICE_FAIL = 7006;
    static final int FEEDBACK_CONTEXT_EXPIRED = 7007;

    static final int UPLOAD_PATH_ILLEGAL = 5000;
    static final int UPLOAD_FILE_NOT_EXIST = 5001;
    static final int UPLOAD_SIGN_FAIL = 5002;
    static final int UPLOAD_FAIL = 5003;

    static final int SDK_OK = 0;
    static final int SDK_INVALID_ARGUMENT = -1;
    static final int SDK_NOT_INITIALIZED = -2;
    static final int SDK_MODEL_LOAD_FAILED = -3;
    static final int SDK_PROCESS_FAILED = -4;
    static final int SDK_OUTPUT_INVALID = -5;
    static final int SDK_UNSUPPORTED = -6;
    static final int SDK_ALREADY_INITIALIZED = -7;
    static final int SDK_CANCELLED = -8;
    static final int SDK_BUSY = -9;
    /**
     * The sequence skips -10, and no constant here holds that value.
     */
    static final int SDK_FEATURE_UNAVAILABLE = -11;

    /**
     * The private constructor keeps this class a holder for constants only.
     */
    private FeedbackErrorCode() {
    }
}
