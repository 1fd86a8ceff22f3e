/*
 * Runs each warning-device repository call inside the base UseCase's execute, so callers get a
 * Result instead of the raw value. Every query takes a ServerType enum and forwards only its value
 * to the repository.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.UseCase
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr

class WarnDeviceUsecase(private val repo: AlarmRemindRepository) : UseCase() {

    suspend fun getWarnDeviceConfig(gid: String,
                                    serverType: ServerType,
                                    deviceId: String): Result<ArrayList<WarnDeviceConfig>?> = execute {
        repo.getWarnDeviceConfig(gid, serverType.value, deviceId)
    }

    /**
     * pageNo goes to the repository unchanged, and pageSize falls back to 15 when the caller
     * leaves it out.
     */
    suspend fun getWarnDeviceList(gid: String,
                                  serverType: ServerType,
                                  pageNo: Int,
                                  pageSize: Int = 15): Result<WarnDeviceBean?> = execute {
        repo.getWarnDeviceList(gid, serverType.value, pageNo, pageSize)
    }

    /**
     * Passes teardown on to the repository, so the use case and its repository end together.
     */
    override fun onDestroy() {
        repo.onDestroy()
    }

    suspend fun updateWarnDeviceConfig(
        warnNoticeExpr: WarnNoticeExpr
    ): Result<Boolean?> = execute {
        repo.updateWarnDeviceConfig(warnNoticeExpr)
    }
}
