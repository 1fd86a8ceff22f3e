/*
 * The group module's router: the routes that PresenterFactory tells apart ("group" from the home
 * page's edit button, "add_general_group", "meshGroupAdd" ...) open the group page, which gets the
 * route's name as its "target" with the route's extras.
 */
package com.tuya.smart.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.group.activity.GroupListActivity

@ThingRouter(
    "group", "zigbee_pair", "add_general_group", "edit_general_group", "add_wifi_standard_group", "edit_wifi_standard_group",
    "add_sigmesh_standard", "edit_sigmesh_standard", "meshGroupAdd", "meshGroupEdit", "meshLocalGroup"
)
class GroupApp : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(context, GroupListActivity::class.java).putExtras(bundle ?: Bundle()).putExtra("target", target)
        if (context is Activity && requestCode > 0) {
            context.startActivityForResult(intent, requestCode)
        } else {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
