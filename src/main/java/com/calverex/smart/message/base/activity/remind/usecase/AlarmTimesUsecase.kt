/*
 * Forwards alarm-reminder requests to AlarmRemindRepository: third-party integration, remaining
 * phone or SMS counts, mini-app codes and phone auditions. Each suspend call runs through the
 * execute wrapper inherited from UseCase, and any state lives in the repository.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.AlarmRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.ErrorException
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.UseCase

class AlarmTimesUsecase(private val repo: AlarmRemindRepository) : UseCase() {

    suspend fun getThirdIntegration() = execute {
         repo.getThirdIntegration()
    }

    /**
     * 获取推送短信或电话的剩余次数和购买信息
     */
    suspend fun getAlarmTimesCount(serverType: ServerType) = when (serverType) {
        // Phone counts need no argument, while SMS passes the enum's value string, so each channel
        // reaches its own repository call.
        ServerType.PHONE -> {
            execute {
                repo.getAlarmPhoneTimesCount()
            }
        }
        ServerType.SMS -> {
            execute {
                repo.getAlarmSMSTimesCount(serverType.value)
            }
        }
        // NONE has no backing service, so it returns an error result directly and the repository
        // is never called.
        ServerType.NONE -> {
            Result.Error(ErrorException("", ""))
        }
    }

    suspend fun getAlarmMiniAppCode(gid: String, serverType: ServerType) = execute {
        // Unlike getAlarmTimesCount, NONE is not rejected here and its value is passed on as is.
        repo.getAlarmMiniAppCode(gid, serverType.value)
    }

    /**
     * 发送电话试听
     */
    suspend fun sendAlarmPhoneAudition(gid: String) = execute {
        repo.sendAlarmPhoneAudition(gid)
    }
    override fun onDestroy() {
        // Cleanup is handed to the repository, since the use case holds no state of its own.
        repo.onDestroy()
    }
}
