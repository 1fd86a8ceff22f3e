/*
 * Holds one page-refresh listener and forwards each posted parameter map to it; posts do nothing
 * until one registers.
 */
package com.calverex.smart.speech.skill.auth.manager

import com.calverex.smart.speech.skill.auth.manager.bean.IOnPageRefreshListener

object SpeechSkillPageRefreshManager {

    private var listener: IOnPageRefreshListener? = null

    /**
     * A new registration replaces the previous listener.
     */
    fun registerOnPageRefreshListener(listener: IOnPageRefreshListener) {
        SpeechSkillPageRefreshManager.listener = listener
    }

    fun postPageRefresh(params: Map<String, Any>) {
        listener?.onPageRefreshListener(params)
    }

}
