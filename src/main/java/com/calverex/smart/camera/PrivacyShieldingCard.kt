/*
 * Large privacy-shielding home card that passes 12 and 3 to both the base card and
 * LargeDeviceCardStyle. Its data comes from PrivacyShieldingCardDataSource, and its view is driven
 * by a PrivacyShieldingCardController bound to the owner's lifecycle. The card keeps that
 * controller so onDestroy can remove it from the owner's lifecycle observers.
 */
package com.calverex.smart.camera

import android.content.Context


import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class PrivacyShieldingCard(val context: Context, private val lifecycleOwner: LifecycleOwner) :
    BaseUiCard(12, 3) {

    private var controller: PrivacyShieldingCardController? = null

    override fun createDataSource(): ICardDataSource = PrivacyShieldingCardDataSource(context)

    override fun createController(
        controller: ICardActionController,
        isEditMode: Boolean
    ): BaseViewController {
        // Each call replaces the stored controller, so only the latest one is removed on destroy.
        this.controller =
            PrivacyShieldingCardController(controller, isEditMode, lifecycleOwner)
        return this.controller!!
    }

    override fun createCardStyleSource(): ICardStyle = LargeDeviceCardStyle(12, 3)

    fun onDestroy() {
        controller?.also {
            lifecycleOwner.lifecycle.removeObserver(controller!!)
        }
        controller = null
    }

}
