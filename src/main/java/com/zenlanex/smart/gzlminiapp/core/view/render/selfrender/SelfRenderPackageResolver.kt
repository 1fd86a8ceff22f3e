/*
 * Finds a package file by relative path, checking the framework directory before the package
 * directory.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import java.io.File

object SelfRenderPackageResolver {

    @JvmStatic
    fun resolve(
        relativePath: String,
        frameworkDir: String?,
        packageDir: String?,
    ): String? {
        // Null or empty directories are skipped, and a match must be a regular file, so
        // directories never count. A null result means neither directory has the file.
        if (!frameworkDir.isNullOrEmpty()) {
            val f = File(frameworkDir, relativePath)
            if (f.isFile) return f.absolutePath
        }
        if (!packageDir.isNullOrEmpty()) {
            val f = File(packageDir, relativePath)
            if (f.isFile) return f.absolutePath
        }
        return null
    }
}
