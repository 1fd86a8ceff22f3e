/*
 * Picks the repeat-remind minutes (1 to 60, starting at the page's current value) on the picker
 * layout personal_remind_dialog_fragment (its minute picker; the hour picker stays hidden) and
 * hands the choice to the page's RemindTimeViewModel on save.
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import com.calverex.smart.message.databinding.PersonalRemindDialogFragmentBinding

class RemindTimeDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PersonalRemindDialogFragmentBinding.inflate(inflater, container, false)
        binding.tvPickerTitle.setText(R.string.thing_repeat_remind)
        binding.pickerHour.visibility = View.GONE
        binding.pickerMinute.minValue = 1
        binding.pickerMinute.maxValue = 60
        binding.pickerMinute.value = requireArguments().getInt(MINUTE, 1).coerceIn(1, 60)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvSave.setOnClickListener {
            ViewModelProvider(requireActivity())[RemindTimeViewModel::class.java].setMinute(binding.pickerMinute.value)
            dismiss()
        }
        return binding.root
    }

    companion object {
        private const val MINUTE = "minute"

        @JvmStatic
        fun newInstance(minute: Int) = RemindTimeDialogFragment().apply {
            arguments = Bundle().apply { putInt(MINUTE, minute) }
        }
    }
}
