/*
 * Finds fields and methods by name through reflection, searching the object's own class first and
 * then each superclass in turn. It reads, writes or calls what it finds with access checks turned
 * off. Lookup failures end in null or a no-op. Failures during get, set or invoke print a stack
 * trace and also end in null or a no-op, so no exception reaches the caller.
 */
package com.calverex.smart.theme.dynamic.resource.util

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtil {

    /**
     * 循环向上转型获取属性
     */
    fun getDeclaredField(any: Any, fieldName: String): Field? {
        // The search stops before java.lang.Object, so members declared there are never found. The
        // nearest declaration wins: if B extends A and only A declares x, B's lookup throws, clazz
        // becomes A, and A's x is returned.
        var clazz: Class<*> = any.javaClass
        while (clazz != Any::class.java) {
            try {
                return clazz.getDeclaredField(fieldName)
            } catch (e: Exception) {
                clazz = clazz.superclass!!
            }
        }
        return null
    }

    /**
     * 循环向上转型获取方法
     */
    fun getDeclaredMethod(any: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
        var clazz: Class<*> = any.javaClass
        while (clazz != Any::class.java) {
            try {
                // Parameter types must match the declared signature exactly, so a subclass
                // overload with other types is skipped and the search goes on upward.
                return clazz.getDeclaredMethod(methodName, *parameterTypes)
            } catch (e: Exception) {
                clazz = clazz.superclass!!
            }
        }
        return null
    }

    /**
     * 获取属性值
     */
    fun getFieldValue(any: Any, fieldName: String): Any? {
        val field = getDeclaredField(any, fieldName)
        field?.isAccessible = true
        field ?: return null
        // A null result can mean no such field, a failed read, or a field that really holds null.
        return try {
            field[any]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 执行方法
     */
    fun invokeMethod(
        any: Any,
        methodName: String,
        parameterTypes: Array<Class<*>>,
        parameters: Array<Any?>,
    ): Any? {
        val method = getDeclaredMethod(any, methodName, *parameterTypes)
        method?.isAccessible = true
        method ?: return null
        return try {
            method.invoke(any, *parameters)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 设置属性值
     */
    fun setFieldValue(any: Any, fieldName: String, value: Any?) {
        val field = getDeclaredField(any, fieldName)
        field?.isAccessible = true
        field ?: return
        try {
            field[any] = value
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
