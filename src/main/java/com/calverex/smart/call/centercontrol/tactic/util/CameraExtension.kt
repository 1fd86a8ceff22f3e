/*
 * The call page's P2P camera steps as suspending calls: each resumes with the step's Result (a
 * CameraException on failure) through OperationDelegateCallBackImpl.
 */
package com.calverex.smart.call.centercontrol.tactic.util

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.suspendCoroutine

/**
 * Each wrapper suspends until its OperationDelegateCallBackImpl resumes the coroutine with the
 * step's Result; suspendCoroutine allows one resume per call. Only the device's devId is passed
 * on.
 */
suspend fun IThingSmartCameraP2P<Any>.connect(device: DeviceBean): Result<Unit> =
    suspendCoroutine { connect(device.devId, OperationDelegateCallBackImpl("connect", it)) }

/**
 * The Boolean becomes the int that setMute takes: true as 1, false as 0.
 */
suspend fun IThingSmartCameraP2P<Any>.setMuteState(mute: Boolean): Result<Unit> =
    suspendCoroutine { setMute(if (mute) 1 else 0, OperationDelegateCallBackImpl("setMute", it)) }

/**
 * clarity goes to startPreview unchanged.
 */
suspend fun IThingSmartCameraP2P<Any>.startPerView(clarity: Int): Result<Unit> =
    suspendCoroutine { startPreview(clarity, OperationDelegateCallBackImpl("startPreview", it)) }

/**
 * The one-argument call in the lambda reaches the camera's own stopPreview, not this no-argument
 * extension, so it does not recurse.
 */
suspend fun IThingSmartCameraP2P<Any>.stopPreview(): Result<Unit> =
    suspendCoroutine { stopPreview(OperationDelegateCallBackImpl("stopPreview", it)) }

suspend fun IThingSmartCameraP2P<Any>.startAudio(): Result<Unit> =
    suspendCoroutine { startAudioTalk(OperationDelegateCallBackImpl("startAudioTalk", it)) }

suspend fun IThingSmartCameraP2P<Any>.stopAudio(): Result<Unit> =
    suspendCoroutine { stopAudioTalk(OperationDelegateCallBackImpl("stopAudioTalk", it)) }

suspend fun IThingSmartCameraP2P<Any>.disconnect(): Result<Unit> =
    suspendCoroutine { disconnect(false, OperationDelegateCallBackImpl("disconnect", it)) }
