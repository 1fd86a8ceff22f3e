/*
 * Treats a component name as special-native only if it is in the given list, and always ignores
 * templateNo.
 */
package com.calverex.smart.personal

import com.calverex.smart.uibizcomponents.external.SpecialNativeRule

class NativeComponentRule(val list: ArrayList<String>) : SpecialNativeRule {
    override fun isSpecialNativeRule(componentName: String, templateNo: Int?): Boolean {
        return list.contains(componentName)
    }

    /**
     * Returns the same list instance, so a caller that changes it also changes the rule.
     */
    override fun provideNativeComponentNames(): MutableList<String> {
        return list
    }
}
