/*
 * A RecyclerView adapter for scope rows. It keeps its own copy of the scope list and a mode flag.
 * updateData replaces the whole copy, remove drops one row with its animation, and changeMode
 * rebinds every row because each row's icon depends on the mode. Each bind draws the row for the
 * current mode and installs a click listener that reports the row's position at click time.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class GZLMoreAuthInfoDetailAdapter(
    val miniApp: MiniApp?, val listener: OnItemClickListner? = null
) : RecyclerView.Adapter<GZLMoreAuthInfoDetailAdapter.GZLMoreAuthInfoDetailVH>() {

    /**
     * This list is owned by the adapter; updateData copies the caller's items into it.
     */
    private var mData: MutableList<GZLAuthScopeInfoBean> = mutableListOf()

    private var mIsInfoMode: Boolean = true
    fun changeMode(isInfoMode: Boolean) {
        this.mIsInfoMode = isInfoMode
        // A full rebind is needed because every visible row must swap its icon.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun getItemData(position: Int): GZLAuthScopeInfoBean {
        return mData[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GZLMoreAuthInfoDetailVH {
        return GZLMoreAuthInfoDetailVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_miniapp_setting_authinfo_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GZLMoreAuthInfoDetailVH, position: Int) {
        holder.render(miniApp, mData[position], mIsInfoMode)
        listener?.let { itemClickListener ->
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the index stays current after
                // earlier rows are removed. It can be RecyclerView.NO_POSITION while the row is
                // being removed.
                itemClickListener.onItemClick(holder.bindingAdapterPosition)
            }
        }
    }

    fun remove(position: Int) {
        // position must be within 0 until itemCount; removeAt throws otherwise.
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    class GZLMoreAuthInfoDetailVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mIcon: SimpleDraweeView =
            itemView.findViewById(R.id.miniapp_iv_authinfo_list_item_icon)!!

        private val mTitle: TextView =
            itemView.findViewById(R.id.miniapp_tv_authinfo_list_item_content)!!

        fun render(miniApp: MiniApp?, data: GZLAuthScopeInfoBean, isInfoMode: Boolean) {
            // Info mode shows the scope's own icon tinted with the theme color, and only when the
            // scope has one. Manage mode shows the delete drawable.
            if (isInfoMode) {
                data.icon?.let {
                    mIcon.setImageURI(it)
                    mIcon.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                itemView.context,
                                com.zenlanex.smart.gzlminiapp.smart_api.R.color.wrapper_theme_color_b1_n1
                            )
                        )
                }
            } else {
                mIcon.setActualImageResource(R.drawable.ic_miniapp_authinfo_del)
            }
            // The title is set only when the scope has an i18n code, resolved through the mini
            // app's language strings.
            data.i18nCode?.let {
                mTitle.text =
                    GZLMiniAppUtil.getLangStringByKey(miniApp, it)
            }
        }
    }

    fun updateData(list: List<GZLAuthScopeInfoBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    interface OnItemClickListner {
        fun onItemClick(position: Int)
    }
}
