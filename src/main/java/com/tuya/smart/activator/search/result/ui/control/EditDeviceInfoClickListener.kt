/*
 * Handles the confirm button of the device-info edit dialog. It reads the trimmed name from the
 * dialog's root view and rejects an empty one. It renames the device only when the name changed,
 * adds the device to the chosen relation when one is set, and shows a toast for each result. The
 * dialog closes right away, without waiting for either asynchronous call.
 */
package com.tuya.smart.activator.search.result.ui.control

import android.text.TextUtils
import android.widget.LinearLayout
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit as TyActivatorDeviceCoreKit
import com.tuya.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean as TyDisplayActiveBean
import com.tuya.smart.activator.search.result.util.RelationBean
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.toast.ThingToast as TYToast
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText as TYCommonClearEditText
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog as ITYCommonDialog
import kotlin.jvm.internal.Ref

internal class EditDeviceInfoClickListener(
    private val rootView: LinearLayout,
    private val presenter: SearchDeviceListPresenter,
    private val deviceBean: DeviceBean,
    private val relationInfo: Ref.ObjectRef<RelationBean?>,
    private val tyDisplayActiveBean: TyDisplayActiveBean
) : ITYCommonDialog.OnClickListener {

    override fun onClick(_dialog: ITYCommonDialog, which: Int) {
        val edit: TYCommonClearEditText = rootView.findViewById(R.id.devieNameEt)!!
        val name: String = edit.editTextContent.trim()
        // An empty or all-blank name shows a toast and returns before dismiss, so the dialog stays
        // open for another try.
        if (TextUtils.isEmpty(name)) {
            TYToast.show(
                presenter.mContext,
                presenter.mContext.getString(R.string.ty_activator_pair_edit_device_name_empty)
            )
            return
        }
        // An unchanged name skips the rename call, so only the relation step below can run.
        if (!TextUtils.equals(name, deviceBean.name)) {
            TyActivatorDeviceCoreKit.newDeviceInstance(deviceBean.devId)
                .renameDevice(name, object : IResultCallback {
                    override fun onError(errorCode: String, errorMsg: String) {
                        TYToast.show(
                            presenter.mContext,
                            presenter.mContext.getString(R.string.fail) + " " + errorMsg
                        )
                    }

                    override fun onSuccess() {
                        // The display bean is updated only after the rename succeeds, and then the
                        // view refreshes that item.
                        tyDisplayActiveBean.deviceName = name
                        TYToast.show(
                            presenter.mContext,
                            presenter.mContext.getString(R.string.success)
                        )
                        presenter.mView.itemInfoEdit(tyDisplayActiveBean)
                    }
                })
        }
        // This runs whether or not a rename was started; the two calls are independent and either
        // may finish first.
        if (relationInfo.element != null) {
            TYSktActivator.getBizOperate().addDevice2SubRelation(
                relationInfo.element!!.bean.id,
                deviceBean.devId,
                object : IResultCallback {
                    override fun onError(errorCode: String, errorMsg: String) {
                        TYToast.show(
                            presenter.mContext,
                            presenter.mContext.getString(R.string.fail) + " " + errorMsg
                        )
                    }

                    override fun onSuccess() {
                        // Successful additions are recorded in the presenter's map, keyed by
                        // device id, replacing any earlier relation stored for that device.
                        presenter.mDeviceRelationMap[deviceBean.devId] = relationInfo.element!!
                        TYToast.show(
                            presenter.mContext,
                            presenter.mContext.getString(R.string.success)
                        )
                    }

                }
            )
        }
        // Reached after both calls are started, so their toasts may appear after the dialog is
        // gone.
        _dialog.dismiss()
    }
}
