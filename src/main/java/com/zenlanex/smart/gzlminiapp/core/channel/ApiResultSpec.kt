/*
 * Wraps the outcome of an API call, with a success flag and start and end times, and offers it
 * either as a string or as a JavaScript object built in a given V8 runtime. The string form is
 * computed once through a lazy property and its Result is reused, while createJsObject runs again
 * on every call. StringResultSpec keeps raw text and cannot produce a JS object. ObjectResultSpec
 * serializes its object with fastjson and converts it through V8ObjectConverter.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.zenlanex.smart.gzlminiapp.core.utils.V8ObjectConverter
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Value

/**
 * 用于描述接口调用结果的统一数据结构。
 */
sealed class ApiResultSpec(val success: Boolean, val startTime: Long, val endTime: Long) {
    /**
     * 纯字符串结果封装，不支持转换为 JS 对象。
     */
    class StringResultSpec(val result: String, success: Boolean, startTime: Long, endTime: Long) : ApiResultSpec(success, startTime, endTime) {
        /**
         * The stored text is returned as is, with no JSON encoding.
         */
        override fun convertStringOnce(): Result<String> {
            return Result.success(result)
        }

        override fun createJsObject(v8: V8): Result<Any?> {
            // This throws instead of returning a failure; createJsObjectOrNull still yields null
            // through its catch, while createJsObjectOrThrow propagates
            // UnsupportedOperationException.
            throw UnsupportedOperationException()
        }
    }

    /**
     * 任意对象结果封装。内部会按需把实现转成 JSON（用于 [asStringOrThrow]），
     * 或转换为 V8 对象（用于 [createJsObjectOrThrow]）。
     */
    class ObjectResultSpec(val result: Any, success: Boolean, startTime: Long, endTime: Long) : ApiResultSpec(success, startTime, endTime) {
        override fun convertStringOnce(): Result<String> {
            // With circular reference detection off, an object referenced twice is written out in
            // full each time instead of as a $ref marker.
            return Result.success(JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect))
        }

        override fun createJsObject(v8: V8): Result<Any?> {
            return try {
                // Converter exceptions are captured as a failure, so the OrNull variant can map
                // them to null.
                Result.success(V8ObjectConverter.createJsObjectInternal(v8, result))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    abstract fun convertStringOnce(): Result<String>

    fun asStringOrNull(): String? {
        return try {
            asStringOrThrow()
        } catch (_: Exception) {
            null
        }
    }

    @Throws(Exception::class)
    fun asStringOrThrow(): String {
        // The first call triggers the conversion, and every later call returns or rethrows that
        // same stored outcome.
        return stringResult.getOrThrow()
    }

    fun createJsObjectOrNull(v8: V8): Any? {
        return try {
            createJsObjectOrThrow(v8)
        } catch (_: Exception) {
            null
        }
    }

    @Throws(Exception::class)
    fun createJsObjectOrThrow(v8: V8): Any? {
        // Nothing is cached here; each call builds a new JS value in the V8 runtime passed in.
        return createJsObject(v8).getOrThrow()
    }

    abstract fun createJsObject(v8: V8): Result<Any?>

    /**
     * 字符串结果懒加载，只转换一次。
     */
    private val stringResult by lazy {
        // The lambda runs on first access, after construction, so subclass fields such as result
        // are already set when it runs.
        convertStringOnce()
    }


    /**
     * 用于记录统计耗时。
     */
    fun duration(): Long {
        // With the default times of 0 and -1, an untimed result reports a duration of -1.
        return endTime - startTime
    }

    companion object {
        /**
         * 通过字符串构建结果对象。
         *
         * @param result     结果字符串
         * @param success    是否标记调用成功
         * @param startTime  可选的开始时间戳
         * @param endTime    可选的结束时间戳
         */
        @JvmStatic
        @JvmOverloads
        fun fromString(result: String, success: Boolean, startTime: Long = 0, endTime: Long = -1): ApiResultSpec {
            return StringResultSpec(result, success, startTime, endTime)
        }

        /**
         * 通过 Java/Kotlin 对象构建结果对象。
         *
         * @param result     任意可序列化的对象实例
         * @param success    是否标记调用成功
         * @param startTime  可选的开始时间戳
         * @param endTime    可选的结束时间戳
         */
        @JvmStatic
        @JvmOverloads
        fun fromObject(result: Any, success: Boolean, startTime: Long = 0, endTime: Long = -1): ApiResultSpec {
            return when (result) {
                is V8Value -> {
                    // A V8Value is refused with IllegalArgumentException, and any other object is
                    // wrapped as an ObjectResultSpec.
                    throw IllegalArgumentException("V8Value type is not supported for ObjectResultSpec")
                }

                else -> {
                    ObjectResultSpec(result, success, startTime, endTime)
                }
            }
        }
    }
}
