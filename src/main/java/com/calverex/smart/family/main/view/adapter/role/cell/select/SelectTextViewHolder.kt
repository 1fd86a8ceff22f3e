/*
 * Shows one selectable row: a title, a checkbox mirroring the bean's isSelect flag, and either a
 * scene icon on a colored card or a plain device icon. Each bind attaches new
 * SelectTextClickListener instances to the row and to the checkbox. The companion handlers take
 * the bean and holder explicitly, toggle isSelect, sync the checkbox and notify the listener set
 * by updateSelectListener. Because the bean itself is changed, the selection survives rebinding.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.wrappers.SelectTextClickListener
import androidx.cardview.widget.CardView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispecs.component.CheckBox

class SelectTextViewHolder(itemView: View): AbsBaseViewHolder<SelectTextBean>(itemView) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)!!
    private val sdvDev: SimpleDraweeView = itemView.findViewById(R.id.sdvDev)!!
    private val sdvScene: SimpleDraweeView = itemView.findViewById(R.id.sdvScene)!!
    private val cardScene: CardView = itemView.findViewById(R.id.cardScene)!!
    private val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)!!

    override fun update(dataBean: SelectTextBean) {
        super.update(dataBean)
        checkbox.isChecked = dataBean.isSelect

        // Listeners are created anew on each bind, so they hold the current bean rather than one
        // from a recycled row.
        itemView.setOnClickListener(SelectTextClickListener(dataBean, this, 0))
        checkbox.setOnClickListener(SelectTextClickListener(dataBean, this, 1))

        tvTitle.text = dataBean.text

        // Icons with a background color are shown in the scene card, others as device icons
        val isScene = !dataBean.iconBgColor.isNullOrEmpty()
        cardScene.visibility = if (isScene) View.VISIBLE else View.GONE
        sdvDev.visibility = if (isScene) View.GONE else View.VISIBLE

        if (isScene) {
            // iconBgColor is stored without the leading '#', so "FF8800" becomes "#FF8800"; a
            // value parseColor cannot read throws IllegalArgumentException.
            cardScene.setCardBackgroundColor(Color.parseColor("#${dataBean.iconBgColor}"))
            sdvScene.setImageURI(dataBean.iconUrl)
        } else {
            sdvDev.setImageURI(dataBean.iconUrl)
        }
    }

    private var selectChangeListener: OnSelectChangeListener? = null

    fun updateSelectListener(listener: OnSelectChangeListener) {
        this.selectChangeListener = listener
    }

    companion object {
        @JvmStatic
        fun onRootClick(dataBean: SelectTextBean, holder: SelectTextViewHolder, view: View) {
            // The bean is flipped first and the checkbox is then set from it, which keeps model
            // and view in step: false becomes true and the box shows checked. The listener then
            // receives the updated bean.
            dataBean.isSelect = !dataBean.isSelect
            holder.checkbox.isChecked = dataBean.isSelect
            holder.selectChangeListener?.onSelectChange(dataBean)
        }

        @JvmStatic
        fun onCheckboxClick(dataBean: SelectTextBean, holder: SelectTextViewHolder, view: View) {
            dataBean.isSelect = !dataBean.isSelect
            holder.checkbox.isChecked = dataBean.isSelect
            holder.selectChangeListener?.onSelectChange(dataBean)
        }
    }

}
