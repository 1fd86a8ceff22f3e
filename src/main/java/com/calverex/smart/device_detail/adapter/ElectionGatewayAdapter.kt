/*
 * Binds a DeviceBean list into name rows and can add one footer view as the last item after
 * addFootView is called. Each row's click passes its bean to dataCallback.
 */
package com.calverex.smart.device_detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.R
import com.calverex.smart.sdk.bean.DeviceBean

class ElectionGatewayAdapter(
    val context: Context,
    val list: List<DeviceBean>,
    val dataCallback: (DeviceBean)->Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var footView:View?=null
    private var DATA_VIEW = 1
    private var FOOT_VIEW = 2

    fun addFootView(footView:View){
        this.footView = footView
        // A full refresh is needed because both the item count and the type of the last position
        // change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == FOOT_VIEW && footView!=null){
            // The footer is one view instance held by the adapter, not inflated per holder.
            return MyFootView(footView!!)
        }
        val view = LayoutInflater.from(context).inflate(
            R.layout.panel_item_election_gateway,
            parent, false
        )
        return MyDataHolder(view)
    }

    override fun getItemCount(): Int {
        return if (footView!=null){
            list.size +1
        }else{
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with three beans and a footer, positions 0 to 2 are data, position 3 is the
        // footer, and the count is 4.
        return if (footView!=null && position ==list.size){
            FOOT_VIEW
        }else{
            DATA_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,position: Int) {
        // Footer holders are skipped, since they need no binding.
        if (getItemViewType(position) == DATA_VIEW){
            val bean:DeviceBean = list[position]
            (holder as MyDataHolder).tvName.text = bean?.name?:"Device Name"
            // The listener is set again on each bind, so a recycled holder reports the bean at its
            // current position.
            holder.itemView.setOnClickListener {
                dataCallback.invoke(bean)
            }
        }
    }
}
