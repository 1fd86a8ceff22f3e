/*
 * Resource job that extracts a local tar.gz package into a freshly recreated destination
 * directory. It reports success with an empty LocalPackageArtifact. Every failure is reported as
 * error 10004 with a message naming the cause.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/**
 * 处理本地离线包复制与解压的 Job 类。
 */
internal class CopyLocalPackageJob(
    jobKey: LocalPackageKey
) : BaseResourceJob<LocalPackageKey, LocalPackageArtifact>(jobKey), Loggable by Tag("CopyLocalPackageJob(#{id})") {
    /**
     * Checks the source file, recreates the destination and extracts. Each failing step calls
     * notifyError and returns at once, so each run makes exactly one notify call.
     */
    override fun onStart(policy: ResourcePolicy) {
        val sourceFile = File(jobKey.packagePath)
        if (!sourceFile.exists() || !sourceFile.isFile) {
            notifyError(ResourceJobException(MiniAppErrorDescription(10004), "Local package file does not exist at path: ${jobKey.packagePath}"))
            return
        }

        val destDir = File(jobKey.destDir)
        // Deleting the directory first means no files from an earlier extraction mix with the new
        // contents.
        destDir.deleteRecursively()
        destDir.mkdirs()

        if (!destDir.exists() || !destDir.isDirectory) {
            notifyError(ResourceJobException(MiniAppErrorDescription(10004), "Failed to create destination directory for package: ${jobKey.destDir}"))
            return
        }

        val success = GZLWrapper.unTargzFile(sourceFile.absolutePath, jobKey.destDir)
        if (!success) {
            // Deletes any partial output, so a failed extraction leaves no half-filled directory
            // behind.
            destDir.deleteRecursively()
            notifyError(ResourceJobException(MiniAppErrorDescription(10004), "Extraction failed for miniapp: ${jobKey.miniAppInfo.miniProgramId}"))
            return
        }
        notifySuccess(LocalPackageArtifact())
    }
}
