/*
 * GZLLoadingActivity subclass that reports its own class name as the page name and calls
 * setPadAttributes after the base onCreate; its Track annotation turns tracking off.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import com.calverex.smart.auto.page.track.api.eum.Track

@Track(
    childrenDefaultEnabled = false,
    enabled = false
)
class GZLLoadingHDActivity : GZLLoadingActivity() {
    override fun getPageName(): String = GZLLoadingHDActivity::class.simpleName!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPadAttributes()
    }
}
