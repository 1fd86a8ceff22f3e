package com.calverex.smart.speech.skill.auth.manager.bean

/** Told to refresh the speech skill page, with the refresh's parameters. */
interface IOnPageRefreshListener {
    fun onPageRefreshListener(params: Map<String, Any>)
}
