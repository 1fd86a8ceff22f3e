package com.calverex.smart.home.theme.api

import android.view.View

/** Reads a property of a view and writes it back, for the home theme. */
interface PropertyHolder<T> {
    fun getFromView(view: View): T

    fun setToView(view: View, data: T?)
}
