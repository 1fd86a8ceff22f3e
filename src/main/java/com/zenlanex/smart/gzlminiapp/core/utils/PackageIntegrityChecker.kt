/*
 * Tells whether an unpacked package folder is still as it was unpacked: a digest of its files (their
 * paths, sizes and contents) is kept in the container's store when the folder is recorded, and a
 * later check compares the folder's digest with the kept one.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import java.io.File
import java.security.MessageDigest

object PackageIntegrityChecker {
    private const val KEY_PREFIX = "package_digest_"

    /**
     * With [record], keeps the folder's digest and answers false. Else true when the folder has no
     * kept digest or no longer matches it.
     */
    fun isDictionaryModified(dir: File, record: Boolean): Boolean {
        val key = KEY_PREFIX + dir.absolutePath
        val digest = digestOf(dir)
        if (record) {
            GZLMMKVManager.set(key, digest)
            return false
        }
        return GZLMMKVManager.getString(key) != digest
    }

    /** Whether a function app's unpacked package folder still matches the digest kept at its unpacking. */
    fun checkFunctionApp(dirPath: String): Boolean = !isDictionaryModified(File(dirPath), false)

    private fun digestOf(dir: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        dir.walkTopDown().filter { it.isFile }.sortedBy { it.relativeTo(dir).path }.forEach { file ->
            md.update(file.relativeTo(dir).path.toByteArray())
            md.update(file.length().toString().toByteArray())
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    md.update(buffer, 0, read)
                }
            }
        }
        return md.digest().joinToString("") { "%02x".format(it) }
    }
}
