/*
 * Makes a function app's package available on disk, either from a cached directory or by
 * downloading, verifying and extracting an archive. onStart checks the download URL, random number
 * and sign, then checks the cached directory unless the policy forces a request, and then enqueues
 * a download into a temp directory. The download listener sends a received file into
 * extractPackage. That method verifies the signature unless verification is switched off globally,
 * untars into the package directory, and reports through handleExtractSuccess or
 * handleExtractFailed. Cancellation is shared through cancelRequested and downloadTask, so each
 * listener callback checks the flag first and reports cancellation in place of its normal outcome.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.os.SystemClock

import com.google.android.gms.internal.mlkit_vision_barcode.MixedHelpers
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PackageIntegrityChecker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

import java.io.File

/**
 * Keyed by a FunctionAppPackageKey, which supplies both the function app info and the host mini
 * app info; the job reports a FunctionAppPackageArtifact built from the package directory path.
 */
internal class FetchFunctionAppPackageJob(
    jobKey: FunctionAppPackageKey
) : BaseResourceJob<FunctionAppPackageKey, FunctionAppPackageArtifact>(jobKey), Loggable by Tag("FetchFunctionAppPackageJob(#{id})") {

    /**
     * Assigned only once DownloadManager has returned a task, so a cancel that arrives earlier has
     * nothing to stop here and relies on the cancelRequested checks in the listener.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Monotonic timestamps from SystemClock.elapsedRealtime: the start is taken just before the
     * download is created, and the end only after a non-empty file has been received.
     */
    private var downloadStart = 0L
    private var downloadEnd = 0L

    /**
     * Runs the base handling before stopping the in-flight download, if one exists; the listener
     * callbacks then check cancelRequested and report cancellation in place of an error.
     */
    override fun onCancelRequested() {
        super.onCancelRequested()
        downloadTask?.cancel()
    }

    override fun onStart(policy: ResourcePolicy) {
        val functionAppInfo = jobKey.getFunctionAppInfo()
        val functionAppId = functionAppInfo.miniProgramId

        // 验证功能小程序信息是否完整，并提取关键参数
        val functionalInfoVO = functionAppInfo.functionalInfoVO
        val randomNumber = functionalInfoVO?.randomNumber
        val sign = functionalInfoVO?.sign
        val downloadUrl = functionalInfoVO?.codeDownloadUrl

        // All three values are needed later: the URL for the download, and the random number and
        // sign for both the directory lookup and the signature check. A null or empty value in any
        // of them fails with 10004 before anything on disk is touched.
        if (downloadUrl.isNullOrEmpty() || randomNumber.isNullOrEmpty() || sign.isNullOrEmpty()) {
            val miniAppException = MiniAppErrorDescription(10004)
            val message = "Invalid FunctionApp info: $functionAppId, url: $downloadUrl, randomNumber=$randomNumber, sign=$sign"
            notifyError(ResourceJobException(miniAppException, message))
            return
        }

        // 1. 构建目标解压目录
        val packageDirPath = GZLSandboxMiniApp.getInstance()
            .getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, functionAppInfo, randomNumber)

        // 判断缓存是否有效
        // 检查缓存目录是否存在且有内容，无效则删除
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            // With FORCE_REQUEST the cache is neither used nor cleared here. Under any other
            // policy, a directory that is missing, empty or fails the integrity check is deleted
            // so the new extraction starts from nothing.
            val packageDir = File(packageDirPath)

            // listFiles returns null for a missing directory, so the == true comparison treats
            // that case the same as an empty directory.
            val checkSum = if (packageDir.listFiles()?.isNotEmpty() == true &&
                PackageIntegrityChecker.checkFunctionApp(packageDirPath)
            ) {
                true
            } else {
                GZLFileUtils.deleteFile(packageDir)
                false
            }

            if (checkSum) {
                if (isEnabled(LogType.D)) {
                    logD("Found cached package for FunctionApp: ${functionAppInfo.miniProgramId}")
                }

                notifySuccess(FunctionAppPackageArtifact(packageDir.absolutePath))

                // CACHE_FIRST stops at the cached result. Any other non-forcing policy reports the
                // cached directory at once and still downloads, so a second success can follow
                // from handleExtractSuccess.
                if (policy == ResourcePolicy.CACHE_FIRST) {
                    return
                }
            }
        }

        // 3. 读取小程序版本类型
        val versionType = GZLMiniAppUtil.getMiniAppVersionType(jobKey.getMiniAppInfo())

        // 2. 临时下载目录, 下载到temp目录中
        val tmpFileName = MixedHelpers.nanoTimeName(StringBuilder(" "))
        // The archive goes to a temp directory scoped by the host mini app id and version type,
        // under a name from nanoTimeName. It is untarred into packageDirPath only after the
        // signature check.
        val tmpDirPath = GZLSandboxMiniApp.getInstance()
            .getResourceTempDir(jobKey.getMiniAppInfo().miniProgramId, versionType)
        val tempFile = File(tmpDirPath, tmpFileName)

        if (isEnabled(LogType.D)) {
            logD("Starting download package for FunctionApp: ${functionAppInfo.miniProgramId}")
        }

        downloadStart = SystemClock.elapsedRealtime()

        // 4. 下载
        val task = DownloadManager.download(
            DownloadSpec(
                url = downloadUrl,
                destDir = tmpDirPath,
                destFileName = tmpFileName,
                timeout = 30_000L
            )
        )

        // Stored before the null check so onCancelRequested can reach the task. With a null task
        // no listener is registered, so the job has to report the failure itself.
        this.downloadTask = task

        if (task == null) {
            val message =
                "Failed to create download task for FunctionApp: $functionAppId, url: $downloadUrl"
            if (isEnabled(LogType.E)) {
                logE(message)
            }
            val description = MiniAppErrorDescription(10004)
            notifyError(ResourceJobException(description, message))
            return
        }

        // Copies of the checked values that the listener passes on to extractPackage.
        val randNumber = randomNumber
        val checkSign = sign

        task.enqueue(object : DownloadTask.DownloadListener {
            override fun onDownloadSuccess(filePath: String) {
                // A success that arrives after a cancel request is discarded: the temp file is
                // removed and the job reports cancellation without extracting.
                if (cancelRequested) {
                    tempFile.delete()
                    logcancel(functionAppId)
                    notifyCanceled()
                    return
                }

                val downloadedFile = File(filePath)

                // A missing, non-regular or zero-length file goes to logError, which both logs it
                // and ends the job with a 10004 error.
                if (!downloadedFile.exists() || !downloadedFile.isFile || downloadedFile.length() == 0L) {
                    val errorMessage = "Downloaded file does not exist or is not a file: $filePath"
                    logError(errorMessage)
                    return
                }

                logSuccess(functionAppId, downloadUrl, filePath)

                downloadEnd = SystemClock.elapsedRealtime()

                extractPackage(packageDirPath, downloadedFile, randNumber, checkSign)
            }

            // Both cases below are tracked as a download failure. Only timeout=true is reported as
            // an error; a cancellation the job did not request is still reported as canceled.
            override fun onDownloadCancelled(timeout: Boolean) {
                tempFile.delete()

                if (cancelRequested) {
                    logcancel(functionAppId)
                    notifyCanceled()
                    return
                }

                logFail(functionAppId, downloadUrl)

                GZLFunctionTrackUtils.functionDownloadFail(
                    functionAppInfo,
                    functionAppId,
                    "download failed"
                )

                if(timeout){
                    notifyError(
                        ResourceJobException(
                            MiniAppErrorDescription(
                                10004
                            ), "Download failed for FunctionApp: $functionAppId, timeout"
                        )
                    )
                } else {
                    notifyCanceled()
                }
            }

            override fun onDownloadError(error: Exception) {
                // The temp file is removed before the cancel check, so no partial download remains
                // whichever way the error is reported; the exception is kept as the cause.
                tempFile.delete()

                if (cancelRequested) {
                    logcancel(functionAppId)
                    notifyCanceled()
                    return
                }

                if (isEnabled(LogType.E)) {
                    logE("Download failed for FunctionApp: $functionAppId, url: $downloadUrl, Error: ${error.message}")
                }

                GZLFunctionTrackUtils.functionDownloadFail(
                    functionAppInfo,
                    functionAppId,
                    "download failed"
                )

                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10004),
                        "Download failed for FunctionApp: $functionAppId, Error: ${error.message}",
                        error
                    )
                )
            }
        })
    }

    private fun logSuccess(functionAppId: String?, downloadUrl: String, filePath: String) {
        if (isEnabled(LogType.D)) {
            logD("Download successful for FunctionApp: $functionAppId, url: $downloadUrl, filePath: $filePath")
        }
    }

    /**
     * Besides logging, this ends the job with a 10004 error, so callers return right after calling
     * it.
     */
    private fun logError(errorMessage: String) {
        if (isEnabled(LogType.E)) {
            logE(errorMessage)
        }

        notifyError(ResourceJobException(MiniAppErrorDescription(10004), errorMessage))
    }

    /**
     * Logs at warning level; it is used only for download cancellations the job did not request.
     */
    private fun logFail(functionAppId: String, downloadUrl: String) {
        if (isEnabled(LogType.W)) {
            logW("Download cancelled for FunctionApp: $functionAppId, url: $downloadUrl")
        }
    }

    private fun logcancel(functionAppId: String) {
        if (isEnabled(LogType.D)) {
            logD("Download canceled for FunctionApp: $functionAppId")
        }
    }

    /**
     * 校验签名并解压，解压成功后通知可用的目录
     */
    private fun extractPackage(
        packageDirPath: String,
        compressedFile: File,
        randomNumber: String?,
        sign: String?
    ) {
        val functionAppInfo = jobKey.getFunctionAppInfo()
        // Bundles the random number, the sign and the app's public key for
        // GZLMiniAppDownloader.isLegalEncrypt, which checks the archive at the given path.
        val info = CheckInfo().apply {
            this.randomNumber = randomNumber
            this.sign = sign
            publicKey = functionAppInfo.checkInfoVO.publicKey
        }

        // When GZLMiniAppManager reports that sign verification is closed, the archive is
        // extracted without any check.
        val result = if(GZLMiniAppManager.isIsCloseVerifySign()){
            true
        } else {
            GZLMiniAppDownloader.isLegalEncrypt(
                functionAppInfo.miniProgramId,
                info,
                compressedFile.absolutePath
            )
        }

        if (result) {
            // Shadows the outer result; true means the tar.gz was extracted into packageDirPath.
            val result = GZLWrapper.unTargzFile(compressedFile.absolutePath, packageDirPath)
            if (result) {
                if (isEnabled(LogType.D)) {
                    logD("Extraction successful for miniapp: ${functionAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
                }

                handleExtractSuccess(compressedFile, packageDirPath)
            } else {
                if (isEnabled(LogType.E)) {
                    logE("Extraction failed for FunctionApp: ${functionAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
                }

                GZLFunctionTrackUtils.functionUnZipFail(
                    functionAppInfo,
                    jobKey.getMiniAppInfo().miniProgramId,
                    "unzip failed"
                )
                // Extraction failure uses code 10006 and signature failure uses 10005, which keeps
                // both distinct from the 10004 used for download errors.
                handleExtractFailed(
                    compressedFile,
                    10006
                )
            }
        } else {
            if (isEnabled(LogType.E)) {
                logE("Signature verification failed for FunctionApp: ${functionAppInfo.miniProgramId}, file: ${compressedFile.absolutePath}")
            }

            GZLFunctionTrackUtils.functionSignFail(
                functionAppInfo,
                jobKey.getMiniAppInfo().miniProgramId,
                "sign failed"
            )
            handleExtractFailed(
                compressedFile,
                10005
            )
        }
    }

    /**
     * Shared by both failure paths in extractPackage; only the downloaded archive is deleted here
     * before the error is reported.
     */
    private fun handleExtractFailed(
        compressedFile: File,
        miniAppDescCode: Int
    ) {
        GZLFileUtils.deleteFile(compressedFile)
        notifyError(
            ResourceJobException(
                MiniAppErrorDescription(miniAppDescCode),
                "Extraction failed for FunctionApp: ${jobKey.getFunctionAppInfo().miniProgramId}"
            )
        )
    }

    /**
     * Deletes the archive, then runs PackageIntegrityChecker.isDictionaryModified on the new
     * directory with true, and only after that reports the directory as the artifact.
     */
    private fun handleExtractSuccess(
        compressedFile: File,
        packageBaseDir: String
    ) {
        GZLFileUtils.deleteFile(compressedFile)
        PackageIntegrityChecker.isDictionaryModified(File(packageBaseDir), true)
        notifySuccess(FunctionAppPackageArtifact(packageBaseDir))
    }
}
