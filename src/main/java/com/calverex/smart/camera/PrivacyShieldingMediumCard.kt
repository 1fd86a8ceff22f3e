/*
 * Assembles the medium privacy-shielding card from a style, a data source built on the context,
 * and a controller that shares the card's lifecycle owner. The card keeps the controller it
 * created so that onDestroy can detach it from that lifecycle and drop the reference.
 */
package com.calverex.smart.camera

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class PrivacyShieldingMediumCard(val context: Context, private val lifecycleOwner: LifecycleOwner) :
    BaseUiCard(
        12,
        2
    ) {

    private var controller: PrivacyShieldingCardMediumController? = null

    /**
     * The style uses the same 12 and 2 that are passed to BaseUiCard.
     */
    override fun createCardStyleSource(): ICardStyle =
        MediumDeviceCardStyle(12, 2)

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController {
        val mediumController =
            PrivacyShieldingCardMediumController(controller, editMode, lifecycleOwner)
        // Only the most recently created controller is held, and only that one is unregistered in
        // onDestroy.
        this.controller = mediumController
        return mediumController
    }

    override fun createDataSource(): ICardDataSource {
        return PrivacyShieldingCardDataSource(context)
    }

    fun onDestroy() {
        controller?.let {
            lifecycleOwner.lifecycle.removeObserver(it)
        }
        controller = null
    }
}
