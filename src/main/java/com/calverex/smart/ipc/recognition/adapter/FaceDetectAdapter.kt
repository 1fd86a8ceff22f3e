/*
 * Lists detected faces, each with a name and an avatar that is decrypted when the item's
 * encryption object carries a key. status switches between plain view and selection modes, and
 * each item's isSelect flag picks its check icon. Taps in plain view only report the position. In
 * selection mode a tap flips the flag first and then reports the new selected count from total.
 * selectAll, selectNone and cancel rewrite every flag and rebind the whole list.
 */
package com.calverex.smart.ipc.recognition.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.calverex.glide.view.GlideDecryptImageView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem

class FaceDetectAdapter(
    private val context: Context,
    private var list: List<FaceDetectItem>,
    private val listener: OnClickListener
) : RecyclerView.Adapter<FaceDetectAdapter.ViewHolder>() {
    /**
     * Public and assigned without notifying, so a direct write needs a following
     * notifyDataSetChanged before the icons change.
     */
    var status: Int = STATUS_SHOW

    /**
     * The getter returns the same list object the adapter binds from; the setter swaps it and
     * rebinds every row.
     */
    var data: List<FaceDetectItem>
        get() = list
        set(list) {
            this.list = list
            notifyDataSetChanged()
        }

    interface OnClickListener {
        fun onClick(v: View, total: Int, isSelect: Boolean, position: Int)
    }

    /**
     * Recounted on every read by scanning all items; for example, flags true, false, true give 2.
     */
    val total: Int
        get() {
            var total = 0
            for (item in list) {
                if (item.isSelect) total++
            }
            return total
        }

    fun cancel() {
        status = STATUS_SHOW
        for (i in list.indices) {
            list[i].isSelect = false
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Works only when the list object really is mutable; otherwise the exception from the cast or
     * from removeAt is printed and dropped. No notify call is made, so the caller must refresh the
     * view afterwards.
     */
    fun removeData(position: Int) {
        try {
            (list as MutableList<FaceDetectItem>).removeAt(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the item count, which equals total after this loop.
     */
    fun selectAll(): Int {
        status = STATUS_SELECT_ALL
        for (i in list.indices) {
            list[i].isSelect = true
        }
        notifyDataSetChanged()
        return list.size
    }

    /**
     * Unlike cancel, this stays in selection mode while clearing every flag.
     */
    fun selectNone() {
        status = STATUS_SELECT
        for (i in list.indices) {
            list[i].isSelect = false
        }
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position is caught and printed, and only the changed row is rebound.
     */
    fun updateName(position: Int, name: String?) {
        try {
            list[position].name = name
            notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_face_item)!!
        val ivUnSelect: ImageView = itemView.findViewById(R.id.iv_face_item_undetermined)!!
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_face_item_selected)!!
        val divFace: GlideDecryptImageView = itemView.findViewById(R.id.iv_face_item_aver)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.camera_new_recycler_item_face, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, postion: Int) {
        holder.tvName.text =
            if (TextUtils.isEmpty(list[postion].name)) context.getString(R.string.ipc_ai_fr_list_person_unnamed) else
                list[postion].name
        // encryption must hold a fastjson JSONObject, or this cast throws. A missing or null "key"
        // entry means a plain load. Otherwise the key's string form is turned into UTF-8 bytes for
        // the decrypting loader.
        val jsonObject: JSONObject = list[postion].encryption as JSONObject
        var key: String? = null
        if (jsonObject["key"] != null) {
            key = jsonObject["key"].toString()
        }
        if (key == null) {
            try {
                holder.divFace.setImageURI(list[postion].aver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            holder.divFace.setImageURI(list[postion].aver, key.toByteArray())
        }
        if (status != STATUS_SHOW) {
            if (list[postion].isSelect) {
                holder.ivUnSelect.visibility = View.GONE
                holder.ivSelect.visibility = View.VISIBLE
            } else {
                holder.ivSelect.visibility = View.GONE
                holder.ivUnSelect.visibility = View.VISIBLE
            }
        } else {
            holder.ivUnSelect.visibility = View.GONE
            holder.ivSelect.visibility = View.GONE
        }
        holder.divFace.tag = list[postion]
        // The third listener argument is false in plain view and true in selection mode, whatever
        // the item's new flag. In selection mode the flag flips before total is read, so with 2
        // selected, tapping an unselected face reports 3.
        holder.divFace.setOnClickListener {
            if (status == STATUS_SHOW) {
                listener.onClick(it, total, false, postion)
                return@setOnClickListener
            }
            if (list[postion].isSelect) {
                holder.ivUnSelect.visibility = View.VISIBLE
                holder.ivSelect.visibility = View.GONE
            } else {
                holder.ivSelect.visibility = View.VISIBLE
                holder.ivUnSelect.visibility = View.GONE
            }
            list[postion].isSelect = !list[postion].isSelect
            listener.onClick(it, total, true, postion)
        }
    }

    /**
     * Here SELECT is 102 and SELECT_ALL is 103, the reverse of FaceDetailChildAdapter.
     */
    companion object {
        const val STATUS_SELECT = 102
        const val STATUS_SELECT_ALL = 103
        const val STATUS_SHOW = 101
    }
}
