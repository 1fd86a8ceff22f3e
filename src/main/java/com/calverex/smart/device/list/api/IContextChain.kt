/*
 * Lets callers register FragmentActivity instances and later fetch one, which may be null.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity

interface IContextChain {
    fun addActivity(activity: FragmentActivity)

    fun getActivity(): FragmentActivity?
}
