/*
 * A service contract for the space home card list. It keeps item view controllers that are looked
 * up by item view type, accepts lifecycle listeners for the home fragment, and is told when that
 * fragment is created.
 */
package com.calverex.smart.space.api.service

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

abstract class AbsSpaceHomeCardService : MicroService() {
    /**
     * The wildcard generics let a controller of any holder and model type be added.
     */
    abstract fun addItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>)

    /**
     * The result is nullable, so callers must handle an item view type with no controller.
     */
    abstract fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>?

    abstract fun onSpaceHomeFragmentCreated(fragment: Fragment)

    abstract fun registerLifecycleListener(listener: LifecycleWrapper)

    abstract fun removeItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>)

    abstract fun unRegisterLifecycleListener(listener: LifecycleWrapper)

    companion object {
        const val THING_EVENT_SPACE_HOME_CARD_SERVICE_INITIALIZED: String =
            "space_home_card_service_initialized"
    }
}
