/*
 * The home page's common logic service: named logic blocks and event handlers, run by name in
 * priority order (the highest first, until one says stop), and the observers of a block's results,
 * told on the main thread. Observers tied to an owner go with it; the others tied to the home
 * activity go when it is destroyed. A block named to start automatically runs once it is added.
 */
package com.calverex.smart.homepage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandler
import com.calverex.smart.homepage.api.EventHandlerEx
import com.calverex.smart.homepage.api.ILogicManager
import com.calverex.smart.homepage.api.InitialCompleteListener
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.block.DataDispatcher
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx

/**
 * Serves both as the logic container handed to the initial listeners and as the dispatcher given
 * to observable blocks, so blocks, handlers and observers all meet in these maps, keyed by block
 * name.
 */
class HomeCommonLogicService : AbsHomeCommonLogicService(), LogicContainer, DataDispatcher {

    private val handlers = HashMap<String, MutableList<EventHandler>>()
    private val observers = HashMap<String, MutableList<Observer<Any>>>()
    private val homeObservers = ArrayList<Pair<String, Observer<Any>>>()
    /**
     * Maps a caller's observer, under its block name, to the lifecycle wrapper that is actually
     * stored, so removeDataObserver can find the wrapper from the original.
     */
    private val tiedObservers = HashMap<Pair<String, Observer<*>>, Observer<Any>>()
    private val autoStart = HashSet<String>()
    private val initialListeners = ArrayList<InitialCompleteListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun registerInitialListener(listener: InitialCompleteListener) {
        initialListeners.add(listener)
    }

    /**
     * Only listeners registered before this call hear initComplete. Each call adds its own destroy
     * hook, which clears the home-tied observers.
     */
    override fun onHomeActivityCreated(fragmentActivity: FragmentActivity) {
        fragmentActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                homeObservers.forEach { (name, observer) -> observers[name]?.remove(observer) }
                homeObservers.clear()
            }
        })
        initialListeners.forEach { it.initComplete(fragmentActivity, this) }
    }

    /**
     * Sets this service as the dispatcher of observable blocks, then registers the block as a
     * handler under its own name. A block whose name was already in autoStart runs at once, while
     * one added before addAutoStart waits for an explicit executeBlock.
     */
    override fun addLogic(logic: BaseLogicBlock) {
        when (logic) {
            is ObservableBaseLogicBlock<*> -> logic.dispatcher = this
            is ObservableBaseLogicBlockEx<*> -> logic.dispatcher = this
        }
        addEventHandler(logic.blockName, logic)
        if (logic.blockName in autoStart) {
            executeBlock(logic.blockName)
        }
    }

    override fun getLogicManager(): ILogicManager = this

    override fun addEventHandler(type: String, handler: EventHandler) {
        handlers.getOrPut(type) { ArrayList() }.add(handler)
    }

    override fun removeEventHandler(type: String, handler: EventHandler) {
        handlers[type]?.remove(handler)
    }

    /**
     * Returns a sorted copy, highest priority first. The sort is stable, so equal priorities keep
     * the order they were added in, and handlers added during a run wait for the next run.
     */
    private fun handlersOf(blockName: String): List<EventHandler> =
        handlers[blockName].orEmpty().sortedByDescending { it.priority() }

    override fun executeBlock(blockName: String, bundle: Bundle?) {
        val list = handlersOf(blockName)
        if (list.isEmpty()) log(TAG, "no block $blockName")
        for (handler in list) {
            // A handler returning false stops the chain: with priorities 10 and 5, a false from
            // the 10 leaves the 5 unrun.
            if (!handler.handle(bundle)) break
        }
    }

    override fun executeBlockEx(blockName: String, any: Any?) {
        for (handler in handlersOf(blockName)) {
            // Handlers that are not EventHandlerEx are passed over without stopping the chain, and
            // a name with no handlers is not logged.
            if (handler is EventHandlerEx && !handler.handleEx(any)) break
        }
    }

    override fun dispatch(blockName: String, data: Any) {
        // Off the main thread the call reposts itself to the main looper, so observers are told on
        // the main thread, after the caller returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { dispatch(blockName, data) }
            return
        }
        // Iterates a copy, so an observer may remove itself or others while it is being told.
        observers[blockName]?.toList()?.forEach { it.onChanged(data) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> add(blockName: String, observer: Observer<T>): Observer<Any> {
        val any = observer as Observer<Any>
        observers.getOrPut(blockName) { ArrayList() }.add(any)
        return any
    }

    override fun <T> addDataObserver(blockName: String, observer: Observer<T>) {
        add(blockName, observer)
    }

    override fun <T> addDataObserver(blockName: String, lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        addDataObserver(blockName, lifecycleOwner, false, observer)
    }

    override fun <T> addDataObserver(
        blockName: String,
        lifecycleOwner: LifecycleOwner,
        onlyResume: Boolean,
        observer: Observer<T>
    ) {
        // An owner that is already destroyed would never fire onDestroy, so the observer is not
        // added at all.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val tied = Observer<T> {
            // With onlyResume, data that arrives while the owner is below RESUMED is dropped, not
            // replayed later.
            if (!onlyResume || lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                observer.onChanged(it)
            }
        }
        val added = add(blockName, tied)
        tiedObservers[blockName to observer] = added
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                observers[blockName]?.remove(added)
                // Registering the same observer under the same name again overwrites the map
                // entry. This check keeps an earlier owner's destroy from dropping the newer
                // wrapper's entry.
                if (tiedObservers[blockName to observer] === added) tiedObservers.remove(blockName to observer)
            }
        })
    }

    override fun <T> addDataObserver(blockName: String, removeWhenDestroy: Boolean, observer: Observer<T>) {
        val added = add(blockName, observer)
        if (removeWhenDestroy) homeObservers.add(blockName to added)
    }

    override fun <T> removeDataObserver(blockName: String, observer: Observer<T>) {
        // A tied observer is removed through its wrapper, and any other observer is removed as it
        // is. If it was added twice, only one copy goes.
        observers[blockName]?.remove(tiedObservers.remove(blockName to observer) ?: observer as Observer<*>)
    }

    override fun addAutoStart(vararg name: String) {
        autoStart.addAll(name)
    }

    override fun removeAutoStart(vararg name: String) {
        autoStart.removeAll(name.toSet())
    }

    private companion object {
        const val TAG = "HomeCommonLogicService"
    }
}
