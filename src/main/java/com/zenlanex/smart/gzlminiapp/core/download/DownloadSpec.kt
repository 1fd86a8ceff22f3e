/*
 * Describes one download: the source URL, destination directory, optional file name and headers,
 * overwrite flag, executor and timeout, with the target name and path computed from these on every
 * read.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import java.io.File
import java.util.concurrent.ExecutorService

data class DownloadSpec(
    val url: String,
    val destDir: String,
    val destFileName: String? = null,
    val headers: Map<String, String>? = null,
    val overwrite: Boolean = true,
    val executorService: ExecutorService? = null,
    val timeout: Long = TIMEOUT_NONE
) {

    val finalDestFileName: String
        get() = destFileName ?: url.substringAfterLast('/')

    // 注意，finalDestFileName 和 destFilePath 和 destDir 逻辑有关联，注意修改一处其它一处也要修改
    val destFilePath: String
        get() = destDir + File.separator + finalDestFileName

    companion object {
        const val TIMEOUT_NONE: Long = 0
        const val TIMEOUT_DEFAULT = 30 * 1000L
    }
}
