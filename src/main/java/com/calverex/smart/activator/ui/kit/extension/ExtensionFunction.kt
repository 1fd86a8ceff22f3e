/*
 * Context helpers: dp2px scales by display density and truncates, so 0.6f at density 1.0 gives 0;
 * res2String reads a string resource, optionally formatted with one argument.
 */
package com.calverex.smart.activator.ui.kit.extension

import android.content.Context

fun Float.dp2px(ctx: Context) = (ctx.resources.displayMetrics.density * this).toInt()

fun Int.res2String(ctx: Context) = ctx.resources.getString(this)

fun Int.dp2px(ctx: Context) = (ctx.resources.displayMetrics.density * this).toInt()

fun Int.res2String(ctx: Context, string: String) = ctx.resources.getString(this, string)
