/*
 * Connects the mini-app user adapter to platform services and keeps no state of its own. Home ids
 * and relation events come from the relation service, login callbacks go to the login event
 * service, and session fields come from the user aggregation plugin. Every call looks its service
 * up again, so a service registered later is picked up. Calls made while a service is absent fall
 * back to 0, null or no registration.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.sdk.user.model.IUser
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver

class UserAdapter : IUserAdapter {
    /**
     * The getter runs a fresh registry lookup on each access and yields null when no relation
     * service is registered, which is why every use goes through a safe call.
     */
    private val relationService: AbsRelationService?
        get() = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)

    override fun getCurrentHomeId(): Long {
        // The inner return leaves the function with currentGid as soon as the service exists; 0
        // comes back only when the lookup yields null.
        return relationService?.let { return it.currentGid } ?: 0
    }

    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        // Only relation removal and relation shift reach the listener; name changes,
        // available-relation updates and none-relation notices are dropped. With no relation
        // service, nothing is registered and the listener is never called.
        relationService?.registerRelationShiftObserver(object: OnRelationChangeObserver{
            override fun onCurrentRelationRemoved(
                gid: Long,
                name: String?,
                isCurrentHome: Boolean
            ) {
                listener.onCurrentRelationRemoved(gid, name, isCurrentHome)
            }

            override fun onCurrentRelationNameChanged(name: String?) {

            }

            override fun onNotifyAvailableRelationsChanged(
                relationList: List<RelationBean>?,
                currentRelation: RelationBean?
            ) {
            }

            override fun onNotifyNoneRelation(isCurrentHome: Boolean) {
            }

            override fun onRelationShift(gid: Long, name: String?) {
                listener.onRelationShift(gid,name)
            }
        })
    }

    override fun registerLoginEventCallbacks(event: OnLoginEvent) {
        // The caller's event is wrapped in LoginEventCallbacks before registration, so the login
        // service never holds the OnLoginEvent directly.
        val ms = MicroContext.findServiceByInterface<AbsLoginEventService>(AbsLoginEventService::class.java.name)
        (ms as? AbsLoginEventService)?.registerLoginEventCallbacks(LoginEventCallbacks(event))
    }

    override fun getSid(): String? {
        // The sid is read from the user core manager's current user, giving null when the manager
        // or the user is absent.
        val user: IUser? = PluginManager.service<IThingUserAggregationPlugin>(IThingUserAggregationPlugin::class.java).userCoreManager
        return user?.user?.sid
    }

    override fun getUid(): String? {
        val user: IUser? = PluginManager.service<IThingUserAggregationPlugin>(IThingUserAggregationPlugin::class.java).userCoreManager
        return user?.user?.uid
    }

    override fun getPhoneCode(): String? {
        // Unlike getSid and getUid, this also null-checks the plugin service itself before walking
        // down to the phone code.
        return PluginManager.service<IThingUserAggregationPlugin>(IThingUserAggregationPlugin::class.java)?.userCoreManager?.user?.phoneCode
    }
}
