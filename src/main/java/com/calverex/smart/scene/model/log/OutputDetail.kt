/*
 * Immutable data holder that wraps a single non-null output string.
 */
package com.calverex.smart.scene.model.log

data class OutputDetail(
    val output: String
)
