/*
 * Models a network request's outcome as a closed set of subclasses, each fixing an integer state
 * code; the three error variants also carry an optional code and message.
 */
package com.calverex.smart.family.base.bean

/**
  description：State of network request
 */

sealed class NetRequestState private constructor(val state: Int) {

    /**
     * These are plain classes, not objects, so two instances are never equal; compare them with is
     * checks or by state code.
     */
    class LoadingInPage : NetRequestState(STATE_LOADING_IN_PAGE)

    class LoadingFullPage : NetRequestState(STATE_LOADING_FULL_PAGE)

    class SuccessEmpty : NetRequestState(STATE_SUCCESS_EMPTY)

    class ErrorDialog(val errorCode: String? = null, val errorMsg: String? = null) :
        NetRequestState(STATE_ERROR_DIALOG)

    class ErrorLayout(val errorCode: String? = null, val errorMsg: String? = null) :
        NetRequestState(STATE_ERROR_LAYOUT)

    class ErrorToast(val errorCode: String? = null, val errorMsg: String? = null) :
        NetRequestState(STATE_ERROR_TOAST)

    class Success : NetRequestState(STATE_SUCCESS)

}
