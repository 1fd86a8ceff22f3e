/*
 * Loads the selected room's space panel for the current home and turns it into the single-room
 * page's rows. load launches a coroutine in the owner's lifecycleScope and asks the repository for
 * this one room's panels. On success it maps the first panel's rules to scene rows, or to a single
 * empty row when there are no rules, and publishes them through layoutUIModels, which SpacePage
 * observes. A failure is only logged. A device change reloads through the same path.
 */
package com.calverex.smart.space.container.room

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * The single-room space page's model (written from SingleRoomSpaceService): the selected room's
 * space panel of the current home, from the cloud, as the page's rows (the room's scenes, or the
 * empty row for a room with none); loaded again when the room's devices change.
 */
class SpacePageViewModel(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val roomId: Long,
    private val repository: SpaceRepository,
    private val onRoomSelectCallback: SpaceRoomSelectCallback?
) : ISpaceViewModel {
    /**
     * After each list submit, SpacePage reads this flag and, when it is true, scrolls to the first
     * scene row.
     */
    var mScrollToScene = false
    var mScrollToStandard = false
    /**
     * Observed by SpacePage. It is never empty after a success, because a room with no scenes gets
     * the empty row instead.
     */
    val layoutUIModels = MutableLiveData<List<ISpaceLayoutUIModel<*>>>()

    fun load() {
        // If the family service or its current home id is unavailable, this falls back to 0 and
        // the request is sent with that home id.
        val homeId = serviceOf(AbsFamilyService::class)?.currentHomeId ?: 0L
        // Tied to the owner's lifecycle rather than to this object, which is not a ViewModel.
        owner.lifecycleScope.launchDataLoad {
            repository.getSpacePanel(homeId, listOf(roomId.toString()), object : Business.ResultListener<ArrayList<SpacePanelBean>> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
                    SpaceLogUtil.i("SpacePageViewModel>>>load>>>onFailure:${bizResponse?.errorMsg}")
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<SpacePanelBean>?, apiName: String?) {
                    // Only the first panel's rules are used, since one room id is requested. Each
                    // rule becomes a scene row carrying its id, name, icon, background and
                    // hasTimer.
                    val scenes = bizResult?.firstOrNull()?.spacePanelRuleInfo.orEmpty().map {
                        SpacePageSceneSpaceLayoutUIModel(it.ruleId, it.ruleName, it.icon, it.background, it.hasTimer)
                    }
                    // For example, a panel with three rules gives three scene rows and no empty
                    // row. A null result, no panel, or no rules all give one empty row, built with
                    // true and this roomId.
                    layoutUIModels.value = scenes.ifEmpty { listOf(SpacePageEmptySpaceLayoutUIModel(true, roomId)) }
                }
            })
        }
    }

    /**
     * Does no separate device handling: it runs the same full load as a scene change does.
     */
    override fun notifyDevicesChanged() = load()
}
