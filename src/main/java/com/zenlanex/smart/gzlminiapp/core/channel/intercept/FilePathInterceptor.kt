package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeParams
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.io.File

/**
 * 文件相关 API 拦截器
 * 替换传递给小程序的文件路径为绝对路径
 * 替换返回给前端的文件绝对路径为沙盒路径
 */
internal class FilePathInterceptor : BaseMiniAppInterceptor(false), Loggable by Tag("FilePathInterceptor") {

    /**
     * Keyed by "userId@miniAppId"; entries are added in getFilePathReplacer and never removed in
     * this class.
     */
    private val fileReplacer = mutableMapOf<String, FilePathReplacer>()

    /**
     * Declared inner so its lambdas can use the outer interceptor's logging.
     */
    inner class FilePathReplacer(private val userId: String, private val miniAppId: String) {

        // Each directory is resolved on first use and then reused for this user/app pair.
        val rootDir by lazy { GZLFileUtils.getMiniAppUserRootPath(userId, miniAppId) }

        val tempDir by lazy { File(rootDir, "tmp").absolutePath }

        val dataDir by lazy { File(rootDir, "usr").absolutePath }

        val cacheDir by lazy { File(rootDir, "store").absolutePath }

        /**
         * 沙盒路径 转 绝对路径
         */
        fun toAbsolutePath(params: InvokeParams<Any>) {
            params.visitValues(visitNested = true) { _, v: Any? ->
                if (v is String && v.startsWith("thingfile://")) {
                    val absolutePath: String? = when {
                        v.startsWith("thingfile://tmp") -> v.replace("thingfile://tmp", tempDir)
                        v.startsWith("thingfile://usr") -> v.replace("thingfile://usr", dataDir)
                        v.startsWith("thingfile://store") -> v.replace("thingfile://store", cacheDir)
                        else -> null
                    }
                    absolutePath?.also {
                        if (isEnabled(LogType.D)) {
                            logD("Replace sandbox path: $v -> $it")
                        }
                    }
                } else {
                    null
                }
            }
        }

        /**
         * 绝对路径 转 沙盒路径
         */
        fun toSandBoxedPath(result: InvokeResult<Any>) = result.apply {
            visitValues(visitNested = true) { _, v: Any? ->
                if (v is String) {
                    val sandBoxedPath: String? = when {
                        v.startsWith(tempDir) -> v.replace(tempDir, "thingfile://tmp")
                        v.startsWith(dataDir) -> v.replace(dataDir, "thingfile://usr")
                        v.startsWith(cacheDir) -> v.replace(cacheDir, "thingfile://store")
                        else -> null
                    }
                    sandBoxedPath?.also {
                        if (isEnabled(LogType.D)) {
                            logD("Replace absolute path: $v -> $it")
                        }
                    }
                } else {
                    null
                }
            }
        }

    }

    private fun detectDangerousPath(params: InvokeParams<Any>): String? {
        var dangerousPath: String? = null
        params.visitValues(visitNested = true) { _, v: Any? ->
            if (v is String && v.startsWith("thingfile://")) {
                if (!GZLFileUtils.checkPathTravel(v)) {
                    dangerousPath = v
                }
            }
        }
        return dangerousPath
    }

    private fun getFilePathReplacer(userId: String, miniAppId: String): FilePathReplacer {
        val cacheKey = "$userId@$miniAppId"
        return fileReplacer.getOrPut(cacheKey) {
            FilePathReplacer(userId, miniAppId)
        }
    }

    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        // The check runs before any rewriting, so a rejected call never reaches later
        // interceptors.
        val dangerousPath = context.params?.let(::detectDangerousPath)
        if (dangerousPath != null) {
            if (isEnabled(LogType.E)) {
                logE("Dangerous path detected: ${context.module}.${context.method}($dangerousPath)")
            }
            return context.createFailureDeferred(TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL)
        }

        // A null or empty user id means no replacer is used, so paths pass through in both
        // directions unchanged.
        val replacer = context.userId.takeIf { !it.isNullOrEmpty() }?.let { userId ->
            getFilePathReplacer(userId, context.miniAppId)
        }

        //沙盒路径替换为绝对路径
        context.params?.let { params ->
            replacer?.toAbsolutePath(params)
        }

        //请求转发
        val deferred = chain.proceed(context)

        // The transform runs once the downstream result is evaluated and passes the rewritten
        // result to the callback.
        return if (replacer != null) {
            //绝对路径替换为沙盒路径
            with(Deferred) { deferred.transformValue { result, callback -> callback.onValueEvaluated(replacer.toSandBoxedPath(result)) } }
        } else {
            deferred
        }
    }

}
