/*
 * Turns a call parameter, given as a JSON string or a V8Object, into an instance of the Java class
 * named by its "className" entry, built from its "data" entry. Each subclass implements
 * resolveOnce, and the base class runs it only once through a lazy property, so later calls return
 * the same object or rethrow the same stored failure. The V8 path walks the script object
 * recursively into plain maps and lists and records visited handles in a shared list that is
 * closed after the walk. It then binds the result into the target class through a fastjson
 * JSONObject, and factories in the companion pick the subclass by runtime type.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cyrifen.smart.v8.V8Array
import com.cyrifen.smart.v8.V8Object
import kotlin.math.floor

/**
 * 封装接口调用时传入的参数，支持 JSON 字符串、V8Object 两种格式。
 * 提供统一的参数解析逻辑，方便上层业务直接消费。
 */
sealed class ApiParamSpec {

    /**
     * 懒加载的标准化参数
     */
    private val resolvedParams by lazy {
        // The whole Result is stored, success or failure, so a failed parse is not retried on
        // later calls.
        resolveOnce()
    }

    /**
     * 用户最终需要的数据要么就是一个语义上完整的对象，要么获取失败并抛出异常。
     */
    @Throws(Exception::class)
    fun resolveOrThrow(): Any? {
        // getOrThrow rethrows the exception captured by resolveOnce, for example
        // ClassNotFoundException for an unknown className.
        return resolvedParams.getOrThrow()
    }

