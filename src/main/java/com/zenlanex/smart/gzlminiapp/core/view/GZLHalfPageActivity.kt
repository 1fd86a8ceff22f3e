/*
 * A mini app page shown as a half page over the page that opened it.
 */
package com.zenlanex.smart.gzlminiapp.core.view

open class GZLHalfPageActivity : GZLActivity() {
    override var pageType: String? = "half"
}
