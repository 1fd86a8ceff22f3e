/*
 * Collects geofence settings through chained setters and turns them into a ConditionBase for a
 * scene rule. build() fixes entity type 10 and the sub-id, wraps the rule expression for
 * geofenceType, and uses the map from setExtraInfo unless it is null or empty, otherwise a
 * GeofenceExtra built from address, lat, lng and radius. The builder keeps its state, so build can
 * be called again after more setters.
 */
package com.calverex.scene.core.protocol.b.usualimpl

import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.enumerate.CondType
import com.calverex.scene.core.protocol.b.IConditionBuilder
import com.calverex.scene.core.protocol.expr.usualimpl.GeofenceRule
import com.calverex.scene.core.protocol.extra.usualimpl.GeofenceExtra

class GeofenceConditionBuilder(
    private var radius: Int,
    private var lat: Double,
    private var lng: Double,
    private var address: String,
    private var geofenceType: String,
) : IConditionBuilder {

    /**
     * Starts with radius 0, coordinates 0,0, and an empty address and type, so build gives a null
     * expr until setGeofenceType is called.
     */
    constructor() : this(0, 0.0, 0.0, "", "")

    @Deprecated("not in use")
    private var geofenceId: String = ""
    private var extraInfo: Map<String, Any>? = null
    private var condType: CondType = CondType.EXPR_MATCH

    companion object DEFAULT {
        const val entityType = 10
        const val entityId = "geofenceId"
        const val entityName = "address"
        const val entitySubIds = "condition"
    }
    override fun build(): Any {
        return ConditionBase().apply {
            // Comes from the deprecated geofenceId, which stays empty unless setGeofenceId is
            // called.
            entityId = geofenceId
            entityType = GeofenceConditionBuilder.entityType
            entitySubIds = GeofenceConditionBuilder.entitySubIds
            // An empty geofenceType gives a null expr; any other value gives a one-element list.
            expr = if (geofenceType.isNotEmpty()) {
                mutableListOf(GeofenceRule.newInstance(geofenceType).expr)
            } else {
                null
            }
            condType = this@GeofenceConditionBuilder.condType.type

            // An explicit map is used only when it is not empty; both null and an empty map fall
            // back to GeofenceExtra.
            extraInfo = this@GeofenceConditionBuilder.extraInfo?.takeIf { it.isNotEmpty() }
                ?: GeofenceExtra(address, lat, lng, radius).extra
        }
    }

    @Deprecated("not in use")
    fun setGeofenceId(geofenceId: String): GeofenceConditionBuilder {
        this.geofenceId = geofenceId
        return this
    }

    fun setRadius(radius: Int): GeofenceConditionBuilder {
        this.radius = radius
        return this
    }

    fun setLat(lat: Double): GeofenceConditionBuilder {
        this.lat = lat
        return this
    }

    fun setLng(lng: Double): GeofenceConditionBuilder {
        this.lng = lng
        return this
    }

    fun setAddress(address: String): GeofenceConditionBuilder {
        this.address = address
        return this
    }
    fun setGeofenceType(type :String):GeofenceConditionBuilder{
        this.geofenceType = type
        return this
    }
    /**
     * The caller chooses T; it has to be GeofenceConditionBuilder or a supertype, because the
     * unchecked cast is checked only where the result is used.
     */
    override fun <T : IConditionBuilder> setCondType(condType: CondType): T {
        this.condType = condType
        return this as T
    }

    override fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T {
        this.extraInfo = extraInfo
        return this as T
    }
}
