/*
 * One call of the call module, from its page's launch to its end: it is the page's listener
 * (answer, hang up, the stream's states), tells the call's pages of its updates, and ends the call
 * when its answer timer runs out (TIMEOUT), the page disconnects, or the user hangs up.
 */
package com.calverex.smart.call.module.unit

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.CallResponseTimer
import com.calverex.smart.call.module.api.util.L
import java.util.concurrent.CopyOnWriteArrayList

internal abstract class AbsThingCallUnit(
    val call: ThingCall,
    val messageHandler: ICallMessageHandler,
    private val listener: ICallUnitListener
) : ICallInterfaceListener {

    /** Whether the call was answered and runs. */
    var isCalling = false

    var timer: CallResponseTimer? = null

    private val interfaces = CopyOnWriteArrayList<ICallInterface>()

    protected val timeout: () -> Unit = {
        L.w(getTAG(), "timeout session:${call.sessionId}")
        call.targetState = ThingTargetState.TIMEOUT
        interfaces.forEach { it.timeout() }
        end()
    }

    abstract fun getTAG(): String

    /** The far side's events that this kind of unit treats itself. */
    abstract fun handleUniqueMessage(message: EventMessage)

    abstract fun launchCallUI(
        interfaceProvider: ICallInterfaceProvider,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    )

    abstract fun launchUISuccess()

    fun addInterface(callInterface: ICallInterface) {
        callInterface.setCall(call)
        callInterface.setListener(this)
        interfaces.addIfAbsent(callInterface)
    }

    fun removeInterface(callInterface: ICallInterface) {
        interfaces.remove(callInterface)
    }

    fun starTimer(timer: CallResponseTimer) {
        cancelTimer()
        this.timer = timer
        timer.start()
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    fun callUpdate() {
        interfaces.forEach { it.callUpdate(call) }
    }

    protected fun end() {
        cancelTimer()
        interfaces.clear()
        listener.onCallEnd(call)
    }

    override fun acceptClick() {
    }

    override fun onRing() {
    }

    override fun onStartConnect() {
    }

    override fun onConnect(success: Boolean) {
        L.i(getTAG(), "onConnect $success")
    }

    override fun onDisconnect() {
        end()
    }

    override fun onViewDestroy() {
    }
}
