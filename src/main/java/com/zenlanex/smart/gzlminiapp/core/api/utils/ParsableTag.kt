package com.zenlanex.smart.gzlminiapp.core.api.utils

/**
 * A tag whose text may name its owner: "#{id}" in a tag expression stands for the owner's
 * identity hash, so two instances of one class log apart.
 */
abstract class ParsableTag {
    protected fun parse(owner: Any, tagExpr: String): String =
        tagExpr.replace("#{id}", Integer.toHexString(System.identityHashCode(owner)))

    /** The parent's tag, then this one's parsed expression. */
    protected fun combine(owner: Any, tagExpr: String, parent: Loggable): String =
        parent.logTag + "/" + parse(owner, tagExpr)
}