    /**
     * 安全的解析入口，失败时返回null。
     */
    fun resolveOrNull(): Any? {
        // Any exception becomes null here, so callers cannot tell a failure apart from a
        // resolution that succeeded with a null value.
        return try {
            resolveOrThrow()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 真正执行解析的实现，由子类实现。只会被懒加载调用一次。
     */
    abstract fun resolveOnce(): Result<Any?>

    /**
     * 用于封装 JSON 字符串形式的参数，并在解析时生成最终的 Java 对象。
     */
    class JsonParamSpec(private val json: String) : ApiParamSpec() {
        override fun resolveOnce(): Result<Any?> {
            return try {
                // The cast throws ClassCastException when the top-level JSON is an array or a
                // scalar, and the outer catch turns that into a failure.
                val statsObject = JSON.parse(
                    json
                ) as JSONObject
                val className = statsObject.getString("className")
                // isEmpty is true both for a missing className and for an empty one.
                if (TextUtils.isEmpty(className)) {
                    Result.failure(IllegalArgumentException("className is empty"))
                } else {
                    val data = statsObject.getJSONObject("data")
                    if (data == null) {
                        Result.failure(IllegalArgumentException("data is null"))
                    } else {
                        // The class is looked up only after className and data have passed their
                        // checks, so an unknown name surfaces as the ClassNotFoundException
                        // failure.
                        val clazz = Class.forName(className)
                        // The data object is serialized back to text so fastjson can bind it into
                        // clazz; an empty object serializes to "{}" and still passes the check
                        // below.
                        val dataString = data.toString()
                        if (dataString.isNotEmpty()) {
                            Result.success(
                                JSON.parseObject(
                                    dataString,
                                    clazz
                                )
                            )
                        } else {
                            Result.failure(
                                IllegalArgumentException("data is empty")
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    }

    /**
     * 把 [V8Object] 这种展开类型重新组合成普通的 Map/List 结构。
     * 核心是借助className反序列化为对象，以便与Android层面进行对接。
     */
    class V8ObjectParamSpec(private val v8Obj: V8Object) : ApiParamSpec() {
        override fun resolveOnce(): Result<Any?> {
            return try {
                //查询的时候可以同时查询className和它的data。
                val className = v8Obj.getString("className")
                // Unlike the JSON path, className is not checked for null or empty here; a failing
                // Class.forName is reported through the catch.
                val clazz = Class.forName(className)
                // When getObject returns null, resolution succeeds with a null value instead of
                // failing.
                val nestedObject = v8Obj.getObject("data")
                // Collects the V8 handles touched during the walk so they can be released together
                // once the map is built.
                val cachedV8Objects = mutableListOf<V8Object>()
                nestedObject?.let { cachedV8Objects.add(it) }
                // The target class is passed down so that nested objects can look up their
                // declared field types and decide whether null entries are kept.
                val resultJson = { if (nestedObject != null) JSONObject(toMap(nestedObject, cachedV8Objects, clazz)) else null }.invoke()
                // This runs after the tree has been copied into plain Java maps and lists, so no
                // handle is read once it is closed.
                cachedV8Objects.forEach { it.close() }

                // fastjson binds the rebuilt map into clazz; when data was null, the result stays
                // null.
                val jsonObj = { resultJson?.toJavaObject(clazz) }.invoke()
                Result.success(jsonObj)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        /**
         * Only Map targets keep keys whose value is null or undefined; for other classes those
         * keys are left out of the map.
         */
        private fun canKeepNullValues(clazz: Class<*>): Boolean {
            return Map::class.java.isAssignableFrom(clazz)
        }

        /**
         * Finds a field's declared type so that a nested object is built with that type's rules
         * for null values. Maps, collections and object arrays give null, and so do names that are
         * not declared on clazz itself, because getDeclaredField does not search superclasses.
         */
        private fun getTypeByPropName(clazz: Class<*>, propName: String): Class<*>? {
            if (Map::class.java.isAssignableFrom(clazz) ||
                Collection::class.java.isAssignableFrom(clazz) ||
                Array<Any>::class.java.isAssignableFrom(clazz)
            ) {
                return null
            }
            return try {
                clazz.getDeclaredField(propName).type
            } catch (_: Exception) {
                null
            }
        }

        /**
         * V8 类型码：0 null，1 整数，2 浮点，3 布尔，4 字符串，5 数组，6 对象，99 undefined。
         */
        @Throws(Exception::class)
        private fun getV8Value(obj: V8Object, key: String, cachedV8Objects: MutableList<V8Object>, clazz: Class<*>?): Any? {
            // Each type code maps to its Java value; codes that are not listed, such as null and
            // undefined, return null, and toMap then keeps or drops the entry.
            return when (obj.getType(key)) {
                3 -> obj.getBoolean(key)
                1 -> obj.getInteger(key)
                // A double holding a whole number comes back as a Long, so 3.0 becomes 3L while
                // 3.5 stays 3.5.
                2 -> toLongIfPossible(obj.getDouble(key))
                4 -> obj.getString(key)
                5 -> {
                    obj.getArray(key).use { v8Array ->
                        v8ArrayToList(v8Array, cachedV8Objects)
                    }
                }

                6 -> {
                    obj.getObject(key).use { v8Object ->
                        toMap(v8Object, cachedV8Objects, if (clazz != null) getTypeByPropName(clazz, key) else null)
                    }
                }

                else -> return null
            }.also {
                cachedV8Objects.add(obj)
            }
        }

        /**
         * 把原本是long的值转回 long，避免解析之后类型发生丢失。逻辑是判断其是否为有限的整数值。
         */
        private fun toLongIfPossible(value: Double): Number {
            // NaN and infinities stay Double because toLong cannot represent them; for example
            // -7.0 equals its floor and returns -7L.
            return if (value.isInfinite() || value.isNaN() || value != floor(value)) {
                value
            } else {
                value.toLong()
            }
        }

        /**
         * 因为V8未开放Values接口，这里只能遍历其所有的key来获取。访问过的V8对象会存入cachedV8Objects，解析完毕后一次性全部close
         */
        @Throws(Exception::class)
        private fun toMap(obj: V8Object, cachedV8Objects: MutableList<V8Object>, clazz: Class<*>?): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()

            val keys = obj.keys

            for (key in keys) {
                val value = getV8Value(obj, key, cachedV8Objects, clazz)
                // A null value is stored only when clazz is a Map; with clazz null, as for objects
                // inside arrays, null entries are dropped.
                if (value != null || (clazz != null && canKeepNullValues(clazz))) {
                    map[key] = value
                }
            }

            return map
        }

        /**
         * close设计同 toMap
         */
        @Throws(Exception::class)
        private fun v8ArrayToList(v8Array: V8Array, cachedV8Objects: MutableList<V8Object>): List<Any?> {
            val list = mutableListOf<Any?>()
            val length = v8Array.length()

            for (i in 0 until length) {
                val type = v8Array.getType(i)

                when (type) {
                    // Unlike object entries, array slots holding null or undefined are kept as
                    // null, so positions match the script array; type codes not listed add
                    // nothing.
                    99, 0 -> list.add(null)
                    3 -> list.add(v8Array.getBoolean(i))
                    1 -> list.add(v8Array.getInteger(i))
                    2 -> list.add(toLongIfPossible(v8Array.getDouble(i)))
                    4 -> list.add(v8Array.getString(i))
                    5 -> {
                        val nestedArray = v8Array.getArray(i)
                        list.add(nestedArray.use { v8ArrayToList(it, cachedV8Objects) })
                    }

                    6 -> {
                        val obj = v8Array.getObject(i)
                        // Objects inside arrays get no target class, so their null entries are
                        // dropped.
                        list.add(obj.use { toMap(it, cachedV8Objects, null) })
                    }
                }
            }

            // Adds the array to the handles closed after the walk.
            cachedV8Objects.add(v8Array)
            return list
        }
    }

    companion object {
        /**
         * 公开的静态工厂方法，根据类型选择具体实现。
         */
        @JvmStatic
        @Throws(Exception::class)
        fun from(obj: Any?): ApiParamSpec? {
            // A null argument gives a null spec instead of throwing, and any type other than
            // String or V8Object is rejected.
            return when (obj) {
                null -> null

                is String -> fromJson(obj)

                is V8Object -> fromV8Object(obj)

                else -> {
                    throw IllegalArgumentException("Unsupported param type: $obj")
                }
            }
        }

        @JvmStatic
        fun fromJson(json: String): ApiParamSpec {
            // Parsing is deferred until the first resolve call, so a malformed string does not
            // make this factory throw.
            return JsonParamSpec(json)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun fromV8Object(v8Obj: V8Object): ApiParamSpec {
            val v8Spec = V8ObjectParamSpec(v8Obj)
            // Resolves immediately, so a bad V8 argument throws from this factory and the result
            // is cached before the caller continues; later resolves do not read v8Obj again.
            v8Spec.resolveOrThrow()
            return v8Spec
        }
    }
}
