/*
 * What the container keeps of the offline package it ships in its assets: whether the package has
 * been unpacked into the sandbox, and the last description read from it.
 */
package com.zenlanex.smart.gzlminiapp.core.db

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean

interface IGZLOfflineCacheManager {
    val offlineUnZipStatus: Boolean
    fun updateOfflineUnZipStatus(unzipped: Boolean)
    fun updateOfflineInfo(info: GZLOfflineInfoBean)
}
