package com.calverex.smart.ai.assistant.data

/**
 * Public error code constants used by host-facing callbacks.
 */
object AiServiceErrorCode {
    /**
     * Internal error
     */
    const val INTERNAL_ERROR = 1099

    //System Errors (10xxx)
    /**
     * Task count limit error
     */
    const val QUOTA_EXHAUSTED = 1_0000

    /**
     * Speech Recognition: Task Already Exists Error
     */
    const val TASK_ALREADY_EXISTS = 1_0001

    /**
     * No permissions available
     */
    const val PERMISSION_LIMIT = 1_0002

    /**
     * Language is not supported
     */
    const val LANGUAGE_NOT_SUPPORTED = 1_0003

    /**
     * User Privacy Not Authorized
     */
    const val PRIVACY_NOT_AGREED = 1_0004

    /**
     * Requires re-login
     */
    const val ERROR_NEED_LOGIN = 1_0005

    /**
     * Speech Recognition Error
     */
    const val AUDIO_INPUT_FAILED = 10006

    /**
     * Network exception
     */
    const val ERROR_NETWORK = 10007


    //Task Errors (11xxx)
    /**
     * Task Error
     */
    const val ERROR_TASK = 1_1000

    /**
     * Task canceled
     */
    const val TASK_CANCEL = 1_1001

    /**
     * Task not started
     */
    const val TASK_NOT_STARTED = 1_1002

    /**
     * Task sleep
     */
    const val TASK_SLEEP = 1_1003

    /**
     * Task start failed
     */
    const val TASK_START_FAILURE = 1_1004

    /**
     * Failed to find task
     */
    const val TASK_NOT_FOUND = 1_1005
}
