/*
 * Declares the contract a MicroService subclass must fulfil for intelligence cards: synchronous
 * and callback-style cache reads, refresh from a JSONObject, per-card new-tag flags, routing,
 * lifecycle-bound observers, exposure and click statistics, feature and entry visibility switches,
 * and launching health, energy and recently used mini programs. No behaviour lives here, since
 * every member is abstract, so call order and shared state are decided by the subclass. The
 * SourceFrom value passed to routing and statistics lets an implementation tell the home screen
 * from the intelligence screen.
 */
package com.calverex.smart.intelligence.api

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.intelligence.api.bean.CardType
import com.calverex.smart.intelligence.api.bean.IntelligenceBean
import com.calverex.smart.intelligence.api.bean.IntelligenceStatEventInfo
import com.calverex.smart.intelligence.api.bean.MiniProgramWidgetBean
import com.calverex.smart.intelligence.api.bean.RecentlySyneRelBean
import com.calverex.smart.intelligence.api.bean.RouteInfo
import org.json.JSONObject

abstract class AbsIntelligenceStateService : MicroService() {

    /**
     * Tags which screen a route or statistics call came from; only the overloads that take a
     * SourceFrom can carry this distinction.
     */
    enum class SourceFrom {
        HOME, INTELLIGENCE
    }

    companion object {
        const val GATEWAY = "gateway"
        const val IPC = "ipc"
        const val SECURITY = "security"
    }

    abstract fun getRtId(): String

    abstract fun getCacheSync(): List<IntelligenceBean>

    /**
     * Returns nothing, unlike getCacheSync, so whatever it loads cannot reach the caller through
     * its return value.
     */
    abstract fun getCache(cardId: String)

    abstract fun getCache()

    /**
     * 通过id获取cache
     */
    abstract fun getCacheById(id: String, isHome: Boolean? = false): IntelligenceBean?

    abstract fun getMiniProgramWidgetCache(id: String): MiniProgramWidgetBean?

    /**
     * 刷新
     */
    abstract fun refresh(json: JSONObject)


    /**
     * 新的tag标识
     */
    abstract fun getNewTagStatus(cardId: String): Boolean
    abstract fun resetExposed()

    abstract fun setNewTagStatus(cardId: String, show: Boolean)

    abstract fun route(context: Context, cardId: String, routeInfo: RouteInfo)

    abstract fun route(context: Context, cardId: String, routeInfo: RouteInfo, sourceFrom: SourceFrom)

    /**
     * Registration is bound to a lifecycleOwner and cardId, while remove takes only the observer,
     * with no cardId.
     */
    abstract fun observer(lifecycleOwner: LifecycleOwner, cardId: String, observer: Observer<Any>)

    abstract fun remove(observer: Observer<Any>)

    abstract fun cardExposeEventStat(eventInfo: IntelligenceStatEventInfo, sourceFrom: SourceFrom)

    abstract fun cardClickEventStat(eventInfo: IntelligenceStatEventInfo, sourceFrom: SourceFrom)

    abstract fun isFeatureEnabled(): Boolean

    abstract fun isIpcEnabled(): Boolean

    abstract fun isGatewayEntranceEnabled(): Boolean

    abstract fun isLocationEnabled(): Boolean

    abstract fun isSecurityEnabled(): Boolean

    abstract fun getEntryVisibility(name: String): Boolean

    abstract fun getEntryVisibility(cardType: CardType): Boolean

    abstract fun changeEntryVisibility(name: String, visible: Boolean)

    abstract fun onFragmentCreate(fragment: Fragment)

    abstract fun onFragmentDestroy(fragment: Fragment)

    /**
     * Nullable, so callers have to handle null separately from an empty list.
     */
    abstract fun getRecentlyMiniCache(): List<RecentlySyneRelBean>?

    abstract fun refreshRecentlySyneRel()

    abstract fun routeRecentlyMini(context: Context, miniId: String, link: String)

    abstract fun isHealthCenterEnabled(): Boolean

    abstract fun isSportHealthEnabled(): Boolean

    abstract fun startHealthCenterMiniProgram(context: Context)

    abstract fun startEnergyMiniProgram(context: Context)

}
