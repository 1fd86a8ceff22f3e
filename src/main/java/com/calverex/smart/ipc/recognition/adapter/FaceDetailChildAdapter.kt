/*
 * Shows face records, each with a decrypted face image and a time text, in either a plain view or
 * a selection mode. The status field drives both binding and taps. In STATUS_SHOW the check icons
 * are hidden; otherwise each record's isSelect flag picks the selected or unselected icon.
 * transformStatus and cancel change status, rewrite every flag and rebind all rows, while
 * setStatus only stores the value.
 */
package com.calverex.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.glide.view.GlideDecryptImageView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.utils.WidgetUtil

/**
 * Writes isSelect straight into the caller's beans, so the caller sees every selection change.
 */
class FaceDetailChildAdapter(
    private val context: Context,
    private val list: List<FaceRecordAllBean>,
    private val listener: OnClickListener
) :
    RecyclerView.Adapter<FaceDetailChildAdapter.ViewHolder>() {
    /**
     * Holds one of the companion STATUS_ values and starts in plain view, with no check icons
     * shown.
     */
    private var status = STATUS_SHOW

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val divFace: GlideDecryptImageView = itemView.findViewById(R.id.iv_face_item_aver)!!
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)!!
        val ivUnSelect: ImageView = itemView.findViewById(R.id.iv_face_item_undetermined)!!
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_face_item_selected)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.camera_new_face_detail_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        WidgetUtil.setDecryptImage(
            list[position].encryption, list[position].facePath,
            holder.divFace
        )
        // Keeps parseTime's text from index 11 onward; a shorter result would make substring
        // throw.
        holder.tvDate.text =
            WidgetUtil.parseTime(list[position].createTime).substring(11)
        // In a selection status the tap flips the icons and the flag before the listener runs, so
        // the listener reads the new isSelect value. Status itself is not changed, even in
        // STATUS_SELECT_ALL.
        holder.divFace.setOnClickListener {
            if (status != STATUS_SHOW) {
                if (list[position].isSelect) {
                    unSelect(holder)
                    list[position].isSelect = false
                } else {
                    select(holder)
                    list[position].isSelect = true
                }
            }
            listener.onClick(it, position)
        }
        holder.divFace.tag = list[position]
        if (status == STATUS_SHOW) {
            holder.ivUnSelect.visibility = View.GONE
            holder.ivSelect.visibility = View.GONE
        } else {
            if (list[position].isSelect) {
                select(holder)
            } else {
                unSelect(holder)
            }
        }
    }

    /**
     * Does not notify, so visible rows keep their old icons until the next rebind.
     */
    fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * Cycles the modes: SHOW goes to SELECT with flags kept, SELECT goes to SELECT_ALL with every
     * flag set, and SELECT_ALL goes back to SELECT with every flag cleared. Any other value stays
     * as it is but still rebinds every row.
     */
    fun transformStatus() {
        when (status) {
            STATUS_SHOW -> {
                status = STATUS_SELECT
            }
            STATUS_SELECT_ALL -> {
                status = STATUS_SELECT
                for (i in list.indices) {
                    list[i].isSelect = false
                }

            }
            STATUS_SELECT -> {
                status = STATUS_SELECT_ALL
                for (i in list.indices) {
                    list[i].isSelect = true
                }
            }
            else -> {}
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun select(holder: ViewHolder) {
        holder.ivSelect.visibility = View.VISIBLE
        holder.ivUnSelect.visibility = View.GONE
    }

    private fun unSelect(holder: ViewHolder) {
        holder.ivUnSelect.visibility = View.VISIBLE
        holder.ivSelect.visibility = View.GONE
    }

    /**
     * Clears every flag as well, so the next selection mode starts with nothing selected.
     */
    fun cancel() {
        status = STATUS_SHOW
        for (i in list.indices) {
            list[i].isSelect = false
        }
        notifyDataSetChanged()
    }

    /**
     * The values of SELECT_ALL and SELECT are swapped relative to FaceDetectAdapter, so status
     * values must not move between the two adapters.
     */
    companion object {
        const val STATUS_SELECT_ALL = 102
        const val STATUS_SHOW = 101
        const val STATUS_SELECT = 103
    }

    interface OnClickListener {
        fun onClick(view: View, position: Int)
    }
}
