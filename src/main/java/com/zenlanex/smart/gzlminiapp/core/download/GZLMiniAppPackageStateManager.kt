/*
 * Tracks a readiness state for each package download URL and keeps one-shot listeners per URL.
 * Callers record the state with setPackageState and read it with getPackageState, which falls back
 * to not ready. Dispatching a state notifies the listeners registered for that URL and then drops
 * them, so a listener must register again to hear later changes. Both maps are plain HashMaps with
 * no locking, and cleanAllPackageState wipes the states and the listeners together.
 */
package com.zenlanex.smart.gzlminiapp.core.download

object GZLMiniAppPackageStateManager {
    const val PACKAGE_NO_READY = 0
    const val PACKAGE_READYING = 1
    const val PACKAGE_READY_FAIL = -1
    const val PACKAGE_READY_SUCCESS = 2

    /**
     * Keyed by download URL; holds one of the PACKAGE_ constants.
     */
    private var miniAppPackageStateMap: HashMap<String, Int> = HashMap()
    private var miniAppPackageStateListeners: HashMap<String, java.util.ArrayList<IPackageStateListener>> =
            HashMap()

    @JvmStatic
    fun addSubPackageDownloadListener(downUrl: String, listener: IPackageStateListener) {
        val listenerList: java.util.ArrayList<IPackageStateListener>? = miniAppPackageStateListeners.get(downUrl)
        // The first listener for a URL creates its list; duplicates are not filtered, so a
        // listener added twice is called twice.
        if (listenerList == null) {
            val newListenerList = java.util.ArrayList<IPackageStateListener>()
            newListenerList.add(listener)
            miniAppPackageStateListeners.put(downUrl, newListenerList)
        } else {
            listenerList.add(listener)
        }
    }

    @JvmStatic
    fun cleanAllPackageState() {
        miniAppPackageStateListeners.clear()
        miniAppPackageStateMap.clear()
    }

    @JvmStatic
    fun dispatchSubPackageDownloadState(downUrl: String, downloadState: Int) {
        // Only notifies listeners; the stored state is not changed, so setPackageState has to be
        // called separately.
        val onDownLoadListeners = miniAppPackageStateListeners.get(downUrl)
        onDownLoadListeners?.let { allListeners ->
            try {
                val iterator = java.util.ArrayList(allListeners).iterator()
                while (iterator.hasNext()) {
                    val listener: IPackageStateListener = iterator.next()
                    listener.packageStateChange(downloadState)
                    // Each listener is removed right after it runs. If one throws, the loop stops
                    // there, and that listener and the ones after it stay registered for the next
                    // dispatch.
                    allListeners.remove(listener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun getPackageState(downUrl: String): Int = miniAppPackageStateMap.get(downUrl) ?: PACKAGE_NO_READY

    @JvmStatic
    fun removeSubPackageDownloadListener(downUrl: String, listener: IPackageStateListener) {
        val listenerList: java.util.ArrayList<IPackageStateListener>? = miniAppPackageStateListeners.get(downUrl)
        listenerList?.let { allListeners ->
            allListeners.remove(listener)
        }
    }

    @JvmStatic
    fun setPackageState(downUrl: String, packageState: Int) {
        miniAppPackageStateMap.put(downUrl, packageState)
    }
}
