package com.calverex.smart.panel.i18n

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.i18n.api.IPanelI18n
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam
import com.calverex.smart.panel.i18n.sdk.model.FileDownloadListener
import java.io.File
import java.util.Locale

/**
 * The panel i18n manager (optimus row): the app language's pack of panel texts at the product's
 * i18n time, fetched from the cloud once a version, and a product's texts read from the packs kept.
 */
class PanelI18nManager : IPanelI18n {

    override fun getI18nMap(param: I18nRequestParam): Map<String, Map<String, Any>> {
        val map = HashMap<String, Map<String, Any>>()
        File(I18nPathProvider.getDirectory("")).listFiles()?.forEach { dir ->
            val file = File(I18nPathProvider.getFilePath(dir.name, param.i18nTime))
            val texts = if (file.exists()) JSON.parseObject(file.readText()).getJSONObject(param.productId) else null
            if (texts != null) map[dir.name] = texts.innerMap
        }
        return map
    }

    override fun updateI18n(param: I18nRequestParam, callback: IThingResultCallback<Any>) {
        val lang = Locale.getDefault().language
        if (File(I18nPathProvider.getFilePath(lang, param.i18nTime)).exists()) {
            callback.onSuccess(Any())
            return
        }
        val params = ApiParams("thing.m.panel.i18n.get", "1.0")
        params.putPostData("lang", lang)
        params.putPostData("productId", param.productId)
        Business().asyncRequest(params, String::class.java,
            FileDownloadListener(lang, param.i18nTime, I18nPackageInfo(lang, param.i18nTime), callback))
    }
}
