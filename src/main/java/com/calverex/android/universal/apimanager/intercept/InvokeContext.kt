/*
 * The context of one API call that an InvokeChain's interceptors are handed; each channel's
 * subclass carries its call's details.
 */
package com.calverex.android.universal.apimanager.intercept

abstract class InvokeContext<T : Any?>
