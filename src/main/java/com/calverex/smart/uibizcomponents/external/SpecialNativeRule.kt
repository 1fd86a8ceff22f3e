package com.calverex.smart.uibizcomponents.external

/** Says which components stay native whatever their template asks. */
interface SpecialNativeRule {
    fun isSpecialNativeRule(componentName: String, templateNo: Int?): Boolean

    fun provideNativeComponentNames(): MutableList<String>
}
