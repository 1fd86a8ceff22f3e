/*
 * A parsable, loggable tag whose logTag comes from combine over itself, tagExpr and parent.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

class NestedTag(tagExpr: String, parent: Loggable) :
    ParsableTag(), Loggable {
    override val logTag = combine(this, tagExpr, parent)
}
