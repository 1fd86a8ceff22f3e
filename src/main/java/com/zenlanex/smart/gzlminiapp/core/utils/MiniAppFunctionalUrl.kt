/*
 * Parses URLs whose path begins with the __functional__ segment into a key and a path. Instances
 * come only from the factory, since the constructor is private.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.net.Uri


class MiniAppFunctionalUrl private constructor(
    urlString: String, 
    val functionalKey: String, 
    val path: String
) : MiniAppUrl(urlString) {
    
    /**
     * Any instance built by from counts as valid, whatever urlString holds.
     */
    override fun isValid(): Boolean {
        return true
    }
    
    companion object {
        private const val PREFIX = "__functional__"
        
        fun from(urlString: String): MiniAppFunctionalUrl? {
            if (urlString.isEmpty()) return null
            
            val uri = Uri.parse(urlString)
            val pathSegments = uri.pathSegments
            // 验证前缀
            if (pathSegments.firstOrNull() != PREFIX) return null
            // 需要至少有三个部分：前缀、key和路径
            if (pathSegments.size < 3) return null
            val key = pathSegments[1]
            
            val subList = pathSegments.subList(2, pathSegments.size)
            // Joins the segments after the key with slashes and drops a file extension. For example,
            // /__functional__/k/pages/index gives key k and the joined text pages/index.
            val path = (subList.dropLast(1) + subList.last().substringBeforeLast(".")).joinToString("/")

            return MiniAppFunctionalUrl(urlString, key, path)
        }
    }
}
