/*
 * Downloads, verifies and unpacks one split package of a mini app as a resource job, then
 * publishes a SplitPackageArtifact that points at the unpacked package directory. onStart checks
 * the key and, depending on the ResourcePolicy, may serve a package that is already on disk. It
 * then checks connectivity, marks the package as downloading and enqueues a DownloadTask. The
 * listener callbacks either report a cancel or error, or pass the archive to extractPackage, which
 * verifies the signature, untars the archive and calls handleExtractSuccess or
 * handleExtractFailed. Both outcomes go through finish, which records the final state in the
 * shared package state manager and in jobKey.originalSubPackageInfo, and deletes the archive.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageInfo
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.base.utils.ThingFileIOUtils
import java.io.File

/**
 * Resource job for downloading, verifying, and extracting a split package.
 */
class FetchSplitPackageJob(jobKey: SplitPackageKey) :
    BaseResourceJob<SplitPackageKey, SplitPackageArtifact>(jobKey), Loggable by Tag("FetchSplitPackageJob(#{id})") {

    /**
     * Kept so onCancelRequested can cancel a download that is still running; it is assigned before
     * the null check, so it stays null when no task could be created.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Elapsed-realtime stamps around the download; their difference is the duration passed to
     * miniAppCodePackageEnd.
     */
    private var downloadStartTime: Long = 0
    /**
     * Set only after the downloaded file passes its existence check, so on every other path it
     * stays 0.
     */
    private var downloadEndTime: Long = 0

    /**
     * After the base class records the request, the download is cancelled, and the listener
     * callbacks see cancelRequested and report a cancel instead of an error or a success.
     */
    override fun onCancelRequested() {
        super.onCancelRequested()
        downloadTask?.cancel()
    }

    override fun onStart(policy: ResourcePolicy) {
        val miniAppInfo = jobKey.miniAppInfo
        val splitPackageInfo = jobKey.splitPackageInfo

        // Without parsed split package info there is no URL, name or sign to work with, so the job
        // fails before touching any package state.
        if (splitPackageInfo == null) {
            notifyError(
                ResourceJobException(
                    description = MiniAppErrorDescription(10004),
                    message = "Cannot parse split package info: ${miniAppInfo.miniProgramId}"
                )
            )
            return
        }

        // Check if split package already exists
        if (policy != ResourcePolicy.FORCE_REQUEST
            && SplitPackageUtils.isSplitPackageExist(miniAppInfo, splitPackageInfo)
        ) {

            if (isEnabled(LogType.D)) {
                logD("Split package already exists for miniapp: ${miniAppInfo.miniProgramId}, using cached version.")
            }

            val splitPackageDir = SplitPackageUtils.getSplitPackageDir(miniAppInfo, splitPackageInfo)

            // Publishes the package found on disk. Only CACHE_FIRST stops here; under any other
            // policy except FORCE_REQUEST the job downloads again, so a second notifySuccess can
            // follow for the same job.
            notifySuccess(
                SplitPackageArtifact(
                    miniAppInfo = miniAppInfo,
                    packageName = splitPackageInfo.name,
                    splitPackageDir = splitPackageDir,
                )
            )
            if (policy == ResourcePolicy.CACHE_FIRST) {
                return
            }
        }

        // Under a policy other than CACHE_FIRST, this error can follow the cached success
        // published above.
        if (!isNetworkAvailable()) {
            notifyError(
                ResourceJobException(
                    description = MiniAppErrorDescription(10004),
                    message = "Network is not available"
                )
            )
            return
        }

        val miniAppId = miniAppInfo.miniProgramId
        if (miniAppId.isNullOrEmpty()) {
            notifyError(
                ResourceJobException(
                    description = MiniAppErrorDescription(10004),
                    message = "miniapp id is empty"
                )
            )
            return
        }

        val downloadUrl = splitPackageInfo.codeDownloadUrl
        val enumMiniAppVersionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo)

        // mark as downloading
        jobKey.originalSubPackageInfo.downloadState = 1
        jobKey.originalSubPackageInfo.packageState = 1
        // The state is written both to the original sub-package info and to the state manager,
        // keyed by download URL; finish later overwrites both with the final values.
        GZLMiniAppPackageStateManager.setPackageState(
            downloadUrl,
            1
        )
        if (isEnabled(LogType.I)) {
            logI("Start downloading split package for miniapp: $miniAppId, name: ${splitPackageInfo.name}, url: $downloadUrl")
        }

        val resourceTempDir = GZLSandboxMiniApp.getInstance()
            .getResourceTempDir(miniAppId, enumMiniAppVersionType)
        // The MD5 of the URL is also the fileName given to DownloadSpec, so tmpFile names the file
        // the download writes in resourceTempDir, and the callbacks can delete it on cancel or
        // failure.
        val fileName = EncryptUtil.toMd5(downloadUrl)
        val tmpFile = File(resourceTempDir, fileName)
        GZLMiniAppTrackUtils.miniAppCodePackageStart(miniAppInfo)

        downloadStartTime = SystemClock.elapsedRealtime()

        val task = DownloadManager.download(
            DownloadSpec(
                url = downloadUrl,
                saveDirectory = resourceTempDir,
                fileName = fileName,
                connTimeoutMs = 30_000
            )
        )
        downloadTask = task
        // Failing here skips finish, so the states set above are left as they are.
        if (task == null) {
            notifyError(
                ResourceJobException(
                    description = MiniAppErrorDescription(10004),
                    message = "Failed to create download task for MiniAppId: $miniAppId"
                )
            )
            return
        }

        // Download
        task.enqueue(listener = object : DownloadTask.DownloadListener {
            override fun onDownloadSuccess(filePath: String) {
                // A cancel that arrives after all bytes are in still takes precedence: the file is
                // deleted and the job reports a cancel instead of unpacking.
                if (cancelRequested) {
                    tmpFile.delete()
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for MiniApp split package: $miniAppId")
                    }
                    notifyCanceled()
                    return
                }

                val file = File(filePath)
                // A missing path, a directory or a zero-byte file counts as a failed download and
                // is reported without extraction or finish.
                if (!file.exists() || !file.isFile || file.length() == 0L) {
                    notifyError(
                        ResourceJobException(
                            description = MiniAppErrorDescription(10004),
                            message = "Downloaded failed for miniapp: $miniAppId, file does not exist or is not a file: ${filePath}",
                        )
                    )
                    return
                }

                downloadEndTime = SystemClock.elapsedRealtime()

                // verify sign, unzip, write flag, then publish completion
                extractPackage(file)
            }

            override fun onDownloadError(error: Exception) {
                // The partial file is deleted first, so both the cancel path and the error path
                // leave no temp file.
                tmpFile.delete()

                if (cancelRequested) {
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for MiniApp split package: $miniAppId")
                    }
                    notifyCanceled()
                    return
                }

                notifyError(
                    ResourceJobException(
                        description = MiniAppErrorDescription(10004),
                        message = "Download failed for MiniAppId: $miniAppId, Error: ${error.message}",
                        cause = error
                    )
                )
            }

            // A cancel this job did not request is reported as an error when the downloader flags
            // a timeout, and as a plain cancel otherwise.
            override fun onDownloadCancelled(timeout: Boolean) {
                tmpFile.delete()

                if (cancelRequested) {
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for MiniApp split package: $miniAppId")
                    }
                    notifyCanceled()
                    return
                }

                if (timeout) {
                    notifyError(
                        ResourceJobException(
                            description = MiniAppErrorDescription(10004),
                            message = "Download failed for MiniAppId: $miniAppId, timeout"
                        )
                    )
                } else {
                    notifyCanceled()
                }
            }
        })

        // Runs as soon as enqueue returns; extraction itself only starts from onDownloadSuccess.
        if (isEnabled(LogType.D)) {
            logD("Start extract file ")
        }
    }

    /**
     * Signature verify + decompress
     */
    private fun extractPackage(compressedFile: File) {
        val miniAppInfo = jobKey.miniAppInfo
        // onStart only reaches the download when this is non-null.
        val splitPackageInfo = requireNotNull(jobKey.splitPackageInfo)
        val miniAppId = miniAppInfo.miniProgramId
        val miniAppSplitPackageBaseDir = SplitPackageUtils.getMiniAppSplitPackageBaseDir(miniAppInfo)
        // Pairs the mini app's public key with this package's own sign and random number;
        // isLegalEncrypt checks the archive against them.
        val checkInfo = CheckInfo().apply {
            this.publicKey = miniAppInfo.checkInfoVO.publicKey
            this.sign = splitPackageInfo.sign
            this.randomNumber = splitPackageInfo.randomNumber
        }

        // skip signature verification when it is turned off
        var legalEncrypt = true
        // When GZLMiniAppManager.isIsCloseVerifySign is set, legalEncrypt stays true and every
        // archive goes straight to unpacking.
        if (!GZLMiniAppManager.isIsCloseVerifySign) {
            legalEncrypt =
                GZLMiniAppDownloader.isLegalEncrypt(miniAppId, checkInfo, compressedFile.absolutePath)
        }

        if (!legalEncrypt) {
            if (isEnabled(LogType.E)) {
                logE("Signature verification failed for MiniAppId: $miniAppId, file: ${compressedFile.absolutePath}")
            }
            // Signature failures and unpacking failures pass different codes into the error
            // description.
            handleExtractFailed(compressedFile, 10005)
            return
        }

        // Unpacks into the mini app's split package base directory; the directory published in the
        // artifact comes from getSplitPackageDir.
        val result = GZLWrapper.unTargzFile(compressedFile.absolutePath, miniAppSplitPackageBaseDir)
        if (!result) {
            if (isEnabled(LogType.E)) {
                logE("Extraction failed for MiniAppId: $miniAppId, file: ${compressedFile.absolutePath}")
            }
            handleExtractFailed(compressedFile, 10006)
            return
        }

        handleExtractSuccess(compressedFile)
    }

    /**
     * 提取文件成功
     */
    private fun handleExtractSuccess(compressedFile: File) {
        val miniAppInfo = jobKey.miniAppInfo
        val splitPackageInfo = requireNotNull(jobKey.splitPackageInfo)

        // write downloaded flag
        writeMetadata(miniAppInfo, splitPackageInfo)

        // Must be read before finish, because finish deletes the archive and the length would then
        // be 0. For example, a 512000-byte archive gives 512000 / 1024.0 = 500.0.
        val packageSizeKb = compressedFile.length() / 1024.0

        // mark finished
        finish(true, compressedFile)

        // The duration is downloadEndTime minus downloadStartTime, so it covers the download only,
        // not verification or unpacking.
        GZLMiniAppTrackUtils.miniAppCodePackageEnd(
            miniAppInfo,
            "",
            packageSizeKb,
            downloadEndTime - downloadStartTime
        )
        // Published last, after the marker file, the final states and tracking are all in place.
        notifySuccess(
            SplitPackageArtifact(
                miniAppInfo = miniAppInfo,
                packageName = splitPackageInfo.name,
                splitPackageDir = SplitPackageUtils.getSplitPackageDir(miniAppInfo, splitPackageInfo),
            )
        )
    }

    private fun writeMetadata(miniAppInfo: MiniAppInfo, splitPackageInfo: SplitPackageInfo) {
        // flag dir
        val miniAppSplitPackageDir = SplitPackageUtils.getMiniAppSplitPackageBaseDir(miniAppInfo)

        // With props present, the marker goes into the package's root under the base directory.
        // For example, base "/split/" and root "pkgA" give "/split/pkgA/"; without props it goes
        // straight into the base directory.
        val dirPath = if (splitPackageInfo.props != null) {
            "$miniAppSplitPackageDir${splitPackageInfo.props.root}${File.separator}"
        } else {
            miniAppSplitPackageDir
        }

        // Writes a file named __SubPackage__Downloaded__ that holds the text "download success".
        ThingFileIOUtils.writeFileFromString(File(dirPath + "__SubPackage__Downloaded__"), "download success")
    }

    /**
     * 提取文件失败
     */
    private fun handleExtractFailed(compressedFile: File, error: Int) {
        val miniAppInfo = jobKey.miniAppInfo
        // mark finished
        finish(false, compressedFile)

        // Both signature failures and unpacking failures are tracked through
        // miniAppCodePackageSignFail, together with the archive path.
        GZLMiniAppTrackUtils.miniAppCodePackageSignFail(miniAppInfo, compressedFile.absolutePath)

        notifyError(
            ResourceJobException(
                description = MiniAppErrorDescription(error),
                message = "Extraction failed for MiniAppId: ${miniAppInfo.miniProgramId}",
            )
        )
    }

    /**
     * Used by the extraction paths only, not by download errors or cancels, so those leave the
     * downloading state from onStart unchanged.
     */
    private fun finish(success: Boolean, compressedFile: File) {
        val splitPackageInfo = requireNotNull(jobKey.splitPackageInfo)

        // dispatch download state listener
        val finalState = if (success) 2 else -1
        // Listeners keyed by the download URL receive 2 on success and -1 on failure, before the
        // archive is deleted.
        GZLMiniAppPackageStateManager.dispatchSubPackageDownloadState(splitPackageInfo.codeDownloadUrl, finalState)

        // delete temp compressed file
        GZLFileUtils.deleteFile(compressedFile)

        // update base info state
        val originalSubPackageInfo = jobKey.originalSubPackageInfo
        // On success the download state and the package state get different values, 3 and 2; on
        // failure both get -1.
        originalSubPackageInfo.downloadState = if (success) 3 else -1
        originalSubPackageInfo.packageState = if (success) 2 else -1


        // update resource state
        val resourceState =
            if (success) 2 else -1
        // Overwrites the 1 set in onStart, so the state manager ends with the same value that was
        // dispatched above.
        GZLMiniAppPackageStateManager.setPackageState(splitPackageInfo.codeDownloadUrl, resourceState)
    }

    /**
     * Returns false when there is no application, no ConnectivityManager or no active network;
     * otherwise it returns the active network's isAvailable flag.
     */
    private fun isNetworkAvailable(): Boolean {
        val app = GZLMiniAppUtil.getApplication()?.applicationContext
        val connectivityManager =
            app?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo =
            connectivityManager?.activeNetworkInfo ?: return false
        return networkInfo.isAvailable
    }
}
