/*
 * The activator UI kit's log line, under its own tag.
 */
@file:JvmName("ActivatorUiLogKt")

package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.android.common.utils.L

fun hkLogi(msg: String) = L.i("ThingActivatorUi", msg)
