/*
 * Immutable record pairing an id with a map of detail values, printed by toString.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import androidx.annotation.Keep

@Keep
data class GZLExperienceDataBean(
    val id: String,
    val detail: Map<String, Any>
) {
    override fun toString(): String = "GZLExperienceDataBean(id='$id', detail=$detail)"
}
