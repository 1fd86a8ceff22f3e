/*
 * Base for a named logic unit that runs as an event handler. Construction must happen on the main
 * thread and subscribes the block to its owner's lifecycle. On destroy, the block unsubscribes and
 * unregisters itself from the common logic service under its block name. handle runs the block and
 * reports, through proceed, whether handling should continue.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import threading.MainThreadChecker

/**
 * Logic building block
 */
abstract class BaseLogicBlock(lifecycleOwner: LifecycleOwner, blockName: String) :
    SimpleLifecycleWrapper(), EventHandler {

    val blockName: String = blockName

    init {
        // Throws IllegalStateException off the main thread, so the lifecycle observer is never
        // added from a background thread.
        if (!MainThreadChecker.isMainThread(Thread.currentThread())) throw IllegalStateException("Block must be created on the main thread")
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Returned from handle after every run; it defaults to true and changes only through
     * setCustomBehavior.
     */
    internal var proceed = true

    /**
     * Reported through priority(); it defaults to -1 until setCustomBehavior changes it.
     */
    internal var priority = -1

    abstract fun run(bundle: Bundle?)

    /**
     * Final, so subclasses put their work in run and cannot change the returned proceed flag.
     */
    final override fun handle(bundle: Bundle?): Boolean {
        run(bundle)
        return proceed
    }

    /**
     * A serviceOf lookup that returns null skips the unregistration step.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        log("BaseLogicBlock", "owner destroy, remove self:${this::class.java.name}")
        owner.lifecycle.removeObserver(this)
        serviceOf<AbsHomeCommonLogicService>()?.removeEventHandler(blockName, this)
    }

    override fun priority(): Int = priority

    /**
     * Sets both values together; later handle and priority calls return them.
     */
    fun setCustomBehavior(proceed: Boolean, priority: Int){
        this.proceed = proceed
        this.priority = priority
    }


}
