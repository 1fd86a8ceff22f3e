/*
 * The device list's card controls: a card's switch (a tap flips its switch data points, or turns
 * them on or off) and its data point dialog (all its function buttons, or the one tapped), a page
 * a data point the device's schema makes a choice of, read through the shortcut parsers (a
 * switch's on and off, an enum's range), shown over the top page by the list config's dialog maker. One dialog at a time; it closes when
 * the device goes offline or is removed.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.parser.BaseShortCutDataParser
import com.calverex.smart.device.list.api.dp.parser.BoolParser
import com.calverex.smart.device.list.api.dp.parser.EnumParser
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeViewBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog

class DpController : IDpController {
    private var dialog: ShortcutDialog? = null
    private var helper: DeviceInfoHelper? = null

    override fun onSwitchClick(bean: HomeItemUIBean) {
        val device = device(bean.id) ?: return
        // On when any of its switches is on: the tap turns them all off.
        switchTo(bean, bean.switchDpIds.orEmpty().none { device.dps?.get(it) == true })
    }

    override fun onSwitchOpen(bean: HomeItemUIBean) = switchTo(bean, true)

    override fun onSwitchClose(bean: HomeItemUIBean) = switchTo(bean, false)

    override fun onShowMoreFunClick(bean: HomeItemUIBean) = showDialog(bean, bean.deviceUiBeanList.orEmpty().map { it.id })

    override fun onFunctionClick(bean: HomeItemUIBean, dpUiBean: ClientDpUiBean) = showDialog(bean, listOf(dpUiBean.id))

    override fun clearDialogReference() {
        dialog = null
        helper = null
    }

    private fun switchTo(bean: HomeItemUIBean, on: Boolean) {
        val ids = bean.switchDpIds.orEmpty()
        if (device(bean.id) != null && ids.isNotEmpty()) publish(bean.id!!, ids.associateWith { on })
    }

    internal fun device(devId: String?): DeviceBean? = devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

    internal fun publish(devId: String, dps: Map<String, Any?>) {
        ThingHomeSdk.newDeviceInstance(devId).publishDps(JSON.toJSONString(dps), object : IResultCallback {
            override fun onSuccess() {
                device(devId)?.dps?.putAll(dps)
            }

            override fun onError(code: String?, error: String?) {
                L.e(TAG, "publish $dps to $devId: $code $error")
            }
        })
    }

    private fun showDialog(bean: HomeItemUIBean, dpIds: List<String>) {
        val device = device(bean.id) ?: return
        val context = MicroContext.getLauncherApplicationAgent()?.activities?.lastOrNull() ?: return
        val parsers = dpIds.mapNotNull { parser(context, device, it) }
        if (parsers.isEmpty() || dialog != null) return
        val shown = parsers.map { it.uiBeanId }
        val pages = parsers.mapIndexed { position, parser ->
            val content = when (parser) {
                is BoolParser -> ContentTypeViewBean(position, parser.switchStatus.keys.toList(), parser.switchStatus.values.toList())
                    .apply { currentObject = device.dps?.get(parser.uiBeanId) }
                is EnumParser -> ContentTypeViewBean(position, parser.data.range, parser.data.range)
                    .apply { currentObject = parser.data.range.getOrNull(parser.getIndex()) }
                else -> return
            }
            ContentViewPagerBean(parser.title, content)
        }
        val listener = DpControlListener(this, device.devId, shown)
        val maker = serviceOf<AbsDeviceListService>()!!.deviceListConfig!!.dpControllerProvider.providerDialogMaker()
        dialog = maker.makeDialog(context, bean, pages, listener)
        helper = DeviceInfoHelper(this, listener, object : OnDeviceServiceListener {
            override fun onDeviceRemoved(devId: String) {
                if (devId == device.devId) dismissDialog()
            }

            override fun onDevicesAdd(devicesIds: List<String>, roomRelationChanged: Boolean) {}
            override fun onDeviceNameChanged(devId: String, newName: String) {}
            override fun onGroupAdd(groupId: Long) {}
            override fun onGroupDissolved(groupId: Long) {}
            override fun onGroupNameChanged(groupId: Long, newName: String) {}
            override fun onShareDeviceChanged(deviceBeans: List<DeviceBean>) {}
            override fun onShareFamilyRemoved() {}
            override fun onShareGroupChanged(groupBeans: List<GroupBean>) {}
        })
    }

    /** The shortcut parser of a switch (On, Off) or an enum (its range); null for a data point of another kind. */
    private fun parser(context: Context, device: DeviceBean, dpId: String): BaseShortCutDataParser<*, *>? {
        val schema = device.schemaMap?.get(dpId) ?: return null
        val property = schema.property?.let { runCatching { JSON.parseObject(it) }.getOrNull() }
        val title = schema.name ?: schema.code
        return when (property?.getString("type")) {
            "bool" -> BoolParser(object : IBoolDp {
                override val displayTitle: String = title
                override val value: Boolean = device.dps?.get(dpId) == true
                override fun getDisplayMessageForStatus(status: Boolean): String =
                    context.getString(if (status) R.string.device_list_dp_on else R.string.device_list_dp_off)
            }, dpId)
            "enum" -> EnumParser(object : IEnumDp {
                override val displayTitle: String = title
                override val range: List<String> = property.getJSONArray("range")?.map { it.toString() }.orEmpty()
                override val value: String = device.dps?.get(dpId)?.toString().orEmpty()
            }, dpId)
            else -> null
        }
    }

    internal fun dismissDialog() {
        dialog?.dismiss()
    }

    /** The dialog closed: its listeners are dropped and the home is told. */
    internal fun dialogClosed() {
        val closed = dialog
        helper?.onDismiss(closed)
    }

    companion object {
        private const val TAG = "DpController"
    }
}
