/*
 * Serializable holder of two optional string lists, ray and default, naming preload scripts.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GZLFrameworkPreloadBean(
    val ray: List<String>? = null,
    val default: List<String>? = null
) : Serializable
