/*
 * Base for filters that remove every item whose product category is listed in the pack
 * configuration. Subclasses only decide membership through inConfig, and filter keeps the items
 * for which it returns false.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * 某些品类的单独过滤
 */
abstract class CategoryFilter<T> : IDeviceFilter<T> {

    /**
     * Loaded once per filter instance on first use, so configuration changes made after that are
     * not seen by this instance.
     */
    internal val codes: List<String> by lazy {
        loadProductCodes()
    }

    override fun filter(from: List<T>): List<T> {
        val list = arrayListOf<T>()
        for ((_, value) in from.withIndex()) {
            if (!inConfig(value)) {
                list.add(value)
            }
        }
        return list
    }

    abstract fun inConfig(data: T): Boolean


    companion object {
        fun loadProductCodes(): List<String> {
            val cs = PackConfig.getString("outdoors_product_codes", "")
            if(cs.isNullOrEmpty()){
                return arrayListOf()
            }
            // Splits on commas without trimming, so "a,b" gives [a, b] but "a, b" gives [a, " b"].
            return cs.split(",")
        }
    }
}
