/* The rows of the accessories page: each accessory's name and address, with its delete button. */
package com.calverex.smart.manage_accessories

import android.content.Context
import com.calverex.smart.manage_accessories.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.accessories.bean.AccessoryBean

/**
 * Keeps its own copy of the rows; a delete tap only reports the view and the row's position to the
 * listener, and removing the row is left to the caller.
 */
class ManageAccessorAdaptor(private val context: Context) : RecyclerView.Adapter<ManageAccessorAdaptor.Holder>() {
    private val data = ArrayList<AccessoryBean>()
    private var onDeleteListener: OnDeleteListener? = null

    fun interface OnDeleteListener {
        fun onDelete(v: View, position: Int)
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one; until one is set,
     * delete taps do nothing.
     */
    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the rows until the
     * next call; an empty list clears the page, and every row is redrawn.
     */
    fun updateData(list: List<AccessoryBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_manage_accessory, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.name
        holder.mac.text = bean.mac
        // The position is read when the tap happens rather than when the row was bound, so a row
        // that has moved since reports where it is now; during a removal it can be NO_POSITION
        // (-1).
        holder.delete.setOnClickListener { onDeleteListener?.onDelete(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = data.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.tv_accessory_name)
        val mac: TextView = view.requireViewById(R.id.tv_accessory_mac)
        val delete: View = view.requireViewById(R.id.tv_accessory_delete)
    }
}
