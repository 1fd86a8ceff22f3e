/*
 * Downloads one mini app code package, checks it and unpacks it, then reports the result to the
 * base job through notifySuccess, notifyError or notifyCanceled. onStart first may answer from an
 * existing config, depending on the policy. It then downloads the package into a temp file named
 * after the URL's MD5. The download listener passes a good file to extractPackage, which verifies
 * its signature unless that check is turned off, unpacks it into the package directory and always
 * deletes the archive afterwards. The downloadTask field and the inherited cancelRequested flag
 * link cancellation to the download that is already running.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

internal class FetchSinglePackageJob(jobKey: SinglePackageKey) :
    BaseResourceJob<SinglePackageKey, SinglePackageArtifact>(jobKey),
    Loggable by Tag("FetchSinglePackageJob(#{id})") {

    /**
     * Kept so onCancelRequested can stop the transfer; if cancel arrives before this is assigned,
     * nothing is stopped and the listener's cancelRequested checks handle it.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Elapsed-realtime stamps whose difference is passed as the download duration when extraction
     * succeeds, e.g. 1000 and 3500 give 2500.
     */
    private var downloadStart = 0L
    private var downloadEnd = 0L

    override fun onCancelRequested() {
        super.onCancelRequested()
        downloadTask?.cancel()
    }

    /**
     * When any policy other than FORCE_REQUEST finds a cached config, the cached artifact is
     * reported first. Only CACHE_FIRST stops there; other policies still download, so a second
     * success or an error can follow the first success.
     */
    override fun onStart(policy: ResourcePolicy) {
        // Check cache only if not forcing request
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            if (GZLMiniAppConfigManager.isExistConfig(jobKey.miniAppInfo, "")) {
                if (isEnabled(LogType.D)) {
                    val miniAppId = jobKey.miniAppInfo.miniProgramId
                    logD("Found cached single package for miniapp: $miniAppId")
                }
                notifySuccess(SinglePackageArtifact())
                // If CACHE_FIRST, return early after notifying cache hit
                if (policy == ResourcePolicy.CACHE_FIRST) {
                    return
                }
            }
        }
        
        val miniAppInfo = jobKey.miniAppInfo
        val miniAppId = miniAppInfo.miniProgramId
        val version = miniAppInfo.getVersionCode()
        val url = miniAppInfo.getCodeDownloadUrl()

        // Bad input is rejected before any tracking, temp file or download is created.
        if (miniAppId.isEmpty() || url == null || url.isEmpty()) {
            val exception = ResourceJobException(
                MiniAppErrorDescription(10004),
                "Invalid mini app info: $miniAppId, version: $version, url: $url"
            )
            notifyError(exception)
            return
        }

        // Performance tracking
        MiniAppPerformanceDataUtil.getInstanceInternal()?.setMiniAppPackageDownloadStartTime(
            miniAppId, System.currentTimeMillis()
        )

        // Get version type for directory structure
        val versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo)
        // Hashing the URL gives a file name that is stable for each URL, so downloading the same
        // URL again targets the same temp file.
        val md5 = EncryptUtil.toMd5(url)
        val tempDir = GZLSandboxMiniApp.getInstance().getResourceTempDir(miniAppId, versionType)
        val zipFile = File(tempDir, md5)

        if (isEnabled(LogType.D)) {
            logD("Starting download single package for miniapp: $miniAppId, version: $version, url: $url")
        }

        GZLMiniAppTrackUtils.miniAppCodePackageStart(miniAppInfo)
        // Uses the monotonic clock for the measured duration, while the performance util above
        // gets wall-clock times.
        downloadStart = SystemClock.elapsedRealtime()
        downloadTask = DownloadManager.download(
            DownloadSpec(
                url = url,
                destDir = tempDir,
                destFileName = md5,
                timeout = 30000L
            )
        )

        // Null means the download manager created no task, so the failure is reported at once and
        // no listener is ever attached.
        if (downloadTask == null) {
            if (isEnabled(LogType.E)) {
                logE("Failed to create download task for miniapp: $miniAppId, version: $version, url: $url")
            }
            val exception = ResourceJobException(
                MiniAppErrorDescription(10004),
                "Failed to create download task for MiniAppId: $miniAppId"
            )
            notifyError(exception)
            return
        }

        // requireNotNull is needed because a mutable property cannot be smart-cast after the null
        // check.
        requireNotNull(downloadTask).enqueue(object : DownloadTask.DownloadListener {
            override fun onDownloadSuccess(filePath: String) {
                // A cancel may land while the transfer is finishing, so the result is thrown away
                // and the job ends as canceled, not as a success.
                if (cancelRequested) {
                    zipFile.delete()
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for MiniApp: $miniAppId")
                    }
                    notifyCanceled()
                    return
                }
                
                // Verify file exists and is accessible
                val downloadedFile = File(filePath)
                // An empty or missing file fails here, before the signature check or extraction
                // runs.
                if (!downloadedFile.exists() || !downloadedFile.isFile || downloadedFile.length() == 0L) {
                    if (isEnabled(LogType.E)) {
                        logE("Downloaded file does not exist or is not a file: $filePath")
                    }
                    notifyError(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            "Downloaded file does not exist or is not a file: $filePath"
                        )
                    )
                    return
                }
                
                if (isEnabled(LogType.D)) {
                    logD("Download successful for miniapp: $miniAppId, version: $version, url: $url, filePath: $filePath")
                }
                
                downloadEnd = SystemClock.elapsedRealtime()
                MiniAppPerformanceDataUtil.getInstanceInternal()?.setMiniAppPackageDownloadEndTime(
                    miniAppId, System.currentTimeMillis()
                )

                // Size is recorded in kilobytes, e.g. 2048 bytes gives 2.0.
                GZLExperienceManager.instance(miniAppId, version, miniAppInfo.channelId)
                    .collectPkgSize(downloadedFile.length() / 1024.0)
                
                extractPackage(downloadedFile)
            }

            // The partial temp file is deleted first, so neither the cancel path nor the error
            // path leaves it behind.
            override fun onDownloadError(error: Exception) {
                zipFile.delete()
                
                if (cancelRequested) {
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for MiniApp: $miniAppId")
                    }
                    notifyCanceled()
                    return
                }
                
                if (isEnabled(LogType.E)) {
                    logE("Download failed for miniapp: $miniAppId, version: $version, url: $url, Error: ${error.message}")
                }
                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10004),
                        "Download failed for miniapp: $miniAppId, Error: ${error.message}",
                        error
                    )
                )
            }

            // A cancel that the job did not request ends as an error only on timeout; otherwise it
            // is still reported as canceled.
            override fun onDownloadCancelled(timeout: Boolean) {
                zipFile.delete()
                
                if (cancelRequested) {
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for MiniApp: $miniAppId")
                    }
                    notifyCanceled()
                    return
                }
                
                if (isEnabled(LogType.W)) {
                    logW("Download cancelled for miniapp: $miniAppId, version: $version, url: $url")
                }
                
                if (timeout) {
                    notifyError(
                        ResourceJobException(
                            MiniAppErrorDescription(10004),
                            "Download failed for miniapp: $miniAppId, timeout"
                        )
                    )
                } else {
                    notifyCanceled()
                }
            }
        })
    }

    /**
     * Verification runs before unpacking, so a package that fails the signature check is never
     * extracted. The two failure paths use different description codes, 10005 and 10006.
     */
    private fun extractPackage(compressedFile: File) {
        val miniAppInfo = jobKey.miniAppInfo
        val miniAppId = miniAppInfo.miniProgramId
        val checkInfoVO = miniAppInfo.checkInfoVO

        // When the global flag turns signature checks off, the archive goes straight to
        // extraction.
        if (!GZLMiniAppManager.isIsCloseVerifySign()) {
            if (!GZLMiniAppDownloader.isLegalEncrypt(miniAppId, checkInfoVO, compressedFile.absolutePath)) {
                if (isEnabled(LogType.E)) {
                    logE("Signature verification failed for miniapp: $miniAppId, file: ${compressedFile.absolutePath}")
                }
                GZLMiniAppTrackUtils.miniAppCodePackageSignFail(
                    miniAppInfo,
                    compressedFile.absolutePath
                )
                handleExtractFailed(compressedFile, 10005)
                return
            }
        }
        
        // Unpacks the tar.gz into the directory chosen for this mini app's info; only the boolean
        // result decides success.
        val dirPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo)
        if (GZLWrapper.unTargzFile(compressedFile.absolutePath, dirPath)) {
            if (isEnabled(LogType.D)) {
                logD("Extraction successful for miniapp: $miniAppId, file: ${compressedFile.absolutePath}")
            }
            // The size is read before handleExtractSuccess deletes the archive, so it is still the
            // real file length.
            GZLMiniAppTrackUtils.miniAppCodePackageEnd(
                miniAppInfo,
                compressedFile.absolutePath,
                compressedFile.length() / 1024.0,
                downloadEnd - downloadStart
            )
            handleExtractSuccess(compressedFile)
        } else {
            if (isEnabled(LogType.E)) {
                logE("Extraction failed for miniapp: $miniAppId, file: ${compressedFile.absolutePath}")
            }
            GZLMiniAppTrackUtils.miniAppCodePackageUnzipFail(
                miniAppInfo,
                compressedFile.absolutePath
            )
            handleExtractFailed(compressedFile, 10006)
        }
    }

    /**
     * Deletes the archive and reports the given description code, so each failure leaves no temp
     * file behind.
     */
    private fun handleExtractFailed(compressedFile: File, miniAppDescCode: Int) {
        GZLFileUtils.deleteFile(compressedFile)
        notifyError(
            ResourceJobException(
                MiniAppErrorDescription(miniAppDescCode),
                "Extraction failed for miniapp: ${jobKey.miniAppInfo.miniProgramId}"
            )
        )
    }

    /**
     * The archive is no longer needed once unpacked; the artifact holds no data, and success only
     * means the package directory is filled.
     */
    private fun handleExtractSuccess(compressedFile: File) {
        GZLFileUtils.deleteFile(compressedFile)
        notifySuccess(SinglePackageArtifact())
    }
}
