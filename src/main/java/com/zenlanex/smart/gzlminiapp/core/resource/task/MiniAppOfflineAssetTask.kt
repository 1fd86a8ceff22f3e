/*
 * Prepares the mini-app offline package for a task run and passes the result to the task output.
 * onExecute first checks for a bundled miniapp_offline asset. It then either reuses an already
 * extracted directory that both the unzip flag and the integrity checker accept, or decrypts and
 * untars the asset again through extractFromAssets. The result is built from offline_info.json by
 * createMiniAppOfflineResources and kept per process in the companion object, so a fresh
 * extraction must force a rebuild.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.bean.offline.MiniAppOfflineResources
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.PackageIntegrityChecker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Completes with null whenever there is no asset, extraction fails or the description file cannot
 * be read or parsed; no exception leaves onExecute.
 */
class MiniAppOfflineAssetTask(container: TaskContainer) : Task<MiniAppOfflineResources>(container),
    Loggable by Tag("MiniAppOfflineAssetTask(#{id})") {

    /**
     * Output slot for the task result, created through the output() delegate of Task.
     */
    val offlineResources: Task.Output<MiniAppOfflineResources> by output()

    /**
     * Directory whose contents are integrity-checked and whose absolute path is passed to
     * MiniAppOfflineResources; resolved lazily on first use.
     */
    private val offlineBaseDirPath: String by lazy {
        GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir
    }
    private val offlineBaseDir: File by lazy { File(offlineBaseDirPath) }
    /**
     * Directory the archive is untarred into and where offline_info.json is looked up; it is read
     * from a different sandbox manager property than offlineBaseDirPath.
     */
    private val offlineExtractPath: String by lazy { GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineParent }

    companion object {
        // 离线包描述文件名
        private const val OFFLINE_ASSETS_DESC_FILE_NAME = "offline_info.json"

        /**
         * Name of the decrypted tar file written inside offlineBaseDirPath before untarring; it is
         * deleted only after a successful untar.
         */
        private const val OFFLINE_ASSETS_EXTRACT_TEMP =
            "miniapp_offline_temp"

        /**
         * Computed once per process: true only if the returned asset listing contains an entry
         * named miniapp_offline, and a null listing counts as false.
         */
        private val hasOfflineAsset: Boolean by lazy { GZLWrapper.application.assets.list("")?.contains(
            "miniapp_offline") == true }

        /**
         * Shared by every task instance in the process; it is only written under lock inside
         * getMiniAppOfflineResourceCached.
         */
        private var cachedMiniAppOfflineResources: MiniAppOfflineResources? = null

        private var lock = Any()

    }

    /**
     * Returns null when offline_info.json is absent or unreadable, or when it parses to null. A
     * parsed bean is also saved through updateOfflineInfo before the resources object is built.
     */
    private fun createMiniAppOfflineResources(): MiniAppOfflineResources? {
        val offlineParentPath = GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineParent
        val offlineRootDirFile = File(offlineParentPath, OFFLINE_ASSETS_DESC_FILE_NAME)
        if (!offlineRootDirFile.exists()) {
            // 不存在描述离线包的 json 文件
            return null
        }
        // Any exception while opening or parsing the file, such as malformed JSON, is logged and
        // ends the method with null.
        val offlineInfo = try {
            val reader = InputStreamReader(FileInputStream(offlineRootDirFile), Charsets.UTF_8)
            val objectReader = JSONReader(reader)
            val info =
                objectReader.use { it.readObject(GZLOfflineInfoBean::class.java) }
                    ?.also {
                        GZLStorageManager.offlineCacheManager.updateOfflineInfo(it)
                    }
            info
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE(
                    e,
                    "Failed to read offline assets description file: ${offlineRootDirFile.absolutePath}"
                )
            }
            return null
        }
        // Reads the file a second time only to log its raw text; if that read fails, null is
        // logged and the method still succeeds.
        if (isEnabled(LogType.I)) {
            logI("Decoded offline package info: ${try {
                InputStreamReader(FileInputStream(offlineRootDirFile), Charsets.UTF_8).use { it.readText() }
            } catch (e: Exception) { null }}")
        }
        return offlineInfo?.let { info ->
            MiniAppOfflineResources(offlineBaseDir.absolutePath, info)
        }
    }

    /**
     * 从 Assets 解压
     */
    private fun extractFromAssets(destDir: String): Boolean {
        // runCatching turns a missing asset into null, so the elvis at the end returns false
        // without touching the sandbox.
        return GZLWrapper.application.assets.runCatching {
            this.open("miniapp_offline")
        }.getOrNull()?.use { inputStem ->
            try {
                // 获取前 16 个字节的 IV（CBC 模式）
                val iv = ByteArray(16)
                // The stream now sits after the IV, so readBytes below returns only the
                // ciphertext.
                inputStem.read(iv)

                // 解密剩余内容
                val secretKey = SecretKeySpec("REPLACE_WITH_KEY".toByteArray(), "AES")

                val ivSpec = IvParameterSpec(iv)

                val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

                // The whole ciphertext is held and decrypted in memory; bad padding or corrupt
                // data throws here, and the catch below turns that into false.
                val decrypted = cipher.doFinal(inputStem.readBytes())

                // 写入临时文件
                val tempFile = File(
                    offlineBaseDirPath,
                    OFFLINE_ASSETS_EXTRACT_TEMP
                )
                // Clears the offline sandbox before the temp file is written, so leftovers of an
                // earlier extraction never mix with the new one; mkdirs then recreates the parent
                // in case it was removed.
                GZLSandboxMiniApp.getInstance().offlineSandboxManager.deleteAll()
                tempFile.parentFile?.mkdirs()
                tempFile.createNewFile()

                FileOutputStream(tempFile).use { output ->
                    output.write(decrypted)
                }

                // 解压
                val success = GZLWrapper.unTargzFile(tempFile.path, destDir)
                // Only a successful untar deletes the temp file and sets the unzip flag. On
                // failure the flag stays unset, so the next onExecute tries extraction again.
                if (success) {
                    if (isEnabled(LogType.I)) {
                        logI("Unzip offline assets success")
                    }
                    // 删除临时文件
                    tempFile.delete()
                    // 记录已解压
                    GZLStorageManager.offlineCacheManager.updateOfflineUnZipStatus(true)
                } else {
                    if (isEnabled(LogType.E)) {
                        logE("Unzip offline assets failed")
                    }
                }
                success
            } catch (e: Exception) {
                if (isEnabled(LogType.E)) {
                    logE(e, "Extract offline assets failed")
                }
                false
            }
        } ?: false
    }

    /**
     * Double-checked caching: the unlocked read serves the common case, and the check under lock
     * stops concurrent first callers from building twice. A null result is never treated as a hit,
     * so later calls retry creation; forceCreate rebuilds even when a value exists.
     */
    private fun getMiniAppOfflineResourceCached(forceCreate: Boolean): MiniAppOfflineResources? {
        return if (cachedMiniAppOfflineResources != null && !forceCreate) {
            // 走缓存
            cachedMiniAppOfflineResources
        } else {
            synchronized(lock) {
                // 对于一个进程内，只需要创建一遍 MiniAppOfflineResources 就可以
                if (cachedMiniAppOfflineResources == null || forceCreate) {
                    cachedMiniAppOfflineResources = createMiniAppOfflineResources()
                }
            }
            cachedMiniAppOfflineResources
        }
    }

    override fun onExecute() {

        // Without the bundled asset the task completes with null and never inspects the extracted
        // directory.
        if (!hasOfflineAsset) {
            if (isEnabled(LogType.I)) {
                logI("No offline asset found")
            }
            // 没有离线包
            notifyComplete(null)
            return
        }

        // 是否已解压
        val offlineUnZipStatus = GZLStorageManager.offlineCacheManager.offlineUnZipStatus
        // 已解压的离线包是否完整
        val valid = offlineBaseDir.isDirectory
                && offlineBaseDir.exists()
                && offlineBaseDir.listFiles()?.isNotEmpty() == true
                && !PackageIntegrityChecker.isDictionaryModified(offlineBaseDir, false)
        // Reuse needs both the persisted flag and a non-empty directory that passes the check
        // called with false. For example, a true flag with an emptied directory still leads to
        // re-extraction.
        if (offlineUnZipStatus && valid) {
            // 无需解压
            if (isEnabled(LogType.I)) {
                logI("Use existing extracted offline assets")
            }
            notifyComplete(getMiniAppOfflineResourceCached(false))
        } else {
            if (isEnabled(LogType.I)) {
                logI("Need to extract offline assets: extract=$offlineUnZipStatus, valid=$valid")
            }
            if (extractFromAssets(offlineExtractPath)) {
                if (isEnabled(LogType.D)) {
                    logD("Extract offline assets success")
                }
                // 写入校验信息
                PackageIntegrityChecker.isDictionaryModified(offlineBaseDir, true)
                // forceCreate is true because a cached value may describe the previous
                // extraction's offline_info.json.
                notifyComplete(getMiniAppOfflineResourceCached(true))
            } else {
                if (isEnabled(LogType.E)) {
                    logE("Extract offline assets failed")
                }
                notifyComplete(null)
            }
        }
    }
}
