/*
 * Converts Java call arguments into values a JS runtime can accept. Arguments.fromJavaArgs first
 * turns the array into a ReadableNativeArray. Each element is then mapped by its type: null,
 * booleans and strings are kept, and numbers become Double. Maps and arrays are rebuilt as JS
 * objects and arrays through jsHelper on the given runtime.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper

object RNBridgeUtils {
    /**
     * The result has one entry per argument, so an args array of 1, "a" and null gives 1.0, "a"
     * and null.
     */
    fun <R, V> argsToArrayList(args: Array<Any?>?, runtime: Any, jsHelper: JSHelper<R, V?>): ArrayList<Any?> {
        val readableArray: ReadableNativeArray = Arguments.fromJavaArgs(args)
        val count = readableArray.size()
        val arrayList = ArrayList<Any?>()
        for (i in 0 until count) {
            when(readableArray.getType(i)) {
                ReadableType.Null-> arrayList.add(null)
                ReadableType.Boolean-> arrayList.add(readableArray.getBoolean(i))
                // Every number comes back as a Double, so an Int argument of 3 reaches JS as 3.0.
                ReadableType.Number-> arrayList.add(readableArray.getDouble(i))
                ReadableType.String-> arrayList.add(readableArray.getString(i))
                // A failed map or array conversion adds null rather than skipping the slot,
                // keeping later arguments at their original indexes.
                ReadableType.Map-> {
                    try {
                        val readableMap = readableArray.getMap(i)!!
                        val javaKeyHashMap = readableMap.toHashMap()
                        val jsObject = jsHelper.toJSObject(runtime as R, javaKeyHashMap)
                        arrayList.add(jsObject)
                    } catch (e: Exception) {
                        Log.e("RNBridgeUtils", "runtime is not as V8, ${e.message}, Map")
                        arrayList.add(null)
                    }
                }
                ReadableType.Array-> {
                    try {
                        val readableArray0 = readableArray.getArray(i)!!
                        val values = readableArray0.toArrayList().toArray()
                        val obj = jsHelper.toJSArray(runtime as R, values)
                        arrayList.add(obj)
                    } catch (e: Exception) {
                        Log.e("RNBridgeUtils", "runtime is not as V8, ${e.message}, Array")
                        arrayList.add(null)
                    }
                }
                else -> throw IllegalArgumentException("Could not convert object at index: $i.")
            }
        }
        return arrayList
    }
}
