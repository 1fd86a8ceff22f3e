/*
 * Shows the connection-success layout as an AlertDialog that closes itself about one second after
 * show. A Timer thread posts a message to a Handler, and the Handler, bound to the looper of the
 * thread that built the dialog, dismisses the dialog on that thread. The optional listener is set
 * only by the three-argument constructor and is called after the dismiss.
 */
package com.calverex.smart.camera.wifiswitch.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.ipc.camera.ui.R
import java.util.Timer
import java.util.TimerTask

class SuccessDialog : AlertDialog {
    companion object {
        /**
         * This is the only message code the handler acts on; it marks the end of the display
         * delay.
         */
        private const val MSG_TIME_END = 101
    }

    // Dismisses the dialog and notifies the listener once the timer message arrives
    private val mHandler: Handler = Handler { msg: Message ->
        if (msg.what == MSG_TIME_END) {
            dismiss()
            mListener?.onDismiss()
        }
        true
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Only this constructor stores a listener, so dialogs built with the others just dismiss and
     * notify no one.
     */
    constructor(context: Context, theme: Int, listener: OnDismissListener):this(context, theme) {
        mListener = listener
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_dialog_connect_success)
    }

    override fun show() {
        super.show()
        // Every call to show starts a new Timer that fires once after 1000 ms.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(MSG_TIME_END)
                timer.cancel()
            }
        }, 1000)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Property initializers run before a secondary constructor body, so this null does not
     * overwrite the listener that the three-argument constructor assigns.
     */
    private var mListener: OnDismissListener? = null
}
