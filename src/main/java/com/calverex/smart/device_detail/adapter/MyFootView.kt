/*
 * Empty RecyclerView view holder that only wraps the given item view.
 */
package com.calverex.smart.device_detail.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MyFootView(itemView: View): RecyclerView.ViewHolder(itemView) {

}
