/*
 * Serializable display bean that only compares meaningfully through hasSameContent, which matches
 * name, contentName and iconUrl.
 */
package com.calverex.smart.home.adv.api.bean

import java.io.Serializable

data class VibeCodingBean(
    val name: String?,
    val contentName: String?,
    val iconUrl: String?
) : Serializable, HomeCardDataDiff {
    /**
     * Always returns null, so no partial update payload is produced.
     */
    override fun diff(newData: Any?): Any? {
        return null
    }

    /**
     * Always false, so even identical instances never count as the same object.
     */
    override fun isSameObject(newData: Any?): Boolean {
        return false
    }

    override fun hasSameContent(newData: Any?): Boolean {
        if (this === newData) return true
        if (newData !is VibeCodingBean) return false

        if (iconUrl != newData.iconUrl) return false
        if (name != newData.name) return false
        if (contentName != newData.contentName) return false

        return true
    }
}
