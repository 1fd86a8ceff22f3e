/*
 * Wraps one doorbell device's panel model in a lifecycle-aware facade, mostly by forwarding each
 * call unchanged. The model is built lazily from the context and device id on first use, and pause
 * and resume from the observed lifecycle go to the same instance. Calls that exist only on the
 * concrete DoorBellDirectCameraPanelModel go through a safe cast and return 0, -1 or do nothing
 * when it fails. The stop methods first check the model's state, so they are harmless to call when
 * nothing is running.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean

class DoorBellCameraRepository (
    private val context: Context,
    private val devId: String
) : DefaultLifecycleObserver {

    /**
     * Built on first access, so any getter, log line or lifecycle callback creates it. It is typed
     * as the interface, which is why concrete-only methods below need a cast.
     */
    private val model: IDoorBellDirectCameraPanelModel by lazy {
        DoorBellDirectCameraPanelModel(context, devId)
    }

    fun accessLockSupport(success: (() -> Unit)?) {
        model.accessLockSupport(success)
    }

    fun changeLockStatus(
        dpCode: String,
        value: Boolean,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        model.changeLockStatus(dpCode, value, success, failure)
    }

    fun changeVoice(bean: VoiceTypeBean) {
        // Reading model and isConnect for the log also triggers the lazy construction if nothing
        // has touched the model yet.
        L.i(TAG, "changeVoice type=${bean.type}, model=$model, isConnect=${model.isConnect}")
        model.changeVoice(bean)
    }

    /**
     * The safe-cast pattern used here and below does nothing if the cast fails, instead of
     * throwing.
     */
    fun checkPrivacyModeOnEnter() {
        (model as? DoorBellDirectCameraPanelModel)?.checkPrivacyModeOnEnter()
    }

    fun connect(success: (() -> Unit)?, failure: (() -> Unit)?) {
        model.connect(success, failure)
    }

    /**
     * This only calls onDestroy on the model. The lazy instance is kept, so later calls still
     * reach the same destroyed model.
     */
    fun destroyP2P() {
        model.onDestroy()
    }

    fun disconnect() {
        model.disconnect()
    }

    fun generateMonitor(monitor: Any?) {
        // A null monitor is dropped, so the model never receives null.
        monitor?.let { model.generateMonitor(it) }
    }

    fun getBindList(
        success: ((String) -> Unit)?,
        failure: (() -> Unit)?
    ) {
        model.getBindList(success, failure)
    }

    fun getBizCodeByPid(callback: (String) -> Unit) {
        model.getBizCodeByPid(callback)
    }

    fun getCallMode(): Int = model.callMode

    fun getDevId(): String = model.devId

    fun getDeviceName(): String = model.deviceName

    fun getLastVoiceMode(): Int {
        // Falls back to 0 when the model is not the concrete type.
        return (model as? DoorBellDirectCameraPanelModel)?.getLastVoiceMode() ?: 0
    }

    fun getLockModel(): MutableList<CameraLockBean>? = model.lockModel

    fun getProductId(): String = model.productId

    fun getRawModel(): IDoorBellDirectCameraPanelModel = model

    fun getReplyData(callback: (Boolean, MutableList<AudioBean>?) -> Unit) {
        model.getReplyData(callback)
    }

    fun getSdkProvider(): Int = model.sdkProvider

    fun getUUID(): String = model.uuid

    fun getVideoHeight(): Int {
        // Width and height both fall back to 0, which callers see as an unknown size.
        return (model as? DoorBellDirectCameraPanelModel)?.getVideoHeight() ?: 0
    }

    fun getVideoWidth(): Int {
        return (model as? DoorBellDirectCameraPanelModel)?.getVideoWidth() ?: 0
    }

    fun isConnect(): Boolean = model.isConnect

    fun isMuting(): Boolean = model.isMuting

    /**
     * The model's member is spelled inOnline. This getter only renames it.
     */
    fun isOnline(): Boolean = model.inOnline()

    fun isOnlySingleTalk(): Boolean = model.isOnlySingleTalk

    fun isPlaying(): Boolean = model.isPlaying

    fun isSupportHideVoiceChange(): Boolean = model.isSupportHideVoiceChange

    fun isSupportRemoteUnlockBluetooth(): Boolean = model.isSupportRemoteUnlockBluetooth

    fun isSupportRemoteUnlockMonitor(): Boolean = model.isSupportRemoteUnlockMonitor

    fun isSupportRemoteUnlockRequest(): Boolean = model.isSupportRemoteUnlockRequest

    fun isSupportRemoteUnlockResult(): Boolean = model.isSupportRemoteUnlockResult

    fun isSupportReply(): Boolean = model.isSupportReply

    fun isTalking(): Boolean = model.isTalking

    /**
     * Acts only after this object has been added as an observer to a LifecycleOwner's lifecycle.
     */
    override fun onPause(owner: LifecycleOwner) {
        model.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        model.onResume()
    }

    fun openDoorRequest(
        lockId: String,
        success: ((Boolean) -> Unit)?,
        failure: (() -> Unit)?
    ) {
        model.openDoorRequest(lockId, success, failure)
    }

    fun registerFrameListener(listener: AbsP2pCameraListener) {
        (model as? DoorBellDirectCameraPanelModel)?.registerFrameListener(listener)
    }

    fun releaseWithoutCamera() {
        (model as? DoorBellDirectCameraPanelModel)?.releaseWithoutCamera()
    }

    fun replyVoice(
        message: String,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        model.replyVoice(message, success, failure)
    }

    fun selectLastChangeVoiceMode(): Int = model.selectLastChangeVoiceMode()

    fun sendRemoteUnlockCloseRequest() {
        model.sendRemoteUnlockCloseRequest()
    }

    fun setGestureType(gestureCode: Int): Int {
        // Returns -1 when the cast fails, matching setStickerInfo.
        return (model as? DoorBellDirectCameraPanelModel)?.setGestureType(gestureCode) ?: -1
    }

    fun setMute(mute: Int) {
        model.setMute(mute)
    }

    fun setStickerInfo(stickerInfo: String): Int {
        return (model as? DoorBellDirectCameraPanelModel)?.setStickerInfo(stickerInfo) ?: -1
    }

    fun setVideoClarity(clarity: Int, success: (() -> Unit)?, failure: (() -> Unit)?) {
        (model as? DoorBellDirectCameraPanelModel)?.setVideoClarity(clarity, success, failure)
    }

    fun startPlay(success: (() -> Unit)?, failure: (() -> Unit)?) {
        model.startPlay(success, failure)
    }

    fun startPlaySound(success: (() -> Unit)?, failure: (() -> Unit)?) {
        model.startPlaySound(success, failure)
    }

    fun startPlayWithClarity(clarity: Int, success: (() -> Unit)?, failure: (() -> Unit)?) {
        (model as? DoorBellDirectCameraPanelModel)?.startPlayWithClarity(clarity, success, failure)
    }

    fun startTalk(success: (() -> Unit)?, failure: (() -> Unit)?) {
        model.startTalk(success, failure)
    }

    fun stopPlay() {
        // The isPlaying check skips a stop request when nothing is playing. Null callbacks mean
        // the caller gets no result either way.
        if (model.isPlaying) {
            model.stopPlay(null, null)
        }
    }

    fun stopPlaySound(success: (() -> Unit)?, failure: (() -> Unit)?) {
        model.stopPlaySound(success, failure)
    }

    fun stopTalk() {
        // Same guard as stopPlay, based on isTalking, also with null callbacks.
        if (model.isTalking) {
            model.stopTalk(null, null)
        }
    }

    fun unregisterFrameListener(listener: AbsP2pCameraListener) {
        (model as? DoorBellDirectCameraPanelModel)?.unregisterFrameListener(listener)
    }

    companion object {
        /**
         * Tag used by L.i in changeVoice.
         */
        private const val TAG = "DoorBellCameraRepo"
    }
}
