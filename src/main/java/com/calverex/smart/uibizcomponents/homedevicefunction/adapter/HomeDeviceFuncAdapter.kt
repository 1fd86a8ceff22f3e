/*
 * Backs a RecyclerView of device function items: updateData replaces the list and rebinds
 * everything, and each bind pushes one data bean into a HomeDeviceFuncHolder and attaches a fresh
 * click listener carrying that bean and the current itemClickListener.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

class HomeDeviceFuncAdapter(var context: Context) : RecyclerView.Adapter<HomeDeviceFuncHolder>() {
    /**
     * The adapter keeps its own list and updateData copies into it, so later edits to the caller's
     * list don't show until the next update.
     */
    private var dataList = mutableListOf<HomeDeviceFunctionDataBean>()
    private var typeface:Typeface? = null
    private var itemClickListener:OnDeviceFunctionClickListener? = null

    override fun getItemCount(): Int {
        return dataList.size;
    }

    fun setItemClickListener(listener:OnDeviceFunctionClickListener?){
        this.itemClickListener = listener;
    }

    fun setTypeface(typeface: Typeface?){
        this.typeface = typeface;
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: MutableList<HomeDeviceFunctionDataBean>?){
        // A null list leaves the adapter empty, so updateData(null) clears it.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list)
        }
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: HomeDeviceFuncHolder, position: Int) {
        // The typeface is applied only when one is set; without one, a recycled holder keeps
        // whatever typeface it had before.
        typeface?.let {
            holder.setTypeface(it);
        }
        val bean = dataList[position];
        holder.update(bean);
        holder.itemView.setOnClickListener(DpClickListener(bean,itemClickListener));
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDeviceFuncHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.uibiz_device_function_item,parent,false);
        return HomeDeviceFuncHolder(view);
    }
}
