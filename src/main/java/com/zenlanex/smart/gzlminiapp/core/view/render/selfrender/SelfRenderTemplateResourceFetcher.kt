/*
 * Supplies Lynx template bundles and SSR data from local disk or over HTTP, always answering
 * through the Lynx callback with a success or failure response. Template URLs with the package
 * prefix are mapped to files: a form with an id segment is looked up inside the current mini-app's
 * package directory, while any other form goes to SelfRenderPackageResolver with the local
 * framework directory; either way the file is read on Lynx's brief IO executor. Other template
 * URLs, and every SSR request, go through a one-off Retrofit call whose callbacks run on that same
 * executor. Until setMiniApp supplies a mini-app, every template fetch fails.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlafen.tasm.core.LynxThreadPool
import com.zenlafen.tasm.resourceprovider.LynxResourceCallback
import com.zenlafen.tasm.resourceprovider.LynxResourceRequest
import com.zenlafen.tasm.resourceprovider.LynxResourceResponse
import com.zenlafen.tasm.resourceprovider.template.LynxTemplateResourceFetcher
import com.zenlafen.tasm.resourceprovider.template.TemplateProviderResult

import java.io.File
import java.io.IOException
import java.util.Objects

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class SelfRenderTemplateResourceFetcher(context: Any) : LynxTemplateResourceFetcher() {

    /**
     * Volatile because setMiniApp and fetchTemplate may run on different threads.
     */
    @Volatile
    private var miniApp: MiniApp? = null

    fun setMiniApp(miniApp: MiniApp?) {
        this.miniApp = miniApp
    }

    /**
     * Every path ends in exactly one callback.onResponse, either right here or later from the disk
     * read or the network callback; the early returns keep a request from being answered twice.
     */
    override fun fetchTemplate(request: LynxResourceRequest?, callback: LynxResourceCallback<TemplateProviderResult>) {
        if (request == null) {
            callback.onResponse(failedTemplateResponse(Throwable("request is null!")))
            return
        }
        // Reads the volatile field once, so the null check and the later uses see the same
        // instance even if setMiniApp runs meanwhile.
        val miniApp = this.miniApp
        if (miniApp == null) {
            callback.onResponse(failedTemplateResponse(Throwable("miniApp is null")))
            return
        }

        val requestUrl = request.url
        if (requestUrl.startsWith(MINI_APP_BUNDLE_PREFIX)) {
            val path = requestUrl.substringAfter(MINI_APP_BUNDLE_PREFIX)
            val separatorIndex = path.indexOf('/')
            // A path with no slash (index -1) or a leading slash (index 0) takes the resolver
            // branch instead.
            if (separatorIndex > 0) {
                val appId = path.substring(0, separatorIndex)
                val relativePath = path.substring(separatorIndex + 1)
                val packageDir = GZLMiniAppPackage.getMiniAppLoadPackageDirPath(miniApp.miniAppInfo)
                if (packageDir.isNullOrEmpty()) {
                    val error = Throwable("${SelfRenderError.ResourceNotFound.errorMsg}: $path")
                    callback.onResponse(failedTemplateResponse(error))
                    return
                }
                // Null when relativePath leads outside the package directory or canonicalizing
                // fails; both cases are reported as ResourceNotFound.
                val filePath = resolveInsideDir(packageDir, relativePath)
                if (filePath == null) {
                    val error = Throwable("${SelfRenderError.ResourceNotFound.errorMsg}: $path")
                    callback.onResponse(failedTemplateResponse(error))
                    return
                }
                // Returns at once; the read and the callback happen later on the IO executor.
                readBundleFromDisk(filePath, callback)
            } else {
                val localFrameworkDir = GZLFrameworkManager.getLocalFrameworkDirPath(miniApp.frameworkInfo)
                val currentPackageDir = GZLMiniAppPackage.getMiniAppLoadPackageDirPath(miniApp.miniAppInfo)
                val resolvedPath = SelfRenderPackageResolver.resolve(path, localFrameworkDir, currentPackageDir)
                if (resolvedPath == null) {
                    // 找不到文件时区分失败原因：
                    // - 本地框架目录为空 → FrameworkNotInstalled
                    // - 框架目录存在但目标资源找不到 → ResourceNotFound
                    val reason = if (localFrameworkDir.isNullOrEmpty()) {
                        SelfRenderError.FrameworkNotInstalled
                    } else {
                        SelfRenderError.ResourceNotFound
                    }
                    val error = Throwable("${reason.errorMsg}: $path")
                    callback.onResponse(failedTemplateResponse(error))
                } else {
                    readBundleFromDisk(resolvedPath, callback)
                }
            }
            // Keeps package URLs from ever reaching the network path.
            return
        }

        requestResource(request, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                callback.onResponse(failedTemplateResponse(throwable))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body != null) {
                    try {
                        // bytes() reads the whole body into memory; an IOException while reading
                        // becomes a failure response.
                        val result = TemplateProviderResult.fromBinary(body.bytes())
                        callback.onResponse(successTemplateResponse(result))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.onResponse(failedTemplateResponse(e))
                    }
                } else {
                    callback.onResponse(failedTemplateResponse(Throwable("response body is null")))
                }
            }
        })
    }

    /**
     * Unlike fetchTemplate, this needs no mini-app and does no package handling: every request
     * goes over the network and the raw body bytes are returned.
     */
    override fun fetchSSRData(request: LynxResourceRequest?, callback: LynxResourceCallback<ByteArray>) {
        if (request == null) {
            callback.onResponse(failedSsrResponse(Throwable("request is null!")))
            return
        }

        requestResource(request, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                callback.onResponse(failedSsrResponse(throwable))
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body != null) {
                    try {
                        val result = body.bytes()
                        callback.onResponse(successSsrResponse(result))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.onResponse(failedSsrResponse(e))
                    }
                } else {
                    callback.onResponse(failedSsrResponse(Throwable("response body is null")))
                }
            }
        })
    }

    /**
     * Canonicalizes both paths, resolving ".." and symlinks, and accepts the target only if it
     * lies strictly below base. Example: base /data/pkg with "../x" gives /data/x, which lacks the
     * prefix "/data/pkg/", so null; the appended separator also rejects a sibling such as
     * /data/pkg2 and base itself.
     */
    private fun resolveInsideDir(baseDir: String, relativePath: String): String? {
        return try {
            val base = File(baseDir).canonicalFile
            val target = File(base, relativePath).canonicalFile
            if (target.path.startsWith(base.path + File.separator)) target.path else null
        } catch (e: IOException) {
            null
        }
    }

    private fun readBundleFromDisk(
        filePath: String,
        callback: LynxResourceCallback<TemplateProviderResult>,
    ) {
        // The callback is invoked from the executor thread, not from the thread that called
        // fetchTemplate.
        LynxThreadPool.getBriefIOExecutor().execute {
            try {
                val bundleFile = File(filePath)
                // isFile is false both for missing paths and for directories; both are reported as
                // ResourceNotFound with the full path.
                if (bundleFile.isFile) {
                    val result = TemplateProviderResult.fromBinary(bundleFile.readBytes())
                    callback.onResponse(successTemplateResponse(result))
                } else {
                    val error = Throwable("${SelfRenderError.ResourceNotFound.errorMsg}: $filePath")
                    callback.onResponse(failedTemplateResponse(error))
                }
            } catch (e: Exception) {
                // Catches failures both from reading the file and from parsing it in fromBinary.
                callback.onResponse(failedTemplateResponse(e))
            }
        }
    }

    /**
     * Builds a new Retrofit instance for every request. Retrofit needs a base URL to build; the
     * URL actually requested is request.url, passed to getTemplate. requireNonNull throws with the
     * given message if the executor is null, and setting it as callback executor makes onResponse
     * and onFailure run on the brief IO executor.
     */
    private fun requestResource(request: LynxResourceRequest, callback: Callback<ResponseBody>) {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://example.com/")
        val executor = LynxThreadPool.getBriefIOExecutor()
        Objects.requireNonNull(executor, "executor == null")
        retrofitBuilder.callbackExecutor(executor)
        retrofitBuilder.build().create(TemplateApi::class.java).getTemplate(request.url).enqueue(callback)
    }

    /**
     * The cast gives the callback its exact generic response type; the three helpers below do the
     * same.
     */
    private fun successTemplateResponse(result: TemplateProviderResult): LynxResourceResponse<TemplateProviderResult> {
        return LynxResourceResponse.onSuccess(result) as LynxResourceResponse<TemplateProviderResult>
    }

    private fun failedTemplateResponse(error: Throwable): LynxResourceResponse<TemplateProviderResult> {
        return LynxResourceResponse.onFailed<TemplateProviderResult>(error) as LynxResourceResponse<TemplateProviderResult>
    }

    private fun successSsrResponse(data: ByteArray): LynxResourceResponse<ByteArray> {
        return LynxResourceResponse.onSuccess(data) as LynxResourceResponse<ByteArray>
    }

    private fun failedSsrResponse(error: Throwable): LynxResourceResponse<ByteArray> {
        return LynxResourceResponse.onFailed<ByteArray>(error) as LynxResourceResponse<ByteArray>
    }

    companion object {
        private const val MINI_APP_BUNDLE_PREFIX = "package://"
    }
}
