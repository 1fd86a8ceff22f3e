package com.calverex.smart.space.container.module

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.base.BaseViewControllerEx
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel

/**
 * The large room card's view (written from SpaceLargeCard): the room's scenes in a row of tiles
 * (SceneAdapter); a long press on a tile is the card's, out of edit mode.
 */
class SpaceLargeCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewControllerEx(6, R.layout.space_large_card_holder_view, controller, editMode) {

    private var card: View? = null

    /** A tile's long press is the card's, as the card list has it. */
    private val sceneAdapter = SceneAdapter({ card?.performLongClick() ?: false }, editMode)

    override fun onViewCreated(view: View) {
        card = view
        (view as ConstraintLayout).addView(RecyclerView(view.context).apply {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            adapter = sceneAdapter
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        val scenes = (data as? SpaceLargeCardData)?.layoutUIModels.orEmpty()
            .filterIsInstance<SpaceLargeCardStandardSpaceLayoutUIModel>()
            .flatMap { it.showLayoutUIModels }
            .filterIsInstance<SpacePageSceneSpaceLayoutUIModel>()
            .map { SpaceLargeCardSceneUIModel(it.ruleId, it.ruleName, it.icon, it.background) }
        sceneAdapter.submitList(scenes)
    }

    companion object {
        /** A long press on the card: the card list's listener hears it with the card. */
        @JvmStatic
        fun onCardLongClick(listener: (View) -> Boolean, layout: ConstraintLayout, view: View): Boolean = listener(layout)
    }

}
