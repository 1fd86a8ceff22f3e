/*
 * Declares paired show and hide calls for loading, empty and error states; setCustomLoadingView
 * has an empty default body, so implementers may skip it.
 */
package com.calverex.smart.paneltab.api

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

interface IThingPanelTabStatusView {
    fun showLoading()

    fun hideLoading()

    fun showEmptyDrawable(drawable: Drawable)

    fun hideEmptyDrawable()

    fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean)

    fun hideException()

    fun setCustomLoadingView(viewFactory: (Context) -> View) {}

}
