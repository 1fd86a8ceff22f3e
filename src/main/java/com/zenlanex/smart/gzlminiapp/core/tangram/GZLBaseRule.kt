/*
 * Reads typed values from the config center under the path each subclass passes in. When a value
 * is missing or fails to parse, it returns the caller's default, or null for string arrays.
 * Integer values can also act as percentage rollout seeds: getConfigIntGrayHit reads the seed, and
 * calculateGrayHit places the current uid in one of 100 buckets by hash, so the answer depends
 * only on uid and seed.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import androidx.annotation.IntRange

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

import kotlin.math.abs

abstract class GZLBaseRule(private val configPath: String) : Loggable {

    /**
     * uid取模灰度hit
     */
    private fun calculateGrayHit(@IntRange graySeed: Int): Boolean {
        return when (graySeed) {
            0 -> false
            100 -> true
            else -> {
                val uid = GZLWrapper.getUid()
                // A null uid counts as hash 0 and lands in bucket 0. Example: hash -1234 gives abs
                // 1234, which is bucket 34, a hit for seed 35 but not for seed 34.
                val mod = abs(uid?.hashCode() ?: 0) % 100
                // Exclusive: seed 10 hits buckets 0 through 9, which is 10 of 100.
                val hit = mod < graySeed
                if (isEnabled(LogType.V)) logV("Calculate gray hit: userId=$uid, mod=$mod, seed=$graySeed, hit=$hit")
                hit
            }
        }
    }

    /**
     * 获取bool类型配置值
     */
    fun getConfigBooleanValue(key: String, defaultValue: Boolean): Boolean {
        try {
            // A non-null value returns from inside also, and null falls through to defaultValue.
            // toBoolean is true only for "true" in any letter case, so "1" gives false, not the
            // default.
            GZLWrapper.getConfigCenterJson(configPath, key)?.also {
                return it.toBoolean()
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: key=$key")
        }

        return defaultValue
    }

    /**
     * 获取Int类型配置值，进行uid取模灰度
     */
    fun getConfigIntGrayHit(key: String): Boolean {
        val graySeed = getConfigIntValue(key, 0)
        // A missing key yields seed 0 and so false. Seeds such as 150 or -5 also give false
        // without reading the uid.
        return if (graySeed in 0..100) {
            calculateGrayHit(graySeed)
        } else {
            false
        }
    }

    /**
     * 获取Int类型配置值
     */
    fun getConfigIntValue(key: String, defaultValue: Int): Int {
        try {
            GZLWrapper.getConfigCenterJson(configPath, key)?.also {
                return it.toInt()
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
        }

        return defaultValue
    }

    /**
     * 获取Long类型配置值
     */
    fun getConfigLongValue(key: String, defaultValue: Long): Long {
        try {
            GZLWrapper.getConfigCenterJson(configPath, key)?.also {
                return it.toLong()
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
        }

        return defaultValue
    }

    /**
     * 获取String数组类型配置值
     */
    fun getConfigStringArrayValue(key: String): List<String>? {
        return try {
            // A non-string element fails the cast, and any parse error is caught, so the caller
            // gets null rather than a partial list.
            JSON.parseArray(GZLWrapper.getConfigCenterJson(configPath, key)).map { it as String }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
            null
        }
    }

    /**
     * 获取String类型配置值
     */
    fun getConfigStringValue(key: String, defaultValue: String? = null): String? {
        try {
            GZLWrapper.getConfigCenterJson(configPath, key)?.also {
                return it
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: $configPath:$key")
        }

        return defaultValue
    }
}
