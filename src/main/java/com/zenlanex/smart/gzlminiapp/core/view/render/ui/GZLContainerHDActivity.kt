/*
 * A container activity for large screens. It reports its own class name as the page name. It
 * applies pad attributes only after the base onCreate has finished. Its track annotations mark it
 * as a mini-app page with child tracking off by default.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.os.Bundle
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLContainerHDActivity : GZLContainerActivity() {

    override fun getPageName(): String {
        return GZLContainerHDActivity::class.simpleName!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPadAttributes()
    }
}
