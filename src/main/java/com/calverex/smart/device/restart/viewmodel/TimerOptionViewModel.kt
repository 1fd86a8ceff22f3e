/*
 * The repeat days of a restart timer: the seven days from Sunday, and the loop code (one '0'/'1'
 * a day) that a tap on a day flips.
 */
package com.calverex.smart.device.restart.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.device.restart.R
import com.calverex.smart.device.restart.adapter.TimerDayOptionListAdapter
import com.calverex.smart.device.restart.utils.toMutable

class TimerOptionViewModel : ViewModel(), TimerDayOptionListAdapter.OnItemClickListener {

    val listData: List<Int> = listOf(
        R.string.timer_sunday, R.string.timer_monday, R.string.timer_tuesday, R.string.timer_wednesday,
        R.string.timer_thursday, R.string.timer_friday, R.string.timer_saturday
    )

    val mOption: LiveData<String> = MutableLiveData()

    fun initData(option: String) {
        mOption.toMutable().value = option.padEnd(listData.size, '0')
    }

    override fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int) {
        val option = (mOption.value ?: "").padEnd(listData.size, '0').toCharArray()
        option[position] = if (option[position] == '1') '0' else '1'
        mOption.toMutable().value = String(option)
    }
}
