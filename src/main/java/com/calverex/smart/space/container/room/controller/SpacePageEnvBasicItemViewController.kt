/*
 * Supplies the list row for the environment-basics section of a space page. It inflates the row
 * layout and hands the view model and result launcher it was built with to each holder. Binding is
 * left to the holder. The row is matched to its model through the view-type constant this class
 * returns.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * Both dependencies default to null, and they are passed to every holder unchanged, so the holder
 * must cope when either is absent.
 */
class SpacePageEnvBasicItemViewController(
    private val viewModel: ISpaceViewModel? = null,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null
) :
    BaseItemViewController<SpacePageEnvBasicViewHolder, SpacePageEnvBasicSpaceLayoutUIModel>() {

    companion object {
        /**
         * The model's view type must return this same constant so the adapter routes it here, and
         * it must differ from the constants of the other controllers.
         */
        const val ITEM_VIEW_TYPE = 4390
        const val TAG = "SpacePageEnvBasicItemViewController"
    }

    /**
     * The layout is inflated against the parent with attachToRoot false, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSpacePageEnvBasicViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SpacePageEnvBasicViewHolder(binding, viewModel, activityResultLauncher)
    }

    /**
     * Each rebind for a recycled holder goes through bind, so the holder must reset any state left
     * from the model it showed before.
     */
    override fun onBindViewHolder(
        holder: SpacePageEnvBasicViewHolder,
        vm: SpacePageEnvBasicSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun getItemViewType(): Int {
        return ITEM_VIEW_TYPE
    }
}
