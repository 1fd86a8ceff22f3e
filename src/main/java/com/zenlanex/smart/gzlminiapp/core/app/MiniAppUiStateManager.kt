/*
 * Keeps per-page loading state and keyed UI extra data for one mini app as LiveData that callers
 * may update from any thread. Writers call onViewLoadStart first to register a page's
 * PageLoadState. Later, onViewLoadEnd and onManualHideLoadingByMiniApp flip its flags, and they
 * only touch entries already in the map. Each change runs on the main thread: directly when the
 * caller is already there, otherwise posted through the main-looper handler. Extra data lives in a
 * map of per-key LiveData, created on first use by either a subscriber or a writer.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder

/**
 * mini app ui state manager
 *
 * @constructor
 * Create object from miniApp instance
 */
class MiniAppUiStateManager(
    private val miniApp: MiniApp
) {
    /**
     * One LiveData per UI key; entries are created lazily and never removed here, so a key keeps
     * its last value for later subscribers.
     */
    private val pageExtraData = mutableMapOf<String, MutableLiveData<Any?>>()

    /**
     * Map from page id to load state, declared as LiveData but built as MutableLiveData, which
     * asMutable relies on; updates mutate the same map instance and set it back, so observers
     * receive that one instance on each dispatch.
     */
    val pageLoadState: LiveData<Map<String, PageLoadState>> = MutableLiveData(mutableMapOf())

    val pageUiState: LiveData<Map<String, PageUiState>> = MutableLiveData(mutableMapOf())

    val riskReminder: RiskReminder by lazy {
        RiskReminder()
    }

    /** The risk reminder was shown for this mini app before (its "don't remind again"). */
    val isReeminderShownWithoutUpdate: Boolean
        get() = riskReminder.getIsReeminderShown(miniApp.miniAppId)

    /**
     * Compared against the current thread to choose between direct and posted updates.
     */
    private val mainThread: Thread by lazy {
        Looper.getMainLooper().thread
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Read once on first use; decides whether a manual hide applies to one page or to every page.
     */
    private val tabSharedContainer by lazy {
        miniApp.isUseSameContainer()
    }

    private fun <T> LiveData<T>.asMutable(): MutableLiveData<T>  {
        return this as MutableLiveData<T>
    }

    /**
     * Off the main thread postValue is used, so several quick updates may reach observers only as
     * the last one.
     */
    private fun <T> MutableLiveData<T>.setValueSafely(value: T?) {
        if (Thread.currentThread() == mainThread) {
            setValue(value)
        } else {
            postValue(value)
        }
    }

    /**
     * On the main thread the transformation reads and replaces the current value at once; from
     * other threads the transformation itself is posted, so it is applied to the value present
     * when it runs on the main thread rather than to a copy taken on the caller's thread.
     */
    private fun <T> MutableLiveData<T>.transformValueSafely(transformation: (T?) -> T?) {
        if (Thread.currentThread() == mainThread) {
            value = transformation(value)
        } else {
            mainHandler.post(DispatchTask(3, this, transformation))
        }
    }

    @AnyThread
    private fun updatePageLoadState(block: (MutableMap<String, PageLoadState>) -> Unit) {
        // The block edits the map in place; an absent value is replaced by a new empty map.
        pageLoadState.asMutable().transformValueSafely {
            val newData = (it as MutableMap<String, PageLoadState>?) ?: mutableMapOf()
            block.invoke(newData)
            newData
        }
    }

    @AnyThread
    fun onManualHideLoadingByMiniApp(pageId: String) {
        if (tabSharedContainer) {
            // pages share one container, so every page is marked as hidden
            pageLoadState.asMutable().transformValueSafely {
                val newData = (it as MutableMap<String, PageLoadState>?) ?: mutableMapOf()
                newData.forEach { (key, loadState) ->
                    newData[key] = loadState.copy(
                        manualHidden = true
                    )
                }
                newData
            }
        } else {
            // Only an already registered page is updated; an unknown pageId leaves the map
            // unchanged.
            updatePageLoadState {
                it?.get(pageId)?.also { loadState ->
                    it[pageId] = loadState.copy(
                        manualHidden = true
                    )
                }
            }
        }
    }

    /**
     * On view load end
     */
    @AnyThread
    fun onViewLoadEnd(pageId: String) {
        // No entry is created here, so a load end for a page that onViewLoadStart never registered
        // is dropped.
        updatePageLoadState {
            it?.get(pageId)?.also { pageLoadState ->
                it[pageId] = pageLoadState.copy(viewLoaded = true)
            }
        }
    }

    @AnyThread
    fun onViewLoadStart(pageId: String, pageConfig: MiniAppPageConfig) {
        updatePageLoadState {
            // A repeated start keeps viewLoaded and manualHidden and only swaps the config.
            it?.get(pageId)?.also { pageLoadState ->
                val newPageLoadState = pageLoadState.copy(
                    pageConfig = pageConfig
                )
                it[pageId] = newPageLoadState
                return@updatePageLoadState
            }

            // First start for this page: both flags begin false, so shouldShowLoading returns
            // true.
            val pageLoadState = PageLoadState(
                pageId = pageId,
                pageConfig = pageConfig,
                viewLoaded = false,
                manualHidden = false
            )
            it[pageId] = pageLoadState
        }
    }

    @AnyThread
    private fun ensureUiExtraData(key: String): MutableLiveData<Any?> {
        // Fast path without the lock; getOrPut under the lock makes concurrent creators of one key
        // end up sharing one LiveData.
        pageExtraData[key]?.also {
            return it
        }
        synchronized(pageExtraData) {
            return pageExtraData.getOrPut(key) { MutableLiveData<Any?>() }
        }
    }

    /**
     * Subscribe ui extra data
     *
     * @param key ui layer unique key, should be related to class name
     */
    @AnyThread
    fun subscribeUiExtraData(key: String, observer: Observer<Any?>) {
        // observeForever must run on the main thread, so registration is posted; subscribe and
        // unsubscribe calls made from one thread run in the order they were made.
        mainHandler.post(UiStateTask(this, key, observer, 1))
    }

    @AnyThread
    fun unsubscribeUiExtraData(key: String, observer: Observer<Any?>) {
        mainHandler.post(UiStateTask(this, key, observer, 0))
    }

    @AnyThread
    fun updateUiExtraData(key: String, uiData: Any?) {
        // Creates the key's LiveData if needed, so a value written before anyone subscribes is
        // held and delivered when an observer is added.
        ensureUiExtraData(key).setValueSafely(uiData)
    }

    /**
     * The main thread's halves of subscribing, unsubscribing and transforming a value, as
     * UiStateTask and DispatchTask run them.
     */
    companion object {
        @JvmStatic
        fun <T> applyTransform(data: MutableLiveData<T>, transformation: (T?) -> T?) {
            data.value = transformation(data.value)
        }

        @JvmStatic
        fun subscribeOnMainThread(manager: MiniAppUiStateManager, key: String, observer: Observer<Any?>) =
            manager.ensureUiExtraData(key).observeForever(observer)

        @JvmStatic
        fun unsubscribeOnMainThread(manager: MiniAppUiStateManager, key: String, observer: Observer<Any?>) {
            // Unlike subscribing, this creates no entry; an unknown key is ignored.
            manager.pageExtraData[key]?.removeObserver(observer)
        }
    }

    data class PageUiState(
        val pageId: String,
        val menuButtonVisible: Boolean
    )

    data class PageLoadState(
        val pageId: String,
        val pageConfig: MiniAppPageConfig,
        val viewLoaded: Boolean,
        val manualHidden: Boolean
    ) {

        /**
         * Example: with manual hide configured, viewLoaded=true and manualHidden=false still
         * returns true, and both must be true to hide the loading; without it, viewLoaded alone
         * decides.
         */
        fun shouldShowLoading(): Boolean {
            if (pageConfig.isManualHideLoading()) {
                return !viewLoaded || !manualHidden
            }
            return !viewLoaded
        }
    }
}
