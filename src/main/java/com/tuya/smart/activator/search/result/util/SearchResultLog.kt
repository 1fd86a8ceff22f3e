/*
 * The com/tuya search result's log lines under its tag, as its CommonFuncUtils (in unbuilt/: its
 * sig mesh calls are in no file) writes them; they move there when it comes in.
 */
package com.tuya.smart.activator.search.result.util

import unnamed.logD
import unnamed.logE
import unnamed.logI

private const val TAG = "activator-search-result"

fun d(msg: String) = logD(msg, TAG)

fun i(msg: String) = logI(msg, TAG)

fun e(msg: String) = logE(msg, TAG)
