/*
 * Lists a mini-app's permission scopes in a RecyclerView, each one a map entry from scope name to
 * state. updateData turns the map into a list and hands it to AsyncListDiffer. The differ compares
 * it with the current list on a background thread and dispatches the row changes to this adapter.
 * The item count and binding always read the differ's current list. Each row shows the scope name
 * and an agree or not-agree label. A tap is passed to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class SettingPermissionAdapter(val miniAppId:String) : RecyclerView.Adapter<SettingPermissionAdapter.ViewHolder>() {
    private var listener: OnItemClickListener? = null

    companion object {
        /**
         * Rows are matched by scope name alone, and their contents count as equal only when the
         * state also matches. So a changed state rebinds the existing row instead of removing it
         * and inserting a new one.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Map.Entry<String, Int>>() {
                override fun areItemsTheSame(
                    oldItem: Map.Entry<String, Int>,
                    newItem:  Map.Entry<String, Int>
                ): Boolean {
                    return oldItem.key == newItem.key
                }

                override fun areContentsTheSame(
                    oldItem: Map.Entry<String, Int> ,
                    newItem:  Map.Entry<String, Int>
                ): Boolean {
                    return oldItem.key == newItem.key && oldItem.value == newItem.value
                }
            }
    }
    private val mDiffer: AsyncListDiffer<Map.Entry<String, Int>> =
        AsyncListDiffer<Map.Entry<String, Int>>(
            this,
            DIFF_CALLBACK
        )

    override fun getItemCount() = mDiffer.currentList.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.miniapp_more_setting_permission_item, parent, false)
        )
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.listener = onItemClickListener
    }



    /**
     * Row order follows the map's iteration order, and the diff runs asynchronously, so
     * currentList updates after this returns.
     */
    fun updateData(newData : Map<String, Int>){
        val listData = newData.entries.toList()
        mDiffer.submitList(listData)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDiffer.currentList[position]
        val scopeName = item.key
        val state = item.value

        // The mini-app is looked up again on every bind and used only for the language strings.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId)
        // 0 means the scope is authorized
        val stateStr = if(state == 0){
            GZLMiniAppUtil.getLangStringByKey(
                miniApp,
                "MINI_PLATFORM_SCOPE_SELECT_AGREE",
            )
        }else{
            GZLMiniAppUtil.getLangStringByKey(
                miniApp,
                "MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE",
            )
        }
        holder.tvState.text = stateStr
        // The permission name returned by getPermissionName is itself used as a language key.
        holder.tvTitle.text = GZLMiniAppUtil.getLangStringByKey(
            miniApp,
            MiniAppScopeUtils.getPermissionName(scopeName, miniAppId),
        )
        // Only the last row hides its divider; with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        val visible = if(position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        holder.divider.visibility = visible

        // The entry and position are captured when the row is bound and passed to the listener as
        // they were at that moment.
        holder.view.setOnClickListener {
            listener?.onItemClick(it, item, position)
        }

    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.miniapp_tv_permission_title)!!
        val tvState: TextView = view.findViewById(R.id.miniapp_tv_permission_status)!!
        /**
         * Each !! makes construction fail at once if the item layout lacks one of these views.
         */
        val divider: View = view.findViewById(R.id.miniapp_permission_item_divider)!!
    }

    /**
     * Receives the tapped row's view, its scope-to-state entry and its bind-time position.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, item : Map.Entry<String, Int>, position: Int)
    }
}
