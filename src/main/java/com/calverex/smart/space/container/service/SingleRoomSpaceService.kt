/*
 * Holds the state that one room page needs and builds that page on request. onFragmentCreated must
 * run first: it stores the fragment and launcher and builds the view model, and getSpaceRoomPage
 * later passes all three into a new SpacePage. A nested observer nulls the three fields when the
 * stored fragment is destroyed, so the service keeps neither the fragment nor its view model. If
 * getSpaceRoomPage runs before onFragmentCreated or after that destroy, the page gets nulls for
 * all three.
 */
package com.calverex.smart.space.container.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.service.AbsSingleRoomSpaceService
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.SpacePage
import com.calverex.smart.space.container.room.SpacePageViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 *@description: holds the single room view model and builds the room page.
 *
 */
@ThingService("com.calverex.smart.space.api.service.AbsSingleRoomSpaceService")
class SingleRoomSpaceService : AbsSingleRoomSpaceService() {

    /**
     * Null before onFragmentCreated and again after the fragment is destroyed; every use goes
     * through a safe call.
     */
    private var viewModel: SpacePageViewModel? = null

    private var mFragment: Fragment? = null

    /**
     * Kept only to be handed to each SpacePage; it may be null because the caller may pass none.
     */
    private var mActivityResultLauncher: ActivityResultLauncher<Intent?>? = null

    companion object {
        const val TAG = "SingleRoomSpaceService"
    }


    override fun onFragmentCreated(
        fragment: Fragment?,
        activityResultLauncher: ActivityResultLauncher<Intent?>?,
        defaultSelect: Long,
        onRoomSelectCallback: SpaceRoomSelectCallback?
    ) {
        fragment ?: return
        SpaceLogUtil.e("SingleRoomSpaceService>>>onFragmentCreated")
        mFragment = fragment
        mActivityResultLauncher = activityResultLauncher

        // A later call replaces this view model, so pages built after it see the new fragment's
        // state.
        viewModel = SpacePageViewModel(
            fragment.requireContext(),
            fragment,
            defaultSelect,
            SpaceRepository.getInstance(SpaceBusiness()),
            onRoomSelectCallback
        )

        // One observer is added per call; a fragment's destroy clears the fields only while it is
        // still the stored one.
        fragment.lifecycle.addObserver(SimpleLifecycle(this))

    }

    override fun getSpaceRoomPage(
        context: Context?,
        pool: RecyclerView.RecycledViewPool?,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean
    ): View? {
        context ?: return null
        SpaceLogUtil.e("SingleRoomSpaceService>>>getSpaceRoomPage")
        // The scroll flags go on the view model before the page is built; with no view model they
        // are dropped without error.
        viewModel?.let {
            it.mScrollToScene = scrollToScene
        }

        viewModel?.let {
            it.mScrollToStandard = scrollToStandard
        }

        // Each call builds a new page that fills its parent, and pages built for one fragment all
        // receive the same view-model instance.
        return SpacePage(context, pool, roomActiveListener, mFragment, viewModel , mActivityResultLauncher).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }


    /**
     * Holds the service, not the fragment, and only resets the service's fields.
     */
    class SimpleLifecycle(private val service: SingleRoomSpaceService) : LifecycleWrapper() {

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.e("SingleRoomSpaceService>>>SimpleLifecycle>>>onDestroy")
            if (service.mFragment !== owner) return
            // Nulling all three fields means a page built after this receives no fragment,
            // launcher or view model.
            service.mFragment = null
            service.mActivityResultLauncher = null
            service.viewModel = null
        }
    }
}
