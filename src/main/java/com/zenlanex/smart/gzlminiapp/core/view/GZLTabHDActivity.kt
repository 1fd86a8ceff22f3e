/*
 * GZLTabActivity subclass for tab bar pages that names its page after its own class and calls
 * setPadAttributes once the base onCreate finishes. It is tracked as a mini app page, with child
 * tracking off by default.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

/**
 * The Activity for mini program tabBar
 */
@TrackPageType(pageType = PageType.MINI_APP)
@Track(
    childrenDefaultEnabled = false
)
class GZLTabHDActivity : GZLTabActivity() {

    override fun getPageName(): String = GZLTabHDActivity::class.simpleName!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPadAttributes()
    }
}
