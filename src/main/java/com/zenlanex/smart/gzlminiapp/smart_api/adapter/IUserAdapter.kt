package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The signed-in user and the current home of the host app. */
interface IUserAdapter {
    fun getSid(): String?

    fun getUid(): String?

    fun getPhoneCode(): String?

    fun registerLoginEventCallbacks(event: OnLoginEvent)

    fun getCurrentHomeId(): Long

    fun registerRelationShiftObserver(listener: OnRelationChangeListener)
}
