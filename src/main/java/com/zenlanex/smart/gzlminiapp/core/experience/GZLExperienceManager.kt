/*
 * Gathers experience metrics for one mini app session: the lowest frame rate per page, image
 * requests per page, request URLs, interaction events and image files found in a local resource
 * directory. instance() caches one collector per id, version and channel key. startExperience sets
 * isStart and starts the service, and every collect method except collectPkgSize ignores its input
 * until then. stopExperience clears isStart, can upload the data as a list of
 * GZLExperienceDataBean entries over the event bus, then drops the cached instance so the next
 * instance() call builds a fresh one. Package size is kept in MMKV under a key ending in the
 * experience id, so a new instance for the same key reads the stored value.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context
import com.zenlanex.smart.gzlminiapp.core.api.experience.bean.GZLExperienceEventDataBean
import com.zenlanex.smart.gzlminiapp.core.api.experience.event.EventDefineOfGZLExperienceEvent
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class GZLExperienceManager private constructor(
    private val miniAppId: String,
    private val miniAppVersion: String?,
    private val channelId: String?
) : IGZLExperienceCollect {
    // 体验测评服务是否开启
    @Volatile
    private var isStart = false

    /**
     * Built in the same format as the companion's cache key, so stopExperience can remove this
     * instance from mInstances; null parts render as text, e.g. "app1_null_null".
     */
    private val experienceId = "${miniAppId}_${miniAppVersion}_${channelId}"

    // 小程序包大小
    private var pkgSize = 0L

    // fps的基本信息
    private val fpsInfo = mutableMapOf<String, Long>() // key: 页面路径 value: 帧率

    // URL请求的基本信息
    private val requestUrls = mutableListOf<String>() // 请求的URL地址

    // 图片请求的基本信息
    private val imageInfos = mutableMapOf<String, MutableList<GZLExperienceImageRequest>>() // key: 页面路径 value: 图片请求记录

    // 互动的基本信息
    private val universalInfos = mutableListOf<GZLExperienceUniversalBean>() // 互动记录

    //本地图片
    private val localImageInfos: ConcurrentHashMap<String, Long> = ConcurrentHashMap<String, Long>()

    companion object {
        private const val KEY_CACHE_EXPERIENCE_SIZE = "KEY_CACHE_EXPERIENCE_SIZE"
        private val mInstances = mutableMapOf<String, IGZLExperienceCollect>()
        private const val TAG = "GZLExperienceManager"


        @JvmStatic
        fun instance(
            miniAppId:String,
            miniAppVersion: String? = null,
            channelId: String? = null
        ):IGZLExperienceCollect {
            // Null version or channel becomes the text "null", so instance("a") and instance("a",
            // null, null) return the same collector.
            val key = "${miniAppId}_${miniAppVersion}_${channelId}"
            return mInstances.getOrPut(key) {
                GZLExperienceManager(miniAppId, miniAppVersion, channelId)
            }
        }
    }

    /**
     * Walks subdirectories depth first and keys entries by absolute path, so a rescan overwrites
     * rather than duplicates. Sizes are whole kilobytes from integer division: 1500 bytes gives 1,
     * and files under 1024 bytes give 0. A directory that listFiles cannot read returns null and
     * is skipped.
     */
    private fun collectLocalImages(application: GZLExperienceManager, file: File) {//递归收集目录下的图片资源
        file.listFiles()?.forEach { subFile ->
            if (subFile.isFile) {
                if (application.isImage(subFile)) {
                    application.localImageInfos[subFile.absolutePath] = subFile.length() / 1024
                }
            } else if (subFile.isDirectory) {
                collectLocalImages(application, subFile)
            }
        }
    }

    private fun getPkgSize():Long {
        // Gives 0 when collectPkgSize was never called for this experience id.
        return GZLMMKVManager.getLong(KEY_CACHE_EXPERIENCE_SIZE + experienceId, 0L)
    }

    private fun isImage(file: File): Boolean {
        return isImageByExtension(file);
    }

    private fun isImageByExtension(file: File): Boolean {
        val fileName = file.getName();
        // The extension is everything after the last dot, so "icon.PNG" gives "png". A name with
        // no dot is compared whole.
        val extension = fileName.substring(fileName.lastIndexOf(".") + 1)
            .lowercase(Locale.getDefault());
        // Only these five extensions count, so files such as .webp or .svg are not recorded.
        val imageExtensions = arrayOf("jpg", "jpeg", "png", "gif", "bmp")
        for (imageExtension in imageExtensions) {
            if (imageExtension == extension) {
                return true;
            }
        }
        return false;
    }


    override fun collectFPS(pagePath: String, fps: Long) {
        if (!isStart) {
            return
        }
        GZLLog.i(TAG, "$pagePath -fps: $fps")
        // Keeps the lowest value seen per page: readings of 60, 45 and 50 store 45.
        if (fpsInfo.containsKey(pagePath)) {
            fpsInfo[pagePath] = minOf(fpsInfo[pagePath] ?: 0, fps)
        }else {
            fpsInfo[pagePath] = fps
        }
    }

    override fun collectImage(pagePath: String, imageRequest: GZLExperienceImageRequest) {
        if (!isStart) {
            return
        }
        // Creates the page's list on its first request, then appends in arrival order.
        val imageInfo = imageInfos[pagePath]?: mutableListOf()
        imageInfo.add(imageRequest)
        imageInfos[pagePath] = imageInfo
    }

    override fun collectLocalResource(resourceFile: String) {
        if (!isStart) {
            return
        }
        ThreadEnv.io()
        val file = File(resourceFile)
        // A missing path or a plain file is ignored.
        if (file.exists() && file.isDirectory) {
            collectLocalImages(this, file)
        }
    }

    override fun collectPkgSize(size: Double) {
        // Not gated by isStart, so the size is stored even before a session starts. The fraction
        // is dropped: 1234.9 is stored as 1234.
        GZLMMKVManager.set(KEY_CACHE_EXPERIENCE_SIZE+experienceId, size.toLong())
    }

    override fun collectURL(url: String) {
        if (!isStart) {
            return
        }
        requestUrls.add(url)
    }

    override fun collectUniversal(type: UniversalMethodType, name: String) {
        if (!isStart) {
            return
        }
        // Stores the enum constant's name and the time of this call.
        universalInfos.add(GZLExperienceUniversalBean( type.name, name, System.currentTimeMillis()))
    }

    /**
     * Entries are added in a fixed order: frame rates, package size, image requests, interactions,
     * basic info, local images. The collected maps and lists are read but not cleared here.
     */
    override fun experienceDataUpload() {
        val rawData = mutableListOf<GZLExperienceDataBean>()
        // fps
        val fps = fpsInfo.map { (key, value) ->
            GZLExperienceDataBean(
                id = "lower_average_frame_rate",
                detail = mapOf(
                    "page" to key,
                    "min" to value
                )
            )
        }
        rawData.addAll(fps)

        // 包大小
        rawData.add(GZLExperienceDataBean("mini_program_package_size", mapOf("size" to getPkgSize())))

        // 图片
        val imageInfo = imageInfos.flatMap { (key, value) ->
            value.map { it ->
                GZLExperienceDataBean(
                    id = "image_requests",
                    detail = mapOf(
                        "page" to key,
                        "url" to it.image,
                        "isLegalDomain" to it.isLegalDomain,
                        "size" to it.size,
                        "timestamp" to it.requestTimeStamp
                    )
                )
            }
        }
        rawData.addAll(imageInfo)

        // 互动
        val universal = universalInfos.map { it ->
            GZLExperienceDataBean(
                id = "ttt_interaction_frequency",
                detail = mapOf(
                    "type" to it.type,
                    "name" to it.name,
                    "timestamp" to it.timestamp
                )
            )
        }
        rawData.addAll(universal)

        // 基本信息
        val baseInfo = GZLMiniAppTrackUtils.startTotalTimeMap[miniAppId] ?: 0L
        rawData.add(GZLExperienceDataBean("mini_basic_info", mapOf(
            "start_total_time" to baseInfo,
            "down_time" to MiniAppPerformanceDataUtil.getInstance().getMiniAppPackageDownloadTime(miniAppId),
            "open_duration" to MiniAppPerformanceDataUtil.getInstance().getMiniAppLaunchTime(miniAppId, 0),
        )))

        // 本地图片
        val localImage = localImageInfos.map { (key, value) ->
            GZLExperienceDataBean(
                id = "package_image_check",
                detail = mapOf("file" to key, "size" to value)
            )
        }
        rawData.addAll(localImage)

        GZLLog.i(TAG, rawData.toString())

        // The id, version and channel travel with the data so a receiver can tell which session it
        // belongs to.
        ThingLiveBus.of(EventDefineOfGZLExperienceEvent::class.java)
            .experienceUpload()
            .send(
                GZLExperienceEventDataBean().also {
                    it.miniAppId = miniAppId
                    it.miniAppVersion = miniAppVersion
                    it.channelId = channelId
                    it.data = rawData
                }
            )
    }

    /**
     * 调试模式、预览环境开启体验测评
     */
    override fun isEnable(isPreview: Boolean): Boolean {
        // Debug builds enable the experience even when isPreview is false.
        return if (GZLWrapper.isAppDebug()) true else isPreview
    }

    override fun isOpen(): Boolean {
        GZLLog.i(TAG, "isOpen: $isStart $experienceId")
        return isStart
    }

    override fun startExperience(context: Context) {
        // A repeated call returns early, so the service is started once per started session.
        if (isStart) {
            return
        }
        GZLLog.i(TAG, "startExperience: $experienceId")
        isStart = true
        GZLExperienceService.startService(context, miniAppId, miniAppVersion, channelId)
    }

    override fun stopExperience(context: Context, shouldUpload: Boolean) {
        GZLLog.i(TAG, "stopExperience: $experienceId")
        // A stop without a matching start returns here, so nothing is uploaded and the cached
        // instance is kept.
        if (!isStart) {
            return
        }
        isStart = false
        // Runs before the instance is removed and the service is stopped, while the collected data
        // is still held.
        if (shouldUpload) {
            experienceDataUpload()
        }
        // After this, instance() with the same key builds a new collector with empty metrics; only
        // the stored package size carries over.
        mInstances.remove(experienceId)
        GZLExperienceService.stopService(context)
    }

}
