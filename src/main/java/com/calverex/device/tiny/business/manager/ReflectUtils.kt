/* Reads a field of an object by its name (its class or a superclass), or null when it has none. */
package com.calverex.device.tiny.business.manager

object ReflectUtils {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getFieldValue(target: Any, name: String): T {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                val field = type.getDeclaredField(name)
                field.isAccessible = true
                return field.get(target) as T
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null as T
    }
}
