/*
 * Keeps the crash files in the log directory: init creates the directory, createLogFile names a
 * new file after the crash kind and time, and maintain deletes the oldest files beyond MAX_FILES.
 */
package com.calverex.smart.crashcaught

import java.io.File

internal class FileManager private constructor() {
    private var logDir: File? = null

    companion object {
        internal const val MAX_FILES = 10
        internal val instance = FileManager()
    }

    fun init(dir: String) {
        logDir = File(dir).apply { mkdirs() }
    }

    fun createLogFile(kind: String, time: Long, pid: Int): File? {
        val dir = logDir ?: return null
        if (!dir.exists() && !dir.mkdirs()) return null
        return File(dir, "tombstone_${time}_${pid}.$kind")
    }

    fun maintain() {
        val files = logDir?.listFiles { file -> file.name.startsWith("tombstone_") } ?: return
        files.sortedByDescending { it.lastModified() }.drop(MAX_FILES).forEach { it.delete() }
    }
}
