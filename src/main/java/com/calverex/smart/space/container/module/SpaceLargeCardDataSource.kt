/*
 * Card data source that turns a home card's room space panel into SpaceLargeCardData. It joins the
 * owner's lifecycle when built, so the callbacks below fire without separate registration, and
 * SpaceLargeCard later removes it. Content is produced only asynchronously. queryContentDataAsync
 * reads the rules, panel info and room config from the card info, passes them to
 * SpaceLargeCardViewModel.parseCardData and wraps the result with the panel's room id. The
 * lifecycle overrides only log and defer to the base class.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.bean.RoomConfigInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceLargeCardDataSource(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseCardDataSource() {

    companion object {
        const val TAG = "SpaceLargeCardDataSource"
    }

    private val spaceLargeCardViewModel: SpaceLargeCardViewModel

    init {
        // Registers during construction, so observing starts as soon as the object exists. Per
        // androidx rules, a lifecycle that is already past some states replays them to the new
        // observer.
        lifecycleOwner.lifecycle.addObserver(this)
        spaceLargeCardViewModel = SpaceLargeCardViewModel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        SpaceLogUtil.i(TAG + ">>>onCreate")
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        SpaceLogUtil.i(TAG + ">>>onDestroy")
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        SpaceLogUtil.i(TAG + ">>>onPause")
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        SpaceLogUtil.i(TAG + ">>>onResume")
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        SpaceLogUtil.i(TAG + ">>>onStop")
        super.onStop(owner)
    }

    /**
     * The synchronous query always returns null, so content comes only from queryContentDataAsync.
     */
    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        SpaceLogUtil.i(TAG + ">>>queryContentData")
        return null
    }

    override suspend fun queryContentDataAsync(data: HomeCardData): HomeCardDataDiff? {
        SpaceLogUtil.i(TAG + ">>>queryContentDataAsync")
        val roomSpacePanel = data.cardInfo?.roomSpacePanel
        // With no room space panel there is nothing to parse, so no content is returned.
        if (null == roomSpacePanel) {
            SpaceLogUtil.i(TAG + ">>>queryContentDataAsync parseCardData result cardData:null")
            return null
        }
        val spacePanelRuleInfo: List<SpacePanelRuleInfo> = roomSpacePanel.spacePanelRuleInfo.orEmpty()
        val spacePanelInfo: SpacePanelInfo? = roomSpacePanel.spacePanelInfo
            val userRoomConfig: RoomConfigInfo? = roomSpacePanel.appUserRoomConfig
        // A missing user room config leaves roomConfig null, and it is passed on as is.
        val roomConfig = userRoomConfig?.roomConfig
        val startTime = System.currentTimeMillis()
        SpaceLogUtil.i(TAG + ">>>queryContentDataAsync parseCardData start")
        val cardData =
            spaceLargeCardViewModel.parseCardData(spacePanelRuleInfo, spacePanelInfo, roomConfig)
        // roomId is null when spacePanelInfo is absent, and such data then matches any other
        // null-id data in isSameObject.
        val roomId = spacePanelInfo?.roomId
        // Elapsed parse time in milliseconds, used only for logging; for example, a start of 1000
        // and a current time of 1042 give 42.
        val diffTime = System.currentTimeMillis() - startTime
        val result = SpaceLargeCardData(roomId, cardData)
        SpaceLogUtil.i(TAG + ">>>queryContentDataAsync parseCardData end diffTime:" + diffTime)
        return result
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        SpaceLogUtil.i(TAG + ">>>queryStyleChangeData")
        // Style changes come unchanged from the base class.
        return super.queryStyleChangeData(card)
    }
}
