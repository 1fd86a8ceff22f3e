package com.calverex.smart.space.container.room

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.space.container.adapter.SpaceLayoutAdapter
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import k.d_2

/**
 * The single-room space page (written from SingleRoomSpaceService): the room's rows in a list, made
 * by the room page's controllers, from its view model while the fragment lives; it scrolls to the
 * scenes when asked to.
 */
class SpacePage(
    context: Context,
    pool: RecyclerView.RecycledViewPool?,
    private val roomActiveListener: OnRoomActiveListener,
    fragment: Fragment?,
    viewModel: SpacePageViewModel?,
    private val activityResultLauncher: d_2<Intent?>?
) : FrameLayout(context) {

    private val list = RecyclerView(context)

    init {
        val controllers = ItemViewControllerHandler()
        listOf(SpacePageSceneItemViewController(viewModel), SpacePageEmptyViewController()).forEach {
            controllers.add(it.getItemViewType(), it)
        }
        val adapter = SpaceLayoutAdapter(null, controllers, fragment, null, false)
        pool?.let { list.setRecycledViewPool(it) }
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (fragment != null && viewModel != null) {
            viewModel.layoutUIModels.observe(fragment) { models ->
                adapter.submitList(models) {
                    val scene = models.indexOfFirst { it is SpacePageSceneSpaceLayoutUIModel }
                    if (viewModel.mScrollToScene && scene >= 0) list.scrollToPosition(scene)
                }
            }
            viewModel.load()
        }
    }
}
