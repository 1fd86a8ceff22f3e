/*
 * Picks the repeat-remind minutes (1 to 60, starting at the page's current value) and hands the
 * choice to the page's RemindTimeViewModel.
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel

class RemindTimeDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = NumberPicker(requireContext())
        picker.minValue = 1
        picker.maxValue = 60
        picker.value = requireArguments().getInt(MINUTE, 1).coerceIn(1, 60)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.thing_repeat_remind)
            .setView(picker)
            .setPositiveButton(com.calverex.smart.base.R.string.thing_confirm) { _, _ ->
                ViewModelProvider(requireActivity())[RemindTimeViewModel::class.java].setMinute(picker.value)
            }
            .setNegativeButton(com.calverex.smart.base.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val MINUTE = "minute"

        @JvmStatic
        fun newInstance(minute: Int) = RemindTimeDialogFragment().apply {
            arguments = Bundle().apply { putInt(MINUTE, minute) }
        }
    }
}
