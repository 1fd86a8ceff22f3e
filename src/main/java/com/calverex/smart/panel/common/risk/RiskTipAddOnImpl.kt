/*
 * Panel add-on that can hold the panel start flow behind a risk warning dialog on entry. The
 * dialog is shown only in a panel environment, on the first binding, when the UiInfo passed in the
 * host activity's intent marks an infringement token as down. In that case the flow proceeds only
 * after the user confirms; in every other case it proceeds at once. The other lifecycle callbacks
 * do nothing.
 */
package com.calverex.smart.panel.common.risk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.commons.R
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager

class RiskTipAddOnImpl : PanelAddOn {
    /**
     * Returns null when the host is not an Activity, when the extra is absent, or when the extra
     * is not a UiInfo.
     */
    private fun getUiInfo(addOnBinding: AddOnBinding): UiInfo? {
        val activity = addOnBinding.host as? Activity
        return activity?.intent?.getSerializableExtra("extra_panel_uiinfo") as? UiInfo
    }

    override fun onExit(addOnBinding: AddOnBinding) {
    }

    override fun onCreateAddOn(addOnBinding: AddOnBinding, properties: Bundle) {
    }

    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {
        // Outside a panel environment, or on later bindings, the check is skipped, so the dialog
        // can only appear on the first binding in a panel environment.
        if (!addOnBinding.env.isPanel || !addOnBinding.firstBinding) {
            startFlow.proceed()
            return
        }
        // 获取host 判断进入是否需要进行提示
        val context = addOnBinding.host as? Context
        // 检测是否有风控
        val uiInfo = getUiInfo(addOnBinding)
        // 有风控且context != null 展示弹窗
        if (uiInfo?.isHasInfringementTokenDown == true && context != null) {
            val familyDialogBuilder = FamilyDialog.Builder.create()
                .TitleBuild(
                    TitleWithIconManager(
                        context,
                        R.layout.view_risk_header,
                        R.string.miniapp_panel_violation_title,
                        R.string.miniapp_panel_violation_desc,
                        R.drawable.risk_warning
                    )
                ).FooterBuild(
                    FooterConfirmManager(
                        context,
                        object : BooleanConfirmAndCancelListener {
                            // Confirming is the only path from the dialog that resumes the start
                            // flow; onCancel below returns without calling proceed.
                            override fun onConfirm(context: Any?): Boolean {
                                startFlow.proceed()
                                return true
                            }

                            override fun onCancel(context: Any?): Boolean {
                                return true
                            }
                        },
                        context.getString(R.string.miniapp_known)
                    )
                ).CancelBuild(false)

            familyDialogBuilder.build().show(context)
        } else {
            // 无风控
            startFlow.proceed()
        }
    }

    override fun onEnvPropertiesChanged(propKey: String, propValue: Any?) {
    }

    override fun onDestroyAddOn() {
    }
}
