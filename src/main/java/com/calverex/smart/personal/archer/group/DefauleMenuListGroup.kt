/*
 * Styles a group of list rows as one rounded card. Rounded outlines clip the group's first and
 * last rows, and every row gets horizontal margins, plus a top margin on the first. Each bind
 * first calls onPreBindViewHolder, which subtracts the margins recorded in view tags, and then
 * onPostBindViewHolder, which adds fresh ones and records them again, so recycled views do not
 * pile up margins. Cell items take one grid span, and every other item fills the row.
 */
package com.calverex.smart.personal.archer.group

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.personal.archer.IArcherGroupDecorator
import com.calverex.smart.theme.R
import kotlin.math.max

internal class DefauleMenuListGroup : IArcherGroup, IArcherGroupDecorator {
    /**
     * Horizontal margin of 16dp in pixels, added on both sides of every row.
     */
    private val marginLR = ThingThemeUtil.dp2px(MicroContext.getApplication(), 16f)
    /**
     * Top margin of 12dp in pixels, given only to the first row.
     */
    private val marginTB = ThingThemeUtil.dp2px(MicroContext.getApplication(), 12f)

    override suspend fun show(): Boolean = true

    override fun onCurrentListChanged(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        previousList: MutableList<IArcherGroupDecorator.Item>,
        currentList: MutableList<IArcherGroupDecorator.Item>
    ) {
        // Rows are rebound when the count changes because first and last positions move. After an
        // append, the old last row becomes a middle row and must lose its rounded bottom. An
        // equal-size change triggers nothing here.
        if (previousList.size != currentList.size) {
            adapter.notifyItemRangeChanged(0, currentList.size)
        }
    }

    override fun onPostBindViewHolder(
        items: List<IArcherGroupDecorator.Item>,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemView = holder.itemView

        // When the view lacks RecyclerView.LayoutParams, fresh match-parent/wrap-content params
        // are built and later assigned back.
        val params =
            itemView.layoutParams as? RecyclerView.LayoutParams ?: RecyclerView.LayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
        val size  = items.size
        // A group of one row gets all four corners rounded.
        if(position == 0 && size-1 == 0){
            itemView.clipToOutline = true
            itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // A zero outline alpha means elevation casts no visible shadow from this
                    // shape.
                    outline.setAlpha(0f)
                    radius?.let {
                        outline.setRoundRect(0, 0, view.width, view.height, it)
                    }
                }
            }
        }else if(position == 0){
            itemView.clipToOutline = true
            itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setAlpha(0f)
                    radius?.let {
                        // The rect is made taller by the radius, so the bottom corners fall
                        // outside the view and only the top corners show. For example, height 100
                        // and radius 12 give a rect from 0 to 112.
                        outline.setRoundRect(0, 0, view.width, (it + view.height).toInt(), it)
                    }
                }
            }
        }else if(position == size -1){
            itemView.clipToOutline = true
            itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setAlpha(0f)
                    // Starting the rect at -radius hides the top corners, so only the bottom ones
                    // round. Here radius!! throws if the dimension was not read, unlike the other
                    // branches, which skip rounding.
                    outline.setRoundRect(0, (-radius!!).toInt(), view.width, view.height, radius)
                }
            }
        }else{
            // Middle rows clear any outline left from an earlier position of this recycled view.
            itemView.clipToOutline = false
            itemView.outlineProvider = null
        }

        val mLR = marginLR
        val mTop = if (position == 0) marginTB else 0

        // Margins are added on top of the existing ones, and the tags record each amount so
        // onPreBindViewHolder can take exactly that much back.
        params.leftMargin += mLR
        itemView.setTag(com.calverex.smart.personal.archer.R.id.setting_archer_view_margin_start, mLR)
        params.rightMargin += mLR
        itemView.setTag(com.calverex.smart.personal.archer.R.id.setting_archer_view_margin_end, mLR)
        params.topMargin += mTop
        itemView.setTag(com.calverex.smart.personal.archer.R.id.setting_archer_view_margin_top, mTop)
        // Reassigning the params makes the view apply the new margins.
        itemView.layoutParams = params
    }

    override fun onPreBindViewHolder(
        items: List<IArcherGroupDecorator.Item>,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemView = holder.itemView
        // These params are changed in place and never reassigned to the view.
        val params =
            itemView.layoutParams as? RecyclerView.LayoutParams ?: RecyclerView.LayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )

        (itemView.getTag(com.calverex.smart.personal.archer.R.id.setting_archer_view_margin_start) as? Int)?.also {
            // Clamped at zero: a leftMargin of 48 with a tag of 48 becomes 0, and one already at 0
            // stays 0 instead of going to -48.
            params.leftMargin = max(0, params.leftMargin - it)
        }
        (itemView.getTag(com.calverex.smart.personal.archer.R.id.setting_archer_view_margin_end) as? Int)?.also {
            params.rightMargin = max(0, params.rightMargin - it)
        }
        (itemView.getTag(com.calverex.smart.personal.archer.R.id.setting_archer_view_margin_top) as? Int)?.also {
            params.topMargin = max(0, params.topMargin - it)
        }
        (itemView.getTag(com.calverex.smart.personal.archer.R.id.setting_archer_view_margin_bottom) as? Int)?.also {
            // This class writes no bottom tag, so this branch only undoes a value that other code
            // stored.
            params.bottomMargin = max(0, params.bottomMargin - it)
        }
    }

    override fun getSpanSize(
        items: List<IArcherGroupDecorator.Item>,
        localPosition: Int,
        globalPosition: Int,
        spanCount: Int
    ): Int {

        // A position outside the list also gets the full spanCount.
        return if (items.getOrNull(localPosition)?.isCell == true) 1 else spanCount
    }

    private val radius: Float?

    init {
        // Read once at construction. It is null when no application or resources are available,
        // which turns off the first-row rounding.
        radius = MicroContext.getApplication()?.resources?.getDimension(R.dimen.thing_theme_dimen_c3_1)
    }

}
