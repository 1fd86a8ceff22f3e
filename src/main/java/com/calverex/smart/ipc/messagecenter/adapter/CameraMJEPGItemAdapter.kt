/*
 * Shows locally stored image files as a list of cards that allows a single selection. selectItem
 * is the only path that changes the selection: it clears every flag, then sends the old and new
 * positions partial updates with "deSelected" or "selected" payloads. The payload bind turns these
 * into 200 ms scale and fade animations instead of a full rebind. A full bind draws the same state
 * without animation, so recycled rows match their flags. updateList replaces the whole list.
 */
package com.calverex.smart.ipc.messagecenter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File

class CameraMJEPGItemAdapter(private val mContext: Context) :
    RecyclerView.Adapter<CameraMJEPGItemAdapter.ViewHolder>() {

    /**
     * Backing list, exposed read-only through dataList; only updateList replaces its contents.
     */
    private val _dataList: MutableList<MJPEGInfoItemBean> =
        ArrayList()
    val dataList: List<MJPEGInfoItemBean>
        get() = _dataList

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(l: OnItemClickListener?) {
        this.onItemClickListener = l
    }

    override fun getItemCount(): Int {
        return _dataList.size
    }

    /**
     * Returns the first item flagged as selected, or null when the list is empty or nothing is
     * selected.
     */
    fun getSelectedItem(): MJPEGInfoItemBean? {
        if(_dataList.isEmpty()){
            return null
        }
        for(each in _dataList){
            if(each.isSelected){
                return each
            }
        }
        return null
    }

    fun selectItem(item: MJPEGInfoItemBean?) {
        // Tapping the already selected item does nothing, so the listener is not called again; a
        // null item just clears the selection.
        if(item?.isSelected == true){
            return
        }
        val previousSelectedItem = _dataList.firstOrNull { it.isSelected }
        for(each in _dataList){
            each.isSelected = false
        }
        // Positions come from each item's index field, which must match the item's place in the
        // list for the right rows to animate.
        previousSelectedItem?.let { notifyItemChanged(it.index, "deSelected") }
        item?.let {
            it.isSelected = true
            notifyItemChanged(it.index, "selected")
            onItemClickListener?.onClick(it)
        }
    }

    fun updateList(list: List<MJPEGInfoItemBean>?) {
        if (list == null) {
            return
        }
        _dataList.clear()
        _dataList.addAll(list)
        notifyDataSetChanged()
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.camera_mjepg_item_view, parent, false)
        return ViewHolder(view)
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = _dataList[position]
        holder.setData(item)
        // The click listener is set on the image rather than the whole row, and it is set again on
        // every full bind.
        holder.itemView.findViewById<ImageView>(R.id.iv_item_image)!!.setOnClickListener { selectItem(item) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        // With no payload, the call falls through to the full bind above.
        if(payloads.isNullOrEmpty()){
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val contentView = holder.itemView.findViewById<CardView>(R.id.cl_content)!!
        val selectedView = holder.itemView.findViewById<View>(R.id.view_selected)!!
        val tag = payloads[0]
        if(tag == "selected"){
            // The pivot sits at the bottom center, so a selected card grows by 14 percent upward
            // and sideways while its highlight fades in.
            contentView.pivotY = contentView.height.toFloat()
            contentView.pivotX = contentView.width.toFloat()/2
            contentView.animate().setDuration(200L).scaleY(1.14F).scaleX(1.14F).start()
            selectedView.animate().setDuration(200L).alpha(1f).start()
        }
        else if(tag == "deSelected"){
            contentView.pivotY = contentView.height.toFloat()
            contentView.pivotX = contentView.width.toFloat()/2
            contentView.animate().setDuration(200L).scaleY(1f).scaleX(1f)
            selectedView.animate().setDuration(200L).alpha(0f).start()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(item: MJPEGInfoItemBean) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_item_image)!!
            val contentView = itemView.findViewById<CardView>(R.id.cl_content)!!
            // 设置图片 url
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Loads the image as a file URI built from the item's file path.
            Glide.with(imageView)
                .load(Uri.fromFile(File(item.filePath)))
                .into(imageView)

            // 默认是否选中
            itemView.findViewById<View>(R.id.view_selected)!!.alpha = if (item.isSelected) 1f else 0f
            contentView.pivotY = contentView.height.toFloat()
            contentView.pivotX = contentView.width.toFloat()/2
            contentView.scaleX = if (item.isSelected) 1.14f else 1f
            contentView.scaleY = if (item.isSelected) 1.14f else 1f
        }

    }

    interface OnItemClickListener {
        fun onClick(item: MJPEGInfoItemBean)
    }
}
