/*
 * Abstract microservice contract that lets the room lights module customise a RecyclerView room
 * page. It creates and binds view holders for RoomItemBean rows, hooks container and menu
 * creation, adds a header view and reacts once room data has loaded. It also rewrites the item
 * list before display. onContainerCreated passes in an IRefresher that an implementation can keep
 * to refresh the page later. getItemOffsets is open with an empty body, so item spacing stays
 * unchanged unless it is overridden.
 */
package com.calverex.smart.home.adv.api.service

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.IRefresher
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean

abstract class AbsRoomLightModuleService : MicroService() {

    /**
     *
     * Create a lights view holder
     *
     * @param inflater LayoutInflater to inflate xml layout
     * @param parent the recycle view group
     * @param viewType the view holder item view type
     */
    abstract fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder

    /**
     *
     * @param vh
     * @param data
     * @param position
     *
     * customize lights module view holder
     */
    abstract fun bindViewHolder(
        vh: RecyclerView.ViewHolder,
        data: RoomItemBean,
        position: Int
    )

    /**
     * [lifecycleOwner] The container's lifecycleOwner
     * [refresher] Methods through refresher refresh page
     *
     * container Initial creation of a callback
     */
    abstract fun onContainerCreated(lifecycleOwner: LifecycleOwner, refresher: IRefresher)

    /**
     * custom Menu Item
     */
    abstract fun onCustomMenuCreated(lifecycleOwner: LifecycleOwner)

    /**
     * Add a custom header view
     */
    abstract fun addCustomHeader(container: ViewGroup)

    /**
     * Request data returns a callback
     */
    abstract fun onRequestSuccess(
        context: Context,
        roomId: Long,
    )

    /**
     * Maps the incoming room items to the list shown for roomId, with doNotAutoScroll passed along
     * as a flag.
     */
    abstract fun transform(
        list: List<RoomItemBean>,
        doNotAutoScroll: Boolean,
        roomId: Long
    ): List<RoomItemBean>

    /**
     * Return to the viewHolder offset
     */
    open fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
    }
}
