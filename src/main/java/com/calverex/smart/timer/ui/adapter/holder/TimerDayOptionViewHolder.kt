/*
 * Fills one day row, taking the label from a string resource id and the check image from this
 * row's character in the option string.
 */
package com.calverex.smart.timer.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R

class TimerDayOptionViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {

    fun parseData(data: Int, options: String, position: Int) {
        val imageView = itemView.requireViewById<ImageView>(R.id.iv_choose)
        imageView.tag = imageView

        val textView = itemView.requireViewById<TextView>(R.id.tv_weekday)
        textView.setText(data)

        // Each character of options flags one day; '1' means selected
        if (options.isNotEmpty()) {
            if (options[position] == '1') {
                imageView.setImageResource(R.drawable.alarm_selected)
            } else {
                imageView.setImageResource(R.drawable.alarm_un_selected)
            }
        }
    }
}
