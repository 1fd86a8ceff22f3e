/*
 * Shows config-mode choices in a RecyclerView list, each row with a title, an optional description
 * and a hook icon when its wrap is selected. A row tap passes its position to the one listener set
 * through setOnClickListener. The adapter never changes a selection itself, so the caller must
 * update mData and refresh the list.
 */
package com.tuya.smart.activator.wifi.reset.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.activator.wifi.reset.R
import com.tuya.smart.activator.wifi.reset.ui.view.SwitchConfigWayWindow

class ChangeConfigWayAdapter(private val mData: MutableList<SwitchConfigWayWindow.ConfigModeWrap>) :
    RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {

    /**
     * Only one listener is kept: a later setOnClickListener call replaces it, and taps before any
     * call do nothing.
     */
    private var mListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = mData.size

    fun setOnClickListener(listener: (Int) -> Unit) {
        mListener = listener
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.activator_wifi_change_config_way_item_popup_window, container, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val configWay = mData[position].model

        holder.itemView.requireViewById<TextView>(R.id.tvTitle).text = configWay.title
        val select = mData[position].isSelected
        // INVISIBLE, unlike GONE, keeps the hook's space, so rows keep the same layout whether
        // selected or not.
        holder.itemView.requireViewById<ImageView>(R.id.ivHook).visibility =
            if (select) View.VISIBLE else View.INVISIBLE
        // An empty description sets the description view to GONE so it takes no room; any other
        // text shows it.
        if (configWay.desc == "") {
            holder.itemView.requireViewById<TextView>(R.id.tvDesc).visibility = View.GONE
        } else {
            holder.itemView.requireViewById<TextView>(R.id.tvDesc).visibility = View.VISIBLE
        }
        holder.itemView.requireViewById<TextView>(R.id.tvDesc).text = configWay.desc
        // The position is captured at bind time, so the callback gets the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener {
            mListener?.invoke(position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
