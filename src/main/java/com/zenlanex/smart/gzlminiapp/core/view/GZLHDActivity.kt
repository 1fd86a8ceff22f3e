/*
 * GZLActivity subclass for mini app pages. It reports its own class name as the page name and
 * calls setPadAttributes after the base onCreate has run.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@TrackPageType(pageType = PageType.MINI_APP)
@Track(
    childrenDefaultEnabled = false
)
class GZLHDActivity : GZLActivity() {
    override fun getPageName(): String = GZLHDActivity::class.simpleName!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPadAttributes()
    }
}
