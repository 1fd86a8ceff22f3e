/*
 * Shows a bottom-anchored dialog listing locks, with an open and a close button on each row that
 * appear only when the lock supports that operation. Callers fill it through submitList and then
 * call show. A tap logs the row index and action, passes them to the optional clickAction, and
 * dismisses the dialog. The inner ListAdapter binds rows from its currentList. LockDiff compares
 * entries by name and by both support flags, so only changed rows are redrawn when a new list is
 * submitted.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.call.centercontrol.tactic.bean.LockBean
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolDoorControlDialogLayoutBinding
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolDoorControlItemLayoutBinding
import com.calverex.smart.call.module.api.util.L

class ThingDoorControlDialog(
    private val context: Context,
    private val clickAction: ((Int, String) -> Unit)? = null
) {
    private val TAG = "ThingDoorControlDialog"
    /**
     * The wrapped Dialog is never exposed, so callers can only reach it through show, dismiss and
     * submitList.
     */
    private val realDialog = Dialog(context)
    private val viewBinding =
        CalverexCentercontrolDoorControlDialogLayoutBinding.inflate(LayoutInflater.from(context))

    private val lockAdapter: LockAdapter

    /**
     * The adapter must exist before it is attached to the RecyclerView, and the window settings
     * are applied after setContentView on the same window.
     */
    init {
        lockAdapter =
            LockAdapter { position, action ->
                L.i(TAG, "Click action position: $position, action: $action")
                clickAction?.invoke(position, action)
                // Dismissing after every forwarded action means one tap sends exactly one command,
                // and the dialog must be shown again for another.
                realDialog.dismiss()
            }
        realDialog.setContentView(viewBinding.root)
        viewBinding.rvLockList.layoutManager = LinearLayoutManager(context)
        viewBinding.rvLockList.adapter = lockAdapter
        // Full width, content height, bottom gravity and a transparent window background make the
        // inflated layout look like a bottom sheet.
        realDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        realDialog.window?.setGravity(Gravity.BOTTOM)
        realDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun dismiss() {
        realDialog.dismiss()
    }

    fun show() {
        realDialog.show()
    }

    fun submitList(list: List<LockBean>) {
        lockAdapter.submitList(list)
    }

    inner class LockAdapter(val clickAction: (Int, String) -> Unit) :
        ListAdapter<LockBean, LockViewHolder>(LockDiff()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockViewHolder {
            return LockViewHolder(
                CalverexCentercontrolDoorControlItemLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: LockViewHolder, position: Int) {
            val item = currentList[position] ?: return
            holder.viewBinding.tvDoorName.text = item.name
            // Each button is GONE rather than INVISIBLE, so a lock that supports only unlocking
            // shows just the open button with no gap where the close button would be.
            holder.viewBinding.tvOpen.visibility = if (item.supportUnLock()) View.VISIBLE else View.GONE
            holder.viewBinding.tvClose.visibility = if (item.supportLock()) View.VISIBLE else View.GONE
            // The listener reads the holder's current adapter position at click time, so the
            // callback receives the row's position in currentList, together with "lock" or "unlock".
            holder.viewBinding.tvClose.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) clickAction(pos, "lock")
            }
            holder.viewBinding.tvOpen.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) clickAction(pos, "unlock")
            }
        }

    }

    inner class LockViewHolder(val viewBinding: CalverexCentercontrolDoorControlItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Both checks compare the same three fields, so a row whose name or either flag changes is
     * treated as a removal plus an insertion rather than an in-place change.
     */
    inner class LockDiff : DiffUtil.ItemCallback<LockBean>() {

        override fun areItemsTheSame(
            oldItem: LockBean,
            newItem: LockBean
        ): Boolean {
            return oldItem.name ==
                    newItem.name &&
                    oldItem.supportLock() ==
                    newItem.supportLock() &&
                    oldItem.supportUnLock() ==
                    newItem.supportUnLock()
        }

        override fun areContentsTheSame(
            oldItem: LockBean,
            newItem: LockBean
        ): Boolean {
            return oldItem.name ==
                    newItem.name && oldItem.supportLock() ==
                    newItem.supportLock() &&
                    oldItem.supportUnLock() ==
                    newItem.supportUnLock()
        }

    }
}
