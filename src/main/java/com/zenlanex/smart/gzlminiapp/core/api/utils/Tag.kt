package com.zenlanex.smart.gzlminiapp.core.api.utils

/** A [Loggable] under a fixed tag, for classes that log `by Tag("Name")`. */
open class Tag(tagExpr: String) : ParsableTag(), Loggable {
    override val logTag: String = parse(this, tagExpr)
}
