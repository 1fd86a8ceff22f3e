/*
 * Checks the family service's roleManager for each role value a home can carry. enter() writes a
 * home with a role and managmentStatus into the CloudServer store, makes it the current family,
 * and polls until currentHomeBean reports that home. branch() runs permissionAllInOne with four
 * callbacks and reports which one fired. Role 2 takes the admin branch, role 1 without managing
 * the restricted branch, -1 the custom branch and 0 the normal branch; adminCheck, still under
 * role 0, skips its action and shows the no-permission dialog.
 */
package com.calverex.smart.commonbiz.family

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudServer

/** The role of the user in the current home, as the family service of the module table answers it. */
@RunWith(RobolectricTestRunner::class)
class RoleManagerTest {
    @get:org.junit.Rule val openPages = standin.OpenPages()

    private val service: AbsFamilyService =
        MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)

    private val homes = mutableListOf<Long>()

    /**
     * The loop polls up to 1500 times, idling the main looper and sleeping 20 ms each time, which
     * is about 30 seconds at most. The assertion after the loop fails if the switch never lands.
     */
    private fun enter(role: Int, managing: Boolean = true): Long {
        val home = CloudServer.store().add("home", JSONObject().fluentPut("name", "role $role")
            .fluentPut("role", role).fluentPut("managmentStatus", managing))
        home["homeId"] = home["id"]
        val homeId = home.getLongValue("homeId")
        homes += homeId
        service.shiftCurrentFamily(homeId, "role $role")
        for (i in 0 until 1500) {
            if (service.currentHomeBean?.homeId == homeId) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(homeId, service.currentHomeBean?.homeId)
        return homeId
    }

    /**
     * Returns an empty string when permissionAllInOne calls none of the callbacks before it
     * returns.
     */
    private fun branch(): String {
        var taken = ""
        service.roleManager.permissionAllInOne(Activity(), { taken = "admin" }, { taken = "restricted" },
            { taken = "custom" }, { taken = "normal" })
        return taken
    }

    @Test
    fun eachRoleTakesItsBranchAndAMemberGetsTheNoPermissionDialog() {
        CloudServer.startOnce()
        enter(2)
        assertEquals(2, service.roleManager.getRole())
        assertEquals("admin", branch())
        enter(1, managing = false)
        assertEquals("restricted", branch())
        enter(-1)
        assertTrue(service.roleManager.isCustomRole())
        assertEquals("custom", branch())
        enter(0)
        assertTrue(service.roleManager.isNormalMember())
        assertEquals("normal", branch())

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup, because the AppCompat AlertDialog that
        // adminCheck shows needs an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        var ran = false
        service.roleManager.adminCheck(activity) { ran = true }
        assertEquals(false, ran)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(com.evteria.smart.R.string.family_role_no_permission),
            (dialog.findViewById<android.widget.TextView>(android.R.id.message))!!.text.toString())
        // Removes each home this instance entered from the store, matched by homeId.
        homes.forEach { CloudServer.store().remove("home", "homeId", it) }
    }
}
