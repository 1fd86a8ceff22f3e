/*
 * Reads and writes repeat-reminder settings for each PushType by delegating to
 * RepeatRemindRepository. Server reads and writes of the no-repeat duration and switch state are
 * suspend calls run through the inherited execute wrapper. Menu building, change checks and local
 * menu updates are plain synchronous calls on the repository's local state.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.RepeatRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.UseCase
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

class RepeatRemindUsecase(private val repo: RepeatRemindRepository) : UseCase() {

    /**
     * 获取免打扰时间
     */
    suspend fun getNonRepeatRemindMinute(pushType: PushType) = execute {
        // The duration is fetched from the repository per push type, and its result comes back
        // wrapped by execute.
        repo.getNonRepeatRemindMinute(pushType)
    }

    /**
     * 设置免打扰时间
     */
    suspend fun setNonRepeatRemindMinute(pushType: PushType, noRepeatRemindDuration: Int) = execute {
        repo.setNonRepeatRemindMinute(pushType, noRepeatRemindDuration)
    }

    /**
     * 推送免打扰设置界面
     */
    fun getRemindList(minute: Int, pushType: PushType): List<MenuBean> = repo.getRemindList(minute, pushType)

    /**
     * 获取开关状态-server
     */
    suspend fun getSwitchStateByServer(pushType: PushType) = execute {
        // This is the server-side switch read, which suspends, unlike the local isChange check.
        repo.getSwitchStateByServer(pushType)
    }

    /**
     * 设置开关状态-server
     */
    suspend fun setSwitchStateByServer(pushType: PushType, check: Boolean) = execute {
        repo.setSwitchStateByServer(pushType, check)
    }
    /**
     * Switch change state-local
     */
    fun isChange(pushType: PushType, checked: Boolean) = repo.isChange(pushType, checked)

    /**
     * Update Repeat-Remind Menu Status
     */
    fun updateLocalRemind(pushType: PushType, checked: Boolean) {
        // This is a local-only update, and nothing here sends the new state to the server; that
        // needs setSwitchStateByServer.
        repo.updateLocalRemind(pushType, checked)
    }
    /**Release resources */
    override fun onDestroy() {
        // Resources are released by the repository alone.
        repo.onDestroy()
    }
}
