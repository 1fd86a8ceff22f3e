/*
 * Defines the integer codes behind each NetRequestState subclass, plus helpers that test a state
 * by its code rather than its type.
 */
package com.calverex.smart.family.base.bean

/**
 * Codes 0 to 6 must stay distinct, since the helpers compare only this number.
 */
const val STATE_LOADING_IN_PAGE = 0

const val STATE_LOADING_FULL_PAGE = 1

const val STATE_SUCCESS_EMPTY = 2

const val STATE_ERROR_DIALOG = 3

const val STATE_ERROR_LAYOUT = 4

const val STATE_ERROR_TOAST = 5

const val STATE_SUCCESS = 6

/**
 * whether the network request status is STATE_LOADING_FULL_PAGE
 *
 * @receiver NetRequestState
 * @return Boolean
 */
fun NetRequestState.isLoadingFullPage(): Boolean {
    return this.state == STATE_LOADING_FULL_PAGE
}

fun NetRequestState.isLoadingInPage(): Boolean {
    return this.state == STATE_LOADING_IN_PAGE
}
