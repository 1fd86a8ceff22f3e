/*
 * Recursively copies a file or directory tree into destDir and creates directories as needed.
 * Existing files are overwritten, and each file is read fully into memory.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import java.io.File
import java.io.FileOutputStream

object GZLIOFileUtils {

    fun copyFile2Path(sourcePath: String, destDir: String, ignoreParent: Boolean = true) {
        File(destDir).mkdirs()
        val sourceFile = File(sourcePath)
        if (sourceFile.isDirectory) {
            // ignoreParent only affects the top level, since recursive calls pass false. Copying
            // /a/res holding x.png gives destDir/x.png by default, or destDir/res/x.png with
            // false.
            val embeddedFile = if (ignoreParent) {
                File(destDir)
            } else {
                File(destDir, sourceFile.name)
            }
            embeddedFile.mkdirs()
            sourceFile.listFiles()?.forEach {
                copyFile2Path(it.absolutePath, embeddedFile.absolutePath, false)
            }
        } else {
            FileOutputStream(File(destDir, sourceFile.name)).use {
                it.write(sourceFile.readBytes())
            }
        }
    }
}
