/*
 * A blocking download for the logic layer's remote scripts: the file is fetched into the folder
 * under the name and its path given back. In no file; written from GZLServiceEnvironment; it hands
 * on to the container's DownloadManager.
 */
package com.zenlanex.smart.gzlminiapp.core.download

class DownloadUtil private constructor() {

    /** Fetches [url] into [destDir] as [destName] and gives the file's path (throws on failure). */
    fun downloadByJob(url: String, destDir: String, destName: String): String =
        DownloadManager.download(
            DownloadSpec(url = url, destDir = destDir, destFileName = destName, timeout = DownloadSpec.TIMEOUT_DEFAULT)
        ).execute()

    companion object {
        private val INSTANCE = DownloadUtil()

        @JvmStatic
        fun get(): DownloadUtil = INSTANCE
    }
}
