/*
 * Home UI card that pairs a SpaceLargeCardController for display with a SpaceLargeCardDataSource
 * for content, both bound to the same lifecycle owner. The data source built in createDataSource
 * is remembered. This lets onDestroy end it and detach it from the lifecycle it joined when it was
 * constructed.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceLargeCard(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseUiCard(6, 5) {

    companion object {
        const val TAG = "SpaceLargeCard"
    }

    private var cardDataSource: SpaceLargeCardDataSource? = null

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        SpaceLogUtil.i(TAG + ">>>createController")
        return SpaceLargeCardController(controller, editMode, lifecycleOwner)
    }

    override fun createDataSource(): ICardDataSource {
        SpaceLogUtil.i(TAG + ">>>createDataSource")
        return SpaceLargeCardDataSource(context, lifecycleOwner)
            .apply {
                cardDataSource = this
            }
    }

    /**
     * Does nothing if createDataSource was never called, and only the most recently created data
     * source is cleaned up.
     */
    fun onDestroy() {
        SpaceLogUtil.i(TAG + ">>>onDestroy")
        cardDataSource?.apply {
            onDestroy(lifecycleOwner)
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
}
