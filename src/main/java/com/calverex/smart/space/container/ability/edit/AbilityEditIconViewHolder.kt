package com.calverex.smart.space.container.ability.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding

/**
 * An icon of the ability edit page (written from AbilityEditIconsAdapter): its glyph, marked
 * while chosen; a tap chooses it in the view model and tells the page's listener.
 */
class AbilityEditIconViewHolder(
    private val viewModel: AbilityEditViewModel,
    private val binding: ItemAbilityEditIconViewBinding,
    private val itemClickListener: IItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AbilityEditIconUIModel) {
        binding.viewSwitcher.tvIconFont.text = item.drawable
        binding.ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        binding.root.setOnClickListener { onIconClick(this, item, it) }
    }

    companion object {
        @JvmStatic
        fun onIconClick(holder: AbilityEditIconViewHolder, item: AbilityEditIconUIModel, view: View) {
            holder.viewModel.setSelectStatus(item)
            holder.itemClickListener.onItemClick(item)
        }
    }
}
