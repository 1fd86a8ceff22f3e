/*
 * Runs the in-call screen for a call with a device. It shows the call's state, streams the
 * device's video and audio over a camera P2P session, and offers door open and close actions. The
 * view model drives the screen. Its uiState changes are mapped onto views and the call timer by
 * changeUIState. Its uiAction events start connectDevice or disconnect. connectDevice builds the
 * P2P session through initP2P. P2P session callbacks can reconnect once or fail the call. Two
 * atomic flags make connecting and tearing down each run at most once per attempt. disconnect is
 * the single exit path: it tears down the stream, notifies the listener and finishes the activity.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.bean.DoorType
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIAction
import com.calverex.smart.call.centercontrol.tactic.bean.ThingCallUIState
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolCallFragmentLayoutBinding
import com.calverex.smart.call.centercontrol.tactic.util.connect
import com.calverex.smart.call.centercontrol.tactic.util.disconnect
import com.calverex.smart.call.centercontrol.tactic.util.lockList
import com.calverex.smart.call.centercontrol.tactic.util.setMuteState
import com.calverex.smart.call.centercontrol.tactic.util.startAudio
import com.calverex.smart.call.centercontrol.tactic.util.startPerView
import com.calverex.smart.call.centercontrol.tactic.util.stopAudio
import com.calverex.smart.call.centercontrol.tactic.util.stopPreview
import com.calverex.smart.call.centercontrol.tactic.util.showToast as showToastEx
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallChannel
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.CallModuleScope
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.countdown
import com.calverex.smart.camera.api.ThingCameraConstants
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.utilscore.thingpermission.ThingPermission
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class CenterControlCallFragment : BaseFragment(), View.OnClickListener, ICallInterface {

    val TAG = "CenterControlCallFragment"

    lateinit var viewBinding: CalverexCentercontrolCallFragmentLayoutBinding

    /**
     * Owns the call state (uiState, uiAction) observed in initObservers. It also handles the
     * accept, hang-up and door commands this fragment forwards to it.
     */
    internal val viewModel = CenterControlViewModel()

    /**
     * Created in initP2P. cameraP2P is set to null only by destroyP2P, which runs at the end of
     * the teardown that disconnect launches and before initP2P builds a new session.
     */
    private var cameraInstance: IThingIPCCore? = null
    private var cameraP2P: IThingSmartCameraP2P<Any>? = null

    /**
     * Cancelled by disconnect if it is still active.
     */
    private var previewJob: Job? = null

    /**
     * Holds the audio-start coroutine launched by startAudio, so that disconnect can cancel it if
     * it is still running.
     */
    private var connectJob: Job? = null

    private var listener: ICallInterfaceListener? = null
    private var call: ThingCall? = null

    /**
     * Countdown job that updates the elapsed call time while in CALLING. It is cancelled on every
     * state that ends the call, and replaced on re-entering CALLING.
     */
    private var timeJob: Job? = null

    private var permissionUI: ThingPermissionUI? = null
    /**
     * Set to true on entry to connectDevice, so overlapping requests (from onCreateView and a
     * CONNECT action) open only one session. The reconnect path resets it to false just before
     * calling connectDevice again.
     */
    private val hasBeenConnected = AtomicBoolean(false)
    /**
     * Never reset to false, so disconnect's teardown runs at most once per fragment instance.
     * callUpdate also checks this flag and ignores updates after teardown.
     */
    private var hasDisconnected = AtomicBoolean(false)
    /**
     * Allows exactly one reconnect per fragment. The first qualifying session error clears it, and
     * any later one goes straight to connectFailed.
     */
    private var retry = true

    /**
     * Callback given to ThingDoorControlDialog. The Int argument is ignored. Only the action
     * string matters: "lock" asks to close the door, and any other value asks to open it. Each
     * request goes through a confirmation dialog first.
     */
    private val clickAction: (Int, String) -> Unit = { _, action ->
        context?.let {
            ThingCommonDialog.Builder(it).setTitle(
                getString(
                    when (action) {
                        "lock" -> R.string.call_close_door_tip
                        else -> R.string.call_open_door_tip
                    }
                )
            )
                .setNegativeButton(getString(R.string.call_door_cancel))
                .setPositiveButton(getString(R.string.call_door_confirm))
                .setOnButtonClickListener(
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            // The view model is called only when the dialog reports which == 0.
                            // Any other button value just dismisses the dialog with no action.
                            if (which == 0) {
                                when (action) {
                                    "lock" -> viewModel.closeDoorClick(context)
                                    else -> viewModel.openDoorClick(context)
                                }
                            }
                        }
                    }
                ).show()
        }
    }

    companion object {
        @JvmStatic
        fun create(call: ThingCall): CenterControlCallFragment {
            val fragment = CenterControlCallFragment()
            val bundle = Bundle().apply {
                putParcelable("thing_call", call)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Receives session status changes for the P2P session, registered in initP2P and removed in
     * destroyP2P. Status 0 is ignored.
     */
    private val absP2pCameraListener: AbsP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onSessionStatusChanged(camera: Any, sessionId: Int, sessionStatus: Int) {
            L.w(TAG, "onSessionStatusChanged sessionId:$sessionId sessionStatus:$sessionStatus")
            when (sessionStatus) {
                0 -> {

                }

                // These session errors get one reconnect attempt
                -3, -105 -> {
                    // Example: the first -105 with a connected session clears retry, resets
                    // hasBeenConnected to false and relaunches connectDevice. A second -3 or -105
                    // then calls connectFailed. If hasBeenConnected was already false, the retry
                    // is used up but no reconnect starts.
                    if (retry) {
                        retry = false
                        if (hasBeenConnected.compareAndSet(true, false)) {
                            lifecycleScope.launch {
                                connectDevice()
                            }
                        }
                    } else {
                        connectFailed()
                    }
                }

                else -> {
                    // Every other nonzero status fails the call. connectFailed still ignores it
                    // unless the UI is ANSWERED or CALLING.
                    connectFailed()
                }
            }
        }
    }

    /**
     * Applies one uiState value to the views. The target icon is refreshed on every state: it is
     * hidden when the view model returns an empty URL. The waiting layout (title, tips,
     * left-aligned icon) is used before the call is answered. The calling layout (centred icon,
     * time line) is used afterwards.
     */
    private fun changeUIState(uiState: ThingCallUIState) {
        val iconUrl = viewModel.targetIcon()
        if (iconUrl.isNotEmpty()) {
            viewBinding.ivIcon.visibility = View.VISIBLE
            viewBinding.ivIcon.setImageURI(Uri.parse(iconUrl))
        } else {
            viewBinding.ivIcon.visibility = View.GONE
        }
        when (uiState) {
            ThingCallUIState.INITIATING -> {
                viewBinding.iconLayout.gravity = Gravity.LEFT
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.VISIBLE
                viewBinding.callingGroup.visibility = View.GONE
                // While the call is being placed, the hang-up button is labelled as a cancel
                // action. In RINGING it is labelled as a reject action, and accept is shown only
                // in that state.
                viewBinding.hangUpButton.setButtonName(R.string.call_cancel)
                viewBinding.tvWaitingCallTitle.text = viewModel.targetName()
                viewBinding.tvWaitingCallTips.setText(R.string.call_waiting_accept)
            }

            ThingCallUIState.RINGING -> {
                viewBinding.iconLayout.gravity = Gravity.LEFT
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.VISIBLE
                viewBinding.waitingGroup.visibility = View.VISIBLE
                viewBinding.callingGroup.visibility = View.GONE
                viewBinding.hangUpButton.setButtonName(R.string.call_reject)
                viewBinding.tvWaitingCallTitle.text = viewModel.targetName()
                viewBinding.tvWaitingCallTips.setText(R.string.call_waiting_accept)
            }

            // The time line shows a connecting message until CALLING starts the timer.
            ThingCallUIState.ANSWERED, ThingCallUIState.CONNECTING -> {
                viewBinding.iconLayout.gravity = Gravity.CENTER_HORIZONTAL
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.GONE
                viewBinding.callingGroup.visibility = View.VISIBLE
                viewBinding.hangUpButton.setButtonName(R.string.call_hangup)
                viewBinding.tvCallingTitle.text = viewModel.targetName()
                viewBinding.tvCallTime.setText(R.string.call_connecting)
            }

            ThingCallUIState.CALLING -> {
                viewBinding.iconLayout.gravity = Gravity.CENTER_HORIZONTAL
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.GONE
                viewBinding.callingGroup.visibility = View.VISIBLE
                viewBinding.hangUpButton.setButtonName(R.string.call_hangup)
                viewBinding.tvCallingTitle.text = viewModel.targetName()
                // The old timer is cancelled first, so re-entering CALLING never leaves two
                // countdowns writing the same text view.
                timeJob?.cancel()
                // The countdown runs in CallModuleScope with a 1000 ms step. Each tick posts the
                // formatted time text back through lifecycleScope, so the view is updated from the
                // fragment's scope rather than the countdown's.
                timeJob = CallModuleScope.countdown(1000) { time ->
                    lifecycleScope.launch {
                        viewBinding.tvCallTime.text = time
                    }
                }
            }

            // Shows the disconnecting message, stops the timer and then tears down through
            // disconnect. The view switch happens even when teardown has already run.
            ThingCallUIState.DISCONNECTING -> {
                viewBinding.iconLayout.gravity = Gravity.CENTER_HORIZONTAL
                viewBinding.hangUpButton.visibility = View.VISIBLE
                viewBinding.acceptButton.visibility = View.GONE
                viewBinding.waitingGroup.visibility = View.GONE
                viewBinding.callingGroup.visibility = View.VISIBLE
                viewBinding.hangUpButton.setButtonName(R.string.call_hangup)
                viewBinding.tvCallingTitle.text = viewModel.targetName()
                viewBinding.tvCallTime.setText(R.string.call_disconnecting)
                timeJob?.cancel()
                disconnect()
            }

            // ERROR and STOP change no views and only end the call. Any state not listed leaves
            // the screen as it is.
            ThingCallUIState.ERROR, ThingCallUIState.STOP -> {
                timeJob?.cancel()
                disconnect()
            }

            else -> {
            }
        }
    }

    /**
     * Picks which door buttons to show. A lock list on the call takes priority and shows only the
     * multi-door control button. Otherwise the Int "doorType" from the call's extra map decides; a
     * missing or non-Int value is read as 0.
     */
    private fun checkDoorType() {
        getCall()?.lockList()?.let {
            viewBinding.controlDoorButton.visibility = View.VISIBLE
            viewBinding.openDoorButton.visibility = View.GONE
            viewBinding.closeDoorButton.visibility = View.GONE
            return
        }

        val doorType = DoorType.from(call?.extra?.get("doorType") as? Int ?: 0)
        when (doorType) {
            // With a single button, the button is centred and widened to the 318 dp dimension.
            // With both buttons they are pinned to opposite sides at 144 dp each. The old rule is
            // removed each time, so the layout stays consistent if these params were changed
            // before.
            DoorType.ONLY_OPEN -> {
                viewBinding.controlDoorButton.visibility = View.GONE
                viewBinding.openDoorButton.visibility = View.VISIBLE
                viewBinding.closeDoorButton.visibility = View.GONE
                (viewBinding.openDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                    width =
                        resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_318).toInt()
                }
            }

            DoorType.ONLY_CLOSE -> {
                viewBinding.controlDoorButton.visibility = View.GONE
                viewBinding.openDoorButton.visibility = View.GONE
                viewBinding.closeDoorButton.visibility = View.VISIBLE
                (viewBinding.closeDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                    width =
                        resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_318).toInt()
                }
            }

            DoorType.ALL -> {
                viewBinding.controlDoorButton.visibility = View.GONE
                viewBinding.openDoorButton.visibility = View.VISIBLE
                viewBinding.closeDoorButton.visibility = View.VISIBLE
                (viewBinding.openDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    removeRule(RelativeLayout.CENTER_IN_PARENT)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    width =
                        resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_144).toInt()
                }
                (viewBinding.closeDoorButton.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    removeRule(RelativeLayout.CENTER_IN_PARENT)
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    width =
                        resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_144).toInt()
                }
            }

            else -> {
                // Any other door type hides all three door buttons.
                viewBinding.controlDoorButton.visibility = View.GONE
                viewBinding.openDoorButton.visibility = View.GONE
                viewBinding.closeDoorButton.visibility = View.GONE
            }
        }
    }


    /**
     * Opens the P2P session and starts the stream, with the progress spinner shown meanwhile. It
     * returns at once if a connection attempt is already marked. A missing target bean, a failed
     * connect or a failed preview goes to connectFailed.
     */
    suspend fun connectDevice() {
        if (!hasBeenConnected.compareAndSet(false, true)) {
            return
        }
        viewBinding.circleProgress.visibility = View.VISIBLE
        L.i(TAG, "connect device: ${getDeviceId()}")
        // initP2P creates a new session object and video view on every attempt, including the
        // reconnect from the session listener.
        initP2P()
        val targetBean = viewModel.getTargetBean(getDeviceId()) ?: run {
            viewBinding.circleProgress.visibility = View.GONE
            L.e(TAG, "target bean missing")
            connectFailed()
            return
        }
        cameraP2P?.let { cameraP2P ->
            val result = cameraP2P.connect(targetBean)
            if (result.isSuccess) {
                val callChannel = getCallChannel()
                // Only the ALL channel streams video, in standard definition. Every other channel
                // value, including the default 0 from getCallChannel, uses audio-only clarity.
                val clarity = if (callChannel == ThingCallChannel.ALL.value) {
                    ThingCameraConstants.VideoClarityMode.THING_CLARITY_SD.value()
                } else {
                    ThingCameraConstants.VideoClarityMode.THING_CLARITY_AUDIOONLY.value()
                }
                // The session is unmuted before the preview starts, so audio is heard as soon as
                // the stream begins.
                cameraP2P.setMuteState(false)
                L.i(TAG, "connect device channel: $callChannel")
                val preViewResult = cameraP2P.startPerView(clarity)
                if (preViewResult.isSuccess) {
                    viewBinding.circleProgress.visibility = View.GONE
                    L.i(TAG, "startPerView success")
                } else {
                    viewBinding.circleProgress.visibility = View.GONE
                    L.e(TAG, "startPerView failed")
                    connectFailed()
                }
            } else {
                L.e(TAG, "connect failed")
                connectFailed()
            }
        }
    }

    /**
     * Ends the call with an error toast, but only while the UI is ANSWERED or CALLING. Failures in
     * other states, such as ringing or an earlier teardown, are logged and dropped. The listener
     * is told the connection failed before disconnect runs.
     */
    fun connectFailed() {
        val curState = viewModel.uiState.value
        L.i(TAG, "Connect failed cur ui state: $curState")
        if (curState != ThingCallUIState.ANSWERED && curState != ThingCallUIState.CALLING) {
            L.w(TAG, "Current state is not calling or answered, ignore connect failed")
            return
        }
        showToast(R.string.call_execption)
        listener?.onConnect(false)
        disconnect()
    }

    /**
     * The listener is removed before the session is destroyed, so the destroy itself produces no
     * session callbacks. The field is then nulled so later calls skip the session.
     */
    private fun destroyP2P() {
        L.i(TAG, "destroyP2P")
        cameraP2P?.removeOnP2PCameraListener(absP2pCameraListener)
        cameraP2P?.destroyCameraBusiness()
        cameraP2P?.destroyP2P()
        cameraP2P = null
    }

    /**
     * Tears the call down once, guarded by hasDisconnected. The pending connect and audio jobs are
     * cancelled first, so they stop before teardown. The stream teardown (mute, stop audio, stop
     * preview, disconnect, destroy) runs in GlobalScope so it is not cancelled with the fragment's
     * lifecycle. Ringing, listener notification, the timer and finishing the activity are handled
     * synchronously right after the teardown is launched.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun disconnect() {
        L.i(TAG, "disconnect")
        if (hasDisconnected.compareAndSet(false, true)) {
            previewJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            connectJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            // This coroutine reads the cameraP2P field, so it acts on whatever session exists when
            // it runs. Its steps run in order, with destroyP2P last.
            GlobalScope.launch {
                cameraP2P?.setMuteState(true)
                cameraP2P?.stopAudio()
                cameraP2P?.stopPreview()
                cameraP2P?.disconnect()
                destroyP2P()
            }

            viewModel.stopRing()
            listener?.onDisconnect()
            timeJob?.cancel()
            timeJob = null
            finishActivity()
        }
    }

    /**
     * Falls back to 0 when there is no call, which counts as a non-ALL channel.
     */
    private fun getCallChannel() = call?.channelType ?: 0

    /**
     * Falls back to an empty device id when there is no call.
     */
    private fun getDeviceId() = call?.targetId ?: ""

    /**
     * Bound to viewLifecycleOwner, so the observers stop when the view is destroyed. CONNECT
     * starts connectDevice in lifecycleScope, DISCONNECT tears the call down, and other actions
     * are ignored.
     */
    private fun initObservers() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState -> changeUIState(uiState) }

        viewModel.uiAction.observe(viewLifecycleOwner) {
            when (it) {
                ThingCallUIAction.CONNECT -> {
                    lifecycleScope.launch {
                        connectDevice()
                    }
                }

                ThingCallUIAction.DISCONNECT -> disconnect()
                else -> {}
            }
        }
    }

    /**
     * Only a denial produces a toast. A grant and the raw result callback need no handling here.
     */
    private var permissionListener: PermissionUIListener = object : PermissionUIListener {
        override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {}

        override fun onDenied(permissions: MutableList<String>?) {
            showToast(R.string.call_micro_permissions_title)
        }

        override fun onPermissionOriginResult(
            permission: Array<out String>?,
            grantResult: IntArray?
        ) {
        }
    }

    /**
     * Builds a new P2P session for the call's device and a new video view for it. When the view
     * widget reports that it was created, the session renders into it. The session listener is
     * registered last, after the session and view exist.
     */
    private fun initP2P() {
        L.d(TAG, "init p2p device: ${getDeviceId()}")
        destroyP2P()
        cameraInstance = ThingIPCSdk.getCameraInstance()
        cameraP2P = cameraInstance?.createCameraP2P(getDeviceId())
        viewBinding.cameraVideoView.setViewCallback(object : AbsVideoViewCallback() {
            override fun onCreated(view: Any?) {
                super.onCreated(view)
                cameraP2P?.generateCameraView(view) ?: return
            }
        })

        viewBinding.cameraVideoView.createVideoView(getDeviceId())
        cameraP2P?.registerP2PCameraListener(absP2pCameraListener)
    }

    /**
     * Shows the microphone permission prompt only when RECORD_AUDIO is not yet granted. The call
     * goes ahead either way.
     */
    private fun requestMicrophonePermission() {
        if (!ThingPermission.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
            permissionUI = ThingPermissionUI.Builder(requireActivity())
                .addPermissions(Manifest.permission.RECORD_AUDIO)
                .setListener(permissionListener).create()
            permissionUI?.showPermissionUI()
        }
    }


    /**
     * The listener is told a connection is starting even when there is no session. The audio start
     * then runs only if a session exists.
     */
    fun startAudio() {
        listener?.onStartConnect()
        val cameraP2P = cameraP2P ?: return
        // Kept in connectJob so disconnect can cancel an audio start that is still pending.
        connectJob = lifecycleScope.launch {
            cameraP2P.startAudio()
        }
    }

    /**
     * Ignored after teardown. Otherwise it shows a toast for the target's state and always passes
     * the call on to the view model, which decides the next UI state. REJECT and BUSY share the
     * busy message.
     */
    override fun callUpdate(call: ThingCall) {
        if (hasDisconnected.get()) {
            return
        }
        when (call.targetState) {
            ThingTargetState.CANCEL -> showToast(R.string.call_cancel_error)
            ThingTargetState.REJECT -> showToast(R.string.call_busy)
            ThingTargetState.OTHER_ANSWERED -> showToast(R.string.call_already_answered)
            ThingTargetState.ALREADY_REJECTED -> showToast(R.string.call_already_rejected)
            ThingTargetState.BUSY -> showToast(R.string.call_busy)
            ThingTargetState.HANG_UP -> showToast(R.string.call_call_finish)
            ThingTargetState.ERROR, ThingTargetState.STOP -> {
                showToast(R.string.call_execption)
            }

            ThingTargetState.TIMEOUT -> {
                showToast(R.string.call_timeout)
            }

            else -> {}
        }
        viewModel.targetStateUpdate(context, call)
    }

    override fun callStart(call: ThingCall) {}

    override fun callCancel(call: ThingCall) {}

    override fun getCall(): ThingCall? {
        return call
    }

    override fun getListener(): ICallInterfaceListener? {
        return listener
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    /**
     * Single click handler for all five buttons registered in onCreateView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Tears the call down locally before the view model is told about the hang-up. Because
            // of the once-only guard, later state changes do not repeat the teardown.
            R.id.hang_up_button -> {
                disconnect()
                viewModel.hangUpClick()
            }

            R.id.accept_button -> {
                viewModel.acceptClick()
            }

            // Close and open each ask for confirmation. Only a which == 0 answer in the dialog
            // calls the view model, with the fragment's context.
            R.id.close_door_button -> {
                v!!.context.let { context ->
                    ThingCommonDialog.Builder(context).setTitle(
                        getString(
                            R.string.call_close_door_tip
                        )
                    )
                        .setNegativeButton(getString(R.string.call_door_cancel))
                        .setPositiveButton(getString(R.string.call_door_confirm))
                        .setOnButtonClickListener(
                            object : IThingCommonDialog.OnClickListener {
                                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                    if (which == 0) {
                                        viewModel.closeDoorClick(this@CenterControlCallFragment.context)
                                    }
                                }
                            }
                        ).show()
                }
            }

            R.id.open_door_button -> {
                v!!.context.let { context ->
                    ThingCommonDialog.Builder(context).setTitle(
                        getString(
                            R.string.call_open_door_tip
                        )
                    )
                        .setNegativeButton(getString(R.string.call_door_cancel))
                        .setPositiveButton(getString(R.string.call_door_confirm))
                        .setOnButtonClickListener(
                            object : IThingCommonDialog.OnClickListener {
                                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                    if (which == 0) {
                                        viewModel.openDoorClick(this@CenterControlCallFragment.context)
                                    }
                                }
                            }
                        ).show()
                }
            }

            // The multi-door dialog is shown only when the call has a lock list, which is the same
            // case in which checkDoorType made this button visible.
            R.id.control_door_button -> {
                val lockList = getCall()?.lockList()
                if (lockList != null) {
                    context?.let {
                        val doorControlDialog = ThingDoorControlDialog(it, clickAction)
                        doorControlDialog.submitList(lockList)
                        doorControlDialog.show()
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Setup runs in this order: click listeners, the call from arguments, then the call service is
     * told the UI launched. Next the view model is set up and the door buttons are chosen from the
     * call. The microphone permission is requested and the observers are attached. Calls on the
     * ALL channel connect at once; others wait for a CONNECT action.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = CalverexCentercontrolCallFragmentLayoutBinding.inflate(inflater)
        viewBinding.controlDoorButton.setOnClickListener(this)
        viewBinding.closeDoorButton.setOnClickListener(this)
        viewBinding.openDoorButton.setOnClickListener(this)
        viewBinding.hangUpButton.setOnClickListener(this)
        viewBinding.acceptButton.setOnClickListener(this)
        setCall(arguments?.getParcelable("thing_call"))
        getCall()?.let {
            ThingCallSDK.getCallModelService()?.launchUISuccess(it, this)
        }
        // setUp receives the call restored just above, so the view model must be set up after
        // setCall.
        viewModel.setUp(getCall())
        checkDoorType()
        requestMicrophonePermission()
        initObservers()

        if (getCallChannel() == ThingCallChannel.ALL.value) {
            lifecycleScope.launch {
                connectDevice()
            }
        }
        return viewBinding.root
    }

    /**
     * disconnect is a no-op here if the call already ended. The listener hears onViewDestroy
     * before it is cleared. Clearing it also clears the view model's copy through setListener.
     */
    override fun onDestroyView() {
        disconnect()
        viewModel.release()
        listener?.onViewDestroy()
        setListener(null)
        super.onDestroyView()
    }

    /**
     * A timeout shows its toast and then ends the call through the same once-only teardown.
     */
    override fun timeout() {
        L.w(TAG, "timeout called")
        showToast(R.string.call_timeout)
        disconnect()
    }

    override fun setCall(call: ThingCall?) {
        this.call = call
    }

    /**
     * The view model gets the same listener, so both notify the same receiver. Passing null
     * detaches both.
     */
    override fun setListener(listener: ICallInterfaceListener?) {
        this.listener = listener
        L.d(TAG, "setInterfaceListener $listener")
        viewModel.interfaceListener = listener
    }

    override fun showToast(resId: Int) {
        showToastEx(resId)
    }
}
