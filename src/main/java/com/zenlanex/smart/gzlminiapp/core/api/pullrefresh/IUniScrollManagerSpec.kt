/*
 * A page, or the activity hosting pages, that starts and stops a mini app's pull-down refresh.
 */
package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh

interface IUniScrollManagerSpec {
    fun startPullDownRefresh(miniAppId: String?)

    fun stopPullDownRefresh(miniAppId: String?)
}
