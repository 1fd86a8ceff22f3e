package com.calverex.smart.space.container.room

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.space.container.utils.AbilitySortUtil
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnumListItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicItemViewController
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.space.container.adapter.SpaceLayoutAdapter
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.mix.SceneObserver
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel

/**
 * The single-room space page (written from SingleRoomSpaceService and AbilitySortUtil): the room's
 * rows in a grid four spans wide (eight on a pad), made by the room page's controllers, from its
 * view model while the fragment lives, each row as wide as SPAN_SIZE_MAP gives its type (scenes
 * two, an ability one, others the whole width) and ordered by AbilitySortUtil to fill each line; it
 * scrolls to the scenes when asked to, and loads the room again when its scene observer hears a
 * scene added, changed or deleted.
 */
class SpacePage(
    context: Context,
    pool: RecyclerView.RecycledViewPool?,
    private val roomActiveListener: OnRoomActiveListener,
    fragment: Fragment?,
    viewModel: SpacePageViewModel?,
    private val activityResultLauncher: ActivityResultLauncher<Intent?>?
) : FrameLayout(context) {

    private val list = RecyclerView(context)

    companion object {
        val SPAN_SIZE_MAP: Map<Int, Int> = mapOf(
            SpacePageSceneItemViewController.ITEM_VIEW_TYPE to 2,
            SpacePageBooleanSwitchItemViewController.ITEM_VIEW_TYPE to 1,
            SpacePageDoorLockItemViewController.ITEM_VIEW_TYPE to 1,
            SpacePageEnumListItemViewController.ITEM_VIEW_TYPE to 1,
            SpacePageEnvBasicItemViewController.ITEM_VIEW_TYPE to 1
        )
    }

    init {
        val controllers = ItemViewControllerHandler()
        listOf(SpacePageSceneItemViewController(viewModel), SpacePageEmptyViewController()).forEach {
            controllers.add(it.getItemViewType(), it)
        }
        val adapter = SpaceLayoutAdapter(null, controllers, fragment, null, false)
        pool?.let { list.setRecycledViewPool(it) }
        val spans = if (LargeScreen.isPad()) 8 else 4
        list.layoutManager = GridLayoutManager(context, spans).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = SPAN_SIZE_MAP[adapter.getItemViewType(position)] ?: spans
            }
        }
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (fragment != null && viewModel != null) {
            viewModel.layoutUIModels.observe(fragment) { models ->
                val sorted = AbilitySortUtil().apply { resort(models) }.finalList()
                adapter.submitList(sorted) {
                    val scene = sorted.indexOfFirst { it is SpacePageSceneSpaceLayoutUIModel }
                    if (viewModel.mScrollToScene && scene >= 0) list.scrollToPosition(scene)
                }
            }
            viewModel.load()
            // the room page's scene observer: a scene added, changed or deleted loads the room again
            fragment.lifecycle.addObserver(SceneObserver({ viewModel.load() }, { viewModel.load() }))
        }
    }
}
