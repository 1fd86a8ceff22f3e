/*
 * Drives a popup that shows nearby scanned devices, either as one device with an auto-add
 * countdown or as a list of several. Scan batches enter through updateDevices, are deduplicated
 * and sorted, and are then held in devices. The first non-empty batch opens an 800 ms collection
 * window, after which settle asks DiscoverPopupReducer for the state to show. All timers run on
 * one main-thread Handler, and every entry point first calls ensureActive, which latches released
 * once the host Activity is finishing or destroyed. Every add path must win beginRouting before
 * callback.onTargetAdd fires, so only one add goes ahead until cancelRouting.
 */
package com.calverex.smart.activator.ui.kit.dialog.discover

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.ScanResultGetter
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.widget.common.button.ThingCommonButton

internal class DiscoverPopupController(
    root: View,
    private val callback: Callback
) {

    internal interface Callback {
        fun onTargetAdd(uniqueId: String)
    }

    private val rootView = root
    private val handler = Handler(Looper.getMainLooper())
    private val title: TextView = root.requireViewById(R.id.tv_title)

    private val singleContent: View = root.requireViewById(R.id.single_device_content)
    private val multipleList: RecyclerView = root.requireViewById(R.id.rv_multiple_device_list)

    private val singleIcon: ImageView = root.requireViewById(R.id.img_single_device)
    private val singleName: TextView = root.requireViewById(R.id.tv_single_device_name)
    private val singleButton: ThingCommonButton = root.requireViewById(R.id.btn_single_device_add)

    /**
     * Row taps use the same beginRouting gate as the single button and the countdown, so a second
     * tap while routing or paused is dropped.
     */
    private val listAdapter = DiscoverPopupListAdapter { uniqueId ->
        if (beginRouting()) {
            callback.onTargetAdd(uniqueId)
        }
    }

    private var state: DiscoverPopupState = DiscoverPopupState.Collecting
    private var devices: List<ThingActivatorScanDeviceBean> = emptyList()
    private var hasShownDevices = false
    /**
     * Remembers that a Single countdown was running, so resumeTimers can restart it after a pause.
     */
    private var countdownEnabled = false
    /**
     * Set once the first non-empty batch has opened the collection window; after that, batches go
     * through devicesChanged instead.
     */
    private var collectionStarted = false
    /**
     * While true, beginRouting and both runnables do nothing, so neither taps nor timers can add a
     * device.
     */
    private var timersPaused = false
    private var released = false

    private val settleRunnable = Runnable {
        settle()
    }
    /**
     * Each tick lowers secondsLeft by one and reposts itself. At 1 it routes instead of showing 0,
     * so a Single that starts with secondsLeft 3 shows 2, then 1, and adds the device about three
     * seconds after settle.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            if (timersPaused || !ensureActive()) {
                return
            }
            val current = state as? DiscoverPopupState.Single
                ?: return
            if (current.secondsLeft <= 1) {
                if (beginRouting()) {
                    callback.onTargetAdd(current.targetId)
                }
                return
            }
            state = current.copy(secondsLeft = current.secondsLeft - 1)
            render()
            handler.postDelayed(this, COUNTDOWN_INTERVAL_MS)
        }
    }

    init {
        multipleList.layoutManager = LinearLayoutManager(root.context)
        multipleList.adapter = listAdapter
        multipleList.clipToPadding = false

        singleButton.setOnClickListener {
            // In Collecting the button acts only when exactly one device is known; with several,
            // singleOrNull gives null and the click is ignored.
            val targetId = when (val current = state) {
                is DiscoverPopupState.Single -> current.targetId
                is DiscoverPopupState.Collecting -> devices.singleOrNull()?.uniqueId
                else -> null
            } ?: return@setOnClickListener

            if (beginRouting()) {
                callback.onTargetAdd(targetId)
            }
        }

        render()
    }

    /**
     * Null batches are ignored. An empty batch resets everything, including collectionStarted, so
     * the next batch starts a fresh window.
     */
    fun updateDevices(items: List<ThingActivatorScanDeviceBean>?) {
        if (!ensureActive()) {
            return
        }

        if (items == null) {
            return
        }

        if (state is DiscoverPopupState.Routing) {
            return
        }

        if (items.isEmpty()) {
            resetToCollecting()
            return
        }

        // 去重后按信号强度从强到弱排序。
        devices = items
            .distinctBy { it.uniqueId }
            .sortedByDescending { signalStrength(it) }

        // The adapter gets its own copy. distinctBy kept the first entry per uniqueId, and devices
        // missing from ScanResultGetter sort last with Int.MIN_VALUE.
        listAdapter.submitList(devices.toList())
        render()

        if (!collectionStarted) {
            collectionStarted = true
            // If timers are paused, resumeTimers starts the window later.
            if (!timersPaused) {
                handler.postDelayed(settleRunnable, COLLECTION_WINDOW_MS)
            }
            return
        }

        val currentState = state
        val newState = DiscoverPopupReducer.devicesChanged(currentState, devices.map { it.uniqueId })
        // Leaving Single clears countdownEnabled and drops the pending tick, so resumeTimers will
        // not restart a countdown for the new state.
        if (currentState is DiscoverPopupState.Single &&
            newState !is DiscoverPopupState.Single
        ) {
            countdownEnabled = false
            handler.removeCallbacks(countdownRunnable)
        }
        state = newState
        render()
    }

    fun currentDevices(): List<ThingActivatorScanDeviceBean> = devices.toList()

    fun findLatest(uniqueId: String): ThingActivatorScanDeviceBean? {
        return devices.firstOrNull { it.uniqueId == uniqueId }
    }

    /**
     * Returns true only for the first caller. It refuses while paused, released or already
     * Routing; otherwise it cancels both timers and disables the single button, so later taps fail
     * this check.
     */
    fun beginRouting(): Boolean {
        if (timersPaused || !ensureActive() || state is DiscoverPopupState.Routing) {
            return false
        }

        countdownEnabled = false
        releaseTimers()
        state = DiscoverPopupState.Routing
        singleButton.isEnabled = false
        return true
    }

    /**
     * Rebuilds the state from the current devices through the reducer. countdownEnabled stays
     * false, so no countdown restarts here or on resume.
     */
    fun cancelRouting() {
        if (!ensureActive() || state !is DiscoverPopupState.Routing) {
            return
        }

        state = DiscoverPopupReducer.settle(devices.map { it.uniqueId })
        singleButton.isEnabled = true
        render()
    }

    fun pauseTimers() {
        timersPaused = true
        releaseTimers()
    }

    /**
     * Timers restart from scratch rather than from the time left: a full 800 ms window in
     * Collecting, or one 1 s tick in Single.
     */
    fun resumeTimers() {
        if (!timersPaused || !ensureActive()) {
            return
        }

        timersPaused = false
        when (state) {
            DiscoverPopupState.Collecting -> {
                if (collectionStarted) {
                    handler.postDelayed(settleRunnable, COLLECTION_WINDOW_MS)
                }
            }
            is DiscoverPopupState.Single -> {
                if (countdownEnabled) {
                    handler.postDelayed(countdownRunnable, COUNTDOWN_INTERVAL_MS)
                }
            }
            else -> Unit
        }
    }

    /**
     * released is never cleared, so every later call returns early.
     */
    fun release() {
        released = true
        releaseTimers()
    }

    private fun signalStrength(device: ThingActivatorScanDeviceBean): Int {
        return ScanResultGetter.getScanDeviceBeanByUniqueId(device.uniqueId)?.rssi
            ?: Int.MIN_VALUE
    }

    private fun resetToCollecting() {
        releaseTimers()
        countdownEnabled = false
        devices = emptyList()
        collectionStarted = false
        state = DiscoverPopupState.Collecting
        listAdapter.submitList(emptyList())
        render()
    }

    private fun settle() {
        if (timersPaused || !ensureActive()) {
            return
        }

        val newState = DiscoverPopupReducer.settle(devices.map { it.uniqueId })
        state = newState
        render()

        if (newState is DiscoverPopupState.Single) {
            countdownEnabled = true
            handler.postDelayed(countdownRunnable, COUNTDOWN_INTERVAL_MS)
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun render() {
        if (!ensureActive()) {
            return
        }

        // The count appears only above MAX_COUNT_HIDDEN: four devices show the count string, while
        // three show the plain title.
        title.text = if (devices.size > MAX_COUNT_HIDDEN) {
            title.context.getString(
                R.string.thing_activator_dialog_found_device_count,
                devices.size
            )
        } else {
            title.context.getString(R.string.thing_activator_dialog_found_device)
        }

        // Once any device has been shown, an empty list keeps the popup visible instead of making
        // it invisible again.
        if (devices.isEmpty()) {
            singleContent.visibility = View.GONE
            multipleList.visibility = View.GONE

            // 尚未展示过设备时保持 INVISIBLE，保留布局占位。
            rootView.visibility = if (hasShownDevices) View.VISIBLE else View.INVISIBLE
            return
        }

        rootView.visibility = View.VISIBLE
        hasShownDevices = true
        // While still Collecting, the layout previews what settle would produce without changing
        // state, so content appears before the window ends.
        val displayState = when (state) {
            is DiscoverPopupState.Collecting -> DiscoverPopupReducer.settle(devices.map { it.uniqueId })
            else -> state
        }
        singleContent.visibility = if (displayState is DiscoverPopupState.Single) {
            View.VISIBLE
        } else {
            View.GONE
        }
        multipleList.visibility = if (displayState is DiscoverPopupState.Multiple) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (displayState is DiscoverPopupState.Single) {
            bindSingle(displayState)
        }
    }

    private fun bindSingle(current: DiscoverPopupState.Single) {
        // Binding is skipped if the target is no longer in devices.
        val device = findLatest(current.targetId) ?: return
        singleName.text = device.name?.trim()
            .takeUnless { it.isNullOrEmpty() }
            ?: singleName.context.getString(R.string.config_new_device)
        val placeholder = if (device.supprotActivatorTypeList
                .contains(ThingDeviceActiveModeEnum.LIGHTNING)
        ) {
            R.drawable.config_bitmap
        } else {
            R.drawable.config_popup_default_ble_icon
        }
        loadDeviceIcon(singleIcon, device.icon, placeholder)
        singleButton.isEnabled = true
        // Appends the seconds left to the add label, e.g. " (7S)".
        singleButton.text =
            "${singleButton.context.getString(R.string.thing_activator_dialog_add_now)}" +
                " (${current.secondsLeft}S)"
    }

    private fun releaseTimers() {
        handler.removeCallbacks(settleRunnable)
        handler.removeCallbacks(countdownRunnable)
    }

    /**
     * Returns false for good once released. If the host Activity is finishing or destroyed, it
     * calls release, which also drops pending timers.
     */
    private fun ensureActive(): Boolean {
        if (released) {
            return false
        }
        if (rootView.canStartGlideLoad()) {
            return true
        }
        release()
        return false
    }

    companion object {
        private const val COLLECTION_WINDOW_MS = 800L
        private const val COUNTDOWN_INTERVAL_MS = 1000L
        private const val MAX_COUNT_HIDDEN = 3
        const val COUNTDOWN_SECONDS = 10
    }
}

/**
 * Walks the ContextWrapper chain up to the first Activity; a context chain with no Activity counts
 * as usable.
 */
internal fun View.canStartGlideLoad(): Boolean {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return !context.isDestroyed && !context.isFinishing
        }
        context = context.baseContext
    }

    return true
}

internal fun loadDeviceIcon(
    imageView: ImageView,
    icon: String?,
    @DrawableRes placeholder: Int
) {
    // When the host is going away, it sets the placeholder directly instead of starting a Glide
    // request.
    if (!imageView.canStartGlideLoad()) {
        imageView.setImageResource(placeholder)
        return
    }

    Glide.with(imageView)
        .load(icon)
        .placeholder(placeholder)
        .error(placeholder)
        .into(imageView)
}
