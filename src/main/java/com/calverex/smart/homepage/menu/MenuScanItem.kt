/*
 * The hub's scan entry, written from the menu's init block: a tap opens the QR scanner page (the
 * scan_qrcode route), as the scene entry opens its route.
 */
package com.calverex.smart.homepage.menu

import android.view.View
import com.calverex.smart.api.router.UrlRouter

class MenuScanItem(icon: Int, nameRes: Int) : MenuHubItem(true, icon, nameRes, "home_go_to_scan") {

    override fun getClickListener(): View.OnClickListener =
        View.OnClickListener { UrlRouter.execute(UrlRouter.makeBuilder(it.context, "scan_qrcode")) }
}
