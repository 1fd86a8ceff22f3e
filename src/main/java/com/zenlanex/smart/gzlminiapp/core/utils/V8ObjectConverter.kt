package com.zenlanex.smart.gzlminiapp.core.utils

import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.utils.V8ObjectUtils
import java.lang.reflect.Modifier
import java.math.BigDecimal

object V8ObjectConverter {

    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun createJsObjectInternal(v8: V8, result: Any): Any {
        val normalized = result.normalize()
        return V8ObjectUtils.getV8Result(v8, normalized)
    }

    private fun isPrimitive(v: Any): Boolean {
        // BigDecimal is also a Number, so it is excluded before the Number branch; otherwise it
        // would skip the Double conversion.
        return when (v) {
            is String, is Char, is Boolean -> true
            is BigDecimal -> false
            is Number -> true
            else -> false
        }
    }

    /**
     * Helper to check if an object is an enum.
     */
    private fun isEnum(v: Any): Boolean {
        return v::class.java.isEnum
    }

    @Throws(IllegalAccessException::class)
    fun Any.normalize(): Any {
        val obj = this

        // 1. Convert BigDecimal to Double
        if (obj is BigDecimal) {
            // Digits beyond double precision are lost, e.g. 0.1000000000000000055 becomes 0.1.
            return obj.toDouble()
        }

        // 2. Return the object as-is if it is a primitive or an enum
        if (isPrimitive(obj) || isEnum(obj)) {
            return obj
        }

        // 3. Handle Collections: Recursively normalize each element
        if (obj is Collection<*>) {
            // Any collection, including a Set, comes back as a List; null elements stay null.
            return obj.map { element -> element?.normalize() }
        }

        // 4. Handle Maps: Keep keys, recursively normalize values
        if (obj is Map<*, *>) {
            val normalizedMap = mutableMapOf<Any?, Any?>()
            for (entry in obj.entries) {
                val key = entry.key
                val value = entry.value
                normalizedMap[key] = value?.normalize()
            }
            return normalizedMap
        }

        // 5. Treat remaining objects as POJOs: Convert public fields to a Map
        val resultMap = mutableMapOf<String, Any?>()
        // declaredFields covers only this class, so public fields inherited from superclasses are
        // left out.
        val fields = obj::class.java.declaredFields

        for (field in fields) {
            // Skip static fields and fields that are not public
            if (!Modifier.isPublic(field.modifiers) || Modifier.isStatic(field.modifiers)) {
                continue
            }

            val vRaw = field.get(obj)
            val name = field.name

            // Recursively normalize the field value
            resultMap[name] = vRaw?.normalize()
        }

        return resultMap
    }
}
