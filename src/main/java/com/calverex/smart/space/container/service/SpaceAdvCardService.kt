/*
 * Keeps a registry of item view controllers keyed by view type, plus a list of lifecycle
 * listeners, and ties both to the home fragment's lifecycle. onSpaceHomeFragmentCreated creates
 * the handler once and attaches a SimpleCardBehavior that forwards events to the listeners and
 * clears everything on destroy. Until that method has run, adding, getting and removing
 * controllers silently do nothing. Both the handler and the list are reused across fragments.
 */
package com.calverex.smart.space.container.service

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @description: A simple treatment of Adv-Card impl
 */
@ThingService("com.calverex.smart.space.api.service.AbsSpaceHomeCardService")
class SpaceAdvCardService : AbsSpaceHomeCardService() {

    /**
     * Null until the first onSpaceHomeFragmentCreated; reused afterwards, so a destroy clears it
     * for every later fragment too.
     */
    private var _itemViewControllerHandler: ItemViewControllerHandler? = null

    /**
     * Copy-on-write, so registering or removing a listener does not disturb a pass over the list.
     */
    private val _lifecycleListeners = CopyOnWriteArrayList<LifecycleWrapper>()

    override fun addItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder , out ISpaceLayoutUIModel<*>>) {
        // The first controller added for a view type wins; a later one with the same type is
        // ignored.
        if (_itemViewControllerHandler?.itemViewControllerMap?.containsKey(itemViewController.getItemViewType()) == true){
            return
        }
        _itemViewControllerHandler?.add(itemViewController.getItemViewType() , itemViewController)
    }

    override fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        return _itemViewControllerHandler?.get(itemViewType)
    }

    override fun removeItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>) {
        // Removal goes by view type alone, so a different controller object with the same type
        // removes the stored one.
        if (_itemViewControllerHandler?.itemViewControllerMap?.containsKey(itemViewController.getItemViewType()) == true) {
            _itemViewControllerHandler?.remove(itemViewController.getItemViewType())
        }
    }

    override fun unRegisterLifecycleListener(listener: LifecycleWrapper) {
        if (_lifecycleListeners.contains(listener)) {
            _lifecycleListeners.remove(listener)
        }
    }

    override fun registerLifecycleListener(listener: LifecycleWrapper) {
        // Duplicates are skipped, so a listener is called once per event however often it
        // registers.
        if (!_lifecycleListeners.contains(listener)) {
            _lifecycleListeners.add(listener)
        }
    }


    override fun onSpaceHomeFragmentCreated(fragment: Fragment) {
        SpaceLogUtil.i("onSpaceHomeFragmentCreated" )
        // The handler is created only once; later fragments reuse it, including one that an
        // earlier fragment's destroy has already cleared.
        if (_itemViewControllerHandler == null) {
            _itemViewControllerHandler = ItemViewControllerHandler()
        } else {
            SpaceLogUtil.i("onSpaceHomeFragmentCreated  has init _itemViewControllerHandler")
        }
        _itemViewControllerHandler?.let {
            // Every call adds a new observer, so each fragment's destroy clears the shared handler
            // and listener list.
            fragment.lifecycle.addObserver(SimpleCardBehavior(it , _lifecycleListeners))
        }
    }
}
