/*
 * Interface whose implementers own a mutable list of SpecialNativeRule objects. Registering skips
 * a rule that is already present by equality, and the lookup reports true once any rule matches a
 * component name and optional template number.
 */
package com.calverex.smart.uibizcomponents.external

interface SpecialNativeRuleProvider {

    val specialNativeRules : MutableList<SpecialNativeRule>

    fun isSpecialNativeRule(componentName: String, templateNo: Int? = null): Boolean {
        if(specialNativeRules.isEmpty()) {
            return false
        }
        // The search returns at the first matching rule, so the outcome does not depend on the
        // order of the rules.
        specialNativeRules.forEach {
            if (it.isSpecialNativeRule(componentName, templateNo)) {
                return true
            }
        }
        return false
    }

    fun registerSpecialNativeRule(rule: SpecialNativeRule) {
        if (!specialNativeRules.contains(rule)) {
            specialNativeRules.add(rule)
        }
    }

    fun unregisterSpecialNativeRule(rule: SpecialNativeRule) {
        specialNativeRules.remove(rule)
    }
}
