/*
 * Wraps mute control of a P2P camera for one fixed play mode. Mute state is read synchronously
 * from the camera as an int in which 1 means muted. setMute converts a Boolean to that int and
 * returns an Async that resolves once the SDK calls back.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository

class CamAudioRepository(
    val mThingSmartCamera: IThingSmartCameraP2P<Any>?,
    val mPlayMode: ICameraP2P.PLAYMODE
) : BaseRepository() {

    /**
     * A null camera counts as unmuted, so muteState then reports 0.
     */
    fun isMuted() =
        this.mThingSmartCamera?.getMute(mPlayMode) == 1

    @MuteStatus
    fun muteState(): Int = if (isMuted()) 1 else 0

    fun setMute(isMute: Boolean) =
        setMute(if (isMute) 1 else 0)

    fun setMute(@MuteStatus muteState: Int): Async<Result<Boolean, Boolean>> =
        Async.action<Result<Boolean, Boolean>> {

            // Both callbacks resolve with the state read back through getMute, so callers see what
            // the camera reports rather than the value they requested.
            mThingSmartCamera?.setMute(mPlayMode, muteState, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    it.resolve(Result(true, isMuted()))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    it.resolve(Result(true, isMuted()))
                }
            })
        }
            .actionOn(ThreadEnv.io())
            .actionOn(ThreadEnv.ui())
}
