/*
 * A block of the add-device home's auto-scan area: it inflates its layout into itself, then looks
 * up its views (initView); its type says which block it is. startUrl opens a help page.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager

abstract class AbsAutoScanItemView(context: Context, attr: AttributeSet?, defAttr: Int) :
    FrameLayout(context, attr, defAttr) {

    protected val mRootView: View = LayoutInflater.from(context).inflate(getLayout(), this, true)

    init {
        initView()
    }

    abstract fun getLayout(): Int

    abstract fun getType(): AutoScanScanItemType

    abstract fun initView()

    fun startUrl(url: String?) {
        CommonServiceManager.jumpHelp(context, url)
    }
}
