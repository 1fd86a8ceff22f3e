package com.zenlanex.smart.gzlminiapp.core.sandbox

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import java.io.File

/**
 * Makes the offline sandbox of a container root: its "MiniOffline" folder, where the archive is
 * unpacked and its source paths are found.
 */
object GZLOfflineSandboxUtils {
    @JvmStatic
    fun instance(baseDirPath: String): IGZLOfflineSandboxManager = object : IGZLOfflineSandboxManager {
        override val offlineParent: String = baseDirPath + FileConstants.MINI_APP_OFFLINE_ROOT_DIR

        override val offlineRootDir: String
            get() = offlineParent.also { GZLFileUtils.createFileDirs(it) }

        override fun deleteAll() {
            GZLFileUtils.deleteFile(File(offlineParent))
        }
    }
}
