/*
 * The home's hub (the add menu's pop-up list), written from its callers: the entries registered
 * under a hub's key, and the hub shown under an anchor.
 */
package com.calverex.smart.homepage

import android.content.Context
import android.view.View
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeHubService : MicroService() {
    abstract fun registerHubItem(key: String, item: IHomeHubItem)

    abstract fun showHub(context: Context, key: String, anchor: View)
}
