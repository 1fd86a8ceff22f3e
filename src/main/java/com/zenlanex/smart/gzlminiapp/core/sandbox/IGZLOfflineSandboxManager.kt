package com.zenlanex.smart.gzlminiapp.core.sandbox

/**
 * The sandbox folder of the offline resources the app ships (a framework and mini apps unpacked
 * from its assets).
 */
interface IGZLOfflineSandboxManager {
    /** The folder the offline archive is unpacked into, with its description file. */
    val offlineParent: String

    /** The folder the description's source paths are read against. */
    val offlineRootDir: String

    /** Deletes everything unpacked before. */
    fun deleteAll()
}
