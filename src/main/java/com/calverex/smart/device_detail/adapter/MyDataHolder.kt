/*
 * Holds a data row's name TextView, found once when the holder is created.
 */
package com.calverex.smart.device_detail.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.R

class MyDataHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
     val tvName: TextView = itemView.requireViewById(R.id.tvName)

}
