/*
 * Drives the doorbell calling screen. initData asks the repository to load the device and
 * publishes either the device or a failure flag as LiveData, while pictureUrl passes the
 * repository's snapshot straight through. answer closes the camera screens, publishes the answer
 * once and hands off to the preview through a NavigationHelper that the view supplies; refuse only
 * publishes. onCleared releases the repository and drops the helper.
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * ViewModel for Door Bell Calling feature.
 * 门铃来电
 */
class DoorBellCallingViewModel(
    val devId: String?,
    private val msgType: String?
) : ViewModel() {

    interface NavigationHelper {
        fun navigateToPreview(devId: String, eventMap: Map<String, Any>)
    }

    companion object {
        private const val TAG = "DoorBellCallingVM"
    }

    private val repos = DoorBellCallingRepository(devId)

    private val _deviceBean = MutableLiveData<DeviceBean?>()
    val deviceBean: LiveData<DeviceBean?> = _deviceBean

    private val _initFailed = MutableLiveData<Boolean>()
    val initFailed: LiveData<Boolean> = _initFailed

    val pictureUrl: LiveData<PictureData?> = repos.pictureUrl

    /**
     * Makes answer run at most once per ViewModel, even if it is triggered repeatedly.
     */
    private var isAccepted = false
    private var navigationHelper: NavigationHelper? = null

    /**
     * Set the navigation helper
     */
    fun setNavigationHelper(helper: NavigationHelper) {
        this.navigationHelper = helper
    }

    /**
     * Answer the door bell call
     */
    fun answer() {
        if (isAccepted) return
        isAccepted = true
        ActivityUtils.finishCamera()
        // The publish result is not awaited before navigating.
        repos.answer()
        navigateToPreview()
    }

    /**
     * Refuse the door bell call
     */
    fun refuse() {
        repos.refuse()
    }

    /**
     * Initialize data
     */
    fun initData() {
        repos.initDeviceBean { deviceBean, success ->
            if (!success) {
                _initFailed.postValue(true)
                return@initDeviceBean
            }
            _deviceBean.postValue(deviceBean)
        }
    }

    /**
     * Called when ViewModel is cleared
     */
    public override fun onCleared() {
        super.onCleared()
        repos.onDestroy()
        navigationHelper = null
    }

    private fun navigateToPreview() {
        val map = mutableMapOf<String, Any>()
        map["type"] = "preview"
        // With no helper set, the answer is still published but no preview opens; exceptions from
        // the helper are logged, not rethrown.
        if (navigationHelper != null) {
            try {
                navigationHelper?.navigateToPreview(devId ?: "", map)
            } catch (e: Exception) {
                L.e(TAG, "NavigationHelper failed: ${e.message}", e)
            }
        } else {
            L.w(TAG, "NavigationHelper is null")
        }
    }

}
