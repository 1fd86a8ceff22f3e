/*
 * Asked on leaving the phone/SMS alarm page while its switch is on and the service is not bought:
 * open the service, or leave (the page's SubscribeServiceViewModel carries the choice).
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel

class SubscribeServiceDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModel = ViewModelProvider(requireActivity())[SubscribeServiceViewModel::class.java]
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.thing_subscribe_service_tip)
            .setPositiveButton(R.string.thing_open_service) { _, _ -> viewModel.openServer() }
            .setNegativeButton(R.string.thing_service_leave) { _, _ -> viewModel.finish() }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SubscribeServiceDialogFragment()
    }
}
