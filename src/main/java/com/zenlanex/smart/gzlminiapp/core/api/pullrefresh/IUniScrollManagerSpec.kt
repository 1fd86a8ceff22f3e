/*
 * A page, or the activity hosting pages, that starts and stops a mini app's pull-down refresh and
 * says whether it shows a given mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh

interface IUniScrollManagerSpec {
    fun startPullDownRefresh(miniAppId: String?)

    fun stopPullDownRefresh(miniAppId: String?)

    /** Whether this page (or the activity's current page) shows the mini app of the ids. */
    fun isCurrentMiniAppFragment(miniAppId: String?): Boolean

    fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean
}
