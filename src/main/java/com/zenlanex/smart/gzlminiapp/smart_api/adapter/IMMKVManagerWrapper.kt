/*
 * Declares the calls of one named key-value store, which IMMKVAdapter.newMMKVManager opens.
 * Boolean, Float, Int, Long and String each have a getter with a default, a getter without one,
 * and a set overload.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.os.Parcelable

/** A named key-value store of the host app. */
interface IMMKVManagerWrapper {
    fun clear()

    fun contains(key: String): Boolean

    fun getAllKeys(): Array<String>?

    fun getBoolean(key: String, def: Boolean): Boolean

    fun getBoolean(key: String): Boolean

    fun getFloat(key: String, def: Float): Float

    fun getFloat(key: String): Float

    fun getInt(key: String): Int

    fun getInt(key: String, def: Int): Int

    fun getLong(key: String): Long

    fun getLong(key: String, def: Long): Long

    /**
     * Takes the class to read the value back with. defValue may be null, and so may the result.
     */
    fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T?

    fun getString(key: String, def: String): String?

    fun getString(key: String): String?

    fun remove(key: String)

    fun set(key: String, value: Boolean)

    fun set(key: String, value: Float)

    fun set(key: String, value: String)

    fun set(key: String, value: Int)

    /**
     * Of the set overloads, only the Parcelable one returns a result.
     */
    fun set(key: String, value: Parcelable): Boolean

    fun set(key: String, value: Long)
}
