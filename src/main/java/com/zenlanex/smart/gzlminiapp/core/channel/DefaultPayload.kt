package com.zenlanex.smart.gzlminiapp.core.channel

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.calverex.android.universal.apimanager.intercept.Payload
import java.lang.reflect.Field

/**
 * Exposes an arbitrary object as a Payload whose keys are field names, read and written by
 * reflection.
 */
class DefaultPayload(private val originalParam: Any) : Payload<Any> {

    private fun findFieldCached(name: String): Field? {
        try {
            // getDeclaredField only sees fields declared on the runtime class itself. Inherited or
            // unknown names give null.
            val field = originalParam::class.java.getDeclaredField(name)
            field.isAccessible = true
            return field
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A missing field, an access failure and a field holding null all return null.
     */
    override fun get(key: String): Any? {
        try {
            val field = findFieldCached(key)
            if (field != null) {
                return field.get(originalParam)
            }
        } catch (e: Exception) {
        }
        return null
    }

    override val contentOrNull: Any?
        get() = originalParam

    override val contentOrThrow: Any
        get() = originalParam

    /**
     * Setting a primitive field to null throws inside set and is swallowed, so that field keeps
     * its value.
     */
    override fun remove(key: String) {
        set(key, null)
    }

    /**
     * Unknown keys and values of the wrong type are silently ignored.
     */
    override fun set(key: String, value: Any?) {
        try {
            val field = findFieldCached(key)
            if (field != null) {
                field.set(originalParam, value)
            }
        } catch (e: Exception) {
        }
    }

    @Keep
    class NoField {
        companion object {
            val placeHolder: Field = NoField::class.java.getDeclaredField("dummy")
        }

        private var dummy = 0
    }

    override fun visitValues(
        recursive: Boolean,
        visitor: (String, Any?) -> Any?
    ) {
        // A fresh visited map per call means each object is walked at most once per visit. The
        // visitor gets an empty name for map, list and array elements.
        BeanWalker.walk(originalParam, mutableMapOf(), object : BeanWalker.Visitor {
            override fun visitAndReplace(parent: Any, field: Field?, value: Any?): Any? {
                return visitor(field?.name ?: "", value)
            }
        })
    }

    override val isValid: Boolean
        get() = true

    @VisibleForTesting
    object BeanWalker {

        /**
         * 使用 identity hashcode 而不调用类自定义的 equals/hashcode
         */
        fun walk(
            bean: Any,
            visited: MutableMap<Int, Any>,
            visitor: Visitor
        ) {
            // step0: if string/primitive type/isEnum -> ignore
            if (isPrimitiveLike(bean.javaClass)) {
                return
            }

            val key: Int = System.identityHashCode(bean)
            // step1: check if we have walked this bean, avoid loop reference
            if (visited.containsKey(key)) {
                return
            } else {
                visited[key] = bean
            }
            // step2: try walk all field, for each field:
            bean::class.java.declaredFields.forEach {
                // field 可能会有访问权限，使用反射直接访问
                it.isAccessible = true
                var beanFieldValue: Any? = null
                try {
                    // A field that cannot be read is reported to the visitor as null.
                    beanFieldValue = it.get(bean)
                } catch (e: Exception) {
                }
                // The visitor sees every field, including nulls and primitives. A non-null result
                // replaces the field, and the replacement is not walked.
                val replacedValue = visitor.visitAndReplace(bean, it, beanFieldValue)
                if (replacedValue != null) { // if user return a non-null value as replaced
                    try {
                        it.set(bean, replacedValue)
                    } catch (e: Exception) {
                        // ignore this exception.
                    }
                } else if (beanFieldValue != null) {
                    // if user return null, we will check if the value is not primitive -> ignore primitive likes.
                    //              For array and list like objects -> try walk it.
                    if (beanFieldValue is Array<*>) {
                        // Arrays are changed in place. Maps and lists below are rebuilt instead.
                        walkArray(beanFieldValue, visited, visitor)
                    } else if (beanFieldValue is Map<*, *>) {
                        // for map, just create a new fresh one.
                        var changed = false
                        // The copy keeps insertion order. It is written back only if some value
                        // was replaced, so the original collection is never mutated. Map keys are
                        // never visited.
                        val newMap = LinkedHashMap<Any?, Any?>(beanFieldValue.size)
                        beanFieldValue.entries.forEach {
                            var value = it.value
                            val key = it.key

                            if (value != null) {
                                val replaced = visitor.visitAndReplace(beanFieldValue, null, value)
                                if (replaced != null) {
                                    value = replaced
                                    changed = true
                                } else {
                                    walk(value, visited, visitor)
                                }
                            }
                            newMap[key] = value
                        }
                        if (changed) { // only when some filed be replaced with another new value
                            try {
                                it.set(bean, newMap)
                            } catch (e: Exception) {
                                // ignore this exception.
                            }
                        }
                    } else if (beanFieldValue is List<*>) {
                        var changed = false
                        val newList: MutableList<Any?> = ArrayList(beanFieldValue.size)
                        // User visit and check if list should be replaced.
                        beanFieldValue.forEach {
                            if (it != null) {
                                val value = visitor.visitAndReplace(beanFieldValue, null, it)
                                if (value != null) {
                                    changed = true
                                    newList.add(value)
                                } else {
                                    newList.add(it)
                                    walk(it, visited, visitor)
                                }
                            } else {
                                // Null elements keep their position and are not visited.
                                newList.add(null)
                            }
                        }
                        if (changed) { // only when some filed be replaced with another new value
                            try {
                                it.set(bean, newList)
                            } catch (e: Exception) {
                                // ignore this exception.
                            }
                        }
                    } else {
                        // Strings, numbers and enums have no fields worth visiting, so they are
                        // skipped here as well as at the top of walk.
                        if (!isPrimitiveLike(beanFieldValue::class.java)) {
                            walk(beanFieldValue, visited, visitor)
                        }
                    }
                }
            }
        }

        private fun isPrimitiveLike(clz: Class<*>) = clz.isPrimitive ||
                clz == String::class.java ||
                Number::class.java.isAssignableFrom(clz) ||
                clz == Boolean::class.javaObjectType ||
                clz == Character::class.javaObjectType ||
                clz.isEnum

        // replaced elements are written back into the array, the others are walked.
        private fun <T> walkArray(
            array: Array<T>,
            visited: MutableMap<Int, Any>,
            visitor: Visitor
        ) {
            // forEach gives no index, so it is counted by hand to write replacements back into the
            // same slot.
            var index = 0
            array.forEach {
                if (it != null) {
                    val newValue = visitor.visitAndReplace(array, null, it)
                    if (newValue != null) {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            array[index] = newValue as T
                        } catch (e: Exception) {
                            // ignore this exception.
                        }
                    } else {
                        walk(it, visited, visitor)
                    }
                }
                index++
            }
        }

        interface Visitor {

            /**
             * Process @param[parent]'s @param[field] with value @param[value], then return a non-null value as replacement
             * if no replacement need, just return null.
             *
             * @param parent parent instance of current field
             * @param field current field
             * @param value current field's original value
             *
             */
            fun visitAndReplace(parent: Any, field: Field?, value: Any?): Any?
        }
    }
}
