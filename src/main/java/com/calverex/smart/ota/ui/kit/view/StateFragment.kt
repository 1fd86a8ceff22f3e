/*
 * Holds a nullable Boolean flag in a fragment and logs every read and write of it under the
 * firmware OTA tag. newInstance puts the given flag into the arguments bundle, and onCreate marks
 * the fragment as retained so the in-memory state value lives on through host configuration
 * changes.
 */
package com.calverex.smart.ota.ui.kit.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L

class StateFragment : Fragment() {
    /**
     * Starts as null until assigned; the custom getter logs on every read.
     */
    var state: Boolean? = null
        set(mState) {
            field = mState
            L.i(
                "firmware_ota_StateFragment",
                "setState state:" + field
            )
        }
        get() {
            L.i(
                "firmware_ota_StateFragment",
                "getState state:" + field
            )
            return field
        }

    companion object {
        private const val TAG = "firmware_ota_StateFragment"
        private const val IS_SHOW_BOTTOM_DIALOG = "IS_SHOW_BOTTOM_DIALOG"

        fun newInstance(state: Boolean): StateFragment {
            return StateFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean(IS_SHOW_BOTTOM_DIALOG, state)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining keeps this same instance, and with it the state field, when the host activity
        // is recreated.
        retainInstance = true
        L.i(
            TAG,
            "onCreate savedInstanceState:" + savedInstanceState + "  state:" + state
        )
        L.i(
            TAG,
            "onCreate getState:" + (arguments?.getBoolean(IS_SHOW_BOTTOM_DIALOG))
        )
    }
}
