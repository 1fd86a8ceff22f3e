/*
 * Implements IMMKVManagerWrapper by passing every call straight to one MMKVManager opened on the
 * given context and file name, so each instance reads and writes that single store. The
 * one-argument getters supply fixed defaults, and only the Parcelable setter reports a result back
 * to the caller.
 */
package com.zenlanex.smart.gzlminiapp.performance

import android.content.Context
import android.os.Parcelable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class PerformanceMMKVManager(context: Context, fileName:String) : IMMKVManagerWrapper {
    /**
     * Created in the constructor and never reassigned here, so all reads and writes of this
     * wrapper go to the file named at construction.
     */
    private var manager: MMKVManager = MMKVManager(context, fileName)

    override fun clear() {
        this.manager.clear()
    }

    override fun contains(key: String): Boolean {
        return this.manager.contains(key)
    }

    override fun getAllKeys(): Array<String>? {
        // Reads the keys of the wrapped store.
        return manager.allKeys()
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return this.manager.getBoolean(key, def)
    }

    /**
     * Missing keys read as false here, and as 0, 0.0f and 0L in the other one-argument numeric
     * getters.
     */
    override fun getBoolean(key: String): Boolean {
        return this.manager.getBoolean(key, false)
    }

    override fun getFloat(key: String, def: Float): Float {
        return this.manager.getFloat(key, def)
    }

    override fun getFloat(key: String): Float {
        return this.manager.getFloat(key, 0.0f)
    }

    override fun getInt(key: String): Int {
        return this.manager.getInt(key, 0)
    }

    override fun getInt(key: String, def: Int): Int {
        return this.manager.getInt(key, def)
    }

    override fun getLong(key: String): Long {
        return this.manager.getLong(key, 0L)
    }

    override fun getLong(key: String, def: Long): Long {
        return this.manager.getLong(key, def)
    }

    /**
     * defValue is passed through unchanged and may be null.
     */
    override fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T? {
        return this.manager.getParcelable(key, clz, defValue)
    }

    override fun getString(key: String, def: String): String? {
        return this.manager.getString(key, def)
    }

    /**
     * Passes an empty default to the wrapped store; the override is still declared as returning a
     * nullable String.
     */
    override fun getString(key: String): String? {
        return this.manager.getString(key, "")
    }

    override fun remove(key: String) {
        this.manager.remove(key)
    }

    override fun set(key: String, value: Boolean) {
        this.manager.putBoolean(key, value)
    }

    override fun set(key: String, value: Float) {
        this.manager.putFloat(key, value)
    }

    override fun set(key: String, value: String) {
        this.manager.putString(key, value)
    }

    override fun set(key: String, value: Int) {
        this.manager.putInt(key, value)
    }

    /**
     * Unlike the other setters, this one hands the Boolean result of putParcelable back to the
     * caller.
     */
    override fun set(key: String, value: Parcelable): Boolean {
        return this.manager.putParcelable(key, value)
    }

    override fun set(key: String, value: Long) {
        this.manager.putLong(key, value)
    }
}
