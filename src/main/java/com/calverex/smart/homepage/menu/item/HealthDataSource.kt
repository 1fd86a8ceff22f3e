/*
 * Decides whether the health menu entry shows and, when it does, opens its panel. checkVisibility
 * runs getPid, which either reuses a pid cached in preferences or asks HealthBusiness whether the
 * entrance exists and then fetches the pid from the server. On a positive answer it stores the pid
 * and requests the product info asynchronously. openDetailPage later uses the stored product and
 * pid to open the universal panel through the panel caller service, so it only works after
 * checkVisibility has succeeded and the product info has arrived.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.JoinedErrorLog
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import logging.StringLogHelper

class HealthDataSource : IMenuDataSource, IHealthDataSource {

    private val TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW = "has_show_health_center_view"
    private val TAG_UID_HEALTH_CENTER_ENTRANCE_PID = "health_center_view_pid"

    private val business: HealthBusiness by lazy { HealthBusiness() }

    private var product: ProductBean? = null

    private var pid: String? = null

    /**
     * Starts false for each instance, so the first getPid call always goes through checkEntrance
     * even if the preference flag is already set; only after that can the cached pid path be
     * taken.
     */
    private var isLocalHasShow: Boolean = false

    private val service: AbsPanelCallerService? by lazy {
        serviceOf(AbsPanelCallerService::class)
    }

    private fun getPid(listener: HealthResultListener) {
        val showHealthCenterView =
            PreferencesUtil.getBoolean(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW)
        // Both the in-memory flag and the persisted flag must be true to skip the entrance check,
        // and an empty or missing cached pid still falls back to the server.
        if (isLocalHasShow && showHealthCenterView) {
            // 本地有缓存
            val pid = PreferencesUtil.getString(TAG_UID_HEALTH_CENTER_ENTRANCE_PID)
            if (!(pid.isNullOrEmpty())) {
                listener.onSuccess(true, pid)
            } else {
                getPidFromServer(listener)
            }
        } else {
            business.checkEntrance(object : HealthResultListener {
                override fun onSuccess(entrance: Boolean, pid: String) {
                    StringLogHelper.appendAndLog(
                        StringBuilder("checkEntrance: ").append(entrance).append(", pid:"),
                        pid,
                        "HealthMenuItem"
                    )
                    // A positive entrance sets both flags before fetching the pid; a negative one
                    // reports false with an empty pid and makes no further request.
                    if (entrance) {
                        isLocalHasShow = true
                        PreferencesUtil.set(TAG_UID_HEALTH_CENTER_ENTRANCE_ISSHOW, true)
                        getPidFromServer(listener)
                    } else {
                        listener.onSuccess(entrance, "")
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    JoinedErrorLog.log("checkEntrance error: ", errorCode, ", ", errorMessage, "HealthMenuItem")
                    listener.onError(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * Hands the server's entrance value, pid and errors straight to the caller's listener, logging
     * the success first.
     */
    private fun getPidFromServer(listener: HealthResultListener) {
        business.getPid(object : HealthResultListener {
            override fun onSuccess(entrance: Boolean, pid: String) {
                StringLogHelper.appendAndLog(
                    StringBuilder("getPidFromServer success: ").append(entrance).append(", "),
                    pid,
                    "HealthMenuItem"
                )
                listener.onSuccess(entrance, pid)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                JoinedErrorLog.log("getPidFromServer error: ", errorCode, ", ", errorMessage, "HealthMenuItem")
                listener.onError(errorCode, errorMessage)
            }
        })
    }

    override fun checkVisibility(
        homeid: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {
        getPid(object : HealthResultListener {
            override fun onSuccess(entrance: Boolean, pid: String) {
                if (entrance) {
                    this@HealthDataSource.pid = pid
                    // Product info arrives later than the visible callback below, so product may
                    // still be null right after the entry becomes visible.
                    business.getEntranceInfo(pid, object : HealthResultListener {
                        override fun onSuccess(productBean: ProductBean) {
                            this@HealthDataSource.product = productBean
                        }
                    })
                }
                listener?.visible(entrance)
            }
        })
    }

    override fun checkVisibilityV2(
        homeid: Long,
        bundle: Bundle?,
        listener: MenuVisibilityListener?
    ) {}

    override fun openDetailPage(context: Context) {
        // A missing product and an unavailable network both lead to the same network-failure
        // toast; when both checks pass but the activity, service or i18nTime is missing, nothing
        // happens.
        if (product != null && NetworkUtil.networkAvailable(context)) {
            val activity = context.getActivity()
            val panelCallerService = service
            if (activity != null && panelCallerService != null && product?.i18nTime != null) {
                panelCallerService.goUniversalPanel(
                    activity,
                    product?.uiInfo,
                    pid,
                    product?.i18nTime!!,
                    null,
                    null
                )
            }
        } else {
            ThingToast.show(context, context.getString(R.string.thing_network_request_fail_dialog_tip))
        }
    }
}
