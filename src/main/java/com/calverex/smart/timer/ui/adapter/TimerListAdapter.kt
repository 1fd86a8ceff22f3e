/*
 * The rows of the timer list: each timer's time, its repeat days and the data points it sets (by
 * their schema names: a group's are its devices'), with a switch that turns it on or off through
 * the listener.
 */
package com.calverex.smart.timer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.ui.R
import com.calverex.smart.utils.CommonUtil

/**
 * Binds each timer row, sends taps and long presses to the screen's lambdas and sends switch
 * changes to the listener.
 */
class TimerListAdapter(
    private val devId: String,
    private val listener: OnModifyTimerListener
) : RecyclerView.Adapter<TimerListAdapter.TimerHolder>() {

    /**
     * TimerActivity passes its TimerViewModel as this listener, for schema lookups and for
     * switching.
     */
    interface OnModifyTimerListener {
        fun getGroupBean(id: Long): GroupBean?

        fun getSchema(id: String): Map<String, SchemaBean>?

        fun modifyTimer(alarmTimerBean: AlarmTimerBean?, status: Int)
    }

    var onItemClick: ((AlarmTimerBean) -> Unit)? = null
    var onItemLongClick: ((AlarmTimerBean) -> Unit)? = null
    private var data: List<AlarmTimerBean> = emptyList()

    /**
     * Replaces the whole list and redraws every row; the given list is held as it is.
     */
    fun setData(list: List<AlarmTimerBean>) {
        data = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerHolder =
        TimerHolder(LayoutInflater.from(parent.context).inflate(R.layout.panel_list_item_alarm, parent, false))

    override fun onBindViewHolder(holder: TimerHolder, position: Int) {
        val timer = data[position]
        val context = holder.itemView.context
        holder.time.text = timer.time
        // Null, empty or "0000000" loops mean a one-off timer; any other value goes to CommonUtil
        // for the repeat text.
        holder.repeat.text = if (timer.loops.isNullOrEmpty() || timer.loops == "0000000") {
            context.getString(com.calverex.smart.base.R.string.clock_timer_once)
        } else CommonUtil.getRepeatString(context, timer.loops)
        // A group's timers take the data point names of its devices' product.
        val schema = listener.getSchema(devId) ?: devId.toLongOrNull()?.let { listener.getGroupBean(it) }
            ?.devIds?.firstOrNull()?.let { listener.getSchema(it) }
        // value is a JSON object of data point id to value: {"1":true}, with the schema naming dp
        // 1 "Switch", shows "Switch: true". An id with no name shows as itself, and a null value
        // shows empty text.
        holder.action.text = timer.value?.let { JSON.parseObject(it) }?.entries
            ?.joinToString(", ") { (dpId, value) -> "${schema?.get(dpId)?.name ?: dpId}: $value" } ?: ""
        // The old listener is removed first, so setting isChecked on a recycled row does not
        // switch the timer that row showed before.
        holder.switch.setOnCheckedChangeListener(null)
        // Only status 1 shows as on.
        holder.switch.isChecked = timer.status == 1
        holder.switch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            listener.modifyTimer(timer, if (isChecked) 1 else 0)
        }
        holder.itemView.setOnClickListener { onItemClick?.invoke(timer) }
        holder.itemView.setOnLongClickListener {
            onItemLongClick?.invoke(timer)
            // Returning true consumes the long press, so it does not also count as a click.
            true
        }
    }

    /**
     * Each view must exist in the row layout, or requireViewById throws.
     */
    class TimerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.requireViewById(R.id.tv_alarm_time)
        val repeat: TextView = itemView.requireViewById(R.id.tv_alarm_repeat)
        val action: TextView = itemView.requireViewById(R.id.tv_alarm_action)
        val switch: CompoundButton = itemView.requireViewById(R.id.sw_alarm)
    }
}
