/*
 * Reads every Kotlin property of an object's runtime class, inherited ones included, by reflection
 * and hands each name and current value to a callback.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.isAccessible

/**
 * 遍历对象所有属性
 */
object Introspector {
    fun iterateProperties(bean: Any, action: (String, Any?) -> Unit) {
        bean::class
            .members
            .filterIsInstance<KProperty1<Any, *>>()
            .forEach { property ->
                property.isAccessible = true
                action(
                    property.name,
                    property.get(bean)
                )
            }
    }
}
