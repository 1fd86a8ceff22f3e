/*
 * Default methods hand session and user id queries, the current home id and the login and
 * relationship observers to the user adapter in MiniAppConfig.config, keeping no state themselves.
 * Most calls write a debug log line first, while getPhoneCode and getCurrentHomeId forward without
 * logging.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener

interface UserWrapper : IUserAdapter {

    override fun getSid(): String? {
        WrapperLog.d("getSid")
        return MiniAppConfig.config.userAdapter.getSid()
    }

    override fun getUid(): String? {
        WrapperLog.d("getUid")
        return MiniAppConfig.config.userAdapter.getUid()
    }

    override fun getPhoneCode(): String? {
        return MiniAppConfig.config.userAdapter.getPhoneCode()
    }


    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        // The event is logged through its string form, so its toString decides what shows up in
        // the log.
        WrapperLog.d("registerLoginEventCallbacks,event=${event}")
        MiniAppConfig.config.userAdapter.registerLoginEventCallbacks(event)
    }

    override fun getCurrentHomeId(): Long {
        return MiniAppConfig.config.userAdapter.getCurrentHomeId()
    }

    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        WrapperLog.d("registerRelationShiftObserver")
        MiniAppConfig.config.userAdapter.registerRelationShiftObserver(listener)
    }

}
