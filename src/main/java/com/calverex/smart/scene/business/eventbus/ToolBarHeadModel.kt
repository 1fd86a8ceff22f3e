/*
 * Keep-annotated event holding a mutable pair of a Long and a String.
 */
package com.calverex.smart.scene.business.eventbus

import androidx.annotation.Keep

import kotlin.Pair

@Keep
class ToolBarHeadModel(var relationPair: Pair<Long, String>)
