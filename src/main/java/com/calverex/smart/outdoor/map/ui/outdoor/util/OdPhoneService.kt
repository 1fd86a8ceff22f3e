/*
 * Watches phone call state through TelephonyManager and passes each change, with the contact name
 * or number, to a single result listener. Reporting runs from ringing until the call is answered
 * or ends. startService registers the listener at most once while started, guarded by an atomic
 * flag, and stopService stops listening and clears the flag. isRingIng persists across callbacks, so only calls that rang are
 * reported.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.atomic.AtomicBoolean

object OdPhoneService : IService {
    private const val TAG = "OdPhoneService"

    private val phoneStateListener: PhoneStateListener =
        object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                super.onCallStateChanged(state, phoneNumber)
                callbackResult(state, phoneNumber)
            }
        }
    private var telephonyManager: TelephonyManager? = null

    /**
     * Set before registering and reset when registration throws or the service stops, so a later
     * startService can listen again.
     */
    private val isRegisterListenerSuccess = AtomicBoolean(false)
    private var resultListener: ResultListener? = null

    /**
     * True from a RINGING state until the OFFHOOK or IDLE state that follows it has been reported.
     */
    private var isRingIng = false

    private fun callbackResult(state: Int, phoneNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isRingIng = true
        }
        L.i(
            TAG,
            "isRingIng： " +
                    "$isRingIng" +
                    ", permissionCheck: " +
                    PhoneUtils.isPermissionCheckContract() +
                    " , phoneNumber: $phoneNumber"
        )

        // The state that ends the ring is still reported before the flag clears. For example,
        // RINGING then IDLE gives two results, "1" and then "0".
        if (isRingIng) {
            val phoneContract = PhoneUtils.getPhoneName(phoneNumber)
            L.i(TAG, "phoneContract： ${phoneContract?.length}")
            // The state is sent as its number in text form, and an empty string is sent when no
            // name or number exists.
            resultListener?.onResult(state.toString(), phoneContract ?: "")
            if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_IDLE) {
                isRingIng = false
            }
        }
    }

    override fun setResultListener(listener: ResultListener?) {
        resultListener = listener
    }

    override fun startService(context: Context) {
        L.i(TAG, "PhoneService startService")
        if (isRegisterListenerSuccess.compareAndSet(false, true)) {
            try {
                telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                L.i(TAG, "PhoneService listen")
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            } catch (e: Exception) {
                L.e(TAG, "PhoneService listen fail e: ${e.message}")
                e.printStackTrace()
                isRegisterListenerSuccess.set(false)
            }
        }
    }

    override fun stopService(context: Context) {
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRegisterListenerSuccess.set(false)
    }
}
