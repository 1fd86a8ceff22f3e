/*
 * A home card's content as the card list compares it: the same item (isSameObject), the same
 * content (hasSameContent), and the change to hand a bound card (diff, null for a full rebind).
 */
package com.calverex.smart.home.adv.api.bean

interface HomeCardDataDiff {
    fun diff(newData: Any?): Any?

    fun isSameObject(newData: Any?): Boolean

    fun hasSameContent(newData: Any?): Boolean
}
