/*
 * Binds one day row by setting the label from a string-resource id and choosing a selected or
 * unselected icon from the row's flag character.
 */
package com.calverex.smart.device.restart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.restart.R

class TimerDayOptionViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {

    fun parseData(data:Int, options:String, position : Int) {
        val imageView = itemView.requireViewById<ImageView>(R.id.iv_choose)
        // Keeps the icon view on the row's tag, so code holding only the row view can reach it.
        itemView.tag =imageView
        itemView.requireViewById<TextView>(R.id.tv_weekday).setText(data)
        // options holds one '1' or '0' flag per day, indexed by position
        if (options.isNotEmpty()) {
            // The string must be longer than position, or indexing throws; e.g. with "0100000",
            // position 1 shows alarm_selected.
            if(options[position] == '1'){
                imageView.setImageResource(R.drawable.alarm_selected)

            }else{
                imageView.setImageResource(R.drawable.alarm_un_selected)
            }
        }
    }
}
