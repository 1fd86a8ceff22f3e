/*
 * Keeps the selectable icons of the ability edit screen as LiveData and tracks which one is
 * selected, and inherits the server edit call from EditViewModel. loadData builds the list from
 * the repository's icon map, and setSelectStatus rebuilds it with one new selection, so observers
 * receive a fresh list each time.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.space.container.ability.EditViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness

class AbilityEditViewModel constructor(
    private val context: Context,
    private val repository: AbilityEditRepository,
    business: SpaceBusiness
) : EditViewModel(business) {

    private val _mIconUIModels = MutableLiveData<List<AbilityEditIconUIModel>>()

    val iconUIModels: MutableLiveData<List<AbilityEditIconUIModel>>
        get() = _mIconUIModels

    /**
     * Null before loadData runs, or when no icon name matched.
     */
    val selectedIcon: AbilityEditIconUIModel?
        get() = _mIconUIModels.value?.firstOrNull { it.isSelected }

    fun loadData(icon: String?) {
        val iconsMap = repository.getIconsMap(context)
        // Example: a map with keys a and b and icon "b" gives a unselected and b selected. A null
        // or unknown icon selects none. setValue must run on the main thread.
        _mIconUIModels.value = ArrayList<AbilityEditIconUIModel>(iconsMap.size).apply {
            iconsMap.forEach {
                add(
                    AbilityEditIconUIModel(
                        isSelected = it.key == icon,
                        name = it.key,
                        drawable = it.value
                    )
                )
            }
        }

    }

    fun setSelectStatus(target: AbilityEditIconUIModel) {
        val targets = ArrayList<AbilityEditIconUIModel>()
        _mIconUIModels.value?.forEach {
            // Each item is copied rather than changed. If target equals no item, all items end up
            // unselected.
            targets.add(it.copy(isSelected = it == target))
        }

        _mIconUIModels.value = targets
    }
}
