/*
 * Binds the Wi‑Fi networks into a RecyclerView, followed by one extra footer row for adding a
 * network by hand. Rows before the end show a bean's signal icon and ssid and report taps through
 * OnClickListener.onItemClick. The last row hides the icon and reports onFooterClick instead. The
 * adapter keeps the list it was given and reads it at bind time, so rows follow that list's
 * contents.
 */
package com.calverex.smart.camera.wifiswitch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.ipc.camera.ui.R

class WifiListAdapter(private val context : Context,
                      private val beans: MutableList<WifiValueBean>,
                      private val listener: OnClickListener)
    : RecyclerView.Adapter<WifiListAdapter.ViewHolder>() {

    interface OnClickListener{
        fun onItemClick(bean: WifiValueBean)
        fun onFooterClick()
    }

    override fun getItemCount(): Int {
        // One more than the bean count for the footer: 3 beans give 4 rows, and position 3 is the
        // footer. An empty list still shows the footer.
        return beans.size+1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < beans.size) {
            // Levels outside 1 to 3 set no image, so a recycled row keeps its earlier icon.
            when (WifiSwitchUtils.getSignalLevel(beans[position].signal)) {
                1 -> holder.ivSignal.setImageResource(R.drawable.camera_wifi_signal_1)
                2 -> holder.ivSignal.setImageResource(R.drawable.camera_wifi_signal_2)
                3 -> holder.ivSignal.setImageResource(R.drawable.camera_wifi_signal_3)
            }
            // Reset to visible because a recycled footer holder may arrive with the icon gone.
            holder.ivSignal.visibility = View.VISIBLE
            holder.ivName.text = beans[position].ssid
            holder.rlItem.setOnClickListener {
                // position is captured when the row is bound, so the tap reports the bean that was
                // bound to this row.
                listener.onItemClick(beans[position])
            }
        }else{
            // The last row is the "add manually" footer
            holder.ivSignal.visibility = View.GONE
            holder.ivName.text = context.getString(R.string.ipc_settings_switch_wf_manual_add)
            holder.rlItem.setOnClickListener {
                listener.onFooterClick()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.camera_layout_wifi_list_item, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val ivSignal: ImageView
        val ivName: TextView
        val rlItem: RelativeLayout

        init {
            ivSignal = itemView.findViewById<ImageView>(R.id.iv_item_signal)!!
            ivName = itemView.findViewById<TextView>(R.id.tv_item_wifi_name)!!
            rlItem = itemView.findViewById<RelativeLayout>(R.id.rl_wifi_item)!!
        }
    }
}
