/*
 * Describes an external script by its name and an integer kind.
 */
package com.zenlanex.smart.gzlminiapp.open.bean

import androidx.annotation.IntDef

interface ExternalScript {
    @Type
    val type: Int
    val name: String

    /**
     * Lint limits ints annotated with Type to VIEW or SERVICE.
     */
    @IntDef(Type.VIEW, Type.SERVICE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type {
        companion object {
            const val VIEW: Int = 1
            const val SERVICE: Int = 2
        }
    }
}
