/*
 * Resource helpers on the Application that MicroContext holds: density-independent pixels to
 * pixels, and boolean and string resources by id.
 */
package com.calverex.smart.common.ktx

import androidx.annotation.BoolRes
import androidx.annotation.StringRes
import com.calverex.smart.api.MicroContext

fun Int.dp(): Int = (this * MicroContext.getApplication().resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dpOf")
fun dp(value: Int): Int = value.dp()

fun getResBool(@BoolRes id: Int): Boolean = MicroContext.getApplication().resources.getBoolean(id)

@JvmName("getResBoolOf")
fun Int.getResBool(): Boolean = getResBool(this)

fun getResString(@StringRes id: Int): String = MicroContext.getApplication().getString(id)
