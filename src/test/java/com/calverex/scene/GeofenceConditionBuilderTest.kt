/*
 * Checks the ConditionBase a GeofenceConditionBuilder produces. With a geofence type set, the type
 * becomes the single expression `["$action", "==", type]`. Address, lat, lng and radius become the
 * extra info, next to a fixed entity type, sub id and cond type. Without a type there is no
 * expression. An extra map the caller sets replaces the builder's place fields unless that map is
 * empty.
 */
package com.calverex.scene

import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.protocol.b.usualimpl.GeofenceConditionBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A geofence condition of a scene, as the builder makes it. */
class GeofenceConditionBuilderTest {

    @Test
    fun buildsAGeofenceConditionForTheCloud() {
        val condition = GeofenceConditionBuilder().setAddress("Home").setLat(31.2).setLng(121.5)
            .setRadius(200).setGeofenceType("enter").build() as ConditionBase
        assertEquals(10, condition.entityType())
        assertEquals("condition", condition.entitySubIds())
        // The backslash stops Kotlin from reading `$action` as a string template, so the literal
        // "$action" is compared.
        assertEquals(listOf(listOf("\$action", "==", "enter")), condition.expr())
        assertEquals(mapOf("address" to "Home", "lat" to 31.2, "lng" to 121.5, "radius" to 200), condition.extraInfo())
        assertEquals(1, condition.condType())
    }

    @Test
    fun noTypeGivesNoExpressionAndAGivenExtraWins() {
        val builder = GeofenceConditionBuilder().setAddress("Office")
        assertNull((builder.build() as ConditionBase).expr())
        // The type argument is written out because the call's result is unused, which leaves
        // Kotlin nothing to infer it from.
        builder.setExtraInfo<GeofenceConditionBuilder>(mapOf("address" to "Gate"))
        assertEquals(mapOf("address" to "Gate"), (builder.build() as ConditionBase).extraInfo())
        // An empty map falls back to the builder's own place.
        builder.setExtraInfo<GeofenceConditionBuilder>(emptyMap())
        // extraInfo is nullable, hence the !!. The empty map made build fall back to the address
        // set on the builder.
        assertEquals("Office", (builder.build() as ConditionBase).extraInfo()!!["address"])
    }
}
