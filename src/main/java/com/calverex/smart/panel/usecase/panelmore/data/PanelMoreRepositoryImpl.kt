/*
 * Chooses where the panel "more" menu comes from, then delegates to that source. getMenuList first
 * stores the context, then reads a JSON config from the app assets. It picks the cloud source only
 * when that config holds at least one entry and enableJsonConfig is set; otherwise it picks the
 * local source. The chosen source gets the device data and then the callback.
 */
package com.calverex.smart.panel.usecase.panelmore.data

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.calverex.smart.panel.usecase.panelmore.data.source.IPanelMoreSource
import com.calverex.smart.panel.usecase.panelmore.data.source.PanelMoreCloudSource
import com.calverex.smart.panel.usecase.panelmore.data.source.PanelMoreLocalSource
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreConfigListService
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

open class PanelMoreRepositoryImpl : IPanelMoreRepository {

    lateinit var iPanelMoreSource: IPanelMoreSource
    lateinit var mContext: Context
    var mJsonConfigList: List<PanelMoreConfigBean>? = null
    private val JSON_FILE = "configList.json"

    private val JSON_LOCATION = "deviceDetail"

    /**
     * Setting this to false forces the local source, although the JSON asset is still read first.
     */
    var enableJsonConfig: Boolean = true



    override fun getMenuList(
        ctx: Context,
        devId: String,
        panelName: String?,
        panelPosition: String?,
        otaStatus: Int,
        callback: IThingResultCallback<List<IUIItemBean>>?
    ) {
        // This must be assigned before readJsonConfig, which opens assets through mContext.
        mContext = ctx

        // readJsonConfig is evaluated first, so the asset is parsed even when enableJsonConfig is
        // false.
        iPanelMoreSource = if(readJsonConfig() && enableJsonConfig) {
            PanelMoreCloudSource(ctx)
        } else {
            PanelMoreLocalSource(ctx)
        }
        // Base data must be set before getMenuList so the source has the device id, panel name,
        // position and OTA status.
        iPanelMoreSource.setBaseData(devId, panelName, panelPosition, otaStatus)
        iPanelMoreSource.getMenuList(callback)
    }

    open fun readJsonConfig(): Boolean {
        return try {
            val service = MicroServiceManager.getInstance()
                .findServiceByInterface<PanelMoreConfigListService?>(PanelMoreConfigListService::class.java.name)
            // A non-empty file name from the registered config service takes priority over the
            // default configList.json.
            var fileName = if (service != null && service.getConfigListJson()?.isNotEmpty() == true) {
                service.getConfigListJson()
            } else {
                JSON_FILE
            }

            val jsonStr = mContext.assets.open(fileName).use { inputStream ->
                JSONReader(InputStreamReader(inputStream, "utf-8")).use { it.readString() }
            }
            val jsonObject = JSON.parseObject(jsonStr)
            // The menu entries are expected as an array under the deviceDetail key of the root
            // object.
            val jsonArray = jsonObject.getString(JSON_LOCATION)
            val userArray = JSON.parseArray(jsonArray, PanelMoreConfigBean::class.java)
            userArray.size > 0
        } catch (e: Exception) {
            false
        }

    }

}
