/*
 * Puts a room's environment text into its row each time the list binds it.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/** A room page's environment row: shows the room's environment text. */
class SpacePageEnvBasicViewHolder(
    private val binding: ItemSpacePageEnvBasicViewBinding,
    private val viewModel: ISpaceViewModel?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null env becomes empty text, so a recycled row never keeps the environment text of the row
     * it showed before.
     */
    fun bind(vm: SpacePageEnvBasicSpaceLayoutUIModel) {
        binding.tvEnv.text = vm.env.orEmpty()
    }
}
